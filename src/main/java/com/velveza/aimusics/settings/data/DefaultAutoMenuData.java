/*
 * Holds the default auto-menu entries as nine key strings, each with the flag true, in a fixed
 * order. It can make an independent copy of itself by writing itself to JSON with Gson and reading
 * the JSON back.
 */
package com.velveza.aimusics.settings.data;

import com.google.gson.Gson;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import kotlin.collections.CollectionsKt;

public final class DefaultAutoMenuData {
    public static final int $stable = 8;
    /**
     * The field is final, but getList returns this same ArrayList, so callers can add, remove or
     * reorder entries in place.
     */
    private final ArrayList<MenuData> list = CollectionsKt.arrayListOf(new MenuData[]{new MenuData("VELVEZA_AUTO_RECENTLY_PLAYED", true), new MenuData("VELVEZA_AUTO_MOST_PLAYED", true), new MenuData("VELVEZA_AUTO_RECENTLY_ADDED", true), new MenuData("VELVEZA_AUTO_PLAYLIST", true), new MenuData("VELVEZA_AUTO_FAVORITE", true), new MenuData("VELVEZA_AUTO_ALBUM", true), new MenuData("VELVEZA_AUTO_GENRE", true), new MenuData("VELVEZA_AUTO_ARTIST", true), new MenuData("VELVEZA_AUTO_ALL_SONG", true)});

    // Deep copy through a JSON round trip
    public final DefaultAutoMenuData clone() {
        Gson gson = new Gson();
        // Gson rebuilds the private list from the JSON, so the copy shares no MenuData objects
        // with this instance. The static $stable field is not serialized.
        Object copy = gson.fromJson(gson.toJson(this), TypeToken.get(DefaultAutoMenuData.class));
        return (DefaultAutoMenuData) copy;
    }

    public final ArrayList<MenuData> getList() {
        return this.list;
    }
}
