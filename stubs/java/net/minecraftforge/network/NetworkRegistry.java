// Stand-in for Forge.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new HashMap<>();

    public static SimpleChannel channel(ResourceLocation name) { return CHANNELS.get(name); }

    /** Client and server here run the same mod in one JVM, so their protocol versions always match. */
    public record ChannelBuilder(ResourceLocation name) {
        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        /**
         * Ignored, as are the two predicates below.
         */
        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { return this; }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { return this; }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) { return this; }

        public SimpleChannel simpleChannel() {
            // A repeated name silently replaces the channel here, where Forge rejects duplicate
            // channel names.
            CHANNELS.put(name, new SimpleChannel(name));
            return CHANNELS.get(name);
        }
    }
}
