package net.minecraft.world.inventory;

/** Stand-in for Minecraft's kinds of menu click. */
public enum ClickType {
    PICKUP
}
