// Stand-in for the game.
package net.minecraft.advancements;

import java.util.Set;

public record AdvancementProgress(Set<String> criteria, Set<String> obtained) {
    public AdvancementProgress {
        criteria = Set.copyOf(criteria);
        obtained = Set.copyOf(obtained);
    }

    /**
     * All criteria are needed here; the game needs one per requirement group.
     */
    public boolean m_8193_() { return !criteria.isEmpty() && obtained.containsAll(criteria); }
}
