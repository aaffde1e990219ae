package dev.welderio.mixin;

import dev.welderio.client.ClientVisibility;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * At the tail of the advancement packet's handler the game has run it on the client thread and
 * filled the packet's progress with each advancement's requirements, so isDone can be read.
 */
@Mixin(value = ClientPacketListener.class, remap = false)
public abstract class ClientPacketListenerMixin {
    @Inject(method = "m_5498_", at = @At("TAIL"), remap = false)
    private void welderio$onAdvancementUpdate(ClientboundUpdateAdvancementsPacket packet, CallbackInfo callback) {
        ClientVisibility.onAdvancementUpdate(packet);
    }
}
