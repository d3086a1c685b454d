// Stand-in for Minecraft's Registry, not the real class: keys to values and back, filled as entries register.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final Map<ResourceKey<T>, Holder<T>> byKey = new HashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    /**
     * Registering a key twice silently replaces the earlier holder here, whereas the game's
     * registries throw on a duplicate key.
     */
    public Holder<T> register(ResourceKey<T> key, T value) {
        Holder<T> holder = new Holder<>(key, value);
        byKey.put(key, holder);
        keys.put(value, key.identifier());
        return holder;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public Holder<T> getOrThrow(ResourceKey<T> key) {
        Holder<T> holder = byKey.get(key);
        if (holder == null) {
            throw new IllegalStateException("Missing registry entry " + key.identifier());
        }
        return holder;
    }
}
