// Stand-in for the game.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** Seven bits a byte, low bits first; a set high bit says that another byte follows. */
    public FriendlyByteBuf m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) {
            source.writeByte(value & 0x7F | 0x80);
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = source.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        throw new DecoderException("VarInt too big");
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        // Writes an id of any length, where the game refuses one over 32767 characters.
        m_130130_(bytes.length).source.writeBytes(bytes);
        return this;
    }

    public ResourceLocation m_130281_() {
        // No length cap in this stub; the game rejects ids over 32767 characters.
        String text = source.readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString();
        ResourceLocation id = ResourceLocation.m_135820_(text);
        if (id == null) {
            throw new DecoderException("Invalid resource location: " + text);
        }
        return id;
    }
}
