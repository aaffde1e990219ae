// Stand-in for Forge.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public interface ClientPlayerNetworkEvent extends Event {
    /**
     * Carries no player or connection, unlike Forge's event.
     */
    record LoggingOut() implements ClientPlayerNetworkEvent {
    }
}
