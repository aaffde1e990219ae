/*
 * Wraps an entity iterable so that iteration yields only the entities that ClientVisibility
 * reports as visible. Each entity is checked lazily as the iterator advances, instead of being
 * copied into a filtered list.
 */
package dev.welderio.client;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.world.entity.Entity;

public final class FilteringEntityIterable implements Iterable<Entity> {
    private final Iterable<Entity> delegate;

    private FilteringEntityIterable(Iterable<Entity> delegate) {
        this.delegate = delegate;
    }

    public static Iterable<Entity> wrap(Iterable<Entity> entities) {
        return new FilteringEntityIterable(entities);
    }

    @Override
    public Iterator<Entity> iterator() {
        // Each call starts a fresh delegate iterator, so visibility is evaluated again on every
        // pass.
        Iterator<Entity> delegateIterator = delegate.iterator();
        return new Iterator<>() {
            private Entity next;
            private boolean nextReady;

            @Override
            public boolean hasNext() {
                // Repeated hasNext calls are harmless, because prepareNext does nothing once an
                // entity is buffered. For a delegate holding hidden a, b and hidden c, the first
                // call skips a and buffers b. After next returns b, the following call consumes c
                // and returns false.
                prepareNext();
                return nextReady;
            }

            @Override
            public Entity next() {
                prepareNext();
                if (!nextReady) {
                    throw new NoSuchElementException();
                }
                Entity result = next;
                next = null;
                nextReady = false;
                return result;
            }

            // Advances the delegate until a visible entity is found or it runs out.
            private void prepareNext() {
                while (!nextReady && delegateIterator.hasNext()) {
                    Entity candidate = delegateIterator.next();
                    if (ClientVisibility.isVisible(candidate)) {
                        next = candidate;
                        nextReady = true;
                    }
                }
            }
        };
    }
}
