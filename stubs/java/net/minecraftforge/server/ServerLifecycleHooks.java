// Stand-in for Forge.
package net.minecraftforge.server;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** The server becomes current and each mod's server config is read from the world's serverconfig folder. */
    public static void handleServerAboutToStart(MinecraftServer server, Path world) throws IOException {
        currentServer = server;
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.type() == ModConfig.Type.SERVER) {
                config.spec().load(world.resolve("serverconfig").resolve(config.getFileName()));
            }
        }
    }
}
