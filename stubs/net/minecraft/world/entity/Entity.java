package net.minecraft.world.entity;

/** Stand-in for a Minecraft entity. */
public abstract class Entity {
}
