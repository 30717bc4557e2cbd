// Stands for the NAS's disk and its music library: the files of one folder, their tags and
// covers read with jaudiotagger, the media sources (folders the library indexes) and the play statistics.
package stubs.nas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

final class Library {
    static final int ARTIST = 1, FOLDER = 2, ALBUM = 3, SONG = 4, GENRE = 7;
    private static final String[] AUDIO = {".flac", ".mp3", ".ogg", ".m4a", ".wav", ".wma", ".aif", ".aiff"};

    static final class Song {
        int id;
        File file;
        String path, title, artist, albumArtist, album, genre, lyrics;
        int track, duration, rank, clicks;
        long lastPlay, added, modified;
        byte[] cover;
    }

    final File root;
    final List<String> sources = new ArrayList<>();
    /** Who may see each media source's songs: public, shared or private. */
    final Map<String, String> sourceTypes = new HashMap<>();
    boolean volumeRemoved;
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<String, Song> byPath = new HashMap<>();
    private int nextId = 1;
    List<Song> songs = new ArrayList<>();

    Library(File root) {
        this.root = root;
        Logger.getLogger("org.jaudiotagger").setLevel(Level.WARNING);
        File[] shares = root.listFiles(File::isDirectory);
        if (shares != null) {
            for (File share : shares) {
                sources.add("/" + share.getName());
            }
        }
        java.util.Collections.sort(sources);
        scan();
    }

    /** Reads every audio file under the media sources; ids and statistics stay with their path. */
    void scan() {
        List<Song> found = new ArrayList<>();
        if (!volumeRemoved) {
            for (String source : sources) {
                collect(file(source), found);
            }
        }
        found.sort(Comparator.comparing(s -> s.path));
        songs = found;
    }

