package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's registry: ids to values and back. */
public final class DefaultedRegistry<T> {
    private final Map<Identifier, T> values = new HashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();

    public T register(Identifier key, T value) {
        values.put(key, value);
        keys.put(value, key);
        return value;
    }

    /** As in the game, an unknown id gives empty, not the default value. */
    public Optional<T> getOptional(@Nullable Identifier key) {
        return Optional.ofNullable(values.get(key));
    }

    /**
     * Unknown value gives null here; the game gives the default key.
     */
    public Identifier getKey(T value) {
        return keys.get(value);
    }
}
