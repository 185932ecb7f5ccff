// Stand-in for the club's server (test code): one request, as an action sees it.
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request: its fields (query string, form, multipart text parts and the top level of a JSON body,
 * all as text), its uploaded files, its headers, and the member that its session token names.
 */
public class Call {

    /** An uploaded file part. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final Store store;
    final String baseUrl;
    byte[] body = new byte[0];
    ObjectNode member;
    String message = "";

    Call(String method, String path, Store store, String baseUrl) {
        this.method = method;
        this.path = path;
        this.store = store;
        this.baseUrl = baseUrl;
    }

    /** The "action" field, in lower case ("" when absent). */
    public String action() {
        return param("action").toLowerCase();
    }

    public String method() {
        return method;
    }

    /** The request path, e.g. "/ia/cards/12". */
    public String path() {
        return path;
    }

    /** A field's value, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return !param(name).isEmpty();
    }

    /** All fields, in the order they came. */
    public Map<String, String> params() {
        return params;
    }

    /** The raw request body. */
    public byte[] body() {
        return body;
    }

    /** A header's value (name in any case), "" when absent. */
    public String header(String name) {
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase(name)) return h.getValue();
        }
        return "";
    }

    public List<Upload> uploads() {
        return uploads;
    }

    /** The first uploaded file of a field, or null. */
    public Upload upload(String field) {
        for (Upload u : uploads) {
            if (u.field.equals(field)) return u;
        }
        return null;
    }

    /** The signed-in member's record (from the session token), or null on API-level actions. */
    public ObjectNode member() {
        return member;
    }

    /**
     * The calling member's id: the session's member, else the IDSocio or IDUsuario field (public
     * actions send it when a member is signed in); "" when none.
     */
    public String memberId() {
        if (member != null) return Store.text(member.get("IDSocio"));
        return has("IDSocio") ? param("IDSocio") : param("IDUsuario");
    }

    public Store store() {
        return store;
    }

    /** The server's base URL, ending in "/" (for links to uploaded files, say). */
    public String baseUrl() {
        return baseUrl;
    }

    /** Sets the envelope's message. */
    public void message(String message) {
        this.message = message == null ? "" : message;
    }

    /** Now, as the club's server writes date-times: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Today, "yyyy-MM-dd". */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
