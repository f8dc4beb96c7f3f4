package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's dispatcher: a word matches a literal, an argument takes the rest (all
 * arguments here are greedy strings), and a node whose requirement fails is not there for the source.
 */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Registering the same name again replaces the earlier tree. Brigadier instead merges the
        // new children into the existing node.
        roots.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<? extends ArgumentBuilder<S, ?>> children = List.copyOf(roots.values());
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (int cursor = 0; cursor <= input.length(); ) {
            int space = input.indexOf(' ', cursor);
            int end = space < 0 ? input.length() : space;
            node = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) {
                    continue;
                }
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    // An argument node takes all the remaining input, whatever its type. Brigadier
                    // parses only what the argument type accepts.
                    arguments.put(argument.getName(), input.substring(cursor));
                    end = input.length();
                } else if (!((LiteralArgumentBuilder<?>) child).getLiteral().equals(input.substring(cursor, end))) {
                    continue;
                }
                node = child;
                break;
            }
            if (node == null) {
                break;
            }
            children = node.getArguments();
            cursor = end + 1; // skips the one space that separates two nodes
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
