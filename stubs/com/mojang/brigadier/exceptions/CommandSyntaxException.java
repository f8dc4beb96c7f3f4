package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's parse failure. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
