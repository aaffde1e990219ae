// Stand-in for Forge.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.*;

import net.minecraft.server.level.ServerPlayer;

public record PacketDistributor<T>(Function<T, List<ServerPlayer>> players) {
    /**
     * Forge's other targets, such as ALL, are absent.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);

    public PacketTarget with(Supplier<T> target) { return new PacketTarget(players.apply(target.get())); }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
