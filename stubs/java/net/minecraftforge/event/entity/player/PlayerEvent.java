// Stand-in for Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public interface PlayerEvent extends Event {
    Entity getEntity();

    record PlayerLoggedInEvent(Entity getEntity) implements PlayerEvent {
    }
}
