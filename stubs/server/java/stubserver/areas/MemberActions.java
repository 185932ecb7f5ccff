// Stand-in for the club's server (test code): the member's own actions that need logic (the home's
// ads and news header, push tokens, the mandatory splash, news groups, consumption blocks, the card's
// photos, custom image and family activation, the birthday greeting, the polls' verification codes,
// the extra elements an employee assigns to a reservation of the schedule and its attendance marked).
package stubserver.areas;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import stubserver.Actions;
import stubserver.AreaActions;
import stubserver.Call;
import stubserver.Refusal;
import stubserver.Store;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The records these actions keep (seeds in member.json): the club's home ads ("homeAds": the
 * header's kind, TipoHeaderHome "Noticias", "Publicidad" or "Mixta", and the rotation times; "ads":
 * each ad, its _Ubicacion "Header" or "Inferior"), whose header news are the club's latest "news";
 * the app's events ("appAnalytics", by the data action setanaliticaapp); the club's news groups
 * ("newsGroups") and each member's choice ("memberNewsGroups"); the consumption blocks of
 * start.json ("consumptionBlocks"); the card's custom images ("cardImages"); the birthday greetings
 * read ("birthdayReads"); the polls' and votings' verification state per member ("pollOtp", with
 * _IDSocio and _Tipo "encuesta" or "votacion"), whose codes go to the "outbox"; the schedule's
 * options per reservation service ("scheduleOptions", by _IDServicio: the extra elements offered,
 * whether the attendance marked is shown again; getagenda copies them onto each booked hour) and the
 * extra elements assigned to reservations ("scheduleExtraElements"). On the member's
 * record: _TokenPush (the device's push token), _SplashObligatorio "S" (she must see the club's
 * mandatory splash) and _SplashObligatorioVisto (when she saw it), _FechaNacimiento.
 */
