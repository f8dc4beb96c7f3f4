package com.shirecraft.platform.search.index;

/** Stand-in for the shirecraft search library's document fields. */
public enum SearchField {
    BODY, NAME, LORE, MATERIAL, CATALOG, NAMESPACE
}
