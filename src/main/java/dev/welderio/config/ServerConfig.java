/*
 * Defines the server config spec with one integer setting, the permission level required for the
 * radar command, limited to 0 to 4 and defaulting to 2.
 */
package dev.welderio.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ServerConfig {

    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue COMMAND_PERMISSION_LEVEL;

    static {
        var builder = new ForgeConfigSpec.Builder();

        // The push and pop calls nest the value under commands, so its config path is
        // commands.permissionLevel.
        builder.comment("Command behavior.").push("commands");
        COMMAND_PERMISSION_LEVEL = builder.comment(
                        "Required permission level for /progressiveradar. The command changes advancement progress.")
                .defineInRange("permissionLevel", 2, 0, 4);
        builder.pop();

        SPEC = builder.build();
    }

    private ServerConfig() {
    }
}
