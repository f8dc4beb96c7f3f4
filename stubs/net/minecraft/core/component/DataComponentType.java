package net.minecraft.core.component;

/** Stand-in for Minecraft's typed item component key. */
public interface DataComponentType<T> {
}
