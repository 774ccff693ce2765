/*
 * Stand-in for the radio app's own HTTP API server, which can't be had; for tests and local runs.
 * It serves every endpoint that InfinyRemoteAPI calls (see the README), computing each answer from
 * the request, the clock and the small data files in resources/stubserver: stations.json (config
 * per slug), playlist.json (a loop of songs played from a fixed epoch), schedule.json (the shows of
 * every day) and news.json (news pages, home sections and RSS feeds). Users, sessions, favourites and
 * uploaded images live in memory. Audio is generated PCM WAV (a tone per song), images are generated
 * solid-colour PNGs; the live video is a live HLS playlist of silent ADTS AAC segments.
 * Only the JDK and Gson are used.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubApiServer {
    public static final int DEFAULT_PORT = 8089;
    /** The playlist loops from this moment (2024-01-01T00:00:00Z). */
    static final long EPOCH = 1704067200L;
    /** Songs per page of song lists; shows per page when no limit is asked. */
    static final int SONGS_PAGE = 20, SHOWS_LIMIT = 100, PODCAST_LIMIT = 10;
    /** How far back the timeline can be replayed, and how far back podcasts go. */
    static final long REPLAY_WINDOW = 24 * 3600, PODCAST_DAYS = 30;
    /** Seconds of generated audio: a live stream, a capsule or podcast. */
    static final int LIVE_SECONDS = 600, CAPSULE_SECONDS = 120, RATE = 8000;
    /** Seconds per segment of the live video, and segments in its playlist's window. */
    static final int HLS_SECONDS = 4, HLS_WINDOW = 3;

    private static final Gson GSON = new Gson();
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String stationsText = resource("stations.json");
    private final JsonArray playlist = JsonParser.parseString(resource("playlist.json")).getAsJsonArray();
    private final JsonArray schedule = JsonParser.parseString(resource("schedule.json")).getAsJsonArray();
    private final JsonArray news = JsonParser.parseString(resource("news.json")).getAsJsonArray();
    /** Seconds from the loop's start to each song's start; the last entry is the loop's length. */
    private final long[] offsets = new long[playlist.size() + 1];
    private final Map<String, JsonObject> usersByEmail = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>(), emailsBySession = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> favourites = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    private StubApiServer(int port) throws IOException {
        for (int i = 0; i < playlist.size(); i++)
            offsets[i + 1] = offsets[i] + playlist.get(i).getAsJsonObject().get("duration_seg").getAsLong();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            try (ex) {
                handle(new Req(ex));
            } catch (IOException ignored) {
                // the client went away
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
        server.start();
    }

    public static StubApiServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            return new StubApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stub API server at http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    // ---- routing

    private void handle(Req r) throws IOException {
        String p = r.path;
        Matcher m;
        if (p.equals("/redirector/debug")) html(r, 200, redirectorReport(r));
        else if ((m = match("/v1/config/([^/]+)", p)) != null) config(r, m.group(1));
        else if ((m = match("/v1/news/([^/]+)", p)) != null) newsList(r, m.group(1));
        else if ((m = match("/news/([^/]+)\\.html", p)) != null) newsPage(r, m.group(1));
        else if ((m = match("/feeds/([^/]+)\\.rss", p)) != null) rss(r, m.group(1));
        else if (p.equals("/feeds/aire") && r.method.equals("POST")) rss(r, null);
        else if ((m = match("/live/([^/]+)\\.m3u8", p)) != null) livePlaylist(r, m.group(1));
        else if ((m = match("/live/([^/]+)/(\\d+)\\.aac", p)) != null) liveSegment(r, m.group(1));
        else if ((m = match("/images/([^/]+)", p)) != null) image(r, m.group(1));
        else if ((m = match("/icecast/podcast/[^/]*-(\\d+)\\.wav", p)) != null) wav(r, Long.parseLong(m.group(1)), CAPSULE_SECONDS);
        else if (p.equals("/icecast/capsule.wav")) capsule(r);
        else if ((m = match("/icecast/([^/]+)\\.wav", p)) != null) live(r, m.group(1));
        else if (p.startsWith("/v1/user/")) user(r, p.substring(9));
        else if (p.startsWith("/v1/favourites")) favourites(r, p.substring(14));
        else if ((m = match("/v1/legacy/([^/]+)/shows", p)) != null) legacyShows(r, m.group(1));
        else if ((m = match("/v1/([^/]+)/(.+)", p)) != null) station(r, m.group(1), m.group(2));
        else send(r, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    // ---- config and station calls

    /** The config of a slug, with the server's own base in its URLs; null for an unknown slug. */
    JsonObject stationConfig(String base, String slug) {
        JsonObject all = JsonParser.parseString(stationsText).getAsJsonObject();
        JsonElement own = all.getAsJsonObject("stations").get(slug);
        if (own == null || !slug.matches("[a-z0-9-]+")) return null;
        String template = all.get("template").toString().replace("$B", base).replace("$S", slug);
        JsonObject config = JsonParser.parseString(template).getAsJsonObject();
        own.getAsJsonObject().entrySet().forEach(e -> config.add(e.getKey(), e.getValue()));
        config.getAsJsonObject("radio_default").add("name", config.get("name"));
        return config;
    }

    private void config(Req r, String slug) throws IOException {
        JsonObject config = stationConfig(r.base, slug);
        if (config == null) { error(r, 404, "Estación desconocida: " + slug); return; }
        JsonObject o = ok("ok");
        o.add("data", config);
        json(r, 200, o);
    }

    private void station(Req r, String slug, String call) throws IOException {
        if (stationConfig(r.base, slug) == null) { error(r, 404, "Estación desconocida: " + slug); return; }
        long now = now();
        switch (call) {
            case "now": json(r, 200, song(r.base, playAt(now))); break;
            case "last": json(r, 200, songs(r.base, playAt(now), Math.max(0, playAt(now) - SONGS_PAGE + 1))); break;
            case "songs": songsFrom(r, now); break;
            case "shows": shows(r, now); break;
            case "podcast": podcast(r, now); break;
            case "home": homeSections(r); break;
            case "segment/initial": text(r, segment(now)); break;
            case "segment/valid":
                long ts = r.longParam("timestamp", now);
                text(r, segment(Math.max(now - REPLAY_WINDOW, Math.min(now, ts))));
                break;
            default: error(r, 404, "Llamada desconocida");
        }
    }

    private static String segment(long epoch) {
        return "([{\"segment\":\"" + epoch + "\"}])";
    }

    // ---- songs: the playlist loops from EPOCH; play n is song n % size of loop n / size

    long playStart(long n) {
        int size = playlist.size();
        return EPOCH + Math.floorDiv(n, size) * offsets[size] + offsets[Math.floorMod(n, size)];
    }

    /** The play that sounds at the moment t (its start is at or before t). */
    long playAt(long t) {
        int size = playlist.size();
        long loops = Math.floorDiv(t - EPOCH, offsets[size]);
        long within = t - EPOCH - loops * offsets[size];
        int i = 0;
        while (offsets[i + 1] <= within) i++;
        return loops * size + i;
    }

    JsonObject song(String base, long n) {
        return song(base, Math.floorMod(n, playlist.size()), playStart(n));
    }

    /** Song i of the playlist as played from start. */
    private JsonObject song(String base, int i, long start) {
        JsonObject s = playlist.get(i).getAsJsonObject().deepCopy();
        s.addProperty("key", s.get("slug").getAsString() + "-" + start);
        s.addProperty("type", "song");
        s.addProperty("epoch_start", start);
        s.add("images", images(base, s.get("slug").getAsString()));
        JsonObject show = showAt(base, start);
        if (show != null) {
            s.add("name_program", show.get("name"));
            s.add("slug_program", show.get("slug"));
        }
        return s;
    }

    /** Plays from newest down to oldest, newest first, as the app keeps its lists. */
    private JsonArray songs(String base, long newest, long oldest) {
        JsonArray a = new JsonArray();
        for (long n = newest; n >= Math.max(0, oldest); n--) a.add(song(base, n));  // no plays before EPOCH
        return a;
    }

    private void songsFrom(Req r, long now) throws IOException {
        long ts = r.longParam("timestamp", now), current = playAt(now);
        String before = r.params.get("before");
        JsonArray data;
        if ("true".equals(before)) {            // the songs that started before ts
            long newest = playAt(Math.min(ts - 1, now));
            data = songs(r.base, newest, newest - SONGS_PAGE + 1);
        } else if ("false".equals(before)) {    // the songs that started after ts, up to now
            long oldest = playAt(ts) + 1;
            data = songs(r.base, Math.min(oldest + SONGS_PAGE - 1, current), oldest);
        } else {                                // the song at ts with the ones around it
            long at = playAt(Math.min(ts, now));
            data = songs(r.base, Math.min(at + SONGS_PAGE / 2 - 1, current), at - SONGS_PAGE / 2);
        }
        JsonObject o = ok("ok");
        o.add("data", data);
        json(r, 200, o);
    }

    // ---- shows and podcasts

    /** The shows of a day, in order, with their start and end moments. */
    List<JsonObject> showsOf(String base, LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : schedule) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            long start = moment(day, s.remove("start").getAsString()), end = moment(day, s.remove("end").getAsString());
            s.addProperty("key", s.get("slug").getAsString() + "-" + start);
            s.addProperty("type", "show");
            s.addProperty("epoch_start", start);
            s.addProperty("epoch_end", end);
            s.addProperty("date", DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").format(Instant.ofEpochSecond(start).atZone(ZONE)));
            s.add("images", images(base, s.get("slug").getAsString()));
            list.add(s);
        }
        return list;
    }

    private static long moment(LocalDate day, String hhmm) {
        String[] t = hhmm.split(":");
        return day.atStartOfDay(ZONE).plusMinutes(Integer.parseInt(t[0]) * 60L + Integer.parseInt(t[1])).toEpochSecond();
    }

    private JsonObject showAt(String base, long t) {
        for (JsonObject s : showsOf(base, Instant.ofEpochSecond(t).atZone(ZONE).toLocalDate()))
            if (s.get("epoch_start").getAsLong() <= t && t < s.get("epoch_end").getAsLong()) return s;
        return null;
    }

    private void shows(Req r, long now) throws IOException {
        LocalDate day;
        try {
            day = LocalDate.parse(r.params.getOrDefault("date", ""));
        } catch (RuntimeException e) {
            error(r, 400, "Fecha no válida");
            return;
        }
        LocalDate today = Instant.ofEpochSecond(now).atZone(ZONE).toLocalDate();
        String label = day.equals(today) ? "Hoy"
                : DateTimeFormatter.ofPattern("EEEE dd/MM", Locale.forLanguageTag("es")).format(day);
        JsonObject o = page(showsOf(r.base, day), r.intParam("page", 1), r.intParam("limit", SHOWS_LIMIT));
        o.addProperty("day_pre", day.minusDays(1).toString());
        o.addProperty("day_now", label.substring(0, 1).toUpperCase(Locale.ROOT) + label.substring(1));
        o.addProperty("day_post", day.plusDays(1).toString());
        json(r, 200, o);
    }

    private void podcast(Req r, long now) throws IOException {
        List<JsonObject> ended = new ArrayList<>();
        LocalDate today = Instant.ofEpochSecond(now).atZone(ZONE).toLocalDate();
        for (int d = 0; d < PODCAST_DAYS; d++) {
            List<JsonObject> day = showsOf(r.base, today.minusDays(d));
            for (int i = day.size() - 1; i >= 0; i--) {
                JsonObject s = day.get(i);
                if (s.get("epoch_end").getAsLong() > now) continue;
                s.addProperty("file", r.base + "icecast/podcast/" + s.get("key").getAsString() + ".wav");
                ended.add(s);
            }
        }
        json(r, 200, page(ended, r.intParam("page", 1), r.intParam("limit", PODCAST_LIMIT)));
    }

    private static JsonObject page(List<JsonObject> all, int page, int limit) {
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(all.size(), page * limit); i++) data.add(all.get(i));
        JsonObject o = ok("ok");
        o.add("data", data);
        return o;
    }

    private void legacyShows(Req r, String slug) throws IOException {
        if (stationConfig(r.base, slug) == null) { error(r, 404, "Estación desconocida: " + slug); return; }
        LocalDate day = Instant.ofEpochSecond(r.longParam("time", now())).atZone(ZONE).toLocalDate();
        JsonArray items = new JsonArray();
        for (JsonObject s : showsOf(r.base, day)) {
            JsonObject i = new JsonObject();
            String img = s.getAsJsonObject("images").get("large").getAsString().replaceFirst("^https?:", "");
            i.add("programName", s.get("name"));
            i.add("description", s.get("announcer"));
            i.addProperty("img", img);
            i.addProperty("img_portada", img);
            i.add("estart", s.get("epoch_start"));
            i.add("eend", s.get("epoch_end"));
            items.add(i);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        text(r, "programsDay(" + o + ")");
    }

    // ---- audio: the radio from a moment, one tone per song, as 16-bit mono PCM WAV

    private void live(Req r, String slug) throws IOException {
        if (stationConfig(r.base, slug) == null) { send(r, 404, "text/plain", new byte[0]); return; }
        long now = now();
        String epoch = r.params.getOrDefault("epoch", "now");
        long from = epoch.matches("\\d+") ? Math.max(now - REPLAY_WINDOW, Math.min(now, Long.parseLong(epoch))) : now;
        wav(r, from, LIVE_SECONDS);
    }

    private void capsule(Req r) throws IOException {
        long start = r.longParam("start", -1), end = r.longParam("end", -1);
        if (start < 0 || end <= start) { send(r, 400, "text/plain", "start and end are needed".getBytes(StandardCharsets.UTF_8)); return; }
        wav(r, start, (int) Math.min(end - start, CAPSULE_SECONDS));
    }

    private void wav(Req r, long from, int seconds) throws IOException {
        long total = 44 + 2L * RATE * seconds, first = 0, last = total - 1;
        Matcher range = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(r.header("Range", ""));
        boolean partial = range.matches() && !(range.group(1) + range.group(2)).isEmpty();
        if (partial) {
            if (range.group(1).isEmpty()) first = Math.max(0, total - Long.parseLong(range.group(2)));
            else {
                first = Long.parseLong(range.group(1));
                if (!range.group(2).isEmpty()) last = Math.min(last, Long.parseLong(range.group(2)));
            }
            if (first > last) {
                r.ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                send(r, 416, "text/plain", new byte[0]);
                return;
            }
            r.ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + total);
        }
        r.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        r.ex.getResponseHeaders().set("Content-Type", "audio/wav");
        int status = partial ? 206 : 200;
        long length = last - first + 1;
        if (r.method.equals("HEAD")) {
            r.ex.getResponseHeaders().set("Content-Length", Long.toString(length));
            r.ex.sendResponseHeaders(status, -1);
            return;
        }
        r.ex.sendResponseHeaders(status, length);
        byte[] header = wavHeader(seconds);
        OutputStream out = r.ex.getResponseBody();
        byte[] buf = new byte[8192];
        int fill = 0;
        double phase = 0;
        long sample = -1;
        for (long pos = first; pos <= last; pos++) {
            byte b;
            if (pos < 44) b = header[(int) pos];
            else {
                long i = (pos - 44) / 2;
                if (i != sample) {  // compute each sample once; the phase depends on the sample only
                    sample = i;
                    long t = from + i / RATE;
                    double f = 220 * Math.pow(2, (Math.floorMod(playAt(t), playlist.size()) * 2) / 12.0);
                    phase = 2 * Math.PI * f * i / RATE;
                }
                short v = (short) (Math.sin(phase) * 6000);
                b = (byte) ((pos - 44) % 2 == 0 ? v : v >> 8);
            }
            buf[fill++] = b;
            if (fill == buf.length) { out.write(buf); fill = 0; }
        }
        out.write(buf, 0, fill);
    }

    private static byte[] wavHeader(int seconds) {
        int data = 2 * RATE * seconds;
        java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        h.putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        h.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return h.array();
    }

    // ---- users and favourites, in memory

    private void user(Req r, String call) throws IOException {
        String email = r.params.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
        String password = r.params.getOrDefault("password", "");
        switch (call) {
            case "signup": {
                String name = r.params.getOrDefault("name", "").trim();
                if (name.isEmpty() || !email.contains("@") || password.isEmpty()) { error(r, 400, "Completa nombre, correo y contraseña"); return; }
                if (usersByEmail.containsKey(email)) { error(r, 409, "Ese correo ya está registrado"); return; }
                String slug = email.replaceAll("[^a-z0-9]+", "-");
                JsonObject u = new JsonObject();
                u.addProperty("name", name);
                u.addProperty("slug", slug);
                u.addProperty("email", email);
                u.addProperty("network", "email");
                u.addProperty("network_id", slug);
                u.add("images", images(r.base, "user-" + slug));
                passwords.put(email, password);
                usersByEmail.put(email, u);
                userResponse(r, email, newSession(email));
                return;
            }
            case "signin":
                if (!usersByEmail.containsKey(email) || !passwords.get(email).equals(password)) { error(r, 401, "Correo o contraseña incorrectos"); return; }
                userResponse(r, email, newSession(email));
                return;
            default:
        }
        String session = r.header("X-ACCESS-TOKEN", r.params.getOrDefault("session", ""));
        String owner = emailsBySession.get(session);
        if (owner == null) { error(r, 401, "Sesión no válida"); return; }
        if (call.equals("sync")) userResponse(r, owner, session);
        else if (call.equals("update")) {
            JsonObject u = usersByEmail.get(owner);
            String name = r.params.getOrDefault("name", "").trim();
            if (!name.isEmpty()) u.addProperty("name", name);
            byte[] image = r.files.get("image");
            if (image != null && image.length > 0) {
                String file = "user-" + u.get("slug").getAsString() + "-" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
                uploads.put(file, image);
                u.add("images", images(r.base, file));
            }
            json(r, 200, ok("Perfil actualizado"));
        } else error(r, 404, "Llamada desconocida");
    }

    private String newSession(String email) {
        String token = UUID.randomUUID().toString();
        emailsBySession.put(token, email);
        return token;
    }

    private void userResponse(Req r, String email, String session) throws IOException {
        JsonObject u = usersByEmail.get(email).deepCopy(), s = new JsonObject();
        s.addProperty("status", true);
        s.addProperty("session", session);
        u.add("session", s);
        JsonObject o = ok("ok");
        o.add("data", u);
        json(r, 200, o);
    }

    private void favourites(Req r, String call) throws IOException {
        String owner = emailsBySession.get(r.header("X-ACCESS-TOKEN", ""));
        if (owner == null) { error(r, 401, "Inicia sesión para usar tus favoritos"); return; }
        Map<String, JsonObject> mine = favourites.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        String slug = r.params.getOrDefault("slug", "");
        synchronized (mine) {
            if (call.isEmpty()) {  // newest favourite first
                List<JsonObject> list = new ArrayList<>(mine.values());
                java.util.Collections.reverse(list);
                json(r, 200, page(list, r.intParam("page", 1), SONGS_PAGE));
            } else if (call.equals("/status")) {
                JsonObject o = ok("ok"), f = new JsonObject();
                f.addProperty("is_favorite", mine.containsKey(slug) ? 1 : 0);
                f.addProperty("key", slug);
                o.add("favorite", f);
                json(r, 200, o);
            } else if (call.equals("/toggle")) {
                if (mine.remove(slug) != null) { json(r, 200, ok("Eliminado de favoritos")); return; }
                JsonObject song = null;
                for (int i = 0; i < playlist.size(); i++)
                    if (playlist.get(i).getAsJsonObject().get("slug").getAsString().equals(slug))
                        song = song(r.base, i, r.longParam("epoch_start", playStart(i)));
                if (song == null) { error(r, 404, "Canción desconocida"); return; }
                if (r.params.containsKey("key")) song.addProperty("key", r.params.get("key"));
                JsonObject f = new JsonObject();
                f.addProperty("is_favorite", 1);
                f.addProperty("key", slug);
                f.add("song", song);
                f.add("item", song);
                mine.put(slug, f);
                json(r, 200, ok("Agregado a favoritos"));
            } else error(r, 404, "Llamada desconocida");
        }
    }

    // ---- news, images, the redirector page

    private void newsList(Req r, String slug) throws IOException {
        if (stationConfig(r.base, slug) == null) { error(r, 404, "Estación desconocida: " + slug); return; }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject(), i = new JsonObject(), img = new JsonObject();
            String id = n.get("id").getAsString();
            i.addProperty("url", r.base + "news/" + id + ".html");
            for (String k : new String[]{"title", "description", "date", "categories"}) i.add(k, n.get(k));
            for (String k : new String[]{"thumb", "medium", "large"}) img.addProperty(k, r.base + "images/news-" + id + ".png");
            i.add("image", img);
            items.add(i);
        }
        items.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        json(r, 200, GSON.toJsonTree(items));
    }

    /** The news newest first, each with its page and image URLs. */
    private List<JsonObject> newsByDate(String base) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            String id = n.get("id").getAsString();
            n.addProperty("url", base + "news/" + id + ".html");
            n.addProperty("image", base + "images/news-" + id + ".png");
            items.add(n);
        }
        items.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        return items;
    }

    /** The home screen's sections: one per news category, in order of their newest news. */
    private void homeSections(Req r) throws IOException {
        Map<String, JsonArray> sections = new LinkedHashMap<>();
        for (JsonObject n : newsByDate(r.base)) {
            JsonObject entry = new JsonObject();
            for (String k : new String[]{"title", "image", "date", "url"}) entry.add(k, n.get(k));
            entry.add("subtitle", n.get("description"));
            for (JsonElement c : n.getAsJsonArray("categories"))
                sections.computeIfAbsent(c.getAsJsonObject().get("name").getAsString(), k -> new JsonArray()).add(entry);
        }
        JsonArray a = new JsonArray();
        sections.forEach((title, entries) -> {
            JsonObject s = new JsonObject();
            s.addProperty("title", title);
            s.addProperty("id", title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
            s.add("entries", entries);
            a.add(s);
        });
        json(r, 200, a);
    }

    /** The news as RSS 2.0: a station's feed (its name as the author), or with slug null the Aire feed. */
    private void rss(Req r, String slug) throws IOException {
        JsonObject station = slug == null ? null : stationConfig(r.base, slug);
        if (slug != null && station == null) { send(r, 404, "text/plain", new byte[0]); return; }
        String channel = station == null ? "Aire" : station.get("name").getAsString();
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>")
                .append(esc(channel)).append("</title><link>").append(r.base).append("</link><description>Noticias</description>");
        DateTimeFormatter in = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (JsonObject n : newsByDate(r.base)) {
            String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.LocalDateTime.parse(n.get("date").getAsString(), in).atZone(ZONE));
            b.append("<item><title>").append(esc(n.get("title").getAsString())).append("</title><link>").append(n.get("url").getAsString())
                    .append("</link><pubDate>").append(date).append("</pubDate><author>").append(esc(station == null ? n.get("author").getAsString() : channel))
                    .append("</author><category>").append(esc(n.getAsJsonArray("categories").get(0).getAsJsonObject().get("name").getAsString()))
                    .append("</category><media:content url=\"").append(n.get("image").getAsString()).append("\" medium=\"image\"/></item>");
        }
        send(r, 200, "application/rss+xml; charset=utf-8", b.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- the live video: a live HLS media playlist whose window slides with the clock

    private void livePlaylist(Req r, String slug) throws IOException {
        if (stationConfig(r.base, slug) == null) { send(r, 404, "text/plain", new byte[0]); return; }
        long last = (now() - EPOCH) / HLS_SECONDS;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + HLS_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + (last - HLS_WINDOW + 1) + "\n");
        for (long n = last - HLS_WINDOW + 1; n <= last; n++) b.append("#EXTINF:").append(HLS_SECONDS).append(".0,\n").append(slug).append('/').append(n).append(".aac\n");
        send(r, 200, "application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A segment of silence: ADTS frames (AAC LC, 8 kHz mono, 1024 samples each) whose raw block is one
     * single channel element with no scale factor bands (all spectra zero), then the END element.
     */
    private void liveSegment(Req r, String slug) throws IOException {
        if (stationConfig(r.base, slug) == null) { send(r, 404, "text/plain", new byte[0]); return; }
        byte[] raw = {0, 0, 0, 7};
        int length = 7 + raw.length, frames = (HLS_SECONDS * RATE + 1023) / 1024;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            // syncword, MPEG-4, layer 0, no CRC; profile LC, frequency index 11 (8 kHz), 1 channel; frame length; buffer fullness 0x7FF
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) (0x40 | 11 << 2), (byte) (0x40 | length >> 11),
                    (byte) (length >> 3), (byte) ((length & 7) << 5 | 0x1F), (byte) 0xFC}, 0, 7);
            out.write(raw, 0, raw.length);
        }
        send(r, 200, "audio/aac", out.toByteArray());
    }

    private void newsPage(Req r, String id) throws IOException {
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            if (!n.get("id").getAsString().equals(id)) continue;
            html(r, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(n.get("title").getAsString())
                    + "</title></head><body><img src=\"" + r.base + "images/news-" + id + ".png\" width=\"100%\"><h1>"
                    + esc(n.get("title").getAsString()) + "</h1><p><small>" + esc(n.get("date").getAsString()) + "</small></p><p>"
                    + esc(n.get("body").getAsString()) + "</p></body></html>");
            return;
        }
        html(r, 404, "<html><body>Nota no encontrada</body></html>");
    }

    private void image(Req r, String name) throws IOException {
        byte[] up = uploads.get(name);
        if (up != null) { send(r, 200, "image/jpeg", up); return; }
        if (!name.endsWith(".png")) { send(r, 404, "text/plain", new byte[0]); return; }
        send(r, 200, "image/png", pngs.computeIfAbsent(name, StubApiServer::solidPng));
    }

    /** A 64x64 PNG of one colour, picked from the name so that each name keeps its colour. */
    static byte[] solidPng(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private String redirectorReport(Req r) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Redirector debug</title></head><body><h1>Redirector debug</h1><table>");
        row(b, "Time", Instant.now().toString());
        row(b, "Client", String.valueOf(r.ex.getRemoteAddress()));
        row(b, "Method", r.method);
        row(b, "Path", r.path);
        row(b, "Query", r.ex.getRequestURI().getRawQuery() == null ? "" : r.ex.getRequestURI().getRawQuery());
        b.append("</table><h2>Headers</h2><table>");
        r.ex.getRequestHeaders().forEach((k, v) -> row(b, k, String.join(", ", v)));
        return b.append("</table></body></html>").toString();
    }

    private static void row(StringBuilder b, String k, String v) {
        b.append("<tr><th align=\"left\">").append(esc(k)).append("</th><td>").append(esc(v)).append("</td></tr>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers

    private static JsonObject images(String base, String name) {
        JsonObject i = new JsonObject();
        String url = base + "images/" + (name.contains(".") ? name : name + ".png");
        for (String k : new String[]{"large", "medium", "small", "normal"}) i.addProperty(k, url);
        return i;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", msg);
        return o;
    }

    private static void error(Req r, int code, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", Integer.toString(code));
        o.addProperty("msg", msg);
        json(r, code, o);
    }

    private static void json(Req r, int status, JsonElement body) throws IOException {
        send(r, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void text(Req r, String body) throws IOException {
        send(r, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void html(Req r, int status, String body) throws IOException {
        send(r, status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Req r, int status, String type, byte[] body) throws IOException {
        r.ex.getResponseHeaders().set("Content-Type", type);
        if (r.method.equals("HEAD")) {
            r.ex.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            r.ex.sendResponseHeaders(status, -1);
            return;
        }
        r.ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        r.ex.getResponseBody().write(body);
    }

    private static String resource(String name) {
        try (InputStream in = StubApiServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource stubserver/" + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A request: its query and body fields in one map, uploaded files apart, and the server's base URL. */
    private static final class Req {
        final HttpExchange ex;
        final String method, path, base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = header("Content-Type", "");
            Matcher b = Pattern.compile("multipart/form-data;.*boundary=\"?([^\";]+)\"?").matcher(type);
            if (b.find()) multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            else if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
        }

        String header(String name, String fallback) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v != null ? v : fallback;
        }

        long longParam(String name, long fallback) {
            String v = params.getOrDefault(name, "");
            return v.matches("-?\\d+") ? Long.parseLong(v) : fallback;
        }

        int intParam(String name, int fallback) {
            int v = (int) longParam(name, fallback);
            return v > 0 ? v : fallback;
        }

        private void form(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** Splits a multipart/form-data body: files go to files, other parts to params. */
        private void multipart(byte[] body, byte[] boundary) {
            int at = indexOf(body, boundary, 0);
            while (at >= 0) {
                int partStart = at + boundary.length + 2;  // after the boundary and its CRLF
                int next = indexOf(body, boundary, partStart);
                if (next < 0 || partStart > body.length) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (head.contains("filename=")) files.put(name.group(1), data);
                    else params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
