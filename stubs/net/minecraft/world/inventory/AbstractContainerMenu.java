package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's open menu; its clicks move no items here. */
public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.containerId = containerId;
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
    }
}
