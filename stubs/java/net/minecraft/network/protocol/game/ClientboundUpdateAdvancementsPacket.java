// Stand-in for the game.
package net.minecraft.network.protocol.game;

import java.util.*;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;

/**
 * Lacks the added advancements that the game's packet carries.
 */
public record ClientboundUpdateAdvancementsPacket(boolean m_133575_, Set<ResourceLocation> m_133573_, Map<ResourceLocation, AdvancementProgress> m_133574_) {
}
