// Stand-in for the club's server (test code): the guests and access area's actions that need logic
// (invitations of the four kinds, previous guests, pre-exit, the gate's look-ups, entries, exits and
// objects, doors, guest list uploads).
package stubserver.areas;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import stubserver.Actions;
import stubserver.AreaActions;
import stubserver.Call;
import stubserver.Refusal;
import stubserver.Store;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The invitations a member makes are kept in four collections, one per kind, and the gate reads
 * them all under a kind word ("TipoInvitacion"):
 * <pre>
 * Invitado     guestsV1                 guests v1 (module 1): setinvitado; its people in guestPeopleV1
 * Autorizacion guestAuthorizations      guest authorizations v2 (module 25 and the gate's invitations)
 * Contratista  contractorAuthorizations contractors (26)
 * NoResidente  nonResidentInvitations   non-resident guests (263); its people in nonResidentGuests
 * </pre>
 * Their records carry the owner member under "_IDSocio". The gate's entries and exits go to accessLog
 * (with _Tipo, _IDInvitacion, _IDPersona), its objects to accessObjects; the door openings to
 * doorOpenings, the uploaded guest lists to guestUploads. A guest of a kind that pays (guestFees, by
 * TipoInvitado) and a non-resident going to an area with a day rate (nonResidentFees) open a payment
 * (PaymentsActions.openPayment), one for each invitation or for each cart (guestCarts, the cart's
 * invitations under _Invitaciones); a cart left unpaid is undone with its invitations. The guests'
 * and non-residents' configuration may differ by the kind of member (_TipoSocio: a beneficiary's
 * invitations go through a cart). Each invitation's card (UrlInvitacion) is a page this server
 * serves, built from it (invitationCard).
 */
public class GuestsActions implements AreaActions {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    static final String V1 = "Invitado";
    static final String V2 = "Autorizacion";
    static final String CONTRACTOR = "Contratista";
    static final String NON_RESIDENT = "NoResidente";

    private static final Map<String, String> COLLECTIONS = new LinkedHashMap<>();

    static {
        COLLECTIONS.put(V1, "guestsV1");
        COLLECTIONS.put(V2, "guestAuthorizations");
        COLLECTIONS.put(CONTRACTOR, "contractorAuthorizations");
        COLLECTIONS.put(NON_RESIDENT, "nonResidentInvitations");
    }

    @Override
    public void register(Actions actions) {
        // the modules' configuration: the club's, or the one for the member's kind (TipoSocio) when there is one
        actions.on("getparametroacceso", call -> arr(forMembership(call, "accessParameters")));
        actions.on("getparametrosempleados", call -> arr(forMembership(call, "accessParameters")));
        actions.on("getconfiguracioninvitadosnoresidentes", call -> forMembership(call, "nonResidentConfig"));
        // guests v1
        actions.on("setinvitado", this::inviteV1);
        actions.on("getinvitado", call -> sorted(invitationCards(call, V1, call.store().find("guestsV1", Map.of("_IDSocio", owner(call)))), "FechaIngreso", true));
        actions.on("cancelarinvitacion", call -> remove(call, "guestsV1", "IDInvitacion", "IDInvitacion", "La invitación fue cancelada"));
        actions.on("getmisinvitados", call -> searched(call.store().find("guestPeopleV1", Map.of("_IDSocio", owner(call))),
                call.param("Tag"), "Nombre", "Apellido", "NumeroDocumento"));
        actions.on("seteliminarinvitadov1", call -> remove(call, "guestPeopleV1", "IDSocioInvitado", "IDSocioInvitado", "El invitado fue eliminado de sus invitados anteriores"));
        actions.on("getingresosalidainvitadov1", call -> log(call.store(), V1, null, call.param("IDSocioInvitado")));
        actions.on("buscarinvitadosv1", this::findGuestsV1);
        // guest authorizations v2 and their cart
        actions.on("setautorizacioninvitado", this::authorizeGuests);
        actions.on("setautorizacioninvitadoupdate", this::updateGuestAuthorization);
        actions.on("validarinvitadoinvididualv2", this::validateGuestV2);
        actions.on("setinvitadosv2carritocompras", this::authorizeCart);
        actions.on("cancelarautorizacioninvitado", call -> remove(call, "guestAuthorizations", "IDInvitacion", "IDInvitacion", "La autorización fue cancelada"));
        actions.on("getmisautorizacionesinvitados", this::guestAuthorizations);
        actions.on("getmisautorizacionesinvitadosanterior", call -> previous(call, "guestAuthorizations", "Nombre", "Apellido", "NumeroDocumento"));
        actions.on("eliminamisautorizacionesinvitadosanterior", call -> forget(call, "guestAuthorizations", "IDInvitacion", "El invitado fue eliminado de sus invitados anteriores"));
        actions.on("getingresosalidaautorizacionesinvitados", call -> log(call.store(), V2, call.param("IDInvitacion"), null));
        actions.on("setpresalida", call -> preExit(call, V2, call.param("IDInvitacion")));
        actions.on("buscarinvitadosv2", call -> found(previous(call, "guestAuthorizations", "Nombre", "Apellido", "NumeroDocumento"), "TipoInvitado"));
        actions.on("setcargarexcelinvitadosv1", this::uploadList);
        actions.on("setcargarexcelacceso", this::uploadList);
        // contractors
        actions.on("setautorizacioncontratista", this::authorizeContractor);
        actions.on("setcontratistaupdateautorizacion", this::updateContractor);
        actions.on("cancelaautorizacioncontratista", call -> remove(call, "contractorAuthorizations", "IDInvitacion", "IDAutorizacion", "La autorización fue cancelada"));
        actions.on("getmisautorizacionescontratista", call -> sorted(invitationCards(call, CONTRACTOR, call.store().find("contractorAuthorizations", Map.of("_IDSocio", owner(call)))), "FechaIngreso", true));
        actions.on("getmisautorizacionescontratistaanterior", call -> previous(call, "contractorAuthorizations", "Nombre", "Apellido", "NumeroDocumento"));
        actions.on("eliminamisautorizacionescontratistaanterior", call -> forget(call, "contractorAuthorizations", "IDAutorizacion", "El contratista fue eliminado de sus contratistas anteriores"));
        actions.on("getingresosalidaautorizacionescontratista", call -> log(call.store(), CONTRACTOR, call.param("IDAutorizacion"), null));
        actions.on("setpresalidacontratista", call -> preExit(call, CONTRACTOR, call.param("IDInvitacion")));
        actions.on("buscarcontratistas", call -> found(previous(call, "contractorAuthorizations", "Nombre", "Apellido", "NumeroDocumento"), "TipoAutorizacion"));
        actions.on("setcargarexcelcontratista", this::uploadList);
        // pre-exit module
        actions.on("getpresalida", this::findForPreExit);
        actions.on("setpresalidacualquiera", call -> preExit(call, call.param("TipoInvitacion"), call.param("IDInvitacion")));
        // non-resident guests
        actions.on("setinvitadosnoresidentes", this::inviteNonResident);
        actions.on("validarinvitadonoresidente", this::validateNonResident);
        actions.on("setinvitadosnoresidentescarritocompras", this::inviteNonResidentCart);
        actions.on("getmisinvitadosnoresidentes", this::nonResidentInvitations);
        actions.on("seteliminarinvitacioninvitadosnoresidentes", call -> remove(call, "nonResidentInvitations", "IDInvitacion", "IDInvitacion", "La invitación fue eliminada"));
        actions.on("seteliminarinvitadoprevioinvitadosnoresidentes", call -> remove(call, "nonResidentGuests", "IDInvitado", "IDInvitado", "El invitado fue eliminado de sus invitados anteriores"));
        actions.on("gethistorialinvitadosanterioresnoresidentes", call -> log(call.store(), NON_RESIDENT, null, call.param("IDInvitado")));
        // paid invitations: the pay type chosen, the club's check of the payment, an unpaid cart undone
        actions.on("settipopagoinvitadov2", call -> PaymentsActions.setPayType(call, "invitacion", "IDInvitacion"));
        actions.on("validapagoinvitadov2", call -> PaymentsActions.validatePay(call, "invitacion", "IDInvitacion"));
        actions.on("settipopagocarritoinvitadov2", call -> PaymentsActions.setPayType(call, "carritoinvitados", "IDInvitacionesCarroCompras"));
        actions.on("validapagocarritocomprasinvitadov2", call -> PaymentsActions.validatePay(call, "carritoinvitados", "IDInvitacionesCarroCompras"));
        actions.on("eliminartransaccioncarritoinvitadov2", call -> undoCart(call, "carritoinvitados", "guestAuthorizations"));
        actions.on("settipopagoinvitadosnoresidentes", call -> PaymentsActions.setPayType(call, "noresidente", "IDInvitacion"));
        actions.on("validapagoinvitadosnoresidentes", call -> PaymentsActions.validatePay(call, "noresidente", "IDInvitacion"));
        actions.on("settipopagocarritoinvitadosnoresidentes", call -> PaymentsActions.setPayType(call, "carritonoresidentes", "IDInvitacionesCarroCompras"));
        actions.on("validapagocarritocomprasinvitadosnoresidentes", call -> PaymentsActions.validatePay(call, "carritonoresidentes", "IDInvitacionesCarroCompras"));
        actions.on("eliminartransaccioncarritoinvitadosnoresidentes", call -> undoCart(call, "carritonoresidentes", "nonResidentInvitations"));
        // the gate (employees): access v1 and v2
        actions.on("getinvitadodocumento", call -> gateV1(call));
        actions.on("getinvitadodocumento2", this::gateV2);
        actions.on("getinvitadonombre", call -> findByName(call, ""));
        actions.on("getinvitadonombre2", call -> findByName(call, call.param("IDTipoFiltro")));
        actions.on("gethistorialaccesosinvitado", call -> gateLog(call.store(), call.param("TipoInvitacion"), call.param("IDInvitacion")));
        actions.on("setentradainvitado", call -> register(call, true));
        actions.on("setsalidainvitado", call -> register(call, false));
        actions.on("setentradainvitado2", call -> register(call, true));
        actions.on("setsalidainvitado2", call -> register(call, false));
        actions.on("setingresartodosv2", call -> registerAll(call, true));
        actions.on("setsalirtodosv2", call -> registerAll(call, false));
        actions.on("getobjetossugeridosinvitado", call -> call.store().find("accessObjects",
                Map.of("_IDInvitacion", call.param("IDInvitacion"), "_Tipo", call.param("TipoInvitacion"))));
        actions.on("setentradaobjetonuevoinvitado", this::newObject);
        actions.on("setentradaobjetosexistentesinvitado", this::objectsIn);
        actions.on("setsalidaobjeto", this::objectOut);
        // doors
        actions.on("getpuertas", this::doors);
        actions.on("setabrirpuerta", this::openDoor);
    }

