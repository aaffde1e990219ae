/*
 * Holds one parsed unlock rule: an advancement id with explicit entity ids and entity tag ids,
 * stored as immutable list copies that keep order and duplicates.
 */
package dev.welderio.progression;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record RadarUnlockRule(
        ResourceLocation advancement,
        List<ResourceLocation> entityTypes,
        List<ResourceLocation> entityTypeTags
) {

    public RadarUnlockRule {
        entityTypes = List.copyOf(entityTypes);
        entityTypeTags = List.copyOf(entityTypeTags);
    }
}
