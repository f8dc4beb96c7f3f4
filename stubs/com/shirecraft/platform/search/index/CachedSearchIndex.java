package com.shirecraft.platform.search.index;

import com.shirecraft.platform.search.catalog.CatalogSearchFields;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the shirecraft ranked search, cached per normalized query (least recently used out first). */
public final class CachedSearchIndex {
    private final MultiFieldSearchIndex index;
    private final Scorer scorer;
    private final int maxResults;
    private final Map<String, List<String>> cache;

    public CachedSearchIndex(MultiFieldSearchIndex index, Scorer scorer, int maxResults, int maxCachedQueries) {
        this.index = index;
        this.scorer = scorer;
        this.maxResults = maxResults;
        this.cache = new LinkedHashMap<>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, List<String>> eldest) {
                return size() > maxCachedQueries;
            }
        };
    }

    public List<String> search(String rawQuery) {
        String query = CatalogSearchFields.normalize(rawQuery);
        if (query.isEmpty()) {
            return List.of();
        }
        record Hit(int docId, int score) {
        }
        // A stable sort: equal scores keep the candidates' order.
        return cache.computeIfAbsent(query, key -> index.candidates(key).stream()
                .map(docId -> new Hit(docId, scorer.score(docId, rawQuery)))
                .filter(hit -> hit.score() > 0)
                .sorted(Comparator.comparingInt(hit -> -hit.score()))
                .limit(maxResults)
                .map(hit -> index.id(hit.docId()))
                .toList());
    }

    @FunctionalInterface
    public interface Scorer {
        int score(int docId, String rawQuery);
    }
}
