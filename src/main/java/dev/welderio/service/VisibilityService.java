/*
 * Decides, per player, whether an entity type is visible under radar unlock rules, and pushes the
 * registry's rule mapping to clients in RadarNetwork packets.
 */
package dev.welderio.service;

import dev.welderio.network.RadarNetwork;
import dev.welderio.network.RadarRulesSyncPacket;
import dev.welderio.progression.RadarUnlockRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class VisibilityService {
    private VisibilityService() {
    }

    /**
     * Sends the whole rule mapping, which does not depend on the player, so every player gets the
     * same packet content.
     */
    public static void sync(ServerPlayer player) {
        RadarNetwork.send(player, new RadarRulesSyncPacket(RadarUnlockRegistry.ruleMapping()));
    }

    public static void syncAllPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

        // When no server is current, returns without sending anything.
        if (server == null) {
            return;
        }

        server.m_6846_().m_11314_().forEach(VisibilityService::sync);
    }

    public static boolean isVisible(ServerPlayer player, EntityType<?> entityType) {
        // Looks up the type's registry id and the player's progression, resolving it again on each
        // call, then defers to the overload below.
        return isVisible(BuiltInRegistries.f_256780_.m_7981_(entityType), RadarUnlockRegistry.resolve(player));
    }

    // Entity types not managed by any rule are always visible; managed ones only once unlocked.
    private static boolean isVisible(ResourceLocation entityTypeId, RadarUnlockRegistry.ResolvedProgression progression) {
        return !progression.managedEntityTypes().contains(entityTypeId) || progression.unlockedEntityTypes().contains(entityTypeId);
    }
}
