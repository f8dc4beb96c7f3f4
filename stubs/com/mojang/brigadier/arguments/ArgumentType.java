package com.mojang.brigadier.arguments;

/** Stand-in for Brigadier's argument parser type. */
public interface ArgumentType<T> {
}
