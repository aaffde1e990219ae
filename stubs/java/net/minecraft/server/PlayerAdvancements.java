// Stand-in for the game.
package net.minecraft.server;

import java.util.*;

import net.minecraft.advancements.*;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** One player's obtained criteria; each change reaches the player's client. */
public final class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, Set<String>> obtained = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    /**
     * Only records and sends in this stub; the game also grants rewards and announces a completed
     * advancement.
     */
    public boolean m_135988_(Advancement advancement, String criterion) { return change(advancement, criterion, true); }

    public boolean m_135998_(Advancement advancement, String criterion) { return change(advancement, criterion, false); }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return new AdvancementProgress(advancement.m_138325_().keySet(), obtained.getOrDefault(advancement.m_138327_(), Set.of()));
    }

    /** What the client gets at login: a reset, with the progress of every advancement. */
    public void sendReset() {
        Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();
        player.f_8924_.m_129889_().getAllAdvancements().forEach(advancement -> progress.put(advancement.m_138327_(), m_135996_(advancement)));
        send(new ClientboundUpdateAdvancementsPacket(true, Set.of(), progress));
    }

    private boolean change(Advancement advancement, String criterion, boolean award) {
        Set<String> criteria = obtained.computeIfAbsent(advancement.m_138327_(), id -> new HashSet<>());
        boolean changed = advancement.m_138325_().containsKey(criterion) && (award ? criteria.add(criterion) : criteria.remove(criterion));
        if (changed) {
            // Sent at once here; the game batches changes and sends them on the player's tick.
            send(new ClientboundUpdateAdvancementsPacket(false, Set.of(), Map.of(advancement.m_138327_(), m_135996_(advancement))));
        }
        return changed;
    }

    private void send(ClientboundUpdateAdvancementsPacket packet) {
        if (player.connection != null) {
            player.connection.m_5498_(packet);
        }
    }
}
