package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's command source: who runs a command, at which permission level. */
public class CommandSourceStack {
    private final CommandSource source;
    private final int permissionLevel;
    private final @Nullable Entity entity;

    public CommandSourceStack(CommandSource source, int permissionLevel, @Nullable Entity entity) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.entity = entity;
    }

    public @Nullable Entity getEntity() {
        return entity;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSystemMessage(Component message) {
        source.sendSystemMessage(message);
    }
}
