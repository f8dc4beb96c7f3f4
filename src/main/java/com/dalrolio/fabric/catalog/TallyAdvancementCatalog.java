/*
 * Loads the bundled advancement reward index from a JSON resource, keeps its keys sorted, and
 * hands out AdvancementSnapshot objects built lazily from the entries and cached per rel. reload
 * fills everything: it swaps in the new index, clears the snapshot cache, rebuilds the sorted rel
 * list and then builds the search index, which reads entries back through rewardEntry. Until the
 * first reload the catalog is empty. Paging, find and search all read whatever the latest reload
 * left behind.
 */
package com.dalrolio.fabric.catalog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalrolio.fabric.TallyProduct;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TallyAdvancementCatalog {
    private static final Gson GSON = new Gson();
    private static final Type INDEX_TYPE = new TypeToken<Map<String, RewardIndexEntry>>() {}.getType();

    /**
     * Filled on demand by snapshot and emptied on every reload, so snapshots from an older index
     * are not served afterwards.
     */
    private final Map<String, AdvancementSnapshot> snapshotCache = new ConcurrentHashMap<>();
    private Map<String, RewardIndexEntry> rewardIndex = Map.of();
    /**
     * Volatile so threads reading sortedRels or searchIndex see the new values once reload
     * publishes them.
     */
    private volatile List<String> sortedRels = List.of();
    private volatile TallyAdvancementSearchIndex searchIndex = TallyAdvancementSearchIndex.empty();

    public void reload() {
        this.rewardIndex = loadRewardIndex();
        this.snapshotCache.clear();
        List<String> rels = new ArrayList<>(rewardIndex.keySet());
        rels.sort(Comparator.naturalOrder());
        this.sortedRels = List.copyOf(rels);
        // Built last because the search index walks sortedRels and looks each rel up through
        // rewardEntry, so both must already hold the new data.
        this.searchIndex = TallyAdvancementSearchIndex.build(sortedRels, this);
    }

    public @NotNull TallyAdvancementSearchIndex searchIndex() {
        return searchIndex;
    }

    public int size() {
        return sortedRels.size();
    }

    public @NotNull List<String> sortedRels() {
        return sortedRels;
    }

    public @NotNull List<AdvancementSnapshot> page(int pageIndex, int pageSize) {
        return snapshotsForRels(sortedRels, pageIndex, pageSize);
    }

    /**
     * Pages are zero-based, so page 2 of size 10 covers indices 20 to 29 and is clipped at the
     * list end. A non-positive size or a start past the end gives an empty list.
     */
    public @NotNull List<AdvancementSnapshot> snapshotsForRels(@NotNull List<String> rels, int pageIndex, int pageSize) {
        // The product is computed as a long and capped at Integer.MAX_VALUE so it cannot overflow;
        // page 2^30 of size 4 caps at the max and returns an empty list.
        int start = (int) Math.min((long) pageIndex * pageSize, Integer.MAX_VALUE);
        if (start >= rels.size() || pageSize <= 0) {
            return List.of();
        }
        int end = Math.min(start + pageSize, rels.size());
        List<AdvancementSnapshot> page = new ArrayList<>(end - start);
        for (int i = start; i < end; i++) {
            page.add(snapshot(rels.get(i)));
        }
        return List.copyOf(page);
    }

    public @NotNull AdvancementSnapshot snapshot(@NotNull String rel) {
        // Each rel is built at most once until the next reload; an unknown rel makes buildSnapshot
        // throw IllegalArgumentException, which reaches the caller and leaves nothing cached.
        return snapshotCache.computeIfAbsent(rel, this::buildSnapshot);
    }

    public @Nullable AdvancementSnapshot find(@NotNull String rel) {
        // Unlike snapshot, find reports a miss as null: it checks both maps first, and the catch
        // covers buildSnapshot still rejecting the rel.
        if (!rewardIndex.containsKey(rel) && !snapshotCache.containsKey(rel)) {
            return null;
        }
        try {
            return snapshot(rel);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    public @Nullable RewardIndexEntry rewardEntry(@NotNull String rel) {
        return rewardIndex.get(rel);
    }

    public @NotNull List<String> search(@Nullable String rawQuery) {
        // A null query is searched as the empty string.
        return searchIndex.search(rawQuery == null ? "" : rawQuery);
    }

    /**
     * Fallbacks: a null frame becomes "task", a null or blank tab is taken from the first rel
     * segment, a null title becomes the rel, and an unusable icon becomes paper.
     */
    private @NotNull AdvancementSnapshot buildSnapshot(@NotNull String rel) {
        RewardIndexEntry indexed = rewardIndex.get(rel);
        if (indexed == null) {
            throw new IllegalArgumentException("Unknown advancement rel: " + rel);
        }
        Item icon = parseIcon(indexed.icon());
        String frame = indexed.frame() != null ? indexed.frame() : "task";
        String tab = indexed.tab() != null ? indexed.tab() : "";
        AdvancementTaxonomy taxonomy = new AdvancementTaxonomy(
                tab.isBlank() ? AdvancementTaxonomy.parse(rel, frame).tab() : tab,
                indexed.wing(),
                indexed.tier(),
                frame);
        String title = indexed.title() != null ? indexed.title() : rel;
        // Rel, title, icon, tab, wing, tier and frame are joined with spaces and lowercased; an
        // absent wing or tier leaves an empty slot, so two spaces can follow each other.
        String blob = (rel + " " + title + " " + icon.toString() + " "
                + taxonomy.tab() + " "
                + (taxonomy.wing() == null ? "" : taxonomy.wing()) + " "
                + (taxonomy.tier() == null ? "" : taxonomy.tier()) + " "
                + taxonomy.frame()).toLowerCase(Locale.ROOT);
        // An entry counts as having items if its flag is set or its items list is non-empty.
        boolean hasItems = indexed.hasItemRewards() || (indexed.items() != null && !indexed.items().isEmpty());
        return new AdvancementSnapshot(rel, title, blob, icon, indexed.experience(), hasItems, taxonomy);
    }

    private @NotNull Map<String, RewardIndexEntry> loadRewardIndex() {
        // A missing resource, a parse error or an absent "entries" key all yield an empty map,
        // which leaves the catalog empty after reload.
        try (InputStreamReader reader = new InputStreamReader(
                TallyProduct.class.getResourceAsStream("/advancement-reward-index.json"),
                StandardCharsets.UTF_8)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root == null || !root.has("entries")) {
                return Map.of();
            }
            return GSON.fromJson(root.get("entries"), INDEX_TYPE);
        } catch (Exception ex) {
            return Map.of();
        }
    }

    /**
     * Bare names get the minecraft namespace, so "Diamond_Sword" becomes
     * "minecraft:diamond_sword"; null, blank or unparseable ids give paper.
     */
    static @NotNull Item parseIcon(@Nullable String raw) {
        if (raw == null || raw.isBlank()) {
            return Items.PAPER;
        }
        String id = raw.contains(":") ? raw.toLowerCase(Locale.ROOT) : "minecraft:" + raw.toLowerCase(Locale.ROOT);
        Identifier key = Identifier.tryParse(id);
        if (key == null) {
            return Items.PAPER;
        }
        // getValue would give air for an unknown id; getOptional stays empty.
        return BuiltInRegistries.ITEM.getOptional(key).orElse(Items.PAPER);
    }

    /**
     * One value under the JSON "entries" object, keyed by rel; its string fields may be null, and
     * both buildSnapshot and the search rows replace those with defaults.
     */
    public record RewardIndexEntry(
            String title,
            String icon,
            String frame,
            String tab,
            String wing,
            String tier,
            int experience,
            List<String> loot,
            List<IndexItem> items,
            boolean hasItemRewards
    ) {
    }

    public record IndexItem(String id, int count) {
    }
}
