package com.velveza.aimusics.search.provider;

/** Holds the keyword of the current search, which the result lists read when they load. */
public final class SearchProvider {
    public static SearchProvider instance;

    /** The keyword typed last; "" while nothing is searched. */
    public String keyword = "";

    public static SearchProvider getInstance() {
        if (instance == null) {
            instance = new SearchProvider();
        }
        return instance;
    }
}
