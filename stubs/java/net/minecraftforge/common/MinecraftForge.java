// Stand-in for Forge.
package net.minecraftforge.common;

import java.lang.reflect.*;
import java.util.*;

import net.minecraftforge.eventbus.api.*;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static final class EventBus {
        private record Listener(Object target, Method method) {
        }

        private final List<Listener> listeners = new ArrayList<>();

        /** An instance brings its @SubscribeEvent instance methods, a Class its static ones. */
        public void register(Object target) {
            boolean isClass = target instanceof Class<?>;
            for (Method method : (isClass ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                    listeners.add(new Listener(isClass ? null : target, method));
                }
            }
        }

        public boolean post(Event event) {
            // Listeners run in registration order; Forge orders them by priority first.
            for (Listener listener : listeners) {
                try {
                    if (listener.method().getParameterTypes()[0].isInstance(event)) {
                        listener.method().invoke(listener.target(), event);
                    }
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException(exception);
                }
            }
            // Always false; Forge returns true when a listener canceled the event.
            return false;
        }
    }
}
