/*
 * Holds the client copy of the advancement-to-entity rules and the set of advancements the player
 * has completed, and turns both into an immutable snapshot of hidden entity type ids. Rule updates
 * and advancement packets each update their own part and then rebuild the snapshot. clear resets
 * everything, and isVisible only reads the current snapshot.
 */
package dev.welderio.client;

import dev.welderio.progression.ProgressionVisibility;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class ClientVisibility {
    private static Map<ResourceLocation, Set<ResourceLocation>> entitiesByAdvancement = Map.of();
    private static final Set<ResourceLocation> completedAdvancements = new HashSet<>();
    /**
     * Volatile so that a reader on another thread sees a whole new snapshot; each rebuild replaces
     * the reference rather than mutating the old one.
     */
    private static volatile Snapshot snapshot = Snapshot.INACTIVE;

    public static void applyRules(Map<ResourceLocation, Set<ResourceLocation>> rules) {
        Map<ResourceLocation, Set<ResourceLocation>> copy = new HashMap<>();
        // The entity sets and the map are copied, so later changes to the caller's collections
        // cannot alter the stored rules.
        rules.forEach((advancement, entities) -> copy.put(advancement, Set.copyOf(entities)));
        entitiesByAdvancement = Map.copyOf(copy);
        rebuildSnapshot();
    }

    public static void onAdvancementUpdate(ClientboundUpdateAdvancementsPacket packet) {
        if (packet.m_133575_()) {
            completedAdvancements.clear();
        }
        completedAdvancements.removeAll(packet.m_133573_());
        packet.m_133574_().forEach((advancement, progress) -> {
            if (progress.m_8193_()) {
                completedAdvancements.add(advancement);
            } else {
                completedAdvancements.remove(advancement);
            }
        });
        rebuildSnapshot();
    }

    public static void clear() {
        entitiesByAdvancement = Map.of();
        completedAdvancements.clear();
        snapshot = Snapshot.INACTIVE;
    }

    public static boolean isVisible(Entity entity) {
        Snapshot current = snapshot;
        // Until rules or an advancement update have arrived, and again after clear, every entity
        // counts as visible.
        if (!current.active()) {
            return true;
        }
        ResourceLocation entityType = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        return !current.hiddenEntityTypes().contains(entityType);
    }

    private static void rebuildSnapshot() {
        snapshot = new Snapshot(
                true,
                ProgressionVisibility.hiddenEntityTypes(entitiesByAdvancement, completedAdvancements));
    }

    private record Snapshot(boolean active, Set<ResourceLocation> hiddenEntityTypes) {
        private static final Snapshot INACTIVE = new Snapshot(false, Set.of());
    }

    private ClientVisibility() {
    }
}
