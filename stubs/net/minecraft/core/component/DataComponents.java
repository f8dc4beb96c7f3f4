package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's item components: the custom name alone. */
public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>() {
    };

    private DataComponents() {
    }
}
