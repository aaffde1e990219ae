// Stand-in for Forge.
package net.minecraftforge.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** The server becomes current and each mod's server config is read from the world's serverconfig folder. */
    public static void handleServerAboutToStart(MinecraftServer server, Path world) throws IOException {
        currentServer = server;
        for (Map.Entry<String, ForgeConfigSpec> config : ModLoadingContext.get().serverConfigs.entrySet()) {
            config.getValue().load(world.resolve("serverconfig").resolve(config.getKey()));
        }
    }
}
