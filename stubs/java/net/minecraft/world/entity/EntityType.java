// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public final class EntityType<T extends Entity> {
    /**
     * Null when unregistered, unlike the game.
     */
    public Holder.Reference<EntityType<?>> m_204041_() { return BuiltInRegistries.f_256780_.getHolder(BuiltInRegistries.f_256780_.m_7981_(this)); }
}
