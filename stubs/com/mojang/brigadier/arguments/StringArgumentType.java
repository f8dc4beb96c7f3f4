package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's string arguments: the greedy kind alone. */
public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    /**
     * The instance holds no string kind, unlike Brigadier's, which records one.
     */
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
