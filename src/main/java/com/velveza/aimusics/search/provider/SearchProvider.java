package com.velveza.aimusics.search.provider;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import java.util.ArrayList;

/**
 * The search history (the platform's recent-query suggestions, a row per query in the table
 * "suggestions": display1, query, date) and the keyword of the current search, which the result
 * lists read when they load.
 */
public final class SearchProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "com.velveza.aimusics.search.provider.SearchProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;
    public static SearchProvider instance;

    /** The keyword typed last; "" while nothing is searched. */
    public String keyword = "";

    /** The saved queries; a query is deleted by its text ("display1 = ?"). */
    public final Uri contentUri = Uri.parse("content://" + AUTHORITY + "/suggestions");

    public SearchProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

    public static SearchProvider getInstance() {
        if (instance == null) {
            instance = new SearchProvider();
        }
        return instance;
    }

    /** The saved queries, newest first (a query saved again moves to the top). */
    public static ArrayList<String> getHistory(Context context) {
        ArrayList<String> history = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(getInstance().contentUri, new String[] {"display1"}, null, null, "date DESC, _id DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                history.add(cursor.getString(0));
            }
            cursor.close();
        }
        return history;
    }

    /** Keeps keyword as the newest query (the platform writes it on a worker thread). */
    public static void saveQuery(Context context, String keyword) {
        new SearchRecentSuggestions(context, AUTHORITY, MODE).saveRecentQuery(keyword, null);
    }
}
