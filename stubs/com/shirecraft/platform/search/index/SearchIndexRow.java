package com.shirecraft.platform.search.index;

import com.shirecraft.platform.search.catalog.CatalogSearchFields;

/** Stand-in for the shirecraft search library's row: a document and the fields that re-score it. */
public record SearchIndexRow(SearchDocument document, CatalogSearchFields verifyFields) {
}
