package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Stand-in for a player on the server; an opened menu is shown in its chat. */
public class ServerPlayer extends Player implements CommandSource {
    public @Nullable AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory();
    private final CommandSource output;
    private int containerCounter;

    public ServerPlayer(CommandSource output) {
        this.output = output;
    }

    @Override
    public void sendSystemMessage(Component message) {
        output.sendSystemMessage(message);
    }

    public OptionalInt openMenu(MenuProvider provider) {
        // Ids here keep counting up and no open menu is closed first, while the game closes it and
        // wraps ids from 100 back to 1.
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
        // The game would draw the menu; here its title and filled slots are printed.
        sendSystemMessage(Component.literal("== " + provider.getDisplayName().getString() + " =="));
        Container container = ((ChestMenu) containerMenu).getContainer();
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            ItemStack stack = container.getItem(slot);
            if (!stack.isEmpty()) {
                sendSystemMessage(Component.literal("slot " + slot + ": " + stack.getItem()
                        + " \"" + stack.get(DataComponents.CUSTOM_NAME).getString() + "\""));
            }
        }
        return OptionalInt.of(containerMenu.containerId);
    }
}
