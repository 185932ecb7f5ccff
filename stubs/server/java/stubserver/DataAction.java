// Stand-in for the club's server (test code): the actions that a data file defines (get, set, delete).
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One action of a data file's "actions" object; {@link ClubServer} documents its keys.
 */
class DataAction implements ActionHandler {

    /** Fields every client sends that "fields": "*" does not store. */
    private static final Set<String> COMMON = Set.of("action", "AppVersion", "Dispositivo", "TipoApp", "LANG");

    private final String name;
    private final JsonNode def;
    private final String collection;
    private final String kind;

    DataAction(String name, JsonNode def) {
        this.name = name;
        this.def = def;
        if (def.has("get")) kind = "get";
        else if (def.has("set")) kind = "set";
        else if (def.has("delete")) kind = "delete";
        else throw new IllegalArgumentException("action " + name + ": needs \"get\", \"set\" or \"delete\"");
        collection = def.get(kind).asText();
    }

    Actions.Auth auth() {
        return Actions.Auth.valueOf(def.path("auth").asText("session").toUpperCase());
    }

    @Override
    public Object handle(Call call) throws Refusal {
        for (JsonNode required : def.path("require")) {
            if (!call.has(required.asText())) throw new Refusal("Falta el dato " + required.asText());
        }
        Store store = call.store();
        Object data;
        synchronized (store) {
            switch (kind) {
                case "get":
                    data = get(call, store);
                    break;
                case "set":
                    data = set(call, store);
                    break;
                default:
                    data = delete(call, store);
            }
        }
        call.message(def.path("message").asText(""));
        return data;
    }

    private Object get(Call call, Store store) throws Refusal {
        List<ObjectNode> found = store.find(collection, where(call, false));
        JsonNode range = def.path("range");
        JsonNode search = def.path("search");
        found.removeIf(r -> !inRange(r, range, call) || !searched(r, search, call));
        String sort = def.path("sort").asText("");
        if (!sort.isEmpty()) {
            String field = sort.startsWith("-") ? sort.substring(1) : sort;
            Comparator<ObjectNode> c = (a, b) -> compare(Store.text(a.get(field)), Store.text(b.get(field)));
            found.sort(sort.startsWith("-") ? c.reversed() : c);
        }
        if (found.isEmpty() && def.has("empty")) throw new Refusal(def.get("empty").asText());
        if (def.path("first").asBoolean(false)) {
            return found.isEmpty() ? null : found.get(0);
        }
        ArrayNode list = Store.MAPPER.createArrayNode();
        found.forEach(list::add);
        if (def.has("wrap")) {
            ObjectNode wrapped = Store.MAPPER.createObjectNode();
            wrapped.set(def.get("wrap").asText(), list);
            return wrapped;
        }
        return list;
    }

    private Object set(Call call, Store store) throws Refusal {
        String idField = def.path("id").asText(null);
        ObjectNode values = Store.MAPPER.createObjectNode();
        JsonNode fields = def.path("fields");
        if (fields.isTextual() && fields.asText().equals("*")) {
            for (Map.Entry<String, String> p : call.params().entrySet()) {
                if (!COMMON.contains(p.getKey())) values.put(p.getKey(), p.getValue());
            }
            for (Call.Upload u : call.uploads()) {
                values.put(u.field, fileUrl(call, u));
            }
        } else {
            for (Map.Entry<String, JsonNode> f : fields.properties()) {
                String v = value(call, f.getValue().asText());
                if (v != null) values.put(f.getKey(), v);
            }
        }
        ObjectNode record = null;
        if (idField != null && call.has(idField)) {
            Map<String, String> where = where(call, false);
            where.put(idField, call.param(idField));
            List<ObjectNode> existing = store.find(collection, where);
            if (existing.isEmpty()) throw new Refusal(def.path("missing").asText("No se encontró el registro"));
            record = existing.get(0);
            record.setAll(values);
        }
        if (record == null) {
            record = Store.MAPPER.createObjectNode();
            if (def.path("defaults").isObject()) record.setAll((ObjectNode) def.get("defaults").deepCopy());
            record.setAll(values);
            store.insert(collection, record, idField);
        }
        String reply = def.path("reply").asText("record");
        if (reply.equals("id")) return idField == null ? null : Store.text(record.get(idField));
        if (reply.equals("none")) return null;
        return record;
    }

    private Object delete(Call call, Store store) throws Refusal {
        Map<String, String> where = where(call, true);
        if (store.delete(collection, where) == 0) throw new Refusal(def.path("missing").asText("No se encontró el registro"));
        return null;
    }

    /** The "where" conditions; a field whose value is absent is skipped (refused when strict). */
    private Map<String, String> where(Call call, boolean strict) throws Refusal {
        Map<String, String> where = new LinkedHashMap<>();
        for (Map.Entry<String, JsonNode> w : def.path("where").properties()) {
            String source = w.getValue().asText();
            String v = value(call, source);
            if (v == null || (v.isEmpty() && !source.startsWith("="))) {
                if (strict || source.startsWith("$")) throw new Refusal("Falta el dato " + source);
                continue;
            }
            where.put(w.getKey(), v);
        }
        return where;
    }

    /**
     * A source's value: a field name gives that request field (null when absent); "$member" the
     * calling member's id; "$club" the IDClub field; "$now", "$today"; "=text" the text itself;
     * "$file:Field" the URL of the file uploaded in that field.
     */
    static String value(Call call, String source) {
        switch (source) {
            case "$member":
                return call.memberId();
            case "$club":
                return call.has("IDClub") || call.member() == null ? call.param("IDClub") : Store.text(call.member().get("IDClub"));
            case "$now":
                return Call.now();
            case "$today":
                return Call.today();
            default:
                if (source.startsWith("=")) return source.substring(1);
                if (source.startsWith("$file:")) {
                    Call.Upload u = call.upload(source.substring(6));
                    return u == null ? null : fileUrl(call, u);
                }
                return call.params().get(source);
        }
    }

    private static String fileUrl(Call call, Call.Upload u) {
        return call.baseUrl() + call.store().saveFile(u.fileName, u.bytes, u.contentType);
    }

    /** Numbers by value, other text in text order. */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static boolean inRange(ObjectNode r, JsonNode range, Call call) {
        for (Map.Entry<String, JsonNode> e : range.properties()) {
            String v = Store.text(r.get(e.getKey()));
            String from = call.param(e.getValue().path(0).asText());
            String to = call.param(e.getValue().path(1).asText());
            if (!from.isEmpty() && v.compareTo(from) < 0) return false;
            if (!to.isEmpty() && v.compareTo(to.length() == 10 ? to + "\uffff" : to) > 0) return false;
        }
        return true;
    }

    private static boolean searched(ObjectNode r, JsonNode search, Call call) {
        for (Map.Entry<String, JsonNode> e : search.properties()) {
            String text = call.param(e.getKey()).toLowerCase();
            if (text.isEmpty()) continue;
            List<String> fields = new ArrayList<>();
            e.getValue().forEach(f -> fields.add(f.asText()));
            if (fields.stream().noneMatch(f -> Store.text(r.get(f)).toLowerCase().contains(text))) return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
