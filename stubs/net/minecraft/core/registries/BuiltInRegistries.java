package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Stand-in for Minecraft's built-in registries: the item registry alone. */
public final class BuiltInRegistries {
    // Taken from Items, so that a lookup always finds the items registered, as after the game's bootstrap.
    public static final DefaultedRegistry<Item> ITEM = Items.REGISTRY;

    private BuiltInRegistries() {
    }
}
