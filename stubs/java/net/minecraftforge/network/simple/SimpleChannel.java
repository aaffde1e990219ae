// Stand-in for Forge.
package net.minecraftforge.network.simple;

import io.netty.buffer.*;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public final class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, BiConsumer<Object, FriendlyByteBuf>> encoders = new HashMap<>();
    private final Map<Integer, Consumer<FriendlyByteBuf>> receivers = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    /** A message is written after its index; the receiver reads the index, decodes and calls the handler. */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        encoders.put(type, (message, buffer) -> encoder.accept(type.cast(message), buffer.m_130130_(index)));
        receivers.put(index, buffer -> handler.accept(decoder.apply(buffer), NetworkEvent.Context::new));
    }

    /**
     * Forge sends real packets, but here each player's handler is called directly.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ByteBuf bytes = Unpooled.buffer();
        // Unregistered types fail with a NullPointerException here, where Forge throws an
        // IllegalArgumentException.
        encoders.get(message.getClass()).accept(message, new FriendlyByteBuf(bytes));
        for (ServerPlayer player : target.players()) {
            if (player.connection != null) {
                player.connection.handleCustomPayload(name, new FriendlyByteBuf(bytes.copy()));
            }
        }
    }

    public void receive(FriendlyByteBuf buffer) { receivers.get(buffer.m_130242_()).accept(buffer); }
}
