// Stand-in for the game.
package net.minecraft.commands;

import java.util.function.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/** Who runs a command: the server console at level 4, a player at the level the server gives it. */
public record CommandSourceStack(MinecraftServer m_81377_, int permissionLevel, Consumer<Component> output) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) { output.accept(message.get()); }
}
