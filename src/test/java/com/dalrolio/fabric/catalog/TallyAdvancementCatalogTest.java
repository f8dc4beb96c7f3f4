/*
 * Checks the catalog's rules against the shipped data: page slicing, unknown rels, taxonomy
 * parsing and icon parsing. Each test gets a fresh catalog, because JUnit makes a new instance per
 * test.
 */
package com.dalrolio.fabric.catalog;

import java.util.List;

import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** The catalog's own rules, on the shipped data file. */
class TallyAdvancementCatalogTest {
    private final TallyAdvancementCatalog catalog = new TallyAdvancementCatalog();

    @Test
    void pagesAreClippedAndOutOfRangePagesAreEmpty() {
        catalog.reload();
        assertEquals(catalog.sortedRels().subList(0, 10), catalog.page(0, 10).stream().map(AdvancementSnapshot::rel).toList());
        // With 15 entries, page 1 of size 10 holds the last 5. Page 2 starts at 20 and is empty,
        // and a page of size 0 is empty too.
        assertEquals(5, catalog.page(1, 10).size());
        assertEquals(List.of(), catalog.page(0, 0));
        assertEquals(List.of(), catalog.page(2, 10));
        // 300000000 * 10 is past the int range, yet the result must still be an empty list.
        assertEquals(List.of(), catalog.page(300000000, 10));
    }

    @Test
    void unknownRelThrowsFromSnapshotButFindGivesNull() {
        catalog.reload();
        assertThrows(IllegalArgumentException.class, () -> catalog.snapshot("obtain/nothing"));
        assertNull(catalog.find("obtain/nothing"));
    }

    @Test
    void taxonomyParsesTabWingAndTier() {
        assertEquals(new AdvancementTaxonomy("obtain", "obtain/ores", "bulk", "task"), AdvancementTaxonomy.parse("obtain/ores/bulk"));
        // With a blank second argument the wing comes out null, while the tab and tier still come
        // from the rel.
        assertEquals(new AdvancementTaxonomy("explore", null, "vault", "task"), AdvancementTaxonomy.parse("explore/caves/vault", " "));
    }

    @Test
    void parseIconFallsBackToPaper() {
        assertEquals(Items.DIAMOND, TallyAdvancementCatalog.parseIcon("Diamond"));
        for (String raw : new String[] {null, " ", "minecraft:Dia mond", "minecraft:not_an_item"}) {
            assertEquals(Items.PAPER, TallyAdvancementCatalog.parseIcon(raw));
        }
    }
}
