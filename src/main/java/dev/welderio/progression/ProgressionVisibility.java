package dev.welderio.progression;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class ProgressionVisibility {

    private ProgressionVisibility() {
    }

    /**
     * Computes the hidden entity types from advancement-to-entity rules.
     * A type unlocked by any completed advancement stays visible even if
     * another rule also lists it.
     */
    public static Set<ResourceLocation> hiddenEntityTypes(
            Map<ResourceLocation, Set<ResourceLocation>> entitiesByAdvancement,
            Set<ResourceLocation> completedAdvancements
    ) {
        Set<ResourceLocation> hidden = new HashSet<>();
        Set<ResourceLocation> unlocked = new HashSet<>();
        entitiesByAdvancement.forEach((advancement, entityTypes) -> {
            hidden.addAll(entityTypes);
            if (completedAdvancements.contains(advancement)) {
                unlocked.addAll(entityTypes);
            }
        });
        // Remove only after every rule is scanned. Example: rules A and B both list zombie and
        // only A is done, so zombie ends visible.
        hidden.removeAll(unlocked);
        return Set.copyOf(hidden);
    }
}