public class MemberActions implements AreaActions {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** What the lock splash reports (setanaliticaapp's Seleccion) when it shows the mandatory splash. */
    private static final String SPLASH_SHOWN = "go_to_mandatory_splash";

    @Override
    public void register(Actions actions) {
        actions.on("getpublicidad", this::homeAds);
        actions.on("settoken", this::pushToken);
        actions.on("settokenempleado", this::pushToken);
        actions.on("validarsplashobligatoriousuario", this::mandatorySplash);
        actions.on("getgruposdenoticiaspreferencias", this::newsGroups);
        actions.on("setgruposnoticiaspreferencias", this::setNewsGroups);
        actions.on("setusuariosbloqueoconsumospreferencias", this::setConsumptionBlocks);
        actions.on("setfotosalud", call -> setCardPhoto(call, "FotoSalud"));
        actions.on("setfotodiploma", call -> setCardPhoto(call, "FotoDiploma"));
        actions.on("setfotopasaporte", call -> setCardPhoto(call, "FotoPasaporte"));
        actions.on("getcarnetimagen", this::cardImage);
        actions.on("activarcarnetseguridadmiembrofamilia", this::activateFamilyCard);
        actions.on("setcumpleanosleido", this::birthdayRead);
        for (String type : new String[]{"encuestas", "votaciones"}) {
            actions.on("solicitarcodigoverificacion" + type, call -> sendPollCode(call, type));
            actions.on("verificarcodigoverificacion" + type, call -> verifyPollCode(call, type));
        }
        actions.on("setelementoadicionalasignadoagenda", this::assignExtraElement);
        actions.on("getasistenciamarcadareserva", this::markedAttendance);
    }

    /**
     * getpublicidad: the club's home ads: the header's kind and times ("homeAds"), the header's and
     * the bottom's ads by their order, and the club's three latest news for a header of news.
     */
    private Object homeAds(Call call) {
        Store store = call.store();
        String club = call.has("IDClub") ? call.param("IDClub") : Store.text(call.member().get("IDClub"));
        ObjectNode home = store.first("homeAds", "_IDClub", club);
        ObjectNode out = home == null ? MAPPER.createObjectNode() : home.deepCopy();
        if (!out.has("TipoHeaderHome")) out.put("TipoHeaderHome", "Publicidad");
        ArrayNode bottom = out.putArray("Publicidad");
        ArrayNode header = out.putArray("PublicidadHeader");
        List<ObjectNode> ads = store.find("ads", Map.of("_IDClub", club));
        ads.sort(Comparator.comparingInt(a -> a.path("Orden").asInt()));
        for (ObjectNode ad : ads) {
            ("Header".equals(Store.text(ad.get("_Ubicacion"))) ? header : bottom).add(ad);
        }
        List<ObjectNode> news = store.all("news");
        news.sort(Comparator.comparing((ObjectNode n) -> Store.text(n.get("Fecha"))).reversed());
        ArrayNode latest = out.putArray("NoticiasHome");
        news.stream().limit(3).forEach(latest::add);
        ArrayNode data = MAPPER.createArrayNode();
        data.add(out);
        return data;
    }

    /** settoken(empleado): the device's push token ("Token") is kept on the member (or employee). */
    private Object pushToken(Call call) throws Refusal {
        if (!call.has("Token")) throw new Refusal("Falta el dato Token");
        synchronized (call.store()) {
            call.member().put("_TokenPush", call.param("Token"));
        }
        return null;
    }

    /**
     * validarsplashobligatoriousuario: whether the member still has to see the club's mandatory
     * splash: she has one (_SplashObligatorio) and the app has not reported showing it to her. Once
     * it has, it is kept as seen (_SplashObligatorioVisto), and the site options stop asking for it.
     */
    private Object mandatorySplash(Call call) {
        ObjectNode m = call.member();
        boolean pending = "S".equals(Store.text(m.get("_SplashObligatorio"))) && Store.text(m.get("_SplashObligatorioVisto")).isEmpty();
        synchronized (call.store()) {
            if (pending && !call.store().find("appAnalytics", Map.of("IDSocio", call.memberId(), "Seleccion", SPLASH_SHOWN)).isEmpty()) {
                m.put("_SplashObligatorioVisto", Call.now());
                pending = false;
            }
        }
        ObjectNode data = MAPPER.createObjectNode();
        data.put("SolicitarSplashObligatorio", pending ? "S" : "N");
        return data;
    }

    /** getgruposdenoticiaspreferencias: the club's news groups, each with the member's choice (else its default). */
    private Object newsGroups(Call call) {
        Store store = call.store();
        ArrayNode data = MAPPER.createArrayNode();
        synchronized (store) {
            for (ObjectNode group : store.all("newsGroups")) {
                ObjectNode out = (ObjectNode) Store.visible(group);
                for (ObjectNode chosen : store.find("memberNewsGroups", Map.of("IDSocio", call.memberId(),
                        "IDGrupoNoticia", Store.text(group.get("IDGrupoNoticia"))))) {
                    out.put("Agregado", Store.text(chosen.get("Agregado")));
                    out.put("Notificado", Store.text(chosen.get("Notificado")));
                }
                data.add(out);
            }
        }
        return data;
    }

    /** setgruposnoticiaspreferencias: "GruposNoticias" is [{"IDGrupoNoticia", "Agregado", "Notificado"}], kept per member. */
    private Object setNewsGroups(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            for (JsonNode value : list(call, "GruposNoticias")) {
                String id = Store.text(value.get("IDGrupoNoticia"));
                if (store.first("newsGroups", "IDGrupoNoticia", id) == null) throw new Refusal("El grupo de noticias no existe");
                store.delete("memberNewsGroups", Map.of("IDSocio", call.memberId(), "IDGrupoNoticia", id));
                ObjectNode r = MAPPER.createObjectNode();
                r.put("IDSocio", call.memberId());
                r.put("IDGrupoNoticia", id);
                r.put("Agregado", Store.text(value.get("Agregado")));
                r.put("Notificado", Store.text(value.get("Notificado")));
                store.insert("memberNewsGroups", r, "IDRegistro");
            }
        }
        call.message("Grupos de noticias guardados");
        return null;
    }

