// Stands for the NAS: a plain HTTP server on 127.0.0.1 that answers the NAS portal's login.cgi and
// the NAS music app's CGI API (/apps/soundsgood/*.cgi) from a folder of tagged audio files and its own state.
package stubs.nas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class NasServer {
    /** Events a test can trigger; the app learns of them from the answer to login.cgi act=revive. */
    public static final String REBOOT = "REBOOT", SHUT_DOWN = "SHUT_DOWN", SUSPEND = "SUSPEND",
            REMOVE_VOLUME = "REMOVE_VOLUME", ADM_UPDATE = "ADM_UPDATE";

    private static final class Session {
        String user;
        long lastUse;
        String event;
    }

    /** The NAS's accounts and their passwords, in the order they were made. */
    private final Map<String, String> accounts = new LinkedHashMap<>();
    private final Library library;
    private final Playlists playlists = new Playlists();
    private final Player player;
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long sessionTimeoutMillis = 30 * 60 * 1000L;
    /** The firmware update's state (none, updating, done, failed) and the error of a failed one. */
    private String firmware = "none";
    private int firmwareError;
    private int firmwarePolls;
    private HttpServer http;

    /** The NAS volume is a copy of musicDir, so deleting songs through the API leaves musicDir as it is. */
    public NasServer(File musicDir, String user, String password) throws IOException {
        accounts.put(user, password);
        Path volume = Files.createTempDirectory("nas-volume");
        try (Stream<Path> files = Files.walk(musicDir.toPath())) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = volume.resolve(musicDir.toPath().relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        this.library = new Library(volume.toFile());
        this.player = new Player(library);
    }

    /** Another account of the same NAS: it signs in with its own password and keeps its own playlists and favourites. */
    public synchronized void addAccount(String user, String password) {
        accounts.put(user, password);
    }

    /** Listens on 127.0.0.1:port (0: a free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void setSessionTimeout(long millis) {
        sessionTimeoutMillis = millis;
    }

    /** Every open session expires now, as after an idle timeout. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /**
     * A system event: each open session hears of it at its next revive. Reboot, shut-down, sleep
     * and firmware update end the sessions after that; volume removal empties the library.
     */
    public synchronized void triggerEvent(String event) {
        for (Session s : sessions.values()) {
            s.event = event;
        }
        if (ADM_UPDATE.equals(event)) {
            firmware = "updating";
            firmwarePolls = 0;
        }
        if (REMOVE_VOLUME.equals(event)) {
            library.volumeRemoved = true;
            player.stop();
            player.queue.clear();
            library.scan();
        }
    }

    /** The firmware update started by ADM_UPDATE fails with this error code. */
    public synchronized void failFirmwareUpdate(int errorCode) {
        firmware = "failed";
        firmwareError = errorCode;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            opts.put(args[i], args[i + 1]);
        }
        if (!opts.containsKey("--music") || !opts.containsKey("--user") || !opts.containsKey("--password")) {
            System.err.println("usage: NasServer --port N --music DIR --user U[,U2...] --password P[,P2...]");
            System.exit(2);
        }
        String[] users = opts.get("--user").split(","), passwords = opts.get("--password").split(",");
        NasServer server = new NasServer(new File(opts.get("--music")), users[0], passwords[0]);
        for (int i = 1; i < users.length; i++) {
            server.addAccount(users[i], passwords[i]);
        }
        int port = server.start(Integer.parseInt(opts.getOrDefault("--port", "0")));
        System.out.println("NAS stand-in on http://127.0.0.1:" + port + " with " + server.library.songs.size() + " songs");
    }

    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            Object answer;
            synchronized (this) {
                answer = route(path, p, ex);
            }
            if (answer instanceof JsonObject) {
                send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof File) {
                sendFile(ex, (File) answer);
            } else if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod()) && type != null && (type.startsWith("application/x-www-form-urlencoded") || type.startsWith("text/plain"))) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The file's bytes, or the part named by a "Range: bytes=a-b" header (206). */
    private static void sendFile(HttpExchange ex, File f) throws IOException {
        byte[] all = Files.readAllBytes(f.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String name = f.getName().toLowerCase();
        String type = name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".flac") ? "audio/flac"
                : name.endsWith(".ogg") ? "audio/ogg" : "application/octet-stream";
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            long start = ends[0].isEmpty() ? Math.max(0, all.length - Long.parseLong(ends[1])) : Long.parseLong(ends[0]);
            long end = ends[0].isEmpty() || ends[1].isEmpty() ? all.length - 1 : Math.min(all.length - 1, Long.parseLong(ends[1]));
            if (start >= all.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
            byte[] part = java.util.Arrays.copyOfRange(all, (int) start, (int) end + 1);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(206, part.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(part);
            }
            return;
        }
        send(ex, 200, type, all);
    }

    // API

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error_code", code);
        o.addProperty("error_msg", message);
        return o;
    }

    private Object route(String path, Map<String, String> p, HttpExchange ex) {
        String act = p.getOrDefault("act", "");
        if (path.startsWith("/share/")) {
            return shareTarget(path.substring("/share/".length()));
        }
        if (path.equals("/portal/apis/login.cgi") && act.equals("login")) {
            return login(p);
        }
        String sid = p.get("sid");
        if (path.endsWith(".cgi") && (sid == null || sid.isEmpty())) {
            return error(5301, "Wrong parameter: no sid");
        }
        if (path.equals("/portal/apis/firmware.cgi") && act.equals("update_status")) {
            // Answered without a session: the update ends the sessions. It is done at the second question.
            if (firmware.equals("updating") && ++firmwarePolls >= 2) {
                firmware = "done";
            }
            JsonObject o = ok();
            o.addProperty("status", firmware);
            o.addProperty("error_code", firmware.equals("failed") ? firmwareError : 0);
            return o;
        }
        Session session = session(p.get("sid"));
        if (session == null) {
            return path.endsWith(".cgi") ? error(5000, "Session timeout") : null;
        }
        switch (path) {
            case "/portal/apis/login.cgi":
                return portal(act, p);
            case "/apps/soundsgood/media.cgi":
                return media(act, p, session.user);
            case "/apps/soundsgood/mediasender.cgi":
                return sender(act, p);
            case "/apps/soundsgood/localplayer.cgi":
                return localPlayer(act, p, session.user);
            case "/apps/soundsgood/playlistmanager.cgi":
                return playlistManager(act, p, session.user);
            case "/apps/soundsgood/sharer.cgi":
                return sharer(act, p, session.user);
            case "/apps/soundsgood/setting.cgi":
                return setting(act, p);
            case "/apps/soundsgood/lyric.cgi":
                return lyric(act, p);
            default:
                return null;
        }
    }

    private JsonObject login(Map<String, String> p) {
        String user = p.get("account");
        if (!accounts.containsKey(user) || !accounts.get(user).equals(p.get("password"))) {
            return error(5001, "The account or password is incorrect");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sid = new StringBuilder();
        for (byte b : bytes) {
            sid.append(String.format("%02x", b));
        }
        Session s = new Session();
        s.user = user;
        s.lastUse = System.currentTimeMillis();
        sessions.put(sid.toString(), s);
        JsonObject o = ok();
        o.addProperty("sid", sid.toString());
        o.addProperty("account", user);
        // Host id, hostname, model and both version strings are fixed and the same for every
        // login, whereas a real NAS reports its own identity and installed versions.
        o.addProperty("host_id", "00:11:32:aa:bb:cc");
        o.addProperty("hostname", "nas-stand-in");
        o.addProperty("model", "stand-in");
        o.addProperty("fw_version", "4.2.0");
        o.addProperty("app_version", "2.3.0.r100");
        return o;
    }

    private Session session(String sid) {
        Session s = sid == null ? null : sessions.get(sid);
        long now = System.currentTimeMillis();
        if (s == null || now - s.lastUse > sessionTimeoutMillis) {
            if (s != null) {
                sessions.remove(sid);
            }
            return null;
        }
        s.lastUse = now;
        return s;
    }

    private JsonObject portal(String act, Map<String, String> p) {
        switch (act) {
            case "logout":
                sessions.remove(p.get("sid"));
                return ok();
            case "revive": {
                Session s = sessions.get(p.get("sid"));
                JsonObject o = ok();
                o.addProperty("event", s.event == null ? "NONE" : s.event);
                if (s.event != null && !s.event.equals(REMOVE_VOLUME)) {
                    sessions.remove(p.get("sid"));
                    player.stop();
                }
                s.event = null;
                return o;
            }
            default:
                return error(5301, "Wrong parameter");
        }
    }

    JsonObject songJson(Library.Song s, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("valuetype", Library.SONG);
        o.addProperty("title", s.title);
        o.addProperty("path", s.path);
        o.addProperty("artist", s.artist);
        o.addProperty("album_artist", s.albumArtist);
        o.addProperty("album", s.album);
        o.addProperty("genre", s.genre);
        o.addProperty("duration", s.duration);
        o.addProperty("track", s.track);
        o.addProperty("artwork", s.cover != null ? s.path : "");
        o.addProperty("rank", s.rank);
        o.addProperty("avg_rank", s.rank);
        o.addProperty("favorite", playlists.favorites(viewer).songs.contains(s.id) ? 1 : 0);
        o.addProperty("click_counting", s.clicks);
        o.addProperty("last_play", s.lastPlay);
        o.addProperty("filesize", s.file.length());
        o.addProperty("amount", 1);
        o.addProperty("is_existed", 1);
        return o;
    }

    private List<Library.Song> resolve(String items, String viewer) {
        return library.resolve(items, name -> {
            Playlists.Playlist pl = playlists.find(null, name, viewer);
            return pl == null ? new ArrayList<>() : ids(pl.songs);
        });
    }

    private List<Library.Song> ids(List<Integer> ids) {
        List<Library.Song> out = new ArrayList<>();
        for (int id : ids) {
            Library.Song s = library.byId(id);
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    private JsonObject songList(List<Library.Song> songs, Map<String, String> p, String viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (Library.Song s : songs) {
            rows.add(songJson(s, viewer));
        }
        return Library.page(rows, songs, p);
    }

    private JsonObject media(String act, Map<String, String> p, String viewer) {
        switch (act) {
            case "media_list":
                return library.mediaList(p, s -> songJson(s, viewer));
            case "search":
                return library.search(p, s -> songJson(s, viewer));
            case "fetch_all_song_in_a_folder":
                return songList(library.under(p.getOrDefault("path", "/")), p, viewer);
            case "rank_audio": {
                Library.Song s = library.byId(Library.intParam(p, "id", -1));
                int rank = Library.intParam(p, "rank", -1);
                if (s == null || rank < 0 || rank > 5) {
                    return error(5301, "Wrong parameter");
                }
                s.rank = rank;
                return ok();
            }
            case "rand_audio_list": {
                List<Library.Song> shuffled = new ArrayList<>(library.songs);
                java.util.Collections.shuffle(shuffled, random);
                return songList(shuffled, p, viewer);
            }
            case "rank_audio_list": {
                int rank = Library.intParam(p, "rank", -1);
                List<Library.Song> ranked = new ArrayList<>(library.songs);
                ranked.removeIf(s -> s.rank != rank);
                return songList(Library.sorted(ranked, p), p, viewer);
            }
            case "rank_list_summary": {
                // data[r] counts the songs of rank r, 0 (unrated) to 5
                JsonArray data = new JsonArray();
                for (int rank = 0; rank <= 5; rank++) {
                    int r = rank;
                    JsonObject o = new JsonObject();
                    o.addProperty("amount", library.songs.stream().filter(s -> s.rank == r).count());
                    data.add(o);
                }
                JsonObject o = ok();
                o.add("data", data);
                return o;
            }
            case "my_favorite": {
                Library.Song s = library.byId(Library.intParam(p, "id", -1));
                if (s == null) {
                    return error(5301, "Wrong parameter");
                }
                List<Integer> fav = playlists.favorites(viewer).songs;
                fav.remove((Integer) s.id);
                if ("1".equals(p.get("value"))) {
                    fav.add(s.id);
                }
                return ok();
            }
            case "my_favorite_list":
                return songList(Library.sorted(ids(playlists.favorites(viewer).songs), p), p, viewer);
            case "cvt_media_type_to_song":
                return songList(resolve(p.get("value"), viewer), p, viewer);
            case "fetch_album_and_song": {
                // The artist's albums by title (asc=0: descending), paged by start and limit, each with its songs by track
                String artist = p.getOrDefault("artist", "");
                List<Library.Song> scope = new ArrayList<>(library.songs);
                scope.removeIf(s -> !s.artist.equals(artist) && !s.albumArtist.equals(artist));
                Map<String, String> q = new HashMap<>(p);
                q.put("list", "0".equals(p.get("asc")) ? "1" : "0");
                JsonObject o = Library.page(Library.order(Library.groups(scope, Library.ALBUM), q), scope, q);
                JsonArray albums = o.getAsJsonArray("data");
                List<Library.Song> byTrack = Library.sorted(scope, Map.of("sort", "track"));
                for (int i = 0; i < albums.size(); i++) {
                    JsonObject album = albums.get(i).getAsJsonObject();
                    JsonArray songs = new JsonArray();
                    for (Library.Song s : byTrack) {
                        if (s.album.equals(album.get("album").getAsString()) && s.albumArtist.equals(album.get("album_artist").getAsString())) {
                            songs.add(songJson(s, viewer));
                        }
                    }
                    album.addProperty("song_count", songs.size());
                    album.add("song_item", songs);
                }
                o.add("album_item", o.remove("data"));
                return o;
            }
            case "update_click_and_last_played_time": {
                Library.Song s = library.byPath(p.getOrDefault("path", ""));
                if (s == null) {
                    return error(5301, "Wrong parameter");
                }
                library.played(s);
                return ok();
            }
            case "delete": {
                List<Library.Song> doomed = resolve(p.get("audio"), viewer);
                for (Library.Song s : doomed) {
                    if (!s.file.delete()) {
                        return error(5302, "Unable to delete " + s.path);
                    }
                }
                library.scan();
                return ok();
            }
            default:
                return error(5301, "Wrong parameter");
        }
    }

    /** Streams (act=play, live_play, download) by id or file path, and covers (act=get_artwork). */
    private Object sender(String act, Map<String, String> p) {
        Library.Song s = p.containsKey("id") ? library.byId(Library.intParam(p, "id", -1))
                : library.byPath(p.getOrDefault("file", ""));
        switch (act) {
            case "play":
            case "live_play":
            case "download":
                return s == null ? error(5301, "Wrong parameter") : s.file;
            case "get_artwork":
                return s == null || s.cover == null ? null : s.cover;
            default:
                return error(5301, "Wrong parameter");
        }
    }

    private JsonObject localPlayer(String act, Map<String, String> p, String viewer) {
        switch (act) {
            case "play_progress": {
                player.position();
                Library.Song s = player.current();
                return player.progress(s == null ? null : songJson(s, viewer));
            }
            case "get_playback_queue": {
                JsonArray data = new JsonArray();
                for (int i = 0; i < player.queue.size(); i++) {
                    Library.Song s = library.byId(player.queue.get(i));
                    if (s != null) {
                        JsonObject o = songJson(s, viewer);
                        o.addProperty("item_index", i);
                        o.addProperty("index", i);
                        data.add(o);
                    }
                }
                JsonObject o = ok();
                o.addProperty("total", data.size());
                o.add("data", data);
                return o;
            }
            case "add_songs":
            case "play_next":
                player.add(resolve(p.get("audio"), viewer));
                return ok();
            case "rewrite":
                player.rewrite(resolve(p.get("audio"), viewer));
                return ok();
            case "delete_songs": {
                List<Integer> indexes = new ArrayList<>();
                for (String t : p.getOrDefault("audio", "").split(",")) {
                    if (!t.trim().isEmpty()) {
                        indexes.add(Integer.parseInt(t.trim()));
                    }
                }
                player.delete(indexes);
                return ok();
            }
            case "move_songs": {
                // one song and its new index (the current app), or with is_rewrite=1 the whole queue in its new order (the older version)
                List<Library.Song> moved = resolve(p.get("audio"), viewer);
                if ("1".equals(p.get("is_rewrite")) ? !player.reorder(moved)
                        : moved.isEmpty() || !player.move(moved.get(0).id, Library.intParam(p, "index", -1))) {
                    return error(5301, "Wrong parameter");
                }
                return ok();
            }
            case "play":
                if (!player.hasOutput()) {
                    return error(5015, "Device not found");
                }
                player.play(p.containsKey("item_index") ? Library.intParam(p, "item_index", -1) : null);
                return player.current() == null ? error(5005, "Nothing to play") : ok();
            case "pause":
                player.pause();
                return ok();
            case "stop":
                player.stop();
                return ok();
            case "next":
                player.skip(1);
                return ok();
            case "previous":
                player.skip(-1);
                return ok();
            case "play_position":
                player.seek(Library.intParam(p, "setting", 0));
                return ok();
            case "volume": {
                int v = Library.intParam(p, "setting", -1);
                if (v < 0 || v > 100) {
                    return error(5301, "Wrong parameter");
                }
                player.volume = v;
                return ok();
            }
            case "repeat_mode": {
                String mode = p.getOrDefault("setting", "");
                if (!mode.equals("none") && !mode.equals("one") && !mode.equals("all")) {
                    return error(5301, "Wrong parameter");
                }
                player.repeat = mode;
                return ok();
            }
            case "shuttle_mode":
                player.shuffle = "enabled".equals(p.get("setting"));
                return ok();
            case "list_local_device":
                return player.devices(false);
            case "list_network_device":
                return player.devices(true);
            case "set_local_device":
            case "set_network_device": {
                boolean network = act.equals("set_network_device");
                boolean done = network
                        ? player.setDevice(true, p.getOrDefault("srv_type", ""), p.getOrDefault("device", ""), "enabled".equals(p.get("option")))
                        : player.setDevice(false, p.getOrDefault("card_id", ""), p.getOrDefault("dev_id", ""), "enabled".equals(p.get("option")));
                return done ? ok() : error(5015, "Device not found");
            }
            default:
                return error(5301, "Wrong parameter");
        }
    }

    private JsonObject playlistManager(String act, Map<String, String> p, String viewer) {
        String name = p.getOrDefault("playlist", "");
        switch (act) {
            case "get_playlist": {
                playlists.favorites(viewer);
                List<Playlists.Playlist> lists = playlists.visible(viewer);
                lists.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
                if ("desc".equalsIgnoreCase(p.get("direction"))) {
                    java.util.Collections.reverse(lists);
                }
                JsonArray data = new JsonArray();
                for (Playlists.Playlist pl : lists) {
                    data.add(Playlists.json(pl));
                }
                JsonObject o = ok();
                o.addProperty("total", data.size());
                o.add("data", data);
                return o;
            }
            case "list_songs": {
                Playlists.Playlist pl = Playlists.FAVORITE.equals(name) && viewer.equals(p.getOrDefault("owner", viewer))
                        ? playlists.favorites(viewer) : playlists.find(p.get("owner"), name, viewer);
                if (pl == null) {
                    return error(5302, "Playlist not found");
                }
                JsonObject o = songList(ids(pl.songs), p, viewer);
                JsonArray data = o.getAsJsonArray("data");
                int start = Math.max(0, Library.intParam(p, "start", 0));
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).getAsJsonObject().addProperty("index", start + i);
                }
                return o;
            }
            case "playlist_create": {
                if (name.isEmpty()) {
                    return error(5301, "Wrong parameter");
                }
                if (playlists.find(viewer, name, viewer) != null) {
                    return error(5008, "The playlist already exists");
                }
                Playlists.Playlist pl = playlists.create(viewer, name, p.get("type"));
                for (Library.Song s : resolve(p.get("songs"), viewer)) {
                    pl.songs.add(s.id);
                }
                return ok();
            }
            case "playlist_insert_song": {
                Playlists.Playlist pl = Playlists.FAVORITE.equals(name) ? playlists.favorites(viewer)
                        : playlists.find(p.get("owner"), name, viewer);
                if (pl == null) {
                    return error(5302, "Playlist not found");
                }
                int added = 0;
                for (Library.Song s : resolve(p.get("songs"), viewer)) {
                    if (!pl.songs.contains(s.id)) {
                        pl.songs.add(s.id);
                        added++;
                    }
                }
                JsonObject o = ok();
                o.addProperty("total", added);
                return o;
            }
            case "playlist_delete_song": {
                Playlists.Playlist pl = Playlists.FAVORITE.equals(name) ? playlists.favorites(viewer)
                        : playlists.find(p.get("owner"), name, viewer);
                if (pl == null) {
                    return error(5302, "Playlist not found");
                }
                String songs = p.getOrDefault("songs", "");
                if (p.containsKey("owner") || Playlists.FAVORITE.equals(name) && !songs.isEmpty()) {
                    // song ids: the app's joined by "///" with the playlist's owner, the older version's favourites by ","
                    for (Library.Song s : resolve(songs, viewer)) {
                        pl.songs.remove((Integer) s.id);
                    }
                } else if (songs.isEmpty()) {
                    pl.songs.clear(); // the older version's reorder empties the playlist, then inserts the new order
                } else {
                    // the older version (no owner) names a playlist's rows by their positions, joined by ","; the last go first
                    List<Integer> rows = new ArrayList<>();
                    for (String row : songs.split(",")) {
                        rows.add(Integer.parseInt(row.trim()));
                    }
                    rows.sort(java.util.Collections.reverseOrder());
                    for (int row : rows) {
                        pl.songs.remove(row);
                    }
                }
                return ok();
            }
            case "delete_playlist": {
                int eq = name.indexOf('=');
                String owner = eq < 0 ? viewer : name.substring(0, eq);
                Playlists.Playlist pl = playlists.find(owner, eq < 0 ? name : name.substring(eq + 1), viewer);
                if (pl == null || !pl.owner.equals(viewer)) {
                    return error(5302, "Playlist not found");
                }
                playlists.lists.remove(pl);
                return ok();
            }
            case "edit_playlist_properties": {
                Playlists.Playlist pl = playlists.find(p.get("user"), p.getOrDefault("cur", ""), viewer);
                String newName = p.getOrDefault("new", "");
                if (pl == null || !pl.owner.equals(viewer)) {
                    return error(5302, "Playlist not found");
                }
                if (!newName.isEmpty() && !newName.equals(pl.name)) {
                    if (playlists.find(viewer, newName, viewer) != null) {
                        return error(5008, "The playlist already exists");
                    }
                    pl.name = newName;
                }
                if (p.containsKey("type") && !p.get("type").isEmpty()) {
                    pl.sharedType = p.get("type");
                }
                return ok();
            }
            default:
                return error(5301, "Wrong parameter");
        }
    }

    private JsonObject sharer(String act, Map<String, String> p, String viewer) {
        switch (act) {
            case "add_item": {
                String item = p.getOrDefault("item", "");
                boolean exists = "2".equals(p.get("item_type")) ? playlists.find(p.get("item_user"), item.replaceFirst("^/", ""), viewer) != null
                        : library.byPath(item) != null;
                if (!exists) {
                    return error(5301, "Wrong parameter");
                }
                return Playlists.items(Playlists.json(playlists.share(p, viewer), baseUrl()));
            }
            case "item_info": {
                Playlists.Share s = playlists.liveShare(p.getOrDefault("share_id", ""));
                return s == null ? error(5302, "Share link not found") : Playlists.items(Playlists.json(s, baseUrl()));
            }
            case "remove_items":
                for (String id : p.getOrDefault("share_id", "").split(",")) {
                    playlists.shares.remove(id.trim());
                }
                return ok();
            default:
                return error(5301, "Wrong parameter");
        }
    }

    /** /share/ID: the shared song's bytes, or the shared playlist's songs as JSON. */
    private Object shareTarget(String id) {
        Playlists.Share s = playlists.liveShare(id);
        if (s == null) {
            return null;
        }
        if ("2".equals(s.itemType)) {
            Playlists.Playlist pl = playlists.find(s.itemUser, s.item.replaceFirst("^/", ""), s.owner);
            return pl == null ? null : songList(ids(pl.songs), new HashMap<>(), s.owner);
        }
        Library.Song song = library.byPath(s.item);
        return song == null ? null : song.file;
    }

    /** get_lyric: the song's sidecar .lrc, else its lyrics tag; search_lyric: no online provider answers here, so none. */
    private JsonObject lyric(String act, Map<String, String> p) {
        switch (act) {
            case "get_lyric": {
                Library.Song s = library.byPath(p.getOrDefault("path", ""));
                if (s == null) {
                    return error(5301, "Wrong parameter");
                }
                File lrc = new File(s.file.getParentFile(), s.file.getName().replaceFirst("\\.[^.]*$", ".lrc"));
                JsonObject o = ok();
                try {
                    o.addProperty("lyric", lrc.isFile() ? Files.readString(lrc.toPath()) : s.lyrics);
                } catch (IOException e) {
                    return error(5302, "Unable to read " + lrc.getName());
                }
                return o;
            }
            case "search_lyric": {
                JsonObject data = new JsonObject();
                data.add("lyricwikia", new JsonArray());
                JsonObject o = ok();
                o.add("data", data);
                return o;
            }
            default:
                return error(5301, "Wrong parameter");
        }
    }

    private JsonObject setting(String act, Map<String, String> p) {
        switch (act) {
            case "getgeneral": {
                // Every general setting here is a fixed value, and no action in this server
                // changes any of them, whereas on a real NAS these reflect what the music app has
                // been configured to use.
                JsonObject o = ok();
                o.addProperty("language", "en");
                o.addProperty("resample", "disabled");
                o.addProperty("def_transcode", "mp3");
                o.addProperty("auto_remove_media_link", "disabled");
                o.addProperty("version", "2.3.0.r100");
                return o;
            }
            case "get_permission_list": {
                // each account's permissions: share library, external speaker, edit tags and share media links (0xF), as an administrator's
                JsonArray users = new JsonArray();
                for (String user : accounts.keySet()) {
                    JsonObject u = new JsonObject();
                    u.addProperty("user", user);
                    u.addProperty("options", 0xF);
                    users.add(u);
                }
                JsonObject o = ok();
                o.add("users", users);
                return o;
            }
            case "get_lib_list":
                return library.libList();
            case "file_list":
                return library.fileList(p.get("path"));
            case "add_lib": {
                String path = p.getOrDefault("path", "");
                if (path.isEmpty() || !library.file(path).isDirectory() || library.volumeRemoved) {
                    return error(5301, "Wrong parameter");
                }
                library.sourceTypes.put(path, p.getOrDefault("type", "public"));
                if (!library.sources.contains(path)) {
                    library.sources.add(path);
                    library.scan();
                }
                return ok();
            }
            case "del_lib": {
                if (!library.sources.remove(p.getOrDefault("path", ""))) {
                    return error(5301, "Wrong parameter");
                }
                library.scan();
                return ok();
            }
            default:
                return error(5301, "Wrong parameter");
        }
    }
}
