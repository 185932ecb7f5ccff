// Stand-in for the club's server (test code): the records it keeps, in memory.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named collections of JSON records (seeded from the data files, changed by the set and delete
 * actions), the server's settings and the files uploaded to it. Field values compare as text, so
 * "12" in a request matches 12 in a record. Fields whose name starts with "_" stay on the server:
 * no reply carries them (passwords, say). Every method is synchronized; records handed out are the
 * live ones, so change them only inside {@code synchronized (store)}.
 */
public class Store {
    static final ObjectMapper MAPPER = new ObjectMapper();

    private final Map<String, List<ObjectNode>> collections = new HashMap<>();
    private final ObjectNode settings = MAPPER.createObjectNode();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    /** A copy of the list of a collection's records (empty if it has none). */
    public synchronized List<ObjectNode> all(String collection) {
        return new ArrayList<>(collections.getOrDefault(collection, List.of()));
    }

    /** The records whose fields equal the given values (as text); a null value matches any. */
    public synchronized List<ObjectNode> find(String collection, Map<String, String> where) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode r : collections.getOrDefault(collection, List.of())) {
            if (matches(r, where)) out.add(r);
        }
        return out;
    }

    /** The first record whose field equals the value, or null. */
    public synchronized ObjectNode first(String collection, String field, String value) {
        List<ObjectNode> found = find(collection, Map.of(field, value == null ? "" : value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record; when idField is given and the record has no value there, a new id is set. */
    public synchronized ObjectNode insert(String collection, ObjectNode record, String idField) {
        if (idField != null && text(record.get(idField)).isEmpty()) {
            record.put(idField, nextId(collection, idField));
        }
        collections.computeIfAbsent(collection, k -> new ArrayList<>()).add(record);
        return record;
    }

    /** Removes the records that match; returns how many. */
    public synchronized int delete(String collection, Map<String, String> where) {
        List<ObjectNode> list = collections.getOrDefault(collection, new ArrayList<>());
        int before = list.size();
        list.removeIf(r -> matches(r, where));
        return before - list.size();
    }

    /** One more than the largest numeric id of the collection (1 for an empty one). */
    public synchronized String nextId(String collection, String idField) {
        long max = 0;
        for (ObjectNode r : collections.getOrDefault(collection, List.of())) {
            try {
                max = Math.max(max, Long.parseLong(text(r.get(idField))));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** A setting of the "settings" objects of the data files, as text ("" when absent). */
    public synchronized String setting(String name) {
        return text(settings.get(name));
    }

    public synchronized void setSetting(String name, String value) {
        settings.put(name, value);
    }

    /** Keeps an uploaded file; returns its path under the server's base URL ("files/3/photo.jpg"). */
    public synchronized String saveFile(String fileName, byte[] bytes, String contentType) {
        String path = "files/" + (files.size() + 1) + "/" + (fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(path, bytes);
        fileTypes.put(path, contentType == null ? "application/octet-stream" : contentType);
        return path;
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    synchronized String fileType(String path) {
        return fileTypes.get(path);
    }

    synchronized void load(JsonNode dataFile) {
        JsonNode cols = dataFile.path("collections");
        cols.fieldNames().forEachRemaining(name -> {
            List<ObjectNode> list = collections.computeIfAbsent(name, k -> new ArrayList<>());
            for (JsonNode r : cols.get(name)) {
                list.add((ObjectNode) r.deepCopy());
            }
        });
        if (dataFile.path("settings").isObject()) {
            settings.setAll((ObjectNode) dataFile.get("settings").deepCopy());
        }
    }

    /** A value as text: "" for null or missing, the JSON text for objects and arrays. */
    public static String text(JsonNode n) {
        if (n == null || n.isNull() || n.isMissingNode()) return "";
        return n.isValueNode() ? n.asText() : n.toString();
    }

    /** A copy of a value without its "_" fields (at every depth): what replies carry. */
    public static JsonNode visible(JsonNode n) {
        if (n == null) return null;
        JsonNode copy = n.deepCopy();
        strip(copy);
        return copy;
    }

    private static void strip(JsonNode n) {
        if (n.isObject()) {
            List<String> hidden = new ArrayList<>();
            n.fieldNames().forEachRemaining(f -> {
                if (f.startsWith("_")) hidden.add(f);
            });
            ((ObjectNode) n).remove(hidden);
        }
        for (JsonNode c : n) {
            strip(c);
        }
    }

    private static boolean matches(ObjectNode r, Map<String, String> where) {
        for (Map.Entry<String, String> w : where.entrySet()) {
            if (w.getValue() != null && !text(r.get(w.getKey())).equals(w.getValue())) return false;
        }
        return true;
    }
}