    private void collect(File dir, List<Song> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (isAudio(child.getName())) {
                Song song = read(child);
                if (song != null && out.stream().noneMatch(s -> s.path.equals(song.path))) {
                    out.add(song);
                }
            }
        }
    }

    private Song read(File f) {
        String path = pathOf(f);
        Song known = byPath.get(path);
        if (known != null && known.modified == f.lastModified()) {
            return known;
        }
        Song s = known != null ? known : new Song();
        try {
            AudioFile audio = AudioFileIO.read(f);
            Tag tag = audio.getTag();
            s.file = f;
            s.path = path;
            s.duration = audio.getAudioHeader().getTrackLength();
            String name = f.getName();
            s.title = field(tag, FieldKey.TITLE, name.substring(0, name.lastIndexOf('.')));
            s.artist = field(tag, FieldKey.ARTIST, "");
            s.albumArtist = field(tag, FieldKey.ALBUM_ARTIST, s.artist);
            s.album = field(tag, FieldKey.ALBUM, "");
            s.genre = field(tag, FieldKey.GENRE, "");
            s.lyrics = field(tag, FieldKey.LYRICS, "");
            try {
                s.track = Integer.parseInt(field(tag, FieldKey.TRACK, "0").replaceAll("/.*", "").trim());
            } catch (NumberFormatException e) {
                s.track = 0;
            }
            Artwork art = tag == null ? null : tag.getFirstArtwork();
            s.cover = art != null ? art.getBinaryData() : folderCover(f.getParentFile());
        } catch (Exception e) {
            return null;
        }
        if (known == null) {
            Integer id = ids.get(path);
            if (id == null) {
                id = nextId++;
                ids.put(path, id);
            }
            s.id = id;
            byPath.put(path, s);
        }
        if (known == null) {
            s.added = f.lastModified();
        }
        s.modified = f.lastModified();
        return s;
    }

    private static String field(Tag tag, FieldKey key, String fallback) {
        if (tag == null) {
            return fallback;
        }
        String v = tag.getFirst(key);
        return v == null || v.isEmpty() ? fallback : v;
    }

    private static byte[] folderCover(File dir) throws IOException {
        for (String name : new String[]{"cover.jpg", "cover.png", "folder.jpg", "folder.png"}) {
            File f = new File(dir, name);
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
        }
        return null;
    }

    static boolean isAudio(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : AUDIO) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    String pathOf(File f) {
        String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
        return "/" + rel;
    }

    File file(String nasPath) {
        File f = new File(root, nasPath.startsWith("/") ? nasPath.substring(1) : nasPath);
        try {
            if (!f.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                return root;
            }
        } catch (IOException e) {
            return root;
        }
        return f;
    }

    Song byId(int id) {
        for (Song s : songs) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    Song byPath(String path) {
        for (Song s : songs) {
            if (s.path.equals(path)) {
                return s;
            }
        }
        return null;
    }

    void played(Song s) {
        s.clicks++;
        s.lastPlay = System.currentTimeMillis() / 1000;
    }

    /**
     * Songs named by the NAS's item list: tokens joined by "///" or ",", each a song id (maybe
     * followed by its path), "[1]All Songs|||artist", "[2]folder", "[3]album|||artist" or
     * "[5]playlist" (resolved by playlistSongs).
     */
    List<Song> resolve(String items, Function<String, List<Song>> playlistSongs) {
        List<Song> out = new ArrayList<>();
        if (items == null) {
            return out;
        }
        for (String token : items.split("///|,")) {
            String t = token.trim();
            if (t.isEmpty()) {
                continue;
            }
            if (t.startsWith("[")) {
                int end = t.indexOf(']');
                String kind = t.substring(1, end), value = t.substring(end + 1);
                switch (kind) {
                    case "1":
                    case "3":
                        out.addAll(albumSongs(value.split("\\|\\|\\|", -1)));
                        break;
                    case "2":
                        out.addAll(under(value));
                        break;
                    case "5":
                        out.addAll(playlistSongs.apply(value));
                        break;
                    default:
                        break;
                }
            } else {
                int n = 0;
                while (n < t.length() && Character.isDigit(t.charAt(n))) {
                    n++;
                }
                Song s = n > 0 ? byId(Integer.parseInt(t.substring(0, n))) : byPath(t);
                if (s != null) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** "album|||artist", "genre|||album|||artist" or "All Songs|||artist". */
    List<Song> albumSongs(String[] key) {
        String genre = key.length > 2 ? key[0] : null;
        String album = key.length > 2 ? key[1] : key[0];
        String artist = key.length > 1 ? key[key.length - 1] : "";
        List<Song> out = new ArrayList<>();
        for (Song s : songs) {
            boolean albumOk = album.equals("All Songs") || s.album.equals(album);
            boolean artistOk = artist.isEmpty() || s.artist.equals(artist) || s.albumArtist.equals(artist);
            if (albumOk && artistOk && (genre == null || s.genre.equals(genre))) {
                out.add(s);
            }
        }
        return out;
    }

    List<Song> under(String folder) {
        String prefix = folder.endsWith("/") ? folder : folder + "/";
        List<Song> out = new ArrayList<>();
        for (Song s : songs) {
            if (s.path.startsWith(prefix)) {
                out.add(s);
            }
        }
        return out;
    }

    /** act=media_list: the listing and its totals (see tools/api-design.md for the rules). */
    JsonObject mediaList(Map<String, String> p, Function<Song, JsonObject> songJson) {
        String type = p.getOrDefault("acttype", "all");
        String valueType = p.getOrDefault("valuetype", "");
        String value = p.get("value");
        boolean filtered = value != null && !value.isEmpty() && !valueType.isEmpty();
        List<Song> scope = new ArrayList<>(songs);
        List<JsonObject> rows;
        switch (type) {
            case "recently":
                scope.sort(Comparator.comparingLong((Song s) -> s.added).reversed());
                rows = songRows(scope, songJson);
                break;
            case "recent_played":
                scope.removeIf(s -> s.lastPlay == 0);
                scope.sort(Comparator.comparingLong((Song s) -> s.lastPlay).reversed());
                rows = songRows(scope, songJson);
                break;
            case "popular_played":
                scope.removeIf(s -> s.clicks == 0);
                scope.sort(Comparator.comparingInt((Song s) -> s.clicks).reversed());
                rows = songRows(scope, songJson);
                break;
            case "folder":
                return folderList(value == null ? "" : value, p, songJson);
            case "album":
            case "artist":
            case "genre":
                if (filtered && valueType.equals(String.valueOf(ALBUM))) {
                    scope = albumSongs(value.split("\\|\\|\\|", -1));
                    rows = songRows(sorted(scope, p), songJson);
                } else if (filtered && (valueType.equals("1") || valueType.equals("7"))) {
                    String v = value;
                    scope.removeIf(s -> valueType.equals("1") ? !(s.artist.equals(v) || s.albumArtist.equals(v))
                            : !s.genre.equals(v));
                    rows = order(groups(scope, ALBUM), p);
                } else {
                    int kind = type.equals("album") ? ALBUM : type.equals("artist") ? ARTIST : GENRE;
                    rows = order(groups(scope, kind), p);
                }
                break;
            default:
                rows = songRows(sorted(scope, p), songJson);
                break;
        }
        return page(rows, scope, p);
    }

    private JsonObject folderList(String folder, Map<String, String> p, Function<Song, JsonObject> songJson) {
        List<JsonObject> rows = new ArrayList<>();
        List<Song> scope;
        if (folder.isEmpty() || folder.equals("/")) {
            scope = new ArrayList<>(songs);
            for (String source : volumeRemoved ? new ArrayList<String>() : sources) {
                rows.add(folderRow(source, under(source)));
            }
        } else {
            scope = under(folder);
            TreeSet<String> subdirs = new TreeSet<>();
            String prefix = folder.endsWith("/") ? folder : folder + "/";
            List<Song> direct = new ArrayList<>();
            for (Song s : scope) {
                String rest = s.path.substring(prefix.length());
                if (rest.contains("/")) {
                    subdirs.add(prefix + rest.substring(0, rest.indexOf('/')));
                } else {
                    direct.add(s);
                }
            }
            for (String dir : subdirs) {
                rows.add(folderRow(dir, under(dir)));
            }
            rows.addAll(songRows(sorted(direct, p), songJson));
        }
        return page(rows, scope, p);
    }

    private static JsonObject folderRow(String path, List<Song> inside) {
        JsonObject o = new JsonObject();
        o.addProperty("id", -1);
        o.addProperty("valuetype", FOLDER);
        o.addProperty("title", path.substring(path.lastIndexOf('/') + 1));
        o.addProperty("path", path);
        o.addProperty("amount", inside.size());
        o.addProperty("duration", inside.stream().mapToInt(s -> s.duration).sum());
        return songFields(o);
    }

    /** A group's or folder's row carries every field of a song's row, as the NAS's rows do; those it has no value for are empty. */
    private static JsonObject songFields(JsonObject o) {
        for (String name : new String[] {"duration", "track", "rank", "avg_rank", "favorite", "click_counting", "last_play"}) {
            if (!o.has(name)) {
                o.addProperty(name, 0);
            }
        }
        for (String name : new String[] {"path", "album", "artist", "album_artist", "genre", "artwork"}) {
            if (!o.has(name)) {
                o.addProperty(name, "");
            }
        }
        return o;
    }

    private static List<JsonObject> songRows(List<Song> list, Function<Song, JsonObject> songJson) {
        List<JsonObject> rows = new ArrayList<>();
        for (Song s : list) {
            rows.add(songJson.apply(s));
        }
        return rows;
    }

    /** Albums ("album|||album artist"), artists or genres of the songs, with their song counts. */
    static List<JsonObject> groups(List<Song> scope, int kind) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (Song s : scope) {
            String key = kind == ALBUM ? s.album + "|||" + s.albumArtist : kind == ARTIST ? s.artist : s.genre;
            JsonObject o = map.get(key);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("id", 0);
                o.addProperty("valuetype", kind);
                o.addProperty("title", kind == ALBUM ? s.album : kind == ARTIST ? s.artist : s.genre);
                o.addProperty("album", kind == ALBUM ? s.album : "");
                o.addProperty("artist", kind == ALBUM ? s.albumArtist : kind == ARTIST ? s.artist : "");
                o.addProperty("album_artist", kind == ALBUM ? s.albumArtist : "");
                o.addProperty("genre", kind == GENRE || kind == ALBUM ? s.genre : "");
                o.addProperty("artwork", "");
                o.addProperty("amount", 0);
                map.put(key, songFields(o));
            }
            o.addProperty("amount", o.get("amount").getAsInt() + 1);
            o.addProperty("duration", o.get("duration").getAsInt() + s.duration);
            if (s.cover != null && o.get("artwork").getAsString().isEmpty()) {
                o.addProperty("artwork", s.path);
            }
        }
        return new ArrayList<>(map.values());
    }

    static List<Song> sorted(List<Song> list, Map<String, String> p) {
        String sort = p.getOrDefault("sort", "title");
        Comparator<Song> c;
        switch (sort) {
            case "album":
                c = Comparator.comparing((Song s) -> s.album.toLowerCase(Locale.ROOT)).thenComparingInt(s -> s.track);
                break;
            case "artist":
                c = Comparator.comparing(s -> s.artist.toLowerCase(Locale.ROOT));
                break;
            case "track":
                c = Comparator.comparing((Song s) -> s.album.toLowerCase(Locale.ROOT)).thenComparingInt(s -> s.track);
                break;
            case "genre":
                c = Comparator.comparing(s -> s.genre.toLowerCase(Locale.ROOT));
                break;
            case "last_play":
                c = Comparator.comparingLong(s -> s.lastPlay);
                break;
            case "click_counting":
                c = Comparator.comparingInt(s -> s.clicks);
                break;
            case "rank":
                c = Comparator.comparingInt(s -> s.rank);
                break;
            default:
                c = Comparator.comparing(s -> s.title.toLowerCase(Locale.ROOT));
                break;
        }
        List<Song> out = new ArrayList<>(list);
        out.sort(descending(p) ? c.reversed() : c);
        return out;
    }

    static List<JsonObject> order(List<JsonObject> rows, Map<String, String> p) {
        rows.sort(Comparator.comparing(o -> o.get("title").getAsString().toLowerCase(Locale.ROOT)));
        if (descending(p)) {
            java.util.Collections.reverse(rows);
        }
        return rows;
    }

    static boolean descending(Map<String, String> p) {
        String list = p.getOrDefault("list", "0");
        return list.equals("1") || list.equalsIgnoreCase("desc");
    }

    /** Cuts the page start..start+limit (a negative or missing limit: all) and adds the totals. */
    static JsonObject page(List<JsonObject> rows, List<Song> scope, Map<String, String> p) {
        int start = Math.max(0, intParam(p, "start", 0));
        int limit = intParam(p, "limit", -1);
        int end = limit < 0 ? rows.size() : Math.min(rows.size(), start + limit);
        JsonArray data = new JsonArray();
        for (int i = start; i < end; i++) {
            data.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("total", rows.size());
        o.addProperty("total_song", scope.size());
        o.addProperty("total_album", groups(scope, ALBUM).size());
        o.addProperty("total_artist", groups(scope, ARTIST).size());
        o.addProperty("total_duration", scope.stream().mapToInt(s -> s.duration).sum());
        o.add("data", data);
        return o;
    }

    static int intParam(Map<String, String> p, String name, int fallback) {
        try {
            return Integer.parseInt(p.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** act=search: songs by title, albums, artists and genres whose name contains the keyword. */
    JsonObject search(Map<String, String> p, Function<Song, JsonObject> songJson) {
        String keyword = p.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        List<Song> hits = new ArrayList<>();
        for (Song s : songs) {
            if (s.title.toLowerCase(Locale.ROOT).contains(keyword)) {
                hits.add(s);
            }
        }
        Map<String, List<JsonObject>> sections = new LinkedHashMap<>();
        sections.put("song", songRows(sorted(hits, p), songJson));
        sections.put("album", order(filterGroups(groups(songs, ALBUM), keyword), p));
        sections.put("artist", order(filterGroups(groups(songs, ARTIST), keyword), p));
        sections.put("genre", order(filterGroups(groups(songs, GENRE), keyword), p));
        String type = p.getOrDefault("acttype", "search_all");
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        for (Map.Entry<String, List<JsonObject>> e : sections.entrySet()) {
            JsonObject section = page(e.getValue(), hits, p);
            section.remove("success");
            o.add(e.getKey(), section);
        }
        String one = type.equals("track") || type.equals("title") ? "song" : type;
        if (sections.containsKey(one)) {
            JsonObject section = o.getAsJsonObject(one);
            o.add("data", section.get("data"));
            o.add("total", section.get("total"));
        }
        return o;
    }

    private static List<JsonObject> filterGroups(List<JsonObject> groups, String keyword) {
        groups.removeIf(g -> !g.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword));
        return groups;
    }

    /** act=file_list: the folders (and files) of one NAS folder; "/" lists the shared folders. */
    JsonObject fileList(String folder) {
        JsonArray data = new JsonArray();
        File dir = folder == null || folder.isEmpty() ? root : file(folder);
        File[] children = volumeRemoved ? null : dir.listFiles();
        if (children != null) {
            java.util.Arrays.sort(children);
            for (File child : children) {
                JsonObject o = new JsonObject();
                o.addProperty("filename", child.getName());
                o.addProperty("file_path", pathOf(child));
                o.addProperty("is_dir", child.isDirectory() ? 1 : 0);
                File[] sub = child.listFiles(File::isDirectory);
                o.addProperty("exist_subdir", sub != null && sub.length > 0 ? 1 : 0);
                data.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("total", data.size());
        o.add("data", data);
        return o;
    }

    /** act=get_lib_list: each media source with its song count. */
    JsonObject libList() {
        JsonArray libs = new JsonArray();
        for (String source : sources) {
            JsonObject o = new JsonObject();
            int count = under(source).size();
            o.addProperty("path", source);
            o.addProperty("item", count);
            o.addProperty("total", count);
            o.addProperty("status", volumeRemoved || !file(source).isDirectory() ? "missing" : "done");
            o.addProperty("type", sourceTypes.getOrDefault(source, "public"));
            libs.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("libs", libs);
        return o;
    }
}
