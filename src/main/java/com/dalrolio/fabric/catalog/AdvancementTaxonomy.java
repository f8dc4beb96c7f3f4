/*
 * Classifies an advancement rel path into tab, optional wing, optional tier and frame, and renders
 * each as a prefixed scope string such as "tab/obtain".
 */
package com.dalrolio.fabric.catalog;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

public record AdvancementTaxonomy(
        String tab,
        @Nullable String wing,
        @Nullable String tier,
        String frame
) {
    private static final Set<String> HOLD_TIERS = Set.of(
            "discover", "stockpile", "vault", "hoard",
            "first", "steady", "bulk",
            "works", "obsession"
    );

    public static AdvancementTaxonomy parse(String rel) {
        return parse(rel, "task");
    }

    /**
     * Example: "obtain/ores/iron/vault" gives tab "obtain", wing "obtain/ores" and tier "vault"; a
     * null or blank frame falls back to "task".
     */
    public static AdvancementTaxonomy parse(String rel, String frame) {
        String[] parts = rel.split("/");
        String tab = parts.length > 0 ? parts[0] : "";
        String last = parts.length > 0 ? parts[parts.length - 1] : "";
        // The tier comes only from the last path segment, and only when it is one of the fixed
        // names in HOLD_TIERS.
        String tier = HOLD_TIERS.contains(last) ? last : null;
        String wing = null;
        // Only the obtain and craft tabs get a wing, built from the first two segments; other tabs
        // keep it null.
        if (("obtain".equals(tab) || "craft".equals(tab)) && parts.length >= 2) {
            wing = tab + "/" + parts[1];
        }
        return new AdvancementTaxonomy(tab, wing, tier, frame != null && !frame.isBlank() ? frame : "task");
    }

    public String scopeTab() {
        return "tab/" + tab;
    }

    @Nullable
    public String scopeWing() {
        return wing == null ? null : "wing/" + wing;
    }

    @Nullable
    public String scopeTier() {
        return tier == null ? null : "tier/" + tier;
    }

    public String scopeFrame() {
        return "frame/" + frame;
    }
}
