package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for Minecraft's chest menu over a container of rows * 9 slots. */
public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
        // Unlike the game, the size is unchecked against rows.
        super(type, containerId);
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }
}
