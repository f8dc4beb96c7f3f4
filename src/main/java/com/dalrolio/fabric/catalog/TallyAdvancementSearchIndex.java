/*
 * Wraps a MultiFieldSearchIndex built from the catalog's rows in a query cache, and scores
 * candidates by fuzzy matching against per-document verify fields. build fills the index and the
 * verify array in one loop, so document ids and array slots follow sortedRels order.
 * CachedSearchIndex calls back into matchScore with those ids.
 */
package com.dalrolio.fabric.catalog;

import com.shirecraft.platform.search.catalog.CatalogSearchFields;
import com.shirecraft.platform.search.catalog.FuzzyCatalogSearch;
import com.shirecraft.platform.search.index.CachedSearchIndex;
import com.shirecraft.platform.search.index.MultiFieldSearchIndex;
import com.shirecraft.platform.search.index.SearchIndexRow;

import java.util.List;

/** Prebuilt advancement search, built on each catalog reload. */
public final class TallyAdvancementSearchIndex {
    private final MultiFieldSearchIndex index;
    private final CatalogSearchFields[] verifyFields;
    private final CachedSearchIndex cachedSearch;
    private final int searchMaxResults;

    private TallyAdvancementSearchIndex(
            MultiFieldSearchIndex index,
            CatalogSearchFields[] verifyFields,
            int searchMaxResults,
            int maxCachedQueries
    ) {
        this.index = index;
        this.verifyFields = verifyFields;
        this.searchMaxResults = searchMaxResults;
        // The cache receives matchScore as its scorer, along with the result cap and the limit on
        // cached queries.
        this.cachedSearch = new CachedSearchIndex(index, this::matchScore, searchMaxResults, maxCachedQueries);
    }

    public static TallyAdvancementSearchIndex empty() {
        // No documents, a result cap of zero and no cached queries; the catalog holds this until
        // its first reload.
        return new TallyAdvancementSearchIndex(MultiFieldSearchIndex.empty(), new CatalogSearchFields[0], 0, 0);
    }

    public int size() {
        return index.size();
    }

    public int searchMaxResults() {
        return searchMaxResults;
    }

    public List<String> search(String rawQuery) {
        return cachedSearch.search(rawQuery);
    }

    static TallyAdvancementSearchIndex build(List<String> sortedRels, TallyAdvancementCatalog catalog) {
        List<SearchIndexRow> rows = TallyAdvancementSearchDocuments.rowsFromCatalog(sortedRels, catalog);
        MultiFieldSearchIndex.Builder builder = MultiFieldSearchIndex.builder().primaryNamespace("tally");
        CatalogSearchFields[] verifyFields = new CatalogSearchFields[rows.size()];
        // Slot docId of verifyFields pairs with the docId-th document added to the builder, which
        // matchScore depends on.
        for (int docId = 0; docId < rows.size(); docId++) {
            SearchIndexRow row = rows.get(docId);
            builder.add(row.document());
            verifyFields[docId] = row.verifyFields();
        }
        MultiFieldSearchIndex built = builder.build();
        // The result cap is the catalog size, so a search can return every advancement.
        int searchMax = sortedRels.size();
        // 256 is passed as maxCachedQueries to CachedSearchIndex.
        return new TallyAdvancementSearchIndex(built, verifyFields, searchMax, 256);
    }

    private int matchScore(int docId, String rawQuery) {
        // docId indexes verifyFields directly, so it must be a position from build's loop.
        return FuzzyCatalogSearch.score(verifyFields[docId], rawQuery);
    }
}
