/*
 * Redirects each call that the radar's update makes for the client level's entity list, so the
 * update iterates FilteringEntityIterable's wrapper instead, which the tests show skipping
 * entities of hidden types.
 */
package dev.welderio.mixin;

import dev.welderio.client.FilteringEntityIterable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Filters only the list that the minimap's radar reads, so the world still renders every entity.
 */
@Pseudo
@Mixin(targets = "xaero.hud.minimap.radar.state.RadarStateUpdater", remap = false)
public abstract class RadarStateUpdaterMixin {
    @Redirect(method = "update", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/multiplayer/ClientLevel;m_104735_()Ljava/lang/Iterable;"), remap = false)
    private Iterable<Entity> welderio$filterRadarEntities(ClientLevel level) {
        return FilteringEntityIterable.wrap(level.m_104735_());
    }
}
