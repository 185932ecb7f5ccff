// Stand-in for the club's server (test code): the engine. The real server can't be had; this one
// answers the app's clients on a loopback port, in the envelope their parsers read.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in club server: start() serves on a free loopback port, baseUrl() is the URL to put in the
 * app's server setting (ClubContext.saveUrlTmpPreferences), stop() ends it.
 *
 * <h2>Requests and replies</h2>
 * Every request reaches one handler whatever its path or method; its fields are read from the query
 * string, a form body, multipart text parts (file parts become uploads) or a JSON object body. The
 * "action" field names the action (case-insensitive); a request without one is looked up by its path
 * (see {@link Actions}). The reply is {"status": true, "message": …, "data": …}; a refusal is
 * {"status": false, "message": …} (HTTP 200 unless the refusal names another status). Fields whose
 * name starts with "_" never leave the server. A text value "@/x" in a reply becomes baseUrl() + "x" (a
 * link to this server: GET static/… serves the files of stubs/server/data/static/, GET files/… the
 * files uploaded to it). Every envelope also carries "date", the server's
 * time ("yyyy-MM-dd HH:mm:ss.SSS").
 * Tokens ({@link Tokens}): "gettoken" gives the API token that the public and session-token clients
 * send in the TokenID header; "getsesiontoken" gives the session token the member's clients send as
 * "Authorization: Bearer …". An action of Auth.API without a valid TokenID is answered 401
 * {"data": {"code": 100}} (the clients then fetch a new API token); an action of Auth.SESSION with an
 * expired session token is answered 401 {"data": {"code": 200}} (the clients then fetch a new session
 * token and retry), with an unknown or ended one 401 {"data": {"code": 401}} (the clients close the
 * session). The start, login, modules and splash actions are in {@link StartActions}.
 *
 * <h2>How an area adds its actions (without touching these files)</h2>
 * 1. Add stubs/server/data/&lt;area&gt;.json (one file per area; every *.json there is loaded, in name
 * order; a test resource root, so it is on the class path). Its top-level keys, all optional:
 * <pre>
 * "settings":    {name: value}         server settings (e.g. "sessionSeconds": "3600")
 * "collections": {name: [records]}     seed records; a collection named in several files is joined
 * "actions":     {actionWord: def}     actions done by the engine, one def per action word
 * "handlers":    ["stubserver.areas.X"] Java classes implementing {@link AreaActions}
 * </pre>
 * An action word may be defined (in "actions" or by a handler) only once over all files (the server
 * refuses to start otherwise).
 * Records are JSON objects using the field names the app's wrapper classes read (their @JsonProperty
 * names); ids are text ("12"). Put server-only fields (passwords …) under names starting with "_".
 * <p>
 * The records every area uses are in start.json (see {@link StartActions}): club "174"; members (by
 * IDSocio) 1001 Ana María Rojas (Socio, user arojas / Club2025*, family member 1002, must update her
 * profile, then her photo), 1002 Tomás Rojas (Socio, user trojas / Tomas2025*, member of clubs 174,
 * 175 and 176), 1003 Carlos Pérez (Socio, must change his password, two action numbers, few modules), 5001 Luisa Gómez
 * (Empleado, user lgomez / Porteria2025*). An area's module shows in the drawer and on the home through
 * a record of the "modules" collection in the area's own file, e.g.
 * {"IDModulo": "2", "NombreModulo": "Reservas", "Orden": "3", "Icono": "", "TipoModulo": "",
 * "TieneSubmodulos": "N", "MostrarBadgeNotificaciones": "N", "_Perfiles": ["Socio"],
 * "_Secciones": ["ModulosLateral", "Modulos"]} (_Perfiles: user types that see it, "Socio",
 * "Empleado", "Publico"; _Secciones: "ModulosLateral" = drawer, "Modulos" = home); its sub-modules
 * through records of "submodules" with "_IDModuloPadre" (action getsubmodulo).
 * <p>
 * 2. A def in "actions" has exactly one of "get", "set", "delete" naming its collection, and these
 * optional keys. A "source" is a request field name, or "$member" (the calling member's id: the
 * session's member, or the IDSocio/IDUsuario field on public actions), "$club" (the IDClub field),
 * "$now" ("yyyy-MM-dd HH:mm:ss"), "$today" ("yyyy-MM-dd"), "=text" (that text), "$file:Field" (URL of the
 * file uploaded in multipart field Field).
 * <pre>
 * "auth":    "session" (default: the net/*ServiceClientRetrofit clients and MiClubService send the
 *            member's session) | "api" (PublicClubServiceClient's actions: API token only) | "none"
 * "require": [field, …]             refused "Falta el dato X" when a field is absent or empty
 * "where":   {recordField: source}  get: records whose field equals the source's value; a request
 *                                   field that is absent is no filter ("$…" and "=…" always are);
 *                                   set: restricts which record an update may touch;
 *                                   delete: all are required; refused when nothing matched
 * "range":   {recordField: [fromField, toField]}   get: from &lt;= value &lt;= to, compared as text
 *                                   (ISO dates/times); a date "to" includes that whole day
 * "search":  {field: [recordField, …]}  get: keeps records where one of those fields contains the
 *                                   request field's text (case-insensitive)
 * "sort":    "recordField" | "-recordField"  get: order (numbers by value, else text order;
 *                                   "-" for descending)
 * "first":   true                   get: data is the first record (or null), not a list
 * "wrap":    "Name"                 get: data is {"Name": [records]}
 * "empty":   "message"              get: refuse with this message when no record matched
 * "fields":  {recordField: source} | "*"   set: the values stored ("*": every request field but
 *                                   action/AppVersion/Dispositivo/TipoApp/LANG, and the uploaded files'
 *                                   URLs under their field names)
 * "id":      "IDField"              set: the record's id field; when the request carries it, the record
 *                                   with that id (and the "where") is updated, else refused "missing";
 *                                   otherwise a new record gets the next number
 * "defaults": {recordField: value}  set: values of new records
 * "reply":   "record" (default) | "id" | "none"   set: what data holds
 * "message": "text"                 the envelope's message on success
 * "missing": "text"                 set/delete: refusal when no record matched
 * </pre>
 * 3. Actions with real logic: a class in stubs/server/java/stubserver/areas/ implementing
 * {@link AreaActions}, named in "handlers". Its register(actions) runs once after all collections are
 * loaded and calls actions.on("word", handler) (session members) or actions.on("word", Auth.API |
 * Auth.NONE, handler). A handler reads call.param("Field"), call.memberId(), call.member(),
 * call.store() ({@link Store}: all, find, first, insert, delete, nextId, setting, saveFile; synchronize
 * on the store while changing records), sets call.message("…"), returns the data, or throws
 * new Refusal("message shown to the user"). Return new Raw(status, body) for a REST client that reads
 * plain JSON (IA Pago: its base URLs are the server setting + "ia/" and
 * + "auth/realms/IAPaGo/protocol/openid-connect/"), and register those by path, checking their own
 * tokens: actions.on("POST /ia/pay", Auth.NONE, …).
 * <p>
 * Example, stubs/server/data/reservations.json:
 * <pre>
 * {
 *   "handlers": ["stubserver.areas.ReservationsActions"],
 *   "collections": {
 *     "reservations": [ {"IDReserva": "1", "IDSocio": "1001", "IDServicio": "3", "Fecha": "2025-05-02"} ]
 *   },
 *   "actions": {
 *     "getmisreservas":  {"get": "reservations", "where": {"IDSocio": "$member", "IDServicio": "IDServicio"},
 *                         "range": {"Fecha": ["FechaInicio", "FechaFin"]}, "sort": "Fecha"},
 *     "eliminarreserva": {"delete": "reservations", "where": {"IDReserva": "IDReserva", "IDSocio": "$member"},
 *                         "message": "Reserva eliminada"}
 *   }
 * }
 * </pre>
 * with stubserver.areas.ReservationsActions registering what needs logic:
 * <pre>
 * public class ReservationsActions implements AreaActions {
 *     public void register(Actions actions) {
 *         actions.on("setreserva", call -> {
 *             Store store = call.store();
 *             synchronized (store) {
 *                 if (!store.find("reservations", Map.of("IDServicio", call.param("IDServicio"),
 *                         "Fecha", call.param("Fecha"))).isEmpty()) throw new Refusal("El turno ya está reservado");
 *                 ObjectNode r = new ObjectMapper().createObjectNode();
 *                 r.put("IDSocio", call.memberId()); r.put("IDServicio", call.param("IDServicio"));
 *                 r.put("Fecha", call.param("Fecha"));
 *                 call.message("Reserva creada");
 *                 return store.insert("reservations", r, "IDReserva");
 *             }
 *         });
 *     }
 * }
 * </pre>
 */
public final class ClubServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static Store store;
    private static Tokens tokens;
    private static Actions actions;

    private ClubServer() {
    }

    /** Starts on any free loopback port (a running server is stopped first); returns baseUrl(). */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        stop();
        store = new Store();
        tokens = new Tokens(store);
        actions = new Actions(store);
        loadDataFiles();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "club-stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", ClubServer::serve);
        server.start();
        baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            baseUrl = null;
        }
    }

    /** "http://127.0.0.1:PORT/" while running, else null. */
    public static String baseUrl() {
        return baseUrl;
    }

    /** The records of the running server. */
    public static Store store() {
        return store;
    }

    /** The tokens of the running server. */
    public static Tokens tokens() {
        return tokens;
    }

    // ---- data files ----

    private static void loadDataFiles() throws IOException {
        File dir = dataDir();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null || files.length == 0) throw new IOException("no data files in " + dir);
        Arrays.sort(files);
        List<JsonNode> data = new java.util.ArrayList<>();
        for (File f : files) {
            JsonNode node = Store.MAPPER.readTree(f);
            data.add(node);
            store.load(node);
        }
        Map<String, String> definedIn = new java.util.HashMap<>();
        for (int i = 0; i < files.length; i++) {
            JsonNode defs = data.get(i).path("actions");
            for (Map.Entry<String, JsonNode> a : defs.properties()) {
                String word = a.getKey().toLowerCase();
                if (definedIn.put(word, files[i].getName()) != null) {
                    throw new IllegalStateException("action " + word + " defined twice (" + files[i].getName() + ")");
                }
                DataAction action = new DataAction(word, a.getValue());
                actions.on(word, action.auth(), action);
            }
        }
        for (JsonNode d : data) {
            for (JsonNode h : d.path("handlers")) {
                try {
                    ((AreaActions) Class.forName(h.asText()).getDeclaredConstructor().newInstance()).register(actions);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("handler class " + h.asText(), e);
                }
            }
        }
    }

    /** stubs/server/data: found through start.json on the class path, else from the working directory. */
    private static File dataDir() {
        URL u = ClubServer.class.getResource("/start.json");
        if (u != null && u.getProtocol().equals("file")) {
            try {
                return new File(u.toURI()).getParentFile();
            } catch (URISyntaxException ignored) {
            }
        }
        return new File("stubs/server/data");
    }

    // ---- requests ----

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                serveFile(ex, store.file(path.substring(1)), store.fileType(path.substring(1)));
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/static/") && !path.contains("..")) {
                File f = new File(dataDir(), path.substring(1));
                serveFile(ex, f.isFile() ? java.nio.file.Files.readAllBytes(f.toPath()) : null, java.net.URLConnection.guessContentTypeFromName(f.getName()));
                return;
            }
            Call call = new Call(ex.getRequestMethod(), path, store, baseUrl);
            ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k, v.isEmpty() ? "" : v.get(0)));
            Requests.readFields(call, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            Actions.Entry entry = call.has("action") ? actions.find(call.action()) : actions.findPath(call.method(), path);
            if (entry == null) {
                System.err.println("[club stand-in server] no action " + (call.has("action") ? call.action() : call.method() + " " + path));
                reply(ex, 404, envelope(false, "Acción no disponible en el servidor: " + (call.has("action") ? call.action() : path), null));
                return;
            }
            Object data;
            try {
                authorize(call, entry.auth);
                data = entry.handler.handle(call);
            } catch (Refusal r) {
                ObjectNode env = envelope(false, r.getMessage(), r.data);
                reply(ex, r.httpStatus, env);
                return;
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                reply(ex, raw.httpStatus, raw.body == null ? null : Store.visible(Store.MAPPER.valueToTree(raw.body)));
            } else {
                reply(ex, 200, envelope(true, call.message, data));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply(ex, 500, envelope(false, "Error del servidor: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static void authorize(Call call, Actions.Auth auth) throws Refusal {
        if (auth == Actions.Auth.API) {
            Tokens.State s = tokens.apiToken(call.header("TokenID"));
            if (s != Tokens.State.VALID) {
                throw new Refusal(401, s == Tokens.State.EXPIRED ? "Token de acceso vencido" : "Token de acceso no válido", code(100));
            }
        } else if (auth == Actions.Auth.SESSION) {
            String h = call.header("Authorization");
            String token = h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : "";
            Tokens.State s = tokens.sessionState(token);
            if (s == Tokens.State.EXPIRED) throw new Refusal(401, "La sesión expiró", code(200));
            ObjectNode member = s == Tokens.State.VALID ? store.first("members", "IDSocio", tokens.session(token).memberId) : null;
            if (member == null) throw new Refusal(401, "La sesión no es válida, ingrese de nuevo", code(401));
            call.member = member;
        }
    }

    private static ObjectNode code(int code) {
        ObjectNode n = Store.MAPPER.createObjectNode();
        n.put("code", code);
        return n;
    }

    static ObjectNode envelope(boolean status, String message, Object data) {
        ObjectNode env = Store.MAPPER.createObjectNode();
        env.put("status", status);
        env.put("message", message == null ? "" : message);
        env.set("data", data == null ? null : Store.visible(Store.MAPPER.valueToTree(data)));
        if (data != null && env.get("data").isObject() && env.get("data").has("code")) {
            ((ObjectNode) env.get("data")).put("message", message);
        }
        env.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date()));
        return env;
    }

    private static void serveFile(HttpExchange ex, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void reply(HttpExchange ex, int status, JsonNode body) throws IOException {
        serverLinks(body);
        byte[] bytes = body == null ? new byte[0] : Store.MAPPER.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** Text values "@/x" become baseUrl + "x": links to this server's files in the seed records. */
    private static void serverLinks(JsonNode n) {
        if (n == null) return;
        if (n.isObject()) {
            ObjectNode o = (ObjectNode) n;
            List<String> names = new java.util.ArrayList<>();
            o.fieldNames().forEachRemaining(names::add);
            for (String f : names) {
                JsonNode v = o.get(f);
                if (v.isTextual() && v.asText().startsWith("@/")) o.put(f, baseUrl + v.asText().substring(2));
                else serverLinks(v);
            }
        } else if (n.isArray()) {
            com.fasterxml.jackson.databind.node.ArrayNode a = (com.fasterxml.jackson.databind.node.ArrayNode) n;
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).isTextual() && a.get(i).asText().startsWith("@/")) a.set(i, baseUrl + a.get(i).asText().substring(2));
                else serverLinks(a.get(i));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static String urlDecode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
