// Stand-in for Forge.
package net.minecraftforge.common;

import java.lang.reflect.*;
import java.util.*;

import net.minecraftforge.eventbus.api.*;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static final class EventBus {
        private final Map<Method, Object> listeners = new LinkedHashMap<>();

        /** An instance brings its @SubscribeEvent instance methods, a Class its static ones. */
        public void register(Object target) {
            boolean isClass = target instanceof Class<?>;
            for (Method method : (isClass ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                    listeners.put(method, isClass ? null : target);
                }
            }
        }

        public boolean post(Event event) {
            for (Map.Entry<Method, Object> listener : listeners.entrySet()) {
                try {
                    if (listener.getKey().getParameterTypes()[0].isInstance(event)) {
                        listener.getKey().invoke(listener.getValue(), event);
                    }
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException(exception);
                }
            }
            return false;
        }
    }
}
