/* Part of the stand-in for the app's REST backend: the in-memory data, loaded from data.json and changed by calls. */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    public static final class User {
        public int id;
        public String account;
        public String password;
        public String nickname;
    }

    /** The shape of data.json: one named array per kind of record. */
    static final class Data {
        List<User> users = new ArrayList<>();
    }

    private final List<User> users;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final List<Map<String, String>> pageViews = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> areas = new ConcurrentHashMap<>();
    /** The running server's own address, http://127.0.0.1:PORT/: "{server}" in the areas' data stands for it. */
    String url;

    private Store(Data data) {
        users = Collections.synchronizedList(data.users);
    }

    static Store load() {
        return new Store(read("data", Data.class, ""));
    }

    /** Opens the file NAME of stubs/server, from the class path or else from the folder. */
    static InputStream open(String name) throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(name);
        return in != null ? in : Files.newInputStream(Paths.get("stubs/server/" + name));
    }

    /** Reads NAME.json from the class path, or else from stubs/server, with "{server}" read as URL. */
    static <T> T read(String name, Class<T> type, String url) {
        try (InputStream in = open(name + ".json")) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", url), type);
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + name + ".json", e);
        }
    }

    /** One area's data (the records of NAME.json in the shape of TYPE), loaded once and changed by calls. */
    @SuppressWarnings("unchecked")
    public <T> T area(String name, Class<T> type) {
        return (T) areas.computeIfAbsent(name, n -> read(n, type, url));
    }

    public List<User> users() {
        return users;
    }

    public User userByAccount(String account) {
        synchronized (users) {
            for (User u : users) {
                if (u.account.equals(account)) return u;
            }
        }
        return null;
    }

    public User userById(int id) {
        synchronized (users) {
            for (User u : users) {
                if (u.id == id) return u;
            }
        }
        return null;
    }

    /** Issues a new session token for the user. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    /** The user a token was issued to, or null. */
    public User userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    public Map<String, Integer> tokens() {
        return tokens;
    }

    /** The forms of the page-view log calls received, in order. */
    public List<Map<String, String>> pageViews() {
        return pageViews;
    }
}
