/*
 * Drives ClientVisibility directly: applyRules sets which advancements unlock which types,
 * onAdvancementUpdate takes built packets, and isVisible or FilteringEntityIterable reads the
 * result. That state is static and carries from one packet to the next unless a packet resets it.
 */
package dev.welderio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class ClientVisibilityTest {
    private static final ResourceLocation A = ResourceLocation.m_135820_("t:a");
    private static final ResourceLocation COW = ResourceLocation.m_135820_("cow");
    private static final Entity COW_ENTITY = new Entity(BuiltInRegistries.f_256780_.getHolder(COW).m_203334_());

    /**
     * Every id in done gets progress whose single criterion x is obtained, which counts as done;
     * the packet goes through the handler that the client mixin calls, and cow's visibility is
     * read back.
     */
    private static boolean cowVisibleAfter(boolean reset, Set<ResourceLocation> removed, Set<ResourceLocation> done) {
        Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();
        done.forEach(id -> progress.put(id, new AdvancementProgress(Set.of("x"), Set.of("x"))));
        ClientVisibility.onAdvancementUpdate(new ClientboundUpdateAdvancementsPacket(reset, removed, progress));
        return ClientVisibility.isVisible(COW_ENTITY);
    }

    @Test
    void updatesApplyResetThenRemovalsThenProgress() {
        ResourceLocation b = ResourceLocation.m_135820_("t:b");
        ClientVisibility.applyRules(Map.of(A, Set.of(COW), b, Set.of(COW)));
        // b is not done, but a unlocks cow.
        assertTrue(cowVisibleAfter(true, Set.of(), Set.of(A)));
        // The reset drops a's earlier progress, so with nothing done cow hides.
        assertFalse(cowVisibleAfter(true, Set.of(), Set.of()));
        // Removals run before progress, so a removed and completed in one packet ends up done.
        assertTrue(cowVisibleAfter(true, Set.of(A), Set.of(A)));
        // With no reset, the removal alone takes a back from the previous packet's state.
        assertFalse(cowVisibleAfter(false, Set.of(A), Set.of()));
    }

    @Test
    void iteratorSkipsHiddenEntities() {
        ClientVisibility.applyRules(Map.of(A, Set.of(COW)));
        // A reset with nothing done hides cow before iterating.
        cowVisibleAfter(true, Set.of(), Set.of());
        Entity villager = new Entity(BuiltInRegistries.f_256780_.getHolder(ResourceLocation.m_135820_("villager")).m_203334_());
        Iterator<Entity> iterator = FilteringEntityIterable.wrap(List.of(COW_ENTITY, villager, COW_ENTITY)).iterator();
        assertTrue(iterator.hasNext());
        // A second hasNext must not step past villager.
        assertTrue(iterator.hasNext());
        assertEquals(villager, iterator.next());
        // The trailing cow is skipped, so the iterator ends.
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
    }
}
