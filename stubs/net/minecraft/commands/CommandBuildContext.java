package net.minecraft.commands;

/** Stand-in for the registry access handed to command registration. */
public interface CommandBuildContext {
}
