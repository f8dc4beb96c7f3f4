package com.shirecraft.platform.search.index;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for the shirecraft search library's document: an id and its text per field. */
public record SearchDocument(String id, Map<SearchField, String> fields) {
    public static Builder builder(String id) {
        return new Builder(id);
    }

    public static final class Builder {
        private final String id;
        private final Map<SearchField, String> fields = new EnumMap<>(SearchField.class);

        private Builder(String id) {
            this.id = id;
        }

        public Builder put(SearchField field, String text) {
            fields.put(field, text);
            return this;
        }

        public SearchDocument build() {
            return new SearchDocument(id, Map.copyOf(fields));
        }
    }
}
