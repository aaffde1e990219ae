// Stand-in for the game.
package net.minecraft.core;

import java.util.*;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    record Reference<T>(T m_203334_, Set<TagKey<T>> tags) implements Holder<T> {
        Reference(T value) { this(value, new HashSet<>()); }

        public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
    }
}
