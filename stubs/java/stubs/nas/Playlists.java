// Stands for the NAS music app's playlists (the user's "Favorite" playlist holds the favourites)
// and its share links.
package stubs.nas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps playlists and share links in memory. Lookups and listings show a viewer their own
 * playlists plus any not typed private, and the favourites list is created as a private list on
 * first request. A share's deadline is in epoch seconds, or -1 when no positive expiry is given,
 * which liveShare treats as never expiring. An expired share is removed the next time it is looked
 * up.
 */
final class Playlists {
    static final String FAVORITE = "Favorite";

    static final class Playlist {
        String owner, name, sharedType;
        final List<Integer> songs = new ArrayList<>();
    }

    static final class Share {
        String id, item, itemType, itemUser, description, owner;
        long deadline;
    }

    final List<Playlist> lists = new ArrayList<>();
    final Map<String, Share> shares = new LinkedHashMap<>();

    /** A playlist is seen by its owner, and by everyone when its type is "public" or "shared". */
    Playlist find(String owner, String name, String viewer) {
        for (Playlist p : lists) {
            if (p.name.equals(name) && (owner == null || owner.isEmpty() ? p.owner.equals(viewer) : p.owner.equals(owner))
                    && (p.owner.equals(viewer) || !"private".equals(p.sharedType))) {
                return p;
            }
        }
        return null;
    }

    Playlist favorites(String user) {
        Playlist p = find(user, FAVORITE, user);
        if (p == null) {
            p = create(user, FAVORITE, "private");
        }
        return p;
    }

    Playlist create(String owner, String name, String type) {
        Playlist p = new Playlist();
        p.owner = owner;
        p.name = name;
        p.sharedType = type == null || type.isEmpty() ? "private" : type;
        lists.add(p);
        return p;
    }

    List<Playlist> visible(String viewer) {
        List<Playlist> out = new ArrayList<>();
        for (Playlist p : lists) {
            if (p.owner.equals(viewer) || !"private".equals(p.sharedType)) {
                out.add(p);
            }
        }
        return out;
    }

    static JsonObject json(Playlist p) {
        JsonObject o = new JsonObject();
        o.addProperty("title", p.name);
        o.addProperty("user", p.owner);
        o.addProperty("playlist_type", FAVORITE.equals(p.name) ? "favorite" : "general");
        o.addProperty("shared_type", p.sharedType);
        o.addProperty("smart_rule", "");
        o.addProperty("valuetype", "");
        o.addProperty("amount", p.songs.size());
        o.addProperty("shared_item", String.valueOf(!"private".equals(p.sharedType)));
        return o;
    }

    /** act=add_item: a link to a song (item_type 1) or a playlist (2) that ends after expired_value days. */
    Share share(Map<String, String> p, String user) {
        Share s = new Share();
        s.id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        s.item = p.getOrDefault("item", "");
        s.itemType = p.getOrDefault("item_type", "1");
        s.itemUser = p.getOrDefault("item_user", user);
        s.description = p.getOrDefault("description", "");
        s.owner = user;
        int days = Library.intParam(p, "expired_value", 0);
        s.deadline = "0".equals(p.getOrDefault("expired_opt", "0")) || days <= 0 ? -1
                : System.currentTimeMillis() / 1000 + days * 86400L;
        shares.put(s.id, s);
        return s;
    }

    Share liveShare(String id) {
        Share s = shares.get(id);
        if (s != null && s.deadline > 0 && s.deadline < System.currentTimeMillis() / 1000) {
            shares.remove(id);
            return null;
        }
        return s;
    }

    static JsonObject json(Share s, String baseUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("share_id", s.id);
        o.addProperty("item", s.item);
        o.addProperty("item_type", s.itemType);
        o.addProperty("item_user", s.itemUser);
        o.addProperty("description", s.description);
        o.addProperty("deadline", String.valueOf(s.deadline));
        o.addProperty("url", baseUrl + "/share/" + s.id);
        o.addProperty("owner", s.owner);
        return o;
    }

    static JsonObject items(JsonObject... shares) {
        JsonArray items = new JsonArray();
        for (JsonObject s : shares) {
            items.add(s);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("items", items);
        return o;
    }
}
