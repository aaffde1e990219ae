// Stand-in for the game.
package net.minecraft.client.multiplayer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;

public class ClientPacketListener {
    /** The advancement packet's handler; this stand-in keeps no advancement screen to update. */
    public void m_5498_(ClientboundUpdateAdvancementsPacket packet) {
    }

    public void handleCustomPayload(ResourceLocation channel, FriendlyByteBuf data) { NetworkRegistry.channel(channel).receive(data); }
}
