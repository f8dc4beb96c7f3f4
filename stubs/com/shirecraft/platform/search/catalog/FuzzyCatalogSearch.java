package com.shirecraft.platform.search.catalog;

import org.apache.commons.text.similarity.LevenshteinDistance;

/** Stand-in for the shirecraft scoring: every query word must match; name beats material beats lore or id. */
public final class FuzzyCatalogSearch {
    private static final LevenshteinDistance ONE_EDIT = new LevenshteinDistance(1);

    private FuzzyCatalogSearch() {
    }

    public static int score(CatalogSearchFields fields, String rawQuery) {
        int total = 0;
        for (String word : CatalogSearchFields.normalize(rawQuery).split(" ")) {
            int best = Math.max(Math.max(fieldScore(3, word, fields.name()), fieldScore(2, word, fields.material())),
                    Math.max(fieldScore(1, word, fields.lore()), fieldScore(1, word, fields.catalogId())));
            if (best == 0 && fields.namespaces().contains(word)) {
                best = 1;
            }
            if (best == 0) {
                return 0;
            }
            total += best;
        }
        return total;
    }

    private static int fieldScore(int weight, String word, String text) {
        int kind = matchKind(word, text);
        return kind == 0 ? 0 : weight * 4 + kind;
    }

    /** 4 for an exact word of the text, 3 a prefix of one, 2 a substring, 1 a typo, 0 no match. */
    public static int matchKind(String word, String normalizedText) {
        int kind = normalizedText.contains(word) ? 2 : 0;
        for (String token : normalizedText.split("[^\\p{L}\\p{N}]+")) {
            if (token.equals(word)) {
                return 4;
            }
            if (token.startsWith(word)) {
                kind = 3;
            } else if (kind == 0 && word.length() >= 4 && ONE_EDIT.apply(word, token) > 0) {
                kind = 1;
            }
        }
        return kind;
    }
}
