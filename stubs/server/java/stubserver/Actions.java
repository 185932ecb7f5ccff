// Stand-in for the club's server (test code): the table of actions that areas register into.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The actions the server answers, by action word (the request's "action" field) or, for REST clients
 * that send no action, by path ("/ia/cards", or with the method: "DELETE /ia/cards"; the longest
 * registered prefix of the request path wins).
 */
public class Actions {

    /** Who may call an action. */
    public enum Auth {
        /** anyone */
        NONE,
        /** a valid API token in the TokenID header (what the public and session-token clients send) */
        API,
        /** a valid session token in "Authorization: Bearer …" (what the member's clients send) */
        SESSION
    }

    static final class Entry {
        final Auth auth;
        final ActionHandler handler;

        Entry(Auth auth, ActionHandler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();
    private final Store store;

    Actions(Store store) {
        this.store = store;
    }

    /** Registers an action for signed-in members (Auth.SESSION). */
    public void on(String action, ActionHandler handler) {
        on(action, Auth.SESSION, handler);
    }

    /** Registers an action; a word (or path) registered twice stops the server's start. */
    public void on(String action, Auth auth, ActionHandler handler) {
        String key = action.startsWith("/") || action.contains(" /") ? action : action.toLowerCase();
        if (entries.putIfAbsent(key, new Entry(auth, handler)) != null) {
            throw new IllegalStateException("action " + key + " registered twice");
        }
    }

    /** The records of every data file. */
    public Store store() {
        return store;
    }

    Entry find(String action) {
        return action == null ? null : entries.get(action.toLowerCase());
    }

    Entry findPath(String method, String path) {
        for (String p = path; !p.isEmpty(); p = p.substring(0, Math.max(0, p.lastIndexOf('/')))) {
            Entry e = entries.get(method + " " + p);
            if (e == null) e = entries.get(p);
            if (e != null) return e;
        }
        return null;
    }
}
