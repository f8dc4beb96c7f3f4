/*
 * Turns each sorted rel into a SearchIndexRow: a multi-field SearchDocument plus the
 * CatalogSearchFields used to verify fuzzy matches. Rels with a reward index entry take that
 * entry's title, icon and stored taxonomy. Rels without one fall back to the rel as title, paper
 * as material and a taxonomy parsed from the path. Rows keep the input order, and
 * TallyAdvancementSearchIndex uses each row's list position as its document id.
 */
package com.dalrolio.fabric.catalog;

import com.shirecraft.platform.search.catalog.CatalogSearchFields;
import com.shirecraft.platform.search.index.SearchDocument;
import com.shirecraft.platform.search.index.SearchField;
import com.shirecraft.platform.search.index.SearchIndexRow;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public final class TallyAdvancementSearchDocuments {
    private TallyAdvancementSearchDocuments() {
    }

    public static @NotNull List<SearchIndexRow> rowsFromCatalog(
            @NotNull List<String> sortedRels,
            @NotNull TallyAdvancementCatalog catalog
    ) {
        // Order is preserved, so row i belongs to sortedRels.get(i).
        return sortedRels.stream()
                .map(rel -> rowFromRel(rel, catalog.rewardEntry(rel)))
                .toList();
    }

    private static @NotNull SearchIndexRow rowFromRel(
            @NotNull String rel,
            TallyAdvancementCatalog.RewardIndexEntry indexed
    ) {
        if (indexed != null) {
            return rowFromIndex(rel, indexed);
        }
        return rowFromRelOnly(rel);
    }

    private static @NotNull SearchIndexRow rowFromIndex(
            @NotNull String rel,
            @NotNull TallyAdvancementCatalog.RewardIndexEntry indexed
    ) {
        // Title, frame, tab and icon use the same fallbacks as
        // TallyAdvancementCatalog.buildSnapshot, so a search row describes an entry the same way
        // its snapshot does.
        Item icon = TallyAdvancementCatalog.parseIcon(indexed.icon());
        String title = indexed.title() != null ? indexed.title() : rel;
        String frame = indexed.frame() != null ? indexed.frame() : "task";
        String tab = indexed.tab() != null ? indexed.tab() : "";
        AdvancementTaxonomy taxonomy = new AdvancementTaxonomy(
                tab.isBlank() ? AdvancementTaxonomy.parse(rel, frame).tab() : tab,
                indexed.wing(),
                indexed.tier(),
                frame);
        String loreBlob = buildLoreBlob(rel, title, icon, taxonomy);
        String materialKey = itemKey(icon);
        // The label is the readable item name from formatMaterial, then passed through
        // CatalogSearchFields.normalize.
        String materialLabel = CatalogSearchFields.normalize(formatMaterial(icon));
        String catalogId = "tally:" + rel;

        // Each field carries a different slice: NAME only the title, MATERIAL the key and label,
        // CATALOG the "tally:"-prefixed id and the bare rel, and BODY all of them together, so a
        // plain query can match any part.
        SearchDocument document = SearchDocument.builder(rel)
                .put(SearchField.BODY, combinedBody(title, materialKey, materialLabel, loreBlob, rel))
                .put(SearchField.NAME, title)
                .put(SearchField.LORE, loreBlob)
                .put(SearchField.MATERIAL, materialKey + " " + materialLabel)
                .put(SearchField.CATALOG, catalogId + " " + rel)
                .put(SearchField.NAMESPACE, "tally")
                .build();

        // The verify fields repeat the same values for FuzzyCatalogSearch scoring, with the
        // namespace set tally and minecraft.
        CatalogSearchFields verifyFields = CatalogSearchFields.catalogEntry(
                title,
                materialKey,
                materialLabel,
                loreBlob,
                catalogId,
                Set.of("tally", "minecraft"));
        return new SearchIndexRow(document, verifyFields);
    }

    private static @NotNull SearchIndexRow rowFromRelOnly(@NotNull String rel) {
        AdvancementTaxonomy taxonomy = AdvancementTaxonomy.parse(rel);
        // Without an entry the rel doubles as the title and paper is the icon, the same fallback
        // icon parseIcon uses.
        String loreBlob = buildLoreBlob(rel, rel, Items.PAPER, taxonomy);
        String catalogId = "tally:" + rel;

        SearchDocument document = SearchDocument.builder(rel)
                .put(SearchField.BODY, combinedBody(rel, "minecraft:paper", "paper", loreBlob, rel))
                .put(SearchField.NAME, rel)
                .put(SearchField.LORE, loreBlob)
                .put(SearchField.MATERIAL, "minecraft:paper paper")
                .put(SearchField.CATALOG, catalogId + " " + rel)
                .put(SearchField.NAMESPACE, "tally")
                .build();

        CatalogSearchFields verifyFields = CatalogSearchFields.catalogEntry(
                rel,
                "minecraft:paper",
                "paper",
                loreBlob,
                catalogId,
                Set.of("tally", "minecraft"));
        return new SearchIndexRow(document, verifyFields);
    }

    private static @NotNull String combinedBody(
            String title,
            String materialKey,
            String materialLabel,
            String loreBlob,
            String rel
    ) {
        // Title and lore are normalized here; the material key and label are inserted as given,
        // and in rowFromIndex the label was already normalized by the caller.
        return CatalogSearchFields.normalize(title) + " "
                + materialKey + " "
                + materialLabel + " "
                + CatalogSearchFields.normalize(loreBlob) + " "
                + "tally:" + rel + " "
                + rel;
    }

    private static @NotNull String buildLoreBlob(
            String rel,
            String title,
            Item icon,
            AdvancementTaxonomy taxonomy
    ) {
        // Example: rel "obtain/ores/vault" with title "Vault", an iron ingot icon, wing
        // "obtain/ores", tier "vault" and frame "task" gives "tally:obtain/ores/vault
        // obtain/ores/vault Vault minecraft:iron_ingot tab/obtain obtain/ores vault task". Unlike
        // the snapshot blob, the tab carries its scope prefix, wing and tier do not, and case is
        // kept.
        StringBuilder blob = new StringBuilder();
        appendToken(blob, "tally:" + rel);
        appendToken(blob, rel);
        appendToken(blob, title);
        appendToken(blob, itemKey(icon));
        appendToken(blob, taxonomy.scopeTab());
        if (taxonomy.wing() != null) {
            appendToken(blob, taxonomy.wing());
        }
        if (taxonomy.tier() != null) {
            appendToken(blob, taxonomy.tier());
        }
        appendToken(blob, taxonomy.frame());
        return blob.toString();
    }

    private static void appendToken(StringBuilder blob, String token) {
        // Null or blank tokens are skipped, and a space is added only before a token that follows
        // another, so a skipped token adds no extra space.
        if (token == null || token.isBlank()) {
            return;
        }
        if (!blob.isEmpty()) {
            blob.append(' ');
        }
        blob.append(token);
    }

    private static @NotNull String itemKey(@NotNull Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    private static @NotNull String formatMaterial(@NotNull Item item) {
        String path = BuiltInRegistries.ITEM.getKey(item).getPath();
        // Underscores become spaces and only the first character is upper-cased, so "golden_apple"
        // gives "Golden apple".
        String lower = path.replace('_', ' ');
        return lower.substring(0, 1).toUpperCase(Locale.ROOT) + lower.substring(1);
    }
}