    // ---- helpers ----

    private static String text(JsonNode n) {
        return Store.text(n);
    }

    /**
     * The member an invitation is for: a gate employee names the member (IDSocio); a member invites
     * for themself.
     */
    private static String owner(Call call) {
        ObjectNode me = call.member();
        if (me != null && "Empleado".equalsIgnoreCase(text(me.get("TipoUsuario"))) && call.has("IDSocio")) {
            return call.param("IDSocio");
        }
        return call.memberId();
    }

    /** A JSON text sent in a field, or null when it is absent or not JSON. */
    private static JsonNode json(String value) {
        if (value == null || value.trim().isEmpty()) return null;
        try {
            return MAPPER.readTree(value);
        } catch (Exception e) {
            return null;
        }
    }

    /** The elements of a JSON array sent in a field (an object alone counts as one). */
    private static List<JsonNode> items(String value) throws Refusal {
        JsonNode n = json(value);
        List<JsonNode> out = new ArrayList<>();
        if (n == null && value != null && !value.trim().isEmpty()) throw new Refusal("Los datos de los invitados no son válidos");
        if (n == null || n.isNull()) return out;
        if (n.isArray()) n.forEach(out::add);
        else out.add(n);
        return out;
    }

    /** The module of each kind of invitation; its record's _PermiteCompartirInvitacion "S" lets them be shared. */
    private static final Map<String, String> MODULES = Map.of(V1, "1", V2, "25", CONTRACTOR, "26", NON_RESIDENT, "263");

    /**
     * The invitation's card: a page this server serves (files/…), built from the invitation (the
     * club, the guest, the dates, the QR code of its id once it has one) and built again when they
     * change, linked as UrlInvitacion; it may be shared (PermitePopupCompartir "S") where the kind's
     * module allows it.
     */
    private static ObjectNode invitationCard(Call call, String kind, ObjectNode r) {
        Store store = call.store();
        synchronized (store) {
            ObjectNode owner = store.first("members", "IDSocio", text(r.get("_IDSocio")));
            ObjectNode club = owner == null ? null : store.first("siteOptions", "IDClub", text(owner.get("IDClub")));
            String entry = text(r.get("FechaIngreso")), exit = text(r.get("FechaSalida")), id = text(r.get("IDInvitacion"));
            String page = "<!DOCTYPE html>\n<html lang=\"es\"><head><meta charset=\"utf-8\"><title>Invitación</title></head>\n<body>\n<h1>Invitación"
                    + (club == null ? "" : " a " + html(text(club.get("Nombre")))) + "</h1>\n<p>Invitado: " + html(fullName(r)) + "</p>\n<p>Fecha: "
                    + html(exit.isEmpty() || exit.equals(entry) ? entry : entry + " al " + exit) + "</p>\n"
                    + (id.isEmpty() ? "" : "<p><img alt=\"Código QR\" src=\"data:image/png;base64," + qrPng(id) + "\"></p>\n") + "</body></html>\n";
            if (!page.equals(text(r.get("_PaginaInvitacion")))) {
                r.put("_PaginaInvitacion", page);
                r.put("UrlInvitacion", call.baseUrl() + store.saveFile("invitacion.html", page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
            }
            ObjectNode module = store.first("modules", "IDModulo", MODULES.get(kind));
            r.put("PermitePopupCompartir", module != null && "S".equals(text(module.get("_PermiteCompartirInvitacion"))) ? "S" : "N");
        }
        return r;
    }

    private static List<ObjectNode> invitationCards(Call call, String kind, List<ObjectNode> records) {
        for (ObjectNode r : records) invitationCard(call, kind, r);
        return records;
    }

    /** The QR code of a text, as a base64 PNG. */
    private static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String fullName(JsonNode r) {
        return (text(r.get("Nombre")) + " " + text(r.get("Apellido"))).trim();
    }

    private static ArrayNode sorted(List<ObjectNode> records, String field, boolean descending) {
        Comparator<ObjectNode> c = Comparator.comparing(r -> iso(text(r.get(field))));
        records.sort(descending ? c.reversed() : c);
        ArrayNode out = MAPPER.createArrayNode();
        records.forEach(out::add);
        return out;
    }

    private static ArrayNode searched(List<ObjectNode> records, String tag, String... fields) {
        ArrayNode out = MAPPER.createArrayNode();
        for (ObjectNode r : records) {
            if (contains(r, tag, fields)) out.add(r);
        }
        return out;
    }

    private static boolean contains(JsonNode r, String tag, String... fields) {
        if (tag == null || tag.trim().isEmpty()) return true;
        String t = tag.trim().toLowerCase();
        for (String f : fields) {
            if (text(r.get(f)).toLowerCase().contains(t)) return true;
        }
        return fullName(r).toLowerCase().contains(t);
    }

    /** Deletes the caller's record whose idField is the request field; refused when there is none. */
    private static Object remove(Call call, String collection, String idField, String param, String message) throws Refusal {
        if (!call.has(param)) throw new Refusal("Falta el dato " + param);
        Store store = call.store();
        synchronized (store) {
            if (store.delete(collection, Map.of(idField, call.param(param), "_IDSocio", owner(call))) == 0) {
                throw new Refusal("No se encontró el registro");
            }
        }
        call.message(message);
        return null;
    }

    private static String documentTypeName(Store store, String id) {
        ObjectNode t = store.first("documentTypes", "IDTipoDocumento", id);
        return t == null ? "" : text(t.get("Nombre"));
    }

    private static ArrayNode documentType(Store store, String id) {
        ArrayNode list = MAPPER.createArrayNode();
        if (id != null && !id.isEmpty()) {
            ObjectNode t = list.addObject();
            t.put("IDTipoDocumento", id);
            t.put("Nombre", documentTypeName(store, id));
        }
        return list;
    }

    private static String firstDocumentTypeId(JsonNode r) {
        JsonNode list = r.path("TipoDocumento");
        return list.isArray() && list.size() > 0 ? text(list.get(0).get("IDTipoDocumento")) : text(list);
    }

    /** A date the app sends as dd/MM/yyyy (non-resident guests) as yyyy-MM-dd, to compare as text. */
    private static String iso(String date) {
        return date.matches("\\d{2}/\\d{2}/\\d{4}") ? date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) : date;
    }

    private static String orToday(String date) {
        return date == null || date.isEmpty() ? Call.today() : date;
    }

    // ---- guests v1 ----

    /** setinvitado: the guest joins the member's previous guests (by document) and gets an invitation. */
    private Object inviteV1(Call call) throws Refusal {
        if (!call.has("Nombre")) throw new Refusal("Falta el nombre del invitado");
        Store store = call.store();
        String member = owner(call);
        synchronized (store) {
            ObjectNode person = null;
            if (call.has("NumeroDocumento")) {
                List<ObjectNode> known = store.find("guestPeopleV1", Map.of("_IDSocio", member, "NumeroDocumento", call.param("NumeroDocumento")));
                person = known.isEmpty() ? null : known.get(0);
            }
            if (person == null) {
                person = MAPPER.createObjectNode();
                person.put("_IDSocio", member);
                person.put("NumeroDocumento", call.param("NumeroDocumento"));
                person.put("PermiteCambiarTipoInvitacion", "S");
                store.insert("guestPeopleV1", person, "IDSocioInvitado");
            }
            person.put("Nombre", call.param("Nombre"));
            person.put("Apellido", call.param("Apellido"));
            person.put("FechaIngreso", orToday(call.param("FechaIngreso")));
            String type = call.has("IDCambioTipoInvitacion") ? call.param("IDCambioTipoInvitacion") : text(person.get("IDTipoInvitacion"));
            person.put("IDTipoInvitacion", type.isEmpty() ? "1" : type);

            ObjectNode invitation = MAPPER.createObjectNode();
            invitation.put("_IDSocio", member);
            invitation.put("IDSocioInvitado", text(person.get("IDSocioInvitado")));
            invitation.put("Nombre", call.param("Nombre"));
            invitation.put("Apellido", call.param("Apellido"));
            invitation.put("NumeroDocumento", call.param("NumeroDocumento"));
            invitation.put("FechaIngreso", orToday(call.param("FechaIngreso")));
            invitation.put("IDTipoInvitacion", text(person.get("IDTipoInvitacion")));
            invitation.put("PermiteCambiarTipoInvitacion", "S");
            invitationCard(call, V1, invitation);
            invitation.put("_ValoresFormulario", call.param("ValoresFormulario"));
            invitation.put("_CamposAdicionalesReinvitacion", call.param("CamposAdicionalesReinvitacion"));
            for (Call.Upload u : call.uploads()) {
                invitation.put("_" + u.field, call.baseUrl() + store.saveFile(u.fileName, u.bytes, u.contentType));
            }
            store.insert("guestsV1", invitation, "IDInvitacion");
            person.put("IDInvitacion", text(invitation.get("IDInvitacion")));
            call.message("Invitado registrado: " + fullName(invitation) + " para el " + text(invitation.get("FechaIngreso")));
            return invitation;
        }
    }

    /** buscarinvitadosv1: the member's previous guests as the search screen reads them. */
    private Object findGuestsV1(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode p : searched(call.store().find("guestPeopleV1", Map.of("_IDSocio", owner(call))), call.param("Tag"), "Nombre", "Apellido", "NumeroDocumento")) {
            ObjectNode f = out.addObject();
            f.put("IDSocioInvitado", text(p.get("IDSocioInvitado")));
            f.put("Nombre", text(p.get("Nombre")));
            f.put("Apellido", text(p.get("Apellido")));
            f.put("Documento", text(p.get("NumeroDocumento")));
        }
        return out;
    }

