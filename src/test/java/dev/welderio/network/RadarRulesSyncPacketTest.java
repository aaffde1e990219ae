/*
 * Checks that RadarRulesSyncPacket's encode and decode round-trip a rule map, and that decode
 * throws DecoderException on counts that are negative or too large, either in one field or in
 * total.
 */
package dev.welderio.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.Map;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class RadarRulesSyncPacketTest {
    private static final ResourceLocation ID = new ResourceLocation("t", "a");

    @Test
    void encodedPacketDecodesToTheSameRules() {
        // Rule t:b has no types, so an empty set must survive the round trip too.
        RadarRulesSyncPacket packet = new RadarRulesSyncPacket(Map.of(ID, Set.of(new ResourceLocation("minecraft", "cow")), new ResourceLocation("t", "b"), Set.of()));
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        RadarRulesSyncPacket.encode(packet, buffer);
        assertEquals(packet, RadarRulesSyncPacket.decode(buffer));
    }

    @Test
    void decodingRejectsBadCounts() {
        // Each case is a rule count of -1 or 16,385, or one rule t:a whose type count is -1 or
        // 65,537.
        for (int[] counts : new int[][] {{-1}, {16_385}, {1, -1}, {1, 65_537}}) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer()).m_130130_(counts[0]);
            if (counts.length > 1) {
                buffer.m_130085_(ID).m_130130_(counts[1]);
            }
            assertThrows(DecoderException.class, () -> RadarRulesSyncPacket.decode(buffer));
        }
        // 15 full rules hold 983,040 references; the 16th count takes the total past 1,000,000.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer()).m_130130_(16);
        for (int rule = 0; rule < 16; rule++) {
            buffer.m_130085_(ID).m_130130_(65_536);
            // Only the first 15 rules get their 65,536 types; the 16th only declares them,
            // bringing the declared total to 1,048,576, so the total check must fire at the 16th
            // count.
            for (int entity = 0; rule < 15 && entity < 65_536; entity++) {
                buffer.m_130085_(ID);
            }
        }
        assertThrows(DecoderException.class, () -> RadarRulesSyncPacket.decode(buffer));
    }
}
