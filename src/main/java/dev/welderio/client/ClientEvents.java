/*
 * Clears the client's visibility state when the local player logs out, so rules and completed
 * advancements from one server do not carry over to the next connection.
 */
package dev.welderio.client;

import dev.welderio.WeldeRio;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WeldeRio.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientVisibility.clear();
    }

    private ClientEvents() {
    }
}
