/*
 * Immutable per-advancement view built by the catalog: title, lowercased search text, icon,
 * experience, item-reward flag and taxonomy.
 */
package com.dalrolio.fabric.catalog;

import net.minecraft.world.item.Item;

import org.jetbrains.annotations.NotNull;

public record AdvancementSnapshot(
        @NotNull String rel,
        @NotNull String title,
        @NotNull String searchBlob,
        @NotNull Item icon,
        int experience,
        boolean hasItems,
        @NotNull AdvancementTaxonomy taxonomy
) {
}
