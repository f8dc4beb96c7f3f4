package com.shirecraft.fabric.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.BiConsumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/** Stand-in for the shirecraft command registration helpers. */
public final class FabricCommands {
    private FabricCommands() {
    }

    public static boolean hasPermissionLevel(CommandSourceStack source, int level) {
        return source.hasPermission(level);
    }

    /** Makes the root literal, lets the caller fill it, then registers it. */
    public static void registerRoot(CommandDispatcher<CommandSourceStack> dispatcher, String name,
                                    BiConsumer<CommandDispatcher<CommandSourceStack>, LiteralArgumentBuilder<CommandSourceStack>> builder) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal(name);
        builder.accept(dispatcher, root);
        dispatcher.register(root);
    }
}
