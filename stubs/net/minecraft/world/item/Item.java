package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for a Minecraft item; as in the game, it prints as its id. */
public class Item {
    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getKey(this).toString();
    }
}
