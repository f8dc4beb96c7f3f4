package com.shirecraft.platform.search.index;

import com.shirecraft.platform.search.catalog.CatalogSearchFields;
import com.shirecraft.platform.search.catalog.FuzzyCatalogSearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

/** Stand-in for the shirecraft search index: a candidate matches every query word in one of its fields. */
public final class MultiFieldSearchIndex {
    private final List<SearchDocument> documents;
    private final String primaryNamespace;

    private MultiFieldSearchIndex(List<SearchDocument> documents, String primaryNamespace) {
        this.documents = documents;
        this.primaryNamespace = primaryNamespace;
    }

    public static MultiFieldSearchIndex empty() {
        return builder().build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public int size() {
        return documents.size();
    }

    String id(int docId) {
        return documents.get(docId).id();
    }

    /** Document ids in document order, those of the primary namespace first. */
    List<Integer> candidates(String normalizedQuery) {
        String[] words = normalizedQuery.split(" ");
        return IntStream.range(0, documents.size()).boxed()
                .filter(docId -> Arrays.stream(words).allMatch(word -> documents.get(docId).fields().values().stream()
                        .anyMatch(text -> FuzzyCatalogSearch.matchKind(word, CatalogSearchFields.normalize(text)) > 0)))
                .sorted(Comparator.comparing(docId ->
                        !primaryNamespace.equals(documents.get(docId).fields().get(SearchField.NAMESPACE))))
                .toList();
    }

    public static final class Builder {
        private final List<SearchDocument> documents = new ArrayList<>();
        private String primaryNamespace = "";

        public Builder primaryNamespace(String namespace) {
            this.primaryNamespace = namespace;
            return this;
        }

        public Builder add(SearchDocument document) {
            documents.add(document);
            return this;
        }

        public MultiFieldSearchIndex build() {
            return new MultiFieldSearchIndex(List.copyOf(documents), primaryNamespace);
        }
    }
}
