package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's receiver of command output (the server console or a player). */
public interface CommandSource {
    void sendSystemMessage(Component message);
}
