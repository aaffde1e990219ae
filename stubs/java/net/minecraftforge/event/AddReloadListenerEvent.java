// Stand-in for Forge.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraftforge.eventbus.api.Event;

public record AddReloadListenerEvent(List<SimpleJsonResourceReloadListener> getListeners) implements Event {
    public void addListener(SimpleJsonResourceReloadListener listener) { getListeners.add(listener); }
}