    /**
     * setusuariosbloqueoconsumospreferencias: "UsuariosConsumo" is [{"IDUsuarioConsumo", "Bloqueado"}];
     * each user of the member's consumption blocks gets the flag.
     */
    private Object setConsumptionBlocks(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            for (JsonNode value : list(call, "UsuariosConsumo")) {
                boolean found = false;
                for (ObjectNode block : store.find("consumptionBlocks", Map.of("_IDSocio", call.memberId()))) {
                    for (JsonNode user : block.path("UsuariosConsumo")) {
                        if (Store.text(user.get("IDUsuarioConsumo")).equals(Store.text(value.get("IDUsuarioConsumo")))) {
                            ((ObjectNode) user).put("Bloqueado", Store.text(value.get("Bloqueado")));
                            found = true;
                        }
                    }
                }
                if (!found) throw new Refusal("No puede bloquear los consumos de este usuario");
            }
        }
        call.message("Preferencias guardadas");
        return null;
    }

    /**
     * setfotosalud / setfotodiploma / setfotopasaporte: the multipart "Archivo" becomes the photo of
     * the member whose card it is (IDSocio: the member or one of her family), on her record and on
     * the family's copy the card shows.
     */
    private Object setCardPhoto(Call call, String field) throws Refusal {
        String id = call.has("IDSocio") ? call.param("IDSocio") : call.param("IDUsuario");
        List<ObjectNode> cards = cardsOf(call, id);
        Call.Upload photo = call.upload("Archivo");
        if (photo == null || photo.bytes.length == 0) throw new Refusal("Debe seleccionar una foto");
        String url = call.baseUrl() + call.store().saveFile(photo.fileName, photo.bytes, photo.contentType);
        synchronized (call.store()) {
            for (ObjectNode card : cards) card.put(field, url);
        }
        call.message("La foto fue guardada");
        return null;
    }

    /** getcarnetimagen: the custom image of the card of IDSocioFamiliar (the member or one of her family). */
    private Object cardImage(Call call) throws Refusal {
        String id = call.param("IDSocioFamiliar");
        cardsOf(call, id);
        ObjectNode image = call.store().first("cardImages", "IDSocio", id);
        if (image == null) throw new Refusal("Este carné no tiene una imagen personalizada");
        return Store.visible(image);
    }

    /**
     * activarcarnetseguridadmiembrofamilia: the security card of one of the member's family
     * (IDSocioFamiliar) is activated: it no longer asks for activation (ActivarCarnetSeguridad "N").
     */
    private Object activateFamilyCard(Call call) throws Refusal {
        String id = call.param("IDSocioFamiliar");
        if (id.isEmpty() || id.equals(call.memberId())) throw new Refusal("Elija un miembro de su núcleo familiar");
        List<ObjectNode> cards = cardsOf(call, id);
        synchronized (call.store()) {
            for (ObjectNode card : cards) card.put("ActivarCarnetSeguridad", "N");
        }
        call.message("El carné de seguridad de " + Store.text(cards.get(0).get("Socio")) + " quedó activo");
        return null;
    }

    /** setcumpleanosleido: the member read this year's birthday greeting (Leido "S"). */
    private Object birthdayRead(Call call) {
        String year = String.valueOf(LocalDate.now().getYear());
        Store store = call.store();
        synchronized (store) {
            if ("S".equalsIgnoreCase(call.param("Leido"))
                    && store.find("birthdayReads", Map.of("IDSocio", call.memberId(), "Anio", year)).isEmpty()) {
                ObjectNode r = MAPPER.createObjectNode();
                r.put("IDSocio", call.memberId());
                r.put("Anio", year);
                r.put("Fecha", Call.now());
                store.insert("birthdayReads", r, "IDRegistro");
            }
        }
        return null;
    }

    /** solicitarcodigoverificacion(encuestas|votaciones): a new code goes to the member's e-mail (the "outbox"). */
    private Object sendPollCode(Call call, String type) {
        ObjectNode m = call.member();
        ObjectNode mail = MAPPER.createObjectNode();
        mail.put("IDSocio", call.memberId());
        mail.put("Para", Store.text(m.get("CorreoElectronico")));
        mail.put("Asunto", "Código de verificación de " + type);
        mail.put("Fecha", Call.now());
        mail.put("_Codigo", String.valueOf(100000 + new SecureRandom().nextInt(900000)));
        call.store().insert("outbox", mail, "IDCorreo");
        call.message("Enviamos un código de verificación a su correo");
        return null;
    }

    /**
     * verificarcodigoverificacion(encuestas|votaciones): "Codigo" must be the last code sent to the
     * member for them; then they no longer ask her for one (her "pollOtp" record's requestOtp "N").
     */
    private Object verifyPollCode(Call call, String type) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> sent = store.find("outbox", Map.of("IDSocio", call.memberId(), "Asunto", "Código de verificación de " + type));
            if (sent.isEmpty() || !Store.text(sent.get(sent.size() - 1).get("_Codigo")).equals(call.param("Codigo").trim())) {
                throw new Refusal("El código de verificación no es válido");
            }
            String kind = type.equals("encuestas") ? "encuesta" : "votacion";
            for (ObjectNode otp : store.find("pollOtp", Map.of("_IDSocio", call.memberId(), "_Tipo", kind))) {
                otp.put("requestOtp", "N");
            }
        }
        call.message("Código verificado");
        return null;
    }

    /**
     * setelementoadicionalasignadoagenda: the employee assigns to a reservation (IDReserva of IDSocio)
     * one of the extra elements its service offers (IDElementoAdicional), or a text (Texto).
     */
    private Object assignExtraElement(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode reservation = reservation(call);
            ObjectNode r = MAPPER.createObjectNode();
            r.put("IDReserva", call.param("IDReserva"));
            r.put("IDSocio", call.param("IDSocio"));
            if (call.has("IDElementoAdicional")) {
                ObjectNode options = store.first("scheduleOptions", "_IDServicio", Store.text(reservation.get("IDServicio")));
                for (JsonNode e : options == null ? MAPPER.createArrayNode() : options.path("ElementosAdicionalParaAsignar")) {
                    if (Store.text(e.get("IDElementoAdicional")).equals(call.param("IDElementoAdicional"))) r.setAll((ObjectNode) e);
                }
                if (!r.has("IDElementoAdicional")) throw new Refusal("El elemento no se puede asignar a esta reserva");
            } else if (!call.has("Texto")) {
                throw new Refusal("Elija el elemento que asigna");
            }
            r.put("Texto", call.param("Texto"));
            r.put("IDEmpleado", call.memberId());
            r.put("Fecha", Call.now());
            store.insert("scheduleExtraElements", r, "IDAsignacion");
        }
        call.message("Elemento asignado a la reserva");
        return null;
    }

    /**
     * getasistenciamarcadareserva: the attendance already marked for a reservation (IDReserva of
     * IDSocio: its Cumplida and Observaciones, and each guest's mark by their
     * IDReservaGeneralInvitado, kept by setreservacumplida); nothing while it is not marked.
     */
    private Object markedAttendance(Call call) throws Refusal {
        ObjectNode reservation = reservation(call);
        if (Store.text(reservation.get("Cumplida")).isEmpty()) return null;
        ObjectNode data = MAPPER.createObjectNode();
        data.putObject("Socio").put("IDReserva", call.param("IDReserva")).put("IDSocio", call.param("IDSocio"))
                .put("MarcadoPresente", Store.text(reservation.get("Cumplida")));
        data.put("Observaciones", Store.text(reservation.get("Observaciones")));
        ArrayNode guests = data.putArray("Invitados");
        try {
            JsonNode marked = MAPPER.readTree(reservation.has("_CumplidaInvitados") ? Store.text(reservation.get("_CumplidaInvitados")) : "[]");
            for (JsonNode g : marked) {
                guests.addObject().put("IDReserva", g.path("IDReservaGeneralInvitado").asText()).put("MarcadoPresente", g.path("Cumplida").asText());
            }
        } catch (Exception ignored) {
            // marks that can't be read are none
        }
        return data;
    }

    // ---- helpers ----

    /** The reservation IDReserva of member IDSocio; refused when there is none. */
    private static ObjectNode reservation(Call call) throws Refusal {
        List<ObjectNode> found = call.store().find("reservations", Map.of("IDReserva", call.param("IDReserva"), "IDSocio", call.param("IDSocio")));
        if (found.isEmpty()) throw new Refusal("No se encontró la reserva");
        return found.get(0);
    }


    /**
     * The records that show the card of member id: her own record, and the family's copy in the
     * calling member's NucleoFamiliar; refused when she is neither the caller nor one of the family.
     */
    private static List<ObjectNode> cardsOf(Call call, String id) throws Refusal {
        List<ObjectNode> cards = new ArrayList<>();
        if (id.equals(call.memberId())) {
            cards.add(call.member());
            return cards;
        }
        for (JsonNode relative : call.member().path("NucleoFamiliar")) {
            if (Store.text(relative.get("IDSocio")).equals(id)) cards.add((ObjectNode) relative);
        }
        if (cards.isEmpty()) throw new Refusal("El carné no es de su núcleo familiar");
        ObjectNode own = call.store().first("members", "IDSocio", id);
        if (own != null) cards.add(own);
        return cards;
    }

    /** A request field holding a JSON list. */
    private static JsonNode list(Call call, String field) throws Refusal {
        try {
            return MAPPER.readTree(call.has(field) ? call.param(field) : "[]");
        } catch (Exception e) {
            throw new Refusal("Falta el dato " + field);
        }
    }
}
