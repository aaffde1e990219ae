// Stand-in for the game.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public final class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<ResourceLocation, HolderSet.Named<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> m_123023_() { return key; }

    public ResourceLocation m_7981_(T value) { return ids.get(value); }

    public void register(ResourceLocation id, T value) {
        holders.put(id, new Holder.Reference<>(value));
        ids.put(value, id);
    }

    public Holder.Reference<T> getHolder(ResourceLocation id) { return holders.get(id); }

    /** A tag that a datapack declares, possibly empty; null for an unknown tag. */
    public HolderSet.Named<T> getTag(ResourceLocation id) { return tags.get(id); }

    /** Replaces every tag by the datapacks' tag files: tag id to member ids, of which unknown ones are left out. */
    public void bindTags(Map<ResourceLocation, List<ResourceLocation>> tagFiles) {
        tags.clear();
        holders.values().forEach(holder -> holder.tags().clear());
        tagFiles.forEach((tagId, memberIds) -> {
            List<Holder.Reference<T>> members = memberIds.stream().map(holders::get).filter(Objects::nonNull).toList();
            members.forEach(holder -> holder.tags().add(TagKey.m_203882_(key, tagId)));
            tags.put(tagId, new HolderSet.Named<>(List.copyOf(members)));
        });
    }

    @Override
    public Iterator<T> iterator() { return holders.values().stream().map(Holder::m_203334_).iterator(); }
}