    // ---- guest authorizations v2 ----

    /** A guest of DatosInvitado as an authorization record. */
    private static ObjectNode guestRecord(Store store, JsonNode g, String member, Call call, String entry, String exit) {
        ObjectNode r = MAPPER.createObjectNode();
        r.put("_IDSocio", member);
        r.put("_ModoInvitacion", call.param("ModoInvitacion"));
        r.put("_Origen", call.param("Origen"));
        fillGuest(store, r, g);
        r.put("FechaIngreso", orToday(entry));
        r.put("FechaSalida", exit == null || exit.isEmpty() ? orToday(entry) : exit);
        r.set("GrupoFamiliar", MAPPER.createArrayNode());
        r.put("HabilitaPresalida", "S");
        r.put("DiasCheckbox", call.param("DiasCheckbox"));
        invitationCard(call, V2, r);
        r.put("PermiteCambiarTipoInvitacion", "S");
        r.put("IDTipoInvitacion", call.has("IDCambioTipoInvitacion") ? call.param("IDCambioTipoInvitacion") : "1");
        r.put("_ValoresFormulario", call.param("ValoresFormulario"));
        if (call.has("EmailCambio")) r.put("Email", call.param("EmailCambio"));
        return r;
    }

    private static void fillGuest(Store store, ObjectNode r, JsonNode g) {
        r.put("Nombre", text(g.get("Nombre")));
        r.put("Apellido", text(g.get("Apellido")));
        r.put("NumeroDocumento", text(g.get("NumeroDocumento")));
        r.set("TipoDocumento", documentType(store, text(g.get("IDTipoDocumento"))));
        r.put("Email", text(g.get("Email")));
        r.put("TipoInvitado", text(g.get("TipoInvitado")));
        r.put("Vehiculo", text(g.get("Placa")));
        r.put("MenorEdad", text(g.get("MenorEdad")));
        r.put("CabezaInvitacion", text(g.get("CabezaInvitacion")).isEmpty() ? "N" : text(g.get("CabezaInvitacion")));
    }

    /**
     * Stores the guests of one invitation: with a head ("CabezaInvitacion" S) and others, the others
     * are the head's family group; else each guest is an invitation of its own. Returns the first.
     */
    private static ObjectNode storeGuests(Call call, List<JsonNode> guests, String entry, String exit) throws Refusal {
        if (guests.isEmpty()) throw new Refusal("No hay invitados para registrar");
        Store store = call.store();
        String member = owner(call);
        JsonNode head = null;
        for (JsonNode g : guests) {
            if (text(g.get("Nombre")).isEmpty()) throw new Refusal("Falta el nombre de un invitado");
            if (head == null && "S".equalsIgnoreCase(text(g.get("CabezaInvitacion")))) head = g;
        }
        ObjectNode first = null;
        if (head != null && guests.size() > 1) {
            first = guestRecord(store, head, member, call, entry, exit);
            ArrayNode family = (ArrayNode) first.get("GrupoFamiliar");
            for (JsonNode g : guests) {
                if (g == head) continue;
                ObjectNode f = MAPPER.createObjectNode();
                fillGuest(store, f, g);
                f.put("FechaIngreso", text(first.get("FechaIngreso")));
                f.put("FechaSalida", text(first.get("FechaSalida")));
                family.add(f);
            }
            store.insert("guestAuthorizations", first, "IDInvitacion");
        } else {
            for (JsonNode g : guests) {
                ObjectNode r = store.insert("guestAuthorizations", guestRecord(store, g, member, call, entry, exit), "IDInvitacion");
                if (first == null) first = r;
            }
        }
        for (Call.Upload u : call.uploads()) {
            first.put("_" + u.field, call.baseUrl() + store.saveFile(u.fileName, u.bytes, u.contentType));
        }
        return first;
    }

    /** What the pay step reads after an invitation: its id and a value of 0 (nothing to pay). */
    private static ObjectNode payResponse(String id) {
        ObjectNode pay = MAPPER.createObjectNode();
        pay.put("IDEventoRegistro", id);
        pay.put("ValorReserva", 0);
        pay.put("ResumenParaPago", "");
        pay.put("MensajePago", "");
        return pay;
    }

