/*
 * Shows one page of advancements as named icons in a six-row chest, listing either the whole
 * sorted catalog or the search matches for a query. Each page change calls open again, which
 * recomputes the list and opens a new menu with the same query. The page and the query therefore
 * live only in the variables captured by the click handler. Every click is swallowed except on the
 * previous and next arrows, and those only act when they were drawn.
 */
package com.dalrolio.fabric.admin;

import com.dalrolio.fabric.TallyProduct;
import com.dalrolio.fabric.catalog.AdvancementSnapshot;
import com.dalrolio.fabric.catalog.TallyAdvancementCatalog;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A six-row chest of advancements, 45 a page, with the page buttons on the bottom row. */
public final class TallyAdvancementBrowseMenu {
    /**
     * Fills the five upper rows, slots 0 to 44, which leaves the bottom row for the controls.
     */
    private static final int PAGE_SIZE = 45;
    private static final int PREVIOUS_SLOT = 45;
    private static final int PAGE_SLOT = 49;
    private static final int NEXT_SLOT = 53;

    private TallyAdvancementBrowseMenu() {
    }

    /** A blank or null query browses the whole catalog. */
    public static void open(@NotNull ServerPlayer player, int page, @Nullable String query) {
        TallyAdvancementCatalog catalog = TallyProduct.get().advancementCatalog();
        boolean all = query == null || query.isBlank();
        List<String> rels = all ? catalog.sortedRels() : catalog.search(query);
        // The catalog picks this page's snapshots out of rels, and they fill the slots from 0 in
        // the order returned.
        List<AdvancementSnapshot> snapshots = catalog.snapshotsForRels(rels, page, PAGE_SIZE);
        SimpleContainer container = new SimpleContainer(54);
        for (int slot = 0; slot < snapshots.size(); slot++) {
            container.setItem(slot, named(snapshots.get(slot).icon(), snapshots.get(slot).title()));
        }
        // With 15 results, page 0 gives 45 < 15, which is false, so there is no Next arrow. With
        // 50 results, 45 < 50 holds and page 1 would hold the last 5.
        boolean hasNext = (page + 1) * PAGE_SIZE < rels.size();
        if (page > 0) {
            container.setItem(PREVIOUS_SLOT, named(Items.ARROW, "Previous page"));
        }
        // Rounds up and never shows fewer than one page: 0 results give 1 page, 45 give (45 + 44)
        // / 45 = 1, and 46 give 2.
        int pages = Math.max(1, (rels.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        container.setItem(PAGE_SLOT, named(Items.BOOK, String.format(Locale.ROOT,
                "Page %d of %d, %d advancements", page + 1, pages, rels.size())));
        if (hasNext) {
            container.setItem(NEXT_SLOT, named(Items.ARROW, "Next page"));
        }
        player.openMenu(new SimpleMenuProvider((syncId, inventory, p) ->
                new ChestMenu(MenuType.GENERIC_9x6, syncId, inventory, container, 6) {
                    @Override
                    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player clicker) {
                        // Not passed to super, so every click is cancelled and no item can be taken.
                        if (slotId == PREVIOUS_SLOT && page > 0) {
                            open(player, page - 1, query);
                        } else if (slotId == NEXT_SLOT && hasNext) {
                            open(player, page + 1, query);
                        }
                    }
                }, Component.literal(all ? "Tally advancements" : "Tally advancements: " + query)));
    }

    /**
     * Gives one item carrying a custom display name; the admin hub also uses it for its button.
     */
    static @NotNull ItemStack named(@NotNull Item item, @NotNull String name) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }
}
