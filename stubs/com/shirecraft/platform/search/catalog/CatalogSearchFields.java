package com.shirecraft.platform.search.catalog;

import java.util.Locale;
import java.util.Set;

/** Stand-in for the shirecraft search library's catalog entry fields, kept normalized. */
public record CatalogSearchFields(String name, String material, String lore, String catalogId, Set<String> namespaces) {
    public static CatalogSearchFields catalogEntry(String name, String materialKey, String materialLabel,
                                                   String lore, String catalogId, Set<String> namespaces) {
        return new CatalogSearchFields(normalize(name), normalize(materialKey + " " + materialLabel),
                normalize(lore), normalize(catalogId), namespaces);
    }

    public static String normalize(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").trim();
    }
}