    private Object authorizeGuests(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<JsonNode> guests = items(call.param("DatosInvitado"));
            ObjectNode first = storeGuests(call, guests, call.param("FechaIngreso"), call.param("FechaSalida"));
            call.message(guests.size() == 1 ? "Invitación registrada para " + fullName(first)
                    : "Invitación registrada para " + guests.size() + " invitados");
            double fee = 0;
            for (JsonNode g : guests) fee += guestFee(store, g);
            if (fee > 0) return PaymentsActions.openPayment(call, "invitacion", "IDInvitacion", text(first.get("IDInvitacion")), fee, "Invitación de " + fullName(first));
            return payResponse(text(first.get("IDInvitacion")));
        }
    }

    private Object updateGuestAuthorization(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find("guestAuthorizations", Map.of("IDInvitacion", call.param("IDInvitacion"), "_IDSocio", owner(call)));
            if (found.isEmpty()) throw new Refusal("No se encontró la invitación");
            ObjectNode r = found.get(0);
            List<JsonNode> guests = items(call.param("DatosInvitado"));
            if (!guests.isEmpty()) fillGuest(store, r, guests.get(0));
            if (call.has("FechaIngreso")) r.put("FechaIngreso", call.param("FechaIngreso"));
            if (call.has("FechaSalida")) r.put("FechaSalida", call.param("FechaSalida"));
            r.put("DiasCheckbox", call.param("DiasCheckbox"));
            r.put("_ValoresFormulario", call.param("ValoresFormulario"));
            call.message("La invitación fue actualizada");
            return r;
        }
    }

    /** validarinvitadoinvididualv2: a guest may join the cart unless already invited for the same day. */
    private Object validateGuestV2(Call call) throws Refusal {
        List<JsonNode> guests = items(call.param("DatosInvitado"));
        if (guests.isEmpty() || text(guests.get(0).get("Nombre")).isEmpty()) throw new Refusal("Falta el nombre del invitado");
        String doc = text(guests.get(0).get("NumeroDocumento"));
        String entry = orToday(call.param("FechaIngreso"));
        if (!doc.isEmpty() && !call.store().find("guestAuthorizations",
                Map.of("_IDSocio", owner(call), "NumeroDocumento", doc, "FechaIngreso", entry)).isEmpty()) {
            throw new Refusal("El invitado ya tiene una invitación para el " + entry);
        }
        call.message("Invitado agregado al carrito");
        ObjectNode value = MAPPER.createObjectNode();
        value.put("Valor", String.valueOf(Math.round(guestFee(call.store(), guests.get(0)))));
        return value;
    }

    /** setinvitadosv2carritocompras: every guest of the cart becomes an invitation; their fees are paid together. */
    private Object authorizeCart(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<JsonNode> cart = items(call.param("Invitados"));
            if (cart.isEmpty()) throw new Refusal("El carrito está vacío");
            String firstId = null;
            double fee = 0;
            ArrayNode ids = MAPPER.createArrayNode();
            for (JsonNode item : cart) {
                List<JsonNode> guests = new ArrayList<>();
                JsonNode data = item.path("DatosInvitado");
                if (data.isArray()) data.forEach(guests::add);
                else if (data.isObject()) guests.add(data);
                ObjectNode r = storeGuests(call, guests, text(item.get("FechaIngreso")), text(item.get("FechaSalida")));
                if (!text(item.get("IDCambioTipoInvitacion")).isEmpty() && !"null".equals(text(item.get("IDCambioTipoInvitacion")))) {
                    r.put("IDTipoInvitacion", text(item.get("IDCambioTipoInvitacion")));
                }
                if (firstId == null) firstId = text(r.get("IDInvitacion"));
                ids.add(text(r.get("IDInvitacion")));
                for (JsonNode g : guests) fee += guestFee(store, g);
            }
            call.message("Se registraron " + cart.size() + " invitaciones");
            if (fee > 0) return payCart(call, "carritoinvitados", ids, fee);
            return payResponse(firstId);
        }
    }

    /** getmisautorizacionesinvitados: the member's invitations of that mode (all modes when none). */
    private Object guestAuthorizations(Call call) {
        Map<String, String> where = new HashMap<>();
        where.put("_IDSocio", owner(call));
        if (call.has("ModoInvitacion")) where.put("_ModoInvitacion", call.param("ModoInvitacion"));
        return searched(invitationCards(call, V2, call.store().find("guestAuthorizations", where)), call.param("Tag"), "Nombre", "Apellido", "NumeroDocumento");
    }

    /**
     * The member's previous guests (or contractors) of a collection: the latest invitation of each
     * document, unless the member removed that guest from the list.
     */
    private static ArrayNode previous(Call call, String collection, String... searchFields) {
        Map<String, ObjectNode> byPerson = new LinkedHashMap<>();
        List<ObjectNode> records = call.store().find(collection, Map.of("_IDSocio", owner(call)));
        records.sort(Comparator.comparing(r -> text(r.get("FechaIngreso"))));
        for (ObjectNode r : records) {
            String key = text(r.get("NumeroDocumento")).isEmpty() ? fullName(r).toLowerCase() : text(r.get("NumeroDocumento"));
            if ("S".equals(text(r.get("_Olvidado")))) byPerson.put(key, null);
            else byPerson.put(key, r);
        }
        ArrayNode out = MAPPER.createArrayNode();
        for (ObjectNode r : byPerson.values()) {
            if (r != null && contains(r, call.param("Tag"), searchFields)) out.add(r);
        }
        return out;
    }

    /** Removes a guest from the previous guests: its invitations are marked, not deleted. */
    private static Object forget(Call call, String collection, String param, String message) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find(collection, Map.of("IDInvitacion", call.param(param), "_IDSocio", owner(call)));
            if (found.isEmpty()) throw new Refusal("No se encontró el registro");
            String doc = text(found.get(0).get("NumeroDocumento"));
            String name = fullName(found.get(0)).toLowerCase();
            for (ObjectNode r : store.find(collection, Map.of("_IDSocio", owner(call)))) {
                if (doc.isEmpty() ? fullName(r).toLowerCase().equals(name) : doc.equals(text(r.get("NumeroDocumento")))) {
                    r.put("_Olvidado", "S");
                }
            }
        }
        call.message(message);
        return null;
    }

    /** The search screens' rows of previous guests or contractors. */
    private static ArrayNode found(ArrayNode people, String typeField) {
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode p : people) {
            ObjectNode f = out.addObject();
            f.put("Nombre", text(p.get("Nombre")));
            f.put("Apellido", text(p.get("Apellido")));
            String typeId = firstDocumentTypeId(p);
            f.put("IDTipoDocumento", typeId);
            JsonNode types = p.path("TipoDocumento");
            f.put("NombreTipoDocumento", types.isArray() && types.size() > 0 ? text(types.get(0).get("Nombre")) : "");
            f.put("Documento", text(p.get("NumeroDocumento")));
            f.put("Email", text(p.get("Email")));
            f.put("Placa", text(p.get("Vehiculo")));
            f.put(typeField, text(p.get(typeField)));
        }
        return out;
    }

    /** The guest lists uploaded as a file (Archivo) are kept; the reply sums up what was received. */
    private Object uploadList(Call call) throws Refusal {
        Call.Upload file = call.upload("Archivo");
        if (file == null) throw new Refusal("Adjunte el archivo con la lista");
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = MAPPER.createObjectNode();
            r.put("_IDSocio", owner(call));
            r.put("Accion", call.action());
            r.put("ModoInvitacion", call.param("ModoInvitacion"));
            r.put("Origen", call.param("Origen"));
            r.put("Archivo", call.baseUrl() + store.saveFile(file.fileName, file.bytes, file.contentType));
            r.put("Fecha", Call.now());
            store.insert("guestUploads", r, "IDCarga");
            call.message("La lista fue recibida");
            ObjectNode data = MAPPER.createObjectNode();
            data.put("ResumenHtml", "<p>Archivo <b>" + (file.fileName == null ? "" : file.fileName) + "</b> recibido ("
                    + file.bytes.length + " bytes). La lista queda en revisión del club.</p>");
            return data;
        }
    }

    // ---- contractors ----

    private static void fillContractor(Store store, ObjectNode r, Call call) {
        r.put("Nombre", call.param("Nombre"));
        r.put("Apellido", call.param("Apellido"));
        r.put("NumeroDocumento", call.param("NumeroDocumento"));
        r.set("TipoDocumento", documentType(store, call.param("TipoDocumento")));
        r.put("Email", call.param("Email"));
        r.put("TipoAutorizacion", call.param("TipoAutorizacion"));
        r.put("FechaIngreso", orToday(call.param("FechaIngreso")));
        r.put("FechaSalida", call.has("FechaSalida") ? call.param("FechaSalida") : orToday(call.param("FechaIngreso")));
        r.put("HoraIngreso", call.param("HoraIngreso"));
        r.put("HoraSalida", call.param("HoraSalida"));
        r.put("Vehiculo", call.param("Placa"));
        r.put("Observaciones", call.param("Observaciones"));
        r.put("DiasCheckbox", call.param("DiasCheckbox"));
        r.put("_ValoresFormulario", call.param("ValoresFormulario"));
        r.put("_SeguridadSocial", call.param("SeguridadSocial"));
        for (Call.Upload u : call.uploads()) {
            r.put("_" + u.field, call.baseUrl() + store.saveFile(u.fileName, u.bytes, u.contentType));
        }
    }

    private Object authorizeContractor(Call call) throws Refusal {
        if (!call.has("Nombre")) throw new Refusal("Falta el nombre del contratista");
        if ("N".equalsIgnoreCase(call.param("AceptaTerminos"))) throw new Refusal("Debe aceptar los términos");
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = MAPPER.createObjectNode();
            r.put("_IDSocio", owner(call));
            r.put("_Origen", call.param("Origen"));
            fillContractor(store, r, call);
            r.put("HabilitaPresalida", "S");
            invitationCard(call, CONTRACTOR, r);
            r.put("PermiteCambiarTipoInvitacion", "S");
            r.put("IDTipoInvitacion", call.has("IDCambioTipoInvitacion") ? call.param("IDCambioTipoInvitacion") : "1");
            store.insert("contractorAuthorizations", r, "IDInvitacion");
            call.message("Autorización registrada para " + fullName(r));
            return r;
        }
    }

    private Object updateContractor(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find("contractorAuthorizations", Map.of("IDInvitacion", call.param("IDInvitacion"), "_IDSocio", owner(call)));
            if (found.isEmpty()) throw new Refusal("No se encontró la autorización");
            fillContractor(store, found.get(0), call);
            call.message("La autorización fue actualizada");
            return found.get(0);
        }
    }

    // ---- pre-exit ----

    /** Marks an invitation of the caller's as pre-exited: its guest may leave without the member. */
    private static Object preExit(Call call, String kind, String id) throws Refusal {
        String collection = COLLECTIONS.get(kind);
        if (collection == null || id.isEmpty()) throw new Refusal("No se encontró la invitación");
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find(collection, Map.of("IDInvitacion", id, "_IDSocio", owner(call)));
            if (found.isEmpty()) throw new Refusal("No se encontró la invitación");
            ObjectNode r = found.get(0);
            if ("N".equals(text(r.get("HabilitaPresalida")))) throw new Refusal("La presalida ya fue registrada");
            r.put("HabilitaPresalida", "N");
            r.put("_Presalida", Call.now());
            addLog(store, kind, r, "Presalida", null, call.param("Observaciones"));
        }
        call.message("Presalida registrada");
        return null;
    }

    /** getpresalida: the member's invitation whose guest's name or document holds the tag. */
    private Object findForPreExit(Call call) throws Refusal {
        if (!call.has("Tag")) throw new Refusal("Escriba el nombre o documento del invitado");
        Store store = call.store();
        ObjectNode hit = null;
        String kindHit = null;
        for (Map.Entry<String, String> k : COLLECTIONS.entrySet()) {
            for (ObjectNode r : store.find(k.getValue(), Map.of("_IDSocio", owner(call)))) {
                if (contains(r, call.param("Tag"), "Nombre", "Apellido", "NumeroDocumento")
                        && (hit == null || text(r.get("FechaIngreso")).compareTo(text(hit.get("FechaIngreso"))) > 0)) {
                    hit = r;
                    kindHit = k.getKey();
                }
            }
        }
        if (hit == null) throw new Refusal("No se encontró un invitado con ese nombre o documento");
        ObjectNode data = MAPPER.createObjectNode();
        data.set("Invitado", gateGuestV1(store, kindHit, hit));
        return data;
    }

    // ---- non-resident guests ----

    private static ObjectNode area(Store store, String id) {
        ObjectNode a = store.first("nonResidentAreas", "IDAreaDestino", id);
        return a == null ? null : a.deepCopy();
    }

    private static ObjectNode relationship(Store store, String id) {
        ObjectNode p = store.first("nonResidentRelationships", "IDParentesco", id);
        return p == null ? null : p.deepCopy();
    }

    /** One non-resident guest (fields of getValuesForServer) invited for the member. */
    private static ObjectNode inviteNonResident(Call call, JsonNode g) throws Refusal {
        String name = text(g.get("NombreInvitado"));
        if (name.isEmpty()) throw new Refusal("Falta el nombre del invitado");
        Store store = call.store();
        String member = owner(call);
        String doc = text(g.get("NumeroDocumento"));
        ObjectNode person = null;
        if (!doc.isEmpty()) {
            List<ObjectNode> known = store.find("nonResidentGuests", Map.of("_IDSocio", member, "NumeroDocumento", doc));
            person = known.isEmpty() ? null : known.get(0);
        }
        if (person == null) {
            person = MAPPER.createObjectNode();
            person.put("_IDSocio", member);
            person.put("NumeroDocumento", doc);
            store.insert("nonResidentGuests", person, "IDInvitado");
        }
        ObjectNode invitation = MAPPER.createObjectNode();
        invitation.put("_IDSocio", member);
        invitation.put("_IDInvitado", text(person.get("IDInvitado")));
        for (ObjectNode r : new ObjectNode[]{person, invitation}) {
            r.put("Nombre", name);
            r.put("NumeroDocumento", doc);
            r.put("FechaIngreso", orToday(text(g.get("FechaIngreso"))));
            r.put("FechaSalida", text(g.get("FechaSalida")).isEmpty() ? orToday(text(g.get("FechaIngreso"))) : text(g.get("FechaSalida")));
            r.set("AreaDestino", area(store, text(g.get("IDAreaDestino"))));
            r.set("Parentesco", relationship(store, text(g.get("IDParentesco"))));
            r.put("CiudadOrigen", text(g.get("CiudadOrigen")));
        }
        JsonNode answers = g.get("CamposFormulario");
        invitation.put("_CamposFormulario", answers == null ? "" : answers.toString());
        invitationCard(call, NON_RESIDENT, invitation);
        // The form's fields are asked again when this guest is invited another time.
        List<ObjectNode> configs = store.all("nonResidentConfig");
        ObjectNode config = configs.isEmpty() ? null : configs.get(0);
        ArrayNode again = MAPPER.createArrayNode();
        if (config != null) {
            for (JsonNode f : config.path("CamposFormulario")) {
                ObjectNode c = again.addObject();
                c.put("IDCampo", text(f.get("IDCampoFormularioInvitado")));
                for (String k : new String[]{"TipoCampo", "EtiquetaCampo", "Obligatorio", "Valores", "Orden", "ParametroEnvioPost", "ValoresTexto"}) {
                    c.put(k, text(f.get(k)));
                }
            }
        }
        person.set("CamposAdicionalesReinvitacion", again);
        return store.insert("nonResidentInvitations", invitation, "IDInvitacion");
    }

    private static ObjectNode noPayment() {
        ObjectNode pay = MAPPER.createObjectNode();
        pay.put("SolicitarPago", "N");
        return pay;
    }

    private Object inviteNonResident(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode g = MAPPER.createObjectNode();
            for (String k : new String[]{"NombreInvitado", "NumeroDocumento", "FechaIngreso", "FechaSalida", "IDAreaDestino", "IDParentesco", "CiudadOrigen"}) {
                g.put(k, call.param(k));
            }
            JsonNode answers = json(call.param("CamposFormulario"));
            if (answers != null) g.set("CamposFormulario", answers);
            ObjectNode invitation = inviteNonResident(call, g);
            invitation.put("_CamposAdicionalesReinvitacion", call.param("CamposAdicionalesReinvitacion"));
            call.message("Invitación registrada para " + text(invitation.get("Nombre")));
            double fee = nonResidentFee(store, invitation);
            if (fee > 0) return PaymentsActions.openPayment(call, "noresidente", "IDInvitacion", text(invitation.get("IDInvitacion")), fee, "Ingreso de " + text(invitation.get("Nombre")));
            return noPayment();
        }
    }

    /** validarinvitadonoresidente: refused when the guest's document is already in the cart. */
    private Object validateNonResident(Call call) throws Refusal {
        List<JsonNode> guest = items(call.param("InvitadoValidar"));
        if (guest.isEmpty() || text(guest.get(0).get("NombreInvitado")).isEmpty()) throw new Refusal("Falta el nombre del invitado");
        String doc = text(guest.get(0).get("NumeroDocumento"));
        for (JsonNode inCart : items(call.param("Invitados"))) {
            if (!doc.isEmpty() && doc.equals(text(inCart.get("NumeroDocumento")))) {
                throw new Refusal("El invitado ya está en el carrito");
            }
        }
        call.message("Invitado agregado al carrito");
        ObjectNode value = MAPPER.createObjectNode();
        ObjectNode visit = MAPPER.createObjectNode();
        visit.set("AreaDestino", MAPPER.createObjectNode().put("IDAreaDestino", text(guest.get(0).get("IDAreaDestino"))));
        visit.put("FechaIngreso", text(guest.get(0).get("FechaIngreso")));
        visit.put("FechaSalida", text(guest.get(0).get("FechaSalida")));
        value.put("Valor", String.valueOf(Math.round(nonResidentFee(call.store(), visit))));
        return value;
    }

    /** setinvitadosnoresidentescarritocompras: every guest of the cart is invited; their fees are paid together. */
    private Object inviteNonResidentCart(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<JsonNode> cart = items(call.param("Invitados"));
            if (cart.isEmpty()) throw new Refusal("El carrito está vacío");
            double fee = 0;
            ArrayNode ids = MAPPER.createArrayNode();
            for (JsonNode g : cart) {
                ObjectNode invitation = inviteNonResident(call, g);
                ids.add(text(invitation.get("IDInvitacion")));
                fee += nonResidentFee(store, invitation);
            }
            call.message("Se registraron " + cart.size() + " invitaciones");
            if (fee > 0) return payCart(call, "carritonoresidentes", ids, fee);
            return noPayment();
        }
    }

    // ---- paid invitations ----

    /** The configuration record for the kind of member the invitations are for (_TipoSocio), else the one without. */
    private static ObjectNode forMembership(Call call, String collection) throws Refusal {
        ObjectNode member = call.store().first("members", "IDSocio", owner(call));
        String kind = member == null ? "" : text(member.get("TipoSocio"));
        ObjectNode general = null;
        for (ObjectNode r : call.store().all(collection)) {
            if (!kind.isEmpty() && kind.equals(text(r.get("_TipoSocio")))) return r;
            if (general == null && text(r.get("_TipoSocio")).isEmpty()) general = r;
        }
        if (general == null) throw new Refusal("El módulo no está configurado");
        return general;
    }

    private static ArrayNode arr(ObjectNode record) {
        ArrayNode out = MAPPER.createArrayNode();
        out.add(record);
        return out;
    }

    /** The fee of a guest of a kind that pays (guestFees, by TipoInvitado); 0 for the others. */
    private static double guestFee(Store store, JsonNode guest) {
        ObjectNode fee = store.first("guestFees", "TipoInvitado", text(guest.get("TipoInvitado")));
        return fee == null ? 0 : fee.path("Valor").asDouble();
    }

    /** A non-resident's fee: the day rate of the area they go to (nonResidentFees) for each day of the visit. */
    private static double nonResidentFee(Store store, JsonNode visit) {
        ObjectNode fee = store.first("nonResidentFees", "IDAreaDestino", text(visit.path("AreaDestino").get("IDAreaDestino")));
        if (fee == null) return 0;
        try {
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(iso(text(visit.get("FechaIngreso")))),
                    java.time.LocalDate.parse(iso(text(visit.get("FechaSalida"))))) + 1;
            return fee.path("ValorDia").asDouble() * Math.max(days, 1);
        } catch (java.time.format.DateTimeParseException e) {
            return fee.path("ValorDia").asDouble();
        }
    }

    /** The invitations of one cart (guestCarts) and the payment of their fees. */
    private static Object payCart(Call call, String kind, ArrayNode ids, double fee) {
        ObjectNode cart = MAPPER.createObjectNode();
        cart.put("_IDSocio", owner(call));
        cart.set("_Invitaciones", ids);
        call.store().insert("guestCarts", cart, "IDInvitacionesCarroCompras");
        return PaymentsActions.openPayment(call, kind, "IDInvitacionesCarroCompras", text(cart.get("IDInvitacionesCarroCompras")), fee,
                ids.size() == 1 ? "Una invitación" : ids.size() + " invitaciones");
    }

    /** eliminartransaccion…: a cart left unpaid is undone, its invitations with it. */
    private Object undoCart(Call call, String kind, String collection) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find("guestCarts", Map.of("IDInvitacionesCarroCompras", call.param("IDInvitacionesCarroCompras"), "_IDSocio", owner(call)));
            if (found.isEmpty()) throw new Refusal("El carrito ya no existe");
            for (ObjectNode p : store.find("payments", Map.of("_Objeto", kind, "IDObjeto", call.param("IDInvitacionesCarroCompras")))) {
                if ("Aprobado".equals(text(p.get("Estado")))) throw new Refusal("El carrito ya fue pagado");
            }
            JsonNode ids = found.get(0).get("_Invitaciones");
            for (JsonNode id : ids) store.delete(collection, Map.of("IDInvitacion", id.asText(), "_IDSocio", owner(call)));
            store.delete("guestCarts", Map.of("IDInvitacionesCarroCompras", call.param("IDInvitacionesCarroCompras")));
            call.message(ids.size() == 1 ? "La invitación sin pagar fue anulada" : "Las " + ids.size() + " invitaciones sin pagar fueron anuladas");
            return null;
        }
    }

    /** getmisinvitadosnoresidentes: the member's invitations, current ones first, then past ones. */
    private Object nonResidentInvitations(Call call) {
        String today = Call.today();
        ArrayNode current = MAPPER.createArrayNode();
        ArrayNode past = MAPPER.createArrayNode();
        for (JsonNode r : sorted(invitationCards(call, NON_RESIDENT, call.store().find("nonResidentInvitations", Map.of("_IDSocio", owner(call)))), "FechaIngreso", false)) {
            (iso(text(r.get("FechaSalida"))).compareTo(today) >= 0 ? current : past).add(r);
        }
        ArrayNode out = MAPPER.createArrayNode();
        section(out, "1", "Invitaciones vigentes", current);
        section(out, "2", "Invitaciones anteriores", past);
        return out;
    }

    private static void section(ArrayNode out, String id, String title, ArrayNode guests) {
        if (guests.isEmpty()) return;
        ObjectNode s = out.addObject();
        s.put("IDSeccion", id);
        s.put("TextSeccion", title);
        s.set("Invitados", guests);
    }

    // ---- the gate ----

    private static String memberName(Store store, String id) {
        ObjectNode m = store.first("members", "IDSocio", id);
        return m == null ? "" : text(m.get("Socio"));
    }

    private static String personId(String kind, JsonNode r) {
        if (V1.equals(kind)) return text(r.get("IDSocioInvitado"));
        if (NON_RESIDENT.equals(kind)) return text(r.get("_IDInvitado"));
        return "";
    }

    private static ObjectNode addLog(Store store, String kind, JsonNode invitation, String movement, Boolean entry, String comments) {
        ObjectNode log = MAPPER.createObjectNode();
        String now = Call.now();
        log.put("_Tipo", kind);
        log.put("_IDInvitacion", text(invitation.get("IDInvitacion")));
        log.put("_IDPersona", personId(kind, invitation));
        log.put("_IDSocio", text(invitation.get("_IDSocio")));
        log.put("IDInvitado", personId(kind, invitation));
        log.put("Tipo", movement);
        log.put("Entrada", Boolean.TRUE.equals(entry) ? "S" : "N");
        log.put("Salida", Boolean.FALSE.equals(entry) ? "S" : "N");
        log.put("FechaIngreso", Boolean.TRUE.equals(entry) ? now : "");
        log.put("FechaSalida", Boolean.FALSE.equals(entry) ? now : "");
        log.put("Movimiento", movement);
        log.put("FechaMovimiento", now);
        log.put("Observaciones", comments == null ? "" : comments);
        log.put("OtrosDatos", comments == null ? "" : comments);
        log.put("LimiteSuperado", "N");
        return store.insert("accessLog", log, "_IDRegistro");
    }

    /** The log of an invitation (by kind and id) or of a person (v1 and non-resident guests), newest first. */
    private static ArrayNode log(Store store, String kind, String invitationId, String personId) {
        Map<String, String> where = new HashMap<>();
        where.put("_Tipo", kind);
        if (invitationId != null) where.put("_IDInvitacion", invitationId);
        if (personId != null) where.put("_IDPersona", personId);
        return sorted(store.find("accessLog", where), "FechaMovimiento", true);
    }

    /** The gate's entries and exits of an invitation, newest first (without the member's pre-exit). */
    private static ArrayNode gateLog(Store store, String kind, String id) {
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode l : log(store, kind, id, null)) {
            if (!"Presalida".equals(text(l.get("Tipo")))) out.add(l);
        }
        return out;
    }

    private static ObjectNode lastRegister(Store store, String kind, String id) {
        ArrayNode log = gateLog(store, kind, id);
        return log.isEmpty() ? null : (ObjectNode) log.get(0);
    }

    /** An invitation of any kind: by id and kind, or the newest one for a document (kinds limited to filter). */
    private static Object[] findInvitation(Store store, String id, String kind, String document, String filter) {
        if (!id.isEmpty() && COLLECTIONS.containsKey(kind)) {
            ObjectNode r = store.first(COLLECTIONS.get(kind), "IDInvitacion", id);
            return r == null ? null : new Object[]{kind, r};
        }
        if (document.isEmpty()) return null;
        Object[] hit = null;
        for (String k : kinds(filter)) {
            for (ObjectNode r : store.find(COLLECTIONS.get(k), Map.of("NumeroDocumento", document))) {
                if (hit == null || text(r.get("FechaIngreso")).compareTo(text(((ObjectNode) hit[1]).get("FechaIngreso"))) > 0) {
                    hit = new Object[]{k, r};
                }
            }
        }
        return hit;
    }

    /** The kinds a search filter (accessConfigV2's TipoBusquedaDocumento: 1 guests, 2 contractors, 3 non-residents) covers. */
    private static List<String> kinds(String filter) {
        switch (filter == null ? "" : filter) {
            case "1":
                return List.of(V1, V2);
            case "2":
                return List.of(CONTRACTOR);
            case "3":
                return List.of(NON_RESIDENT);
            default:
                return new ArrayList<>(COLLECTIONS.keySet());
        }
    }

    private static String kindLabel(String kind) {
        switch (kind) {
            case CONTRACTOR:
                return "Contratista";
            case NON_RESIDENT:
                return "Invitado no residente";
            default:
                return "Invitado";
        }
    }

    private static String guestName(String kind, JsonNode r) {
        return NON_RESIDENT.equals(kind) ? text(r.get("Nombre")) : fullName(r);
    }

    private static ArrayNode values(String... keyValues) {
        ArrayNode list = MAPPER.createArrayNode();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] == null || keyValues[i + 1].isEmpty()) continue;
            ObjectNode v = list.addObject();
            v.put("Campo", keyValues[i]);
            v.put("Valor", keyValues[i + 1]);
        }
        return list;
    }

    /** An invitation as the gate v1 (and the pre-exit screen) read it: ClubDocumentAccess. */
    private static ObjectNode gateGuestV1(Store store, String kind, JsonNode r) {
        ObjectNode g = MAPPER.createObjectNode();
        String host = text(r.get("_IDSocio"));
        ObjectNode member = store.first("members", "IDSocio", host);
        g.put("IDInvitacion", text(r.get("IDInvitacion")));
        g.put("TipoInvitacion", kind);
        g.put("NombreInvitado", guestName(kind, r));
        JsonNode types = r.path("TipoDocumento");
        g.put("TipoDocumentoInvitado", types.isArray() && types.size() > 0 ? text(types.get(0).get("Nombre")) : "");
        g.put("DocumentoInvitado", text(r.get("NumeroDocumento")));
        g.put("TipoSocio", kindLabel(kind) + " de");
        g.put("Socio", memberName(store, host));
        g.put("FechaIngreso", text(r.get("FechaIngreso")));
        g.put("FechaSalida", text(r.get("FechaSalida")));
        g.put("Observaciones", text(r.get("Observaciones")));
        g.put("Foto", member == null ? "" : text(member.get("Foto")));
        g.put("EstadoSocio", member == null ? "" : text(member.get("LabelEstadoUsuario")));
        g.put("ColorEstadoSocio", "#2E7D32");
        g.put("MostrarEstadoSolvencia", "N");
        g.put("TextoEstadoSolvencia", "");
        g.put("ColorEstadoSolvencia", "");
        g.set("TipoIngreso", MAPPER.valueToTree(store.all("vehicleTypes")));
        g.set("Historial", gateLog(store, kind, text(r.get("IDInvitacion"))));
        g.set("ValoresCampo", values("Tipo", kindLabel(kind), "Placa", text(r.get("Vehiculo")),
                "Presalida", "N".equals(text(r.get("HabilitaPresalida"))) ? "Registrada" : ""));
        g.set("ArchivosCampo", MAPPER.createArrayNode());
        ArrayNode companions = g.putArray("Acompanantes");
        for (JsonNode f : r.path("GrupoFamiliar")) {
            ObjectNode c = companions.addObject();
            c.put("IDInvitacion", text(r.get("IDInvitacion")));
            c.put("TipoInvitacion", kind);
            c.put("NombreInvitado", fullName(f));
            c.put("DocumentoInvitado", text(f.get("NumeroDocumento")));
            c.putArray("Historial");
            c.putArray("TipoIngreso");
        }
        return g;
    }

    /** getinvitadodocumento: the invitation of the document (or of IDInvitacion and TipoInvitacion). */
    private static Object gateV1(Call call) throws Refusal {
        Object[] hit = findInvitation(call.store(), call.param("IDInvitacion"), call.param("TipoInvitacion"), call.param("Documento"), "");
        if (hit == null) throw new Refusal("No se encontró una invitación para el documento " + call.param("Documento"));
        ObjectNode data = MAPPER.createObjectNode();
        data.set("Invitado", gateGuestV1(call.store(), (String) hit[0], (JsonNode) hit[1]));
        return data;
    }

    private static ObjectNode gateGuestV2(Store store, String kind, JsonNode r) {
        ObjectNode g = MAPPER.createObjectNode();
        String id = text(r.get("IDInvitacion"));
        String host = text(r.get("_IDSocio"));
        g.put("IDInvitacion", id);
        g.put("NombreInvitado", guestName(kind, r));
        g.put("TipoInvitacion", kind);
        ObjectNode last = lastRegister(store, kind, id);
        if (last != null) g.set("UltimoRegistro", last);
        g.set("TipoIngreso", MAPPER.valueToTree(store.all("vehicleTypes")));
        ObjectNode member = store.first("members", "IDSocio", host);
        g.put("EstadoSocio", member == null ? "" : text(member.get("LabelEstadoUsuario")));
        g.put("ColorEstadoSocio", "#2E7D32");
        g.put("MostrarEstadoSolvencia", "N");
        g.put("ColorEstadoSolvencia", "");
        g.put("TextoEstadoSolvencia", "");
        ArrayNode authorizers = g.putArray("SociosAutorizadores");
        ObjectNode a = authorizers.addObject();
        a.put("IDSocioAutorizador", host);
        a.put("Nombre", memberName(store, host));
        g.set("ValoresCampo", values("Tipo", kindLabel(kind), "Documento", text(r.get("NumeroDocumento")),
                "Ingreso", text(r.get("FechaIngreso")), "Salida", text(r.get("FechaSalida")), "Placa", text(r.get("Vehiculo"))));
        ArrayNode places = g.putArray("LugaresInvitado");
        for (ObjectNode p : store.all("accessPlaces")) {
            ObjectNode place = p.deepCopy();
            for (JsonNode l : gateLog(store, kind, id)) {
                if (text(l.get("_IDLugar")).equals(text(p.get("IDLugar")))) {
                    place.set("UltimoRegistro", l);
                    break;
                }
            }
            places.add(place);
        }
        g.putArray("GrupoInvitado");
        ArrayNode objects = g.putArray("ObjetosIngresados");
        for (ObjectNode o : store.find("accessObjects", Map.of("_IDInvitacion", id, "_Tipo", kind, "_Dentro", "S"))) {
            objects.add(o);
        }
        g.put("Foto", member == null ? "" : text(member.get("Foto")));
        return g;
    }

    /** getinvitadodocumento2: like v1, limited by the search filter; with an event, only guests of an event pass. */
    private Object gateV2(Call call) throws Refusal {
        Store store = call.store();
        Object[] hit = findInvitation(store, call.param("IDInvitacion"), call.param("TipoInvitacion"), call.param("Documento"), call.param("IDTipoFiltro"));
        if (hit == null) throw new Refusal("No se encontró una invitación para el documento " + call.param("Documento"));
        return gateGuestV2(store, (String) hit[0], (JsonNode) hit[1]);
    }

    /** getinvitadonombre(2): the invitations whose guest's name holds the tag. */
    private Object findByName(Call call, String filter) throws Refusal {
        if (!call.has("Tag")) throw new Refusal("Escriba el nombre del invitado");
        ArrayNode out = MAPPER.createArrayNode();
        for (String k : kinds(filter)) {
            for (ObjectNode r : call.store().all(COLLECTIONS.get(k))) {
                if (contains(r, call.param("Tag"), "Nombre", "Apellido", "NumeroDocumento")) {
                    ObjectNode f = out.addObject();
                    f.put("IDInvitacion", text(r.get("IDInvitacion")));
                    f.put("TipoInvitacion", k);
                    f.put("Nombre", guestName(k, r) + " (" + kindLabel(k) + " de " + memberName(call.store(), text(r.get("_IDSocio"))) + ")");
                }
            }
        }
        if (out.isEmpty()) throw new Refusal("No se encontraron invitados con ese nombre");
        return out;
    }

    private static ObjectNode invitation(Store store, String kind, String id) throws Refusal {
        String collection = COLLECTIONS.get(kind);
        ObjectNode r = collection == null ? null : store.first(collection, "IDInvitacion", id);
        if (r == null) throw new Refusal("No se encontró la invitación");
        return r;
    }

    /** setentradainvitado(2) / setsalidainvitado(2): the guest's entry or exit goes to the log. */
    private Object register(Call call, boolean entry) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            String kind = call.param("TipoInvitacion");
            ObjectNode r = invitation(store, kind, call.param("IDInvitacion"));
            ObjectNode log = addLog(store, kind, r, entry ? "Entrada" : "Salida", entry, call.param("Observaciones"));
            String vehicle = (call.param("TipoIngreso") + " " + call.param("Mecanismo") + " " + call.param("PlacaTipoIngreso")).trim();
            if (!vehicle.isEmpty()) log.put("OtrosDatos", vehicle);
            log.put("_IDUsuario", call.memberId());
            log.put("_IDLugar", call.param("IDLugar"));
            log.put("_IDEvento", call.param("IDEvento"));
            log.put("_Respuestas", call.param("Respuestas"));
            log.put("_RespuestasGeneral", call.param("RespuestasGeneral"));
            for (Call.Upload u : call.uploads()) {
                log.put("_" + u.field, call.baseUrl() + store.saveFile(u.fileName, u.bytes, u.contentType));
            }
            call.message((entry ? "Entrada" : "Salida") + " registrada: " + guestName(kind, r));
            return null;
        }
    }

    /** setingresartodosv2 / setsalirtodosv2: Invitados lists {IDInvitado, TipoInvitacion, Respuestas}. */
    private Object registerAll(Call call, boolean entry) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<JsonNode> guests = items(call.param("Invitados"));
            if (guests.isEmpty()) throw new Refusal("No hay invitados para registrar");
            for (JsonNode g : guests) {
                String kind = text(g.get("TipoInvitacion"));
                ObjectNode r = invitation(store, kind, text(g.get("IDInvitado")));
                ObjectNode log = addLog(store, kind, r, entry ? "Entrada" : "Salida", entry, "");
                log.put("_IDUsuario", call.memberId());
                log.put("_Respuestas", text(g.get("Respuestas")));
                log.put("_RespuestasGeneral", call.param("RespuestasGeneral"));
            }
            call.message((entry ? "Entrada" : "Salida") + " registrada para " + guests.size() + " invitados");
            return null;
        }
    }

    /** setentradaobjetonuevoinvitado: a new object of the guest, registered as brought in. */
    private Object newObject(Call call) throws Refusal {
        if (!call.has("Campo1")) throw new Refusal("Falta la descripción del objeto");
        Store store = call.store();
        synchronized (store) {
            invitation(store, call.param("TipoInvitacion"), call.param("IDInvitacion"));
            ObjectNode o = MAPPER.createObjectNode();
            o.put("_IDInvitacion", call.param("IDInvitacion"));
            o.put("_Tipo", call.param("TipoInvitacion"));
            o.put("_IDTipo", call.param("IDTipo"));
            o.put("_Campo2", call.param("Campo2"));
            o.put("_Dentro", "S");
            o.put("Campo1", call.param("Campo1") + (call.has("Campo2") ? " - " + call.param("Campo2") : ""));
            store.insert("accessObjects", o, "IDObjeto");
            call.message("Objeto registrado");
            return o;
        }
    }

    /** setentradaobjetosexistentesinvitado: the chosen objects (IDObjetos "4,9") are brought in again. */
    private Object objectsIn(Call call) throws Refusal {
        if (!call.has("IDObjetos")) throw new Refusal("Seleccione los objetos");
        Store store = call.store();
        synchronized (store) {
            int n = 0;
            for (String id : call.param("IDObjetos").split(",")) {
                for (ObjectNode o : store.find("accessObjects", Map.of("IDObjeto", id.trim(), "_IDInvitacion", call.param("IDInvitacion")))) {
                    o.put("_Dentro", "S");
                    n++;
                }
            }
            if (n == 0) throw new Refusal("No se encontraron los objetos");
            call.message("Objetos registrados");
            return null;
        }
    }

    private Object objectOut(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find("accessObjects", Map.of("IDObjeto", call.param("IDObjeto"), "_IDInvitacion", call.param("IDInvitacion")));
            if (found.isEmpty()) throw new Refusal("No se encontró el objeto");
            found.get(0).put("_Dentro", "N");
            call.message("Salida del objeto registrada");
            return null;
        }
    }

    // ---- doors ----

    /** getpuertas: the door sections, keeping the doors whose name or description holds the tag. */
    private Object doors(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        for (ObjectNode s : call.store().all("doorSections")) {
            ObjectNode copy = s.deepCopy();
            ArrayNode doors = copy.putArray("Puertas");
            for (JsonNode d : s.path("Puertas")) {
                if (contains(d, call.param("Tag"), "Nombre", "Descripcion")) doors.add(d);
            }
            if (!doors.isEmpty()) out.add(copy);
        }
        return out;
    }

    private Object openDoor(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            JsonNode door = null;
            for (ObjectNode s : store.all("doorSections")) {
                for (JsonNode d : s.path("Puertas")) {
                    if (text(d.get("IDPuerta")).equals(call.param("IDPuerta"))) door = d;
                }
            }
            if (door == null) throw new Refusal("La puerta no existe");
            ObjectNode opening = MAPPER.createObjectNode();
            opening.put("IDPuerta", call.param("IDPuerta"));
            opening.put("_IDSocio", call.memberId());
            opening.put("Fecha", Call.now());
            store.insert("doorOpenings", opening, "IDApertura");
            call.message("Se abrió " + text(door.get("Nombre")));
            return null;
        }
    }
}
