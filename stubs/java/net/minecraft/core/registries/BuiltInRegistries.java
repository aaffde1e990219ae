// Stand-in for the game. It registers a few of the vanilla entity types.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(Registries.f_256939_);

    static {
        for (String id : ("player zombie husk drowned skeleton stray wither_skeleton creeper spider enderman witch"
                + " cow pig sheep chicken horse wolf villager iron_golem").split(" ")) {
            f_256780_.register(new ResourceLocation("minecraft", id), new EntityType<>());
        }
    }
}
