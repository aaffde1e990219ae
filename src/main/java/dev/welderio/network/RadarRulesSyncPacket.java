/*
 * Carries the advancement-to-entity-type mapping from server to client and applies it on the
 * client's main thread. encode writes the rule count, then for each rule the advancement id, its
 * entity count and each entity id. decode reads back in that same order and rejects oversized
 * counts before allocating anything for them. The record always holds a deep immutable copy of the
 * map.
 */
package dev.welderio.network;

import dev.welderio.client.ClientVisibility;

import io.netty.handler.codec.DecoderException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public record RadarRulesSyncPacket(Map<ResourceLocation, Set<ResourceLocation>> entitiesByAdvancement) {

    private static final int MAX_RULES = 16_384;
    private static final int MAX_ENTITIES_PER_RULE = 65_536;
    private static final int MAX_TOTAL_ENTITY_REFERENCES = 1_000_000;

    /**
     * Set.copyOf and Map.copyOf reject null keys, values and elements, so a map containing nulls
     * fails here rather than later.
     */
    public RadarRulesSyncPacket {
        Map<ResourceLocation, Set<ResourceLocation>> copy = new HashMap<>();
        entitiesByAdvancement.forEach((advancement, entities) -> copy.put(advancement, Set.copyOf(entities)));
        entitiesByAdvancement = Map.copyOf(copy);
    }

    public static void encode(RadarRulesSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entitiesByAdvancement.size());
        packet.entitiesByAdvancement.forEach((advancement, entities) -> {
            buffer.m_130085_(advancement);
            buffer.m_130130_(entities.size());
            entities.forEach(buffer::m_130085_);
        });
    }

    /**
     * The running total stops many mid-sized rules. For example, twenty rules of 60,000 entities
     * each pass the per-rule check, but the seventeenth raises the total to 1,020,000 and throws
     * before its set is allocated. A repeated advancement id in the stream replaces the earlier
     * rule.
     */
    public static RadarRulesSyncPacket decode(FriendlyByteBuf buffer) {
        int ruleCount = readCount(buffer, MAX_RULES, "rule");
        Map<ResourceLocation, Set<ResourceLocation>> rules = new HashMap<>(ruleCount);
        int totalEntityReferences = 0;
        for (int ruleIndex = 0; ruleIndex < ruleCount; ruleIndex++) {
            ResourceLocation advancement = buffer.m_130281_();
            int entityCount = readCount(buffer, MAX_ENTITIES_PER_RULE, "entity");
            totalEntityReferences += entityCount;
            if (totalEntityReferences > MAX_TOTAL_ENTITY_REFERENCES) {
                throw new DecoderException(
                        "Progressive radar packet contains too many entity references"
                );
            }
            Set<ResourceLocation> entities = new HashSet<>(entityCount);
            for (int entityIndex = 0; entityIndex < entityCount; entityIndex++) {
                entities.add(buffer.m_130281_());
            }
            rules.put(advancement, entities);
        }
        return new RadarRulesSyncPacket(rules);
    }

    private static int readCount(FriendlyByteBuf buffer, int maximum, String kind) {
        int count = buffer.m_130242_();
        // Negative counts are rejected too, because a negative value would otherwise reach the
        // sized HashMap or HashSet constructor.
        if (count < 0 || count > maximum) {
            throw new DecoderException(
                    "Invalid progressive radar " + kind + " count: " + count
            );
        }
        return count;
    }

    public static void handle(RadarRulesSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The rules are applied inside enqueueWork so the client update runs on the main thread
        // instead of the network thread. The packet is marked handled at once, without waiting for
        // that work.
        context.enqueueWork(() -> ClientVisibility.applyRules(packet.entitiesByAdvancement));
        context.setPacketHandled(true);
    }
}
