package com.velveza.aimusic.provider;

import android.content.SearchRecentSuggestionsProvider;

// Offers the user's recent search queries as search suggestions.
public class SearchableProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "com.velveza.aimusic.provider.SearchableProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SearchableProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
