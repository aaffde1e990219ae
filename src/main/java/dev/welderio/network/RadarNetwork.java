/*
 * Owns the mod's single network channel and the one message registered on it, and sends rule sync
 * packets to a single player. Client and server each accept only the exact same protocol string,
 * so peers with a different version are refused.
 */
package dev.welderio.network;

import dev.welderio.WeldeRio;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class RadarNetwork {

    private static final String PROTOCOL_VERSION = "2";
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation(WeldeRio.MOD_ID, "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .simpleChannel();

    /**
     * Ids are handed out in registration order, so client and server must register messages in the
     * same order to agree on them.
     */
    private static int nextPacketId;

    private RadarNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(
                nextPacketId++,
                RadarRulesSyncPacket.class,
                RadarRulesSyncPacket::encode,
                RadarRulesSyncPacket::decode,
                RadarRulesSyncPacket::handle
        );
    }

    public static void send(ServerPlayer player, RadarRulesSyncPacket packet) {
        // The PLAYER target sends the packet only to this player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
