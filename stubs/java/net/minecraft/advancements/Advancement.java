// Stand-in for the game.
package net.minecraft.advancements;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** An advancement's id and its criteria, by name, as the datapack gives them; nothing here fires triggers. */
public record Advancement(ResourceLocation m_138327_, Map<String, JsonElement> m_138325_) {
}
