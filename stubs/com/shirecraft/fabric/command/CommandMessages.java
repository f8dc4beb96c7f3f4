package com.shirecraft.fabric.command;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for the shirecraft chat helpers: '&' colour codes become Minecraft's '§' codes. */
public final class CommandMessages {
    private CommandMessages() {
    }

    public static void send(CommandSourceStack source, String text) {
        source.sendSystemMessage(Component.literal(text.replaceAll("&([0-9a-fk-or])", "§$1")));
    }

    public static boolean requirePlayer(CommandSourceStack source) {
        if (source.getEntity() instanceof ServerPlayer) {
            return true;
        }
        send(source, "&cOnly a player can use this command.");
        return false;
    }
}
