package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

/** Stand-in for a Minecraft player. */
public abstract class Player extends Entity {
}
