package net.minecraft.world.entity.player;

/** Stand-in for a player's inventory, handed to the menus that a player opens. */
public class Inventory {
}
