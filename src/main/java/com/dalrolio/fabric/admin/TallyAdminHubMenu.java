/*
 * Builds a three-row chest whose only item, at slot 13, shows the catalog size and opens the
 * advancement browser at page 0 with no query when clicked. The button label comes from the
 * browser's named helper. The catalog is reached through the static TallyProduct.get(), which only
 * returns the product once onInitialize has set it.
 */
package com.dalrolio.fabric.admin;

import com.dalrolio.fabric.TallyProduct;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

/** The /tally admin chest: one button that opens the advancement browser. */
public final class TallyAdminHubMenu {
    /**
     * Slot 13 is the centre of the 9x3 grid: row 1, column 4, and 9 * 1 + 4 = 13.
     */
    private static final int BROWSE_SLOT = 13;

    private TallyAdminHubMenu() {
    }

    public static void open(@NotNull ServerPlayer player) {
        SimpleContainer container = new SimpleContainer(27);
        // The count is read once, when the menu opens, so a reload while the chest is open does
        // not change its label.
        int size = TallyProduct.get().advancementCatalog().size();
        container.setItem(BROWSE_SLOT, TallyAdvancementBrowseMenu.named(Items.BOOK, "Browse advancements (" + size + ")"));
        player.openMenu(new SimpleMenuProvider((syncId, inventory, p) ->
                new ChestMenu(MenuType.GENERIC_9x3, syncId, inventory, container, 3) {
                    @Override
                    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player clicker) {
                        // Not passed to super, so every click is cancelled and no item can be taken.
                        if (slotId == BROWSE_SLOT) {
                            TallyAdvancementBrowseMenu.open(player, 0, null);
                        }
                    }
                }, Component.literal("Tally admin")));
    }
}
