// Stand-in for the game.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.*;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    public final MinecraftServer f_8924_;
    /** The client that this player's packets reach: the local client here, or null for a player on none. */
    public ClientPacketListener connection;
    private final String name;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    public ServerPlayer(MinecraftServer server, String name) {
        super(BuiltInRegistries.f_256780_.getHolder(new ResourceLocation("minecraft", "player")).m_203334_());
        this.f_8924_ = server;
        this.name = name;
    }

    public String getName() { return name; }

    public PlayerAdvancements m_8960_() { return advancements; }

    public Component m_5446_() { return Component.m_237113_(name); }
}
