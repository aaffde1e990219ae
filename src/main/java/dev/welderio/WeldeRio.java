/*
 * Bootstraps the mod: the constructor registers the server config spec and the network channel,
 * then puts this instance on the Forge event bus so its subscriber methods run. Those handlers
 * register the commands and add the reload listener for the unlock data. They also sync visibility
 * to each player who logs in, and rebuild the rules and resync everyone whenever the server
 * finishes loading data tags.
 */
package dev.welderio;

import dev.welderio.command.RadarCommands;
import dev.welderio.config.ServerConfig;
import dev.welderio.network.RadarNetwork;
import dev.welderio.progression.RadarUnlockRegistry;
import dev.welderio.progression.RadarUnlockReloadListener;
import dev.welderio.service.VisibilityService;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(WeldeRio.MOD_ID)
public final class WeldeRio {
    public static final String MOD_ID = "welderio";

    public WeldeRio() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        RadarNetwork.register();
        // Registering the instance rather than the class is what lets the non-static
        // @SubscribeEvent methods below receive events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        RadarCommands.register(event.getDispatcher(), event.getBuildContext());
    }

    @SubscribeEvent
    public void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(RadarUnlockReloadListener.INSTANCE);
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            VisibilityService.sync(player);
        }
    }

    @SubscribeEvent
    public void onTagsUpdated(TagsUpdatedEvent event) {
        // Only the server's own reload rebuilds the rules; tags that a client receives come on
        // the client thread.
        if (event.getUpdateCause() == TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) {
            // Rules are rebuilt before syncing so that players receive the rules expanded from the
            // freshly loaded tags.
            RadarUnlockRegistry.rebuildExpandedRules();
            VisibilityService.syncAllPlayers();
        }
    }
}
