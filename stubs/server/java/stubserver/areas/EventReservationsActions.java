// Stand-in for the club's server (test code): the reservations of events (module 4 "Eventos", its
// twin 76 and the infinite module): places of an event's elements (tables) held, booked and
// released, guests checked and priced, additional items, the waiting list of a full element, the
// member's bookings and sign-ups with their payment (which no stand-in approves), modality,
// associates, and the removal of a registration (a sign-up or a booking).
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

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * An event that allows reservation (PermiteReservarEvento "S") has elements in "eventElements"
 * (IDEvento, IDElemento, Nombre, Capacidad …). A hold ("eventHolds") takes places of elements for
 * the member for the event's TiempoSegundosReserva seconds; a booking turns the hold into a
 * registration in "eventRegistrations" (registerType "reserva", or "reserva-sin-pagos" for an
 * event with PagoReserva other than "S"; its _Elementos are the places it takes) and one record a
 * guest in "eventReservations" (the guest, the element, ValorReserva and _ValorPagado: what is owed
 * is their difference; nothing here pays). The places an element has taken are those of active
 * holds and of bookings. The event keeps the rest of its reservation data in hidden fields:
 * _ConfiguracionInvitadoExterno, _ConfiguracionInvitadoSocio, _Adicionales, _InfoMapa,
 * _PreciosTipoUsuario (a guest's price by user type), _AperturaReserva and _AperturaInscripcion.
 * A sign-up (a registration without _Elementos) owes the event's Valor less its _ValorPagado.
 */
public class EventReservationsActions implements AreaActions {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void register(Actions actions) {
        // module 4 sends these words as they are, module 76 with "2", the infinite module with "infinito"
        for (String s : new String[]{"", "2", "infinito"}) {
            actions.on("getdisponibilidadelementosevento" + s, this::elements);
            actions.on("separardisponibilidadelementoevento" + s, this::hold);
            actions.on("liberardisponibilidadelementoevento" + s, this::release);
            actions.on("validarinvitadoreservaevento" + s, this::checkGuest);
            actions.on("calcularvalorinvitadoevento" + s, this::priceGuest);
            actions.on("getconfiguracioninvitadoexternoreservaevento" + s, call -> part(call, "_ConfiguracionInvitadoExterno"));
            actions.on("getconfiguracioninvitadosocioreservaevento" + s, this::memberGuestForm);
            actions.on("getasociadossocioevento" + s, this::associates);
            actions.on("getadicionalesreservaevento" + s, call -> part(call, "_Adicionales"));
            actions.on("setreservaevento" + s, this::book);
            actions.on("getreservaeventosocio" + s, this::bookings);
            actions.on("setadicionalesreservaevento" + s, this::setExtras);
            actions.on("cambiarmodalidadeventosocio" + s, this::changeModality);
            actions.on("getparametrospagoreservaevento" + s, this::payBookings);
            actions.on("getparametrospagoevento" + s, this::paySignUp);
            actions.on("validapagoevento" + s, this::validatePay);
            actions.on("eliminaeventosocio" + s, this::removeRegistration);
            actions.on("setlistaesperaelementosevento" + s, this::waitingList);
            actions.on("getfechaaperturareservaevento" + s, call -> opening(call, "_AperturaReserva", "Las reservas abren en"));
            actions.on("getfechaaperturainscripcionevento" + s, call -> opening(call, "_AperturaInscripcion", "Las inscripciones abren en"));
        }
        actions.on("getsociosreservaevento", this::findMembers);
        actions.on("actualizarsociosreservaevento", this::favourite);
    }

    private static String text(JsonNode node) {
        return Store.text(node);
    }

    private static long number(JsonNode node) {
        try {
            return (long) Double.parseDouble(text(node));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(long value) {
        return "$" + String.format("%,d", value).replace(',', '.');
    }

    private static JsonNode json(String posted) throws Refusal {
        try {
            JsonNode node = MAPPER.readTree(posted.isEmpty() ? "[]" : posted);
            return node == null ? MAPPER.createArrayNode() : node;
        } catch (Exception e) {
            throw new Refusal("Los datos no tienen el formato esperado");
        }
    }

    private static ObjectNode event(Call call) throws Refusal {
        ObjectNode event = call.store().first("events", "IDEvento", call.param("IDEvento"));
        if (event == null) throw new Refusal("El evento no existe");
        return event;
    }

    /** The event asked for, which must take reservations. */
    private static ObjectNode reservable(Call call) throws Refusal {
        ObjectNode event = event(call);
        if (!"S".equals(text(event.get("PermiteReservarEvento")))) throw new Refusal("Este evento no recibe reservas");
        return event;
    }

    private static JsonNode config(ObjectNode event) {
        return event.path("ConfiguracionReservarEvento");
    }

    private static ObjectNode element(Store store, String idEvent, String idElement) throws Refusal {
        List<ObjectNode> found = store.find("eventElements", Map.of("IDEvento", idEvent, "IDElemento", idElement));
        if (found.isEmpty()) throw new Refusal("El elemento no existe");
        return found.get(0);
    }

    /** The holds not yet run out (those run out are dropped). */
    private static List<ObjectNode> holds(Store store) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode hold : store.all("eventHolds")) {
            if (hold.path("_Vence").asLong() > System.currentTimeMillis()) out.add(hold);
            else store.delete("eventHolds", Map.of("IDSeparacion", text(hold.get("IDSeparacion"))));
        }
        return out;
    }

    private static int places(JsonNode record, String idElement) {
        int n = 0;
        for (JsonNode place : record.path("_Elementos")) {
            if (idElement.equals(text(place.get("IDElemento")))) n += (int) number(place.get("Cupos"));
        }
        return n;
    }

    /** The places of the element that holds and bookings take. */
    private static int taken(Store store, String idElement) {
        int n = 0;
        for (ObjectNode hold : holds(store)) n += places(hold, idElement);
        for (ObjectNode registration : store.all("eventRegistrations")) n += places(registration, idElement);
        return n;
    }

    private static String memberName(Store store, String id) {
        ObjectNode member = store.first("members", "IDSocio", id);
        return member == null ? "" : text(member.get("Socio"));
    }

    /** Who booked places of the element, "Tomás Rojas (2)" a line. */
    private static List<String> holders(Store store, String idElement) {
        List<String> out = new ArrayList<>();
        for (ObjectNode registration : store.all("eventRegistrations")) {
            int n = places(registration, idElement);
            if (n > 0) out.add(memberName(store, text(registration.get("_IDSocio"))) + " (" + n + ")");
        }
        return out;
    }

    /** The event's elements with the places taken; a filter keeps those whose name or holders contain it. */
    private Object elements(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode event = reservable(call);
            String filter = call.param("TextoFiltroElemento").toLowerCase();
            ObjectNode out = MAPPER.createObjectNode();
            out.put("IDEvento", text(event.get("IDEvento")));
            if (event.has("_InfoMapa")) out.set("InfoMapa", event.get("_InfoMapa"));
            ArrayNode list = out.putArray("Elementos");
            for (ObjectNode element : store.find("eventElements", Map.of("IDEvento", text(event.get("IDEvento"))))) {
                String id = text(element.get("IDElemento"));
                List<String> holders = holders(store, id);
                if (!(text(element.get("Nombre")) + " " + String.join(" ", holders)).toLowerCase().contains(filter)) continue;
                int taken = taken(store, id);
                ObjectNode row = element.deepCopy();
                row.put("CapacidadOcupada", taken);
                row.put("Disponible", taken < number(element.get("Capacidad")) ? "S" : "N");
                row.put("DescripcionTextoElementosOcupados", String.join("\n", holders));
                list.add(row);
            }
            call.message("");
            return out;
        }
    }

    /** Holds the places asked for (CuposElementos: [{IDElemento, CuposSolicitados}]) while they are free. */
    private Object hold(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode event = reservable(call);
            String word = text(config(event).get("NombreSubelemento")).toLowerCase();
            ArrayNode places = MAPPER.createArrayNode();
            for (JsonNode asked : json(call.param("CuposElementos"))) {
                ObjectNode element = element(store, text(event.get("IDEvento")), text(asked.get("IDElemento")));
                long count = number(asked.get("CuposSolicitados"));
                long free = number(element.get("Capacidad")) - taken(store, text(element.get("IDElemento")));
                if (count > free) {
                    throw new Refusal(text(element.get("Nombre")) + (free <= 0 ? " ya no tiene " + word + " libres" : " solo tiene " + free + " " + word + " libres"));
                }
                if (count > 0) places.addObject().put("IDElemento", text(element.get("IDElemento"))).put("Cupos", count);
            }
            if (places.isEmpty()) throw new Refusal("Elija al menos un puesto");
            long seconds = number(config(event).get("TiempoSegundosReserva"));
            ObjectNode hold = MAPPER.createObjectNode();
            hold.put("IDEvento", text(event.get("IDEvento")));
            hold.put("_IDSocio", call.memberId());
            hold.set("_Elementos", places);
            hold.put("_Vence", System.currentTimeMillis() + 1000 * (seconds > 0 ? seconds : 600));
            store.insert("eventHolds", hold, "IDSeparacion");
            call.message("");
            return MAPPER.createObjectNode().put("IDSeparacion", text(hold.get("IDSeparacion")));
        }
    }

    /** Gives the member's held places back. */
    private Object release(Call call) {
        call.store().delete("eventHolds", Map.of("IDSeparacion", call.param("IDSeparacion"), "_IDSocio", call.memberId()));
        call.message("");
        return MAPPER.createObjectNode().put("IDSeparacion", call.param("IDSeparacion"));
    }

    /** Who a guest is, to find the same person in another booking: a member by id, an outsider by document. */
    private static String person(JsonNode guest) {
        if (!"externo".equals(text(guest.get("Tipo")))) return "socio:" + text(guest.get("Identificador"));
        return text(guest.get("Documento")).isEmpty() ? "" : "doc:" + text(guest.get("Documento"));
    }

    /** A guest may come once to the event: a member must exist, an outsider needs a name. */
    private Object checkGuest(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode event = reservable(call);
            JsonNode guest = json(call.param("Invitado"));
            if ("externo".equals(text(guest.get("Tipo")))) {
                if (text(guest.get("Nombre")).isBlank()) throw new Refusal("Escriba el nombre del invitado");
            } else if (store.first("members", "IDSocio", text(guest.get("Identificador"))) == null) {
                throw new Refusal("El socio no existe");
            }
            String person = person(guest);
            if (!person.isEmpty() && !store.find("eventReservations", Map.of("IDEvento", text(event.get("IDEvento")), "_Persona", person)).isEmpty()) {
                throw new Refusal(text(guest.get("Nombre")) + " ya tiene un puesto reservado en este evento");
            }
            call.message("");
            return null;
        }
    }

    /** A guest's price: that of the user type chosen, else that of the guest's kind. */
    private static long price(ObjectNode event, JsonNode guest) {
        JsonNode byUserType = event.path("_PreciosTipoUsuario").get(text(guest.get("IDTipoUsuario")));
        if (byUserType != null) return number(byUserType);
        switch (text(guest.get("Tipo"))) {
            case "externo":
                return number(config(event).get("PrecioInvitadoExterno"));
            case "canje":
                return number(config(event).get("PrecioInvitadoCanje"));
            default:
                return number(config(event).get("PrecioInvitadoClub"));
        }
    }

    private Object priceGuest(Call call) throws Refusal {
        ObjectNode event = reservable(call);
        long price = price(event, json(call.param("Invitado")));
        call.message("");
        return MAPPER.createObjectNode().put("PrecioInvitado", String.valueOf(price));
    }

    /** A part of the event's reservation data (a guest form's configuration, its additional items). */
    private Object part(Call call, String field) throws Refusal {
        JsonNode part = reservable(call).get(field);
        if (part == null) throw new Refusal("El evento no tiene esta opción");
        call.message("");
        return part;
    }

    /** The form of a member guest (IDSocio, or the member himself), with his data filled in where it names it. */
    private Object memberGuestForm(Call call) throws Refusal {
        JsonNode form = reservable(call).get("_ConfiguracionInvitadoSocio");
        if (form == null) throw new Refusal("El evento no tiene esta opción");
        ObjectNode copy = form.deepCopy();
        ObjectNode guest = call.store().first("members", "IDSocio", call.has("IDSocio") ? call.param("IDSocio") : call.memberId());
        for (JsonNode field : copy.path("CamposDinamicosSocios")) {
            if (field.has("_CampoSocio") && guest != null) {
                ((ObjectNode) field).put("ValorSeleccionado", text(guest.get(text(field.get("_CampoSocio")))));
            }
        }
        call.message("");
        return copy;
    }

    /** The family of the member who heads a forced group (Identificador): they come with him. */
    private Object associates(Call call) throws Refusal {
        reservable(call);
        ObjectNode owner = call.store().first("members", "IDSocio", call.param("Identificador"));
        ObjectNode out = MAPPER.createObjectNode();
        ArrayNode list = out.putArray("Asociados");
        if (owner != null) {
            for (JsonNode relative : owner.path("NucleoFamiliar")) {
                list.addObject().put("Identificador", text(relative.get("IDSocio"))).put("Nombre", text(relative.get("Socio"))).put("Tipo", "socio");
            }
        }
        call.message("");
        return out;
    }

    /** The items chosen ([{IDCaracteristica, ValoresID}]) with their names and prices from the event's list. */
    private static ArrayNode extras(ObjectNode event, JsonNode chosen) throws Refusal {
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode item : chosen) {
            JsonNode kind = null;
            for (JsonNode k : event.path("_Adicionales")) {
                if (text(k.get("IDCaracteristica")).equals(text(item.get("IDCaracteristica")))) kind = k;
            }
            if (kind == null) throw new Refusal("El adicional no existe");
            List<String> ids = Arrays.asList(text(item.get("ValoresID")).replace(" ", "").split(","));
            List<String> names = new ArrayList<>();
            long total = 0;
            for (JsonNode option : kind.path("Valores")) {
                if (!ids.contains(text(option.get("IDCaracteristicaValor")))) continue;
                if ("S".equals(text(option.get("Agotado")))) throw new Refusal(text(option.get("Opcion")) + " está agotado");
                names.add(text(option.get("Opcion")));
                total += number(option.get("Precio"));
            }
            if (names.isEmpty()) continue;
            out.addObject().put("IDCaracteristica", text(kind.get("IDCaracteristica"))).put("TipoCampo", text(kind.get("TipoCampo")))
                    .put("EtiquetaCampo", text(kind.get("EtiquetaCampo"))).put("Valores", String.join(", ", names))
                    .put("ValoresID", String.join(",", ids)).put("Total", String.valueOf(total));
        }
        return out;
    }

    private static long total(JsonNode extras) {
        long total = 0;
        for (JsonNode extra : extras) total += number(extra.get("Total"));
        return total;
    }

    private static long owed(JsonNode reservation) {
        return number(reservation.get("ValorReserva")) - number(reservation.get("_ValorPagado"));
    }

    private static String optionName(JsonNode options, String idField, String id, String nameField) {
        for (JsonNode option : options) {
            if (text(option.get(idField)).equals(id) && !id.isEmpty()) return text(option.get(nameField));
        }
        return "";
    }

    /** One guest's place: the guest as the member's bookings show him, his element and his price. */
    private static ObjectNode reservation(ObjectNode event, String member, JsonNode guest, ObjectNode element) throws Refusal {
        ArrayNode extras = extras(event, guest.path("Adicionales"));
        long value = price(event, guest) + total(extras);
        ObjectNode r = MAPPER.createObjectNode();
        r.put("IDEvento", text(event.get("IDEvento")));
        r.put("IDElemento", text(element.get("IDElemento")));
        r.put("ValorReserva", String.valueOf(value));
        r.put("PermitePago", value > 0 ? "S" : "N");
        r.put("QR", "@/static/qr-evento.png");
        r.put("PermiteAgregarAdicionales", event.has("_Adicionales") ? "S" : "N");
        r.put("PermiteCambiarModalidad", config(event).has("OpcionesModalidad") ? "S" : "N");
        ObjectNode shown = r.putObject("Invitado");
        shown.put("Identificador", text(guest.get("Identificador")));
        shown.put("Nombre", text(guest.get("Nombre")));
        shown.put("Tipo", text(guest.get("Tipo")));
        ArrayNode info = shown.putArray("InformacionInvitado");
        info.addObject().put("Titulo", "Mesa").put("Valor", text(element.get("Nombre")));
        if (!text(guest.get("Documento")).isEmpty()) info.addObject().put("Titulo", "Documento").put("Valor", text(guest.get("Documento")));
        String userType = optionName(event.path("_ConfiguracionInvitadoExterno").path("OpcionesTipoUsuario"), "IDTipoUsuario", text(guest.get("IDTipoUsuario")), "Nombre");
        if (!userType.isEmpty()) info.addObject().put("Titulo", "Tipo de usuario").put("Valor", userType);
        String modality = optionName(config(event).path("OpcionesModalidad"), "IDModalidadReserva", text(guest.get("IDModalidad")), "ModalidadReserva");
        if (!modality.isEmpty()) info.addObject().put("Titulo", "Modalidad").put("Valor", modality);
        shown.set("Adicionales", extras);
        r.put("_IDSocio", member);
        r.put("_Persona", person(guest));
        r.put("_ValorPagado", "0");
        return r;
    }

    /**
     * Books the held places (IDSeparacion) for the guests (Invitados), one place each in the order
     * of the held elements; those marked SeleccionadoParaPago are to be paid now, all of them when
     * none is (the summary's button then reads "Pagar todo").
     */
    private Object book(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode event = reservable(call);
            ObjectNode hold = null;
            for (ObjectNode h : holds(store)) {
                if (text(h.get("IDSeparacion")).equals(call.param("IDSeparacion")) && call.memberId().equals(text(h.get("_IDSocio")))) hold = h;
            }
            if (hold == null) throw new Refusal("Se acabó el tiempo para completar la reserva: elija de nuevo los puestos");
            List<ObjectNode> seats = new ArrayList<>();
            for (JsonNode place : hold.path("_Elementos")) {
                ObjectNode element = element(store, text(event.get("IDEvento")), text(place.get("IDElemento")));
                for (int i = 0; i < number(place.get("Cupos")); i++) seats.add(element);
            }
            JsonNode guests = json(call.param("Invitados"));
            if (guests.isEmpty()) throw new Refusal("Agregue los invitados de la reserva");
            if (guests.size() > seats.size()) throw new Refusal("La reserva tiene más invitados que puestos");
            ObjectNode registration = MAPPER.createObjectNode();
            registration.put("IDEvento", text(event.get("IDEvento")));
            registration.put("title", text(event.get("Titular")));
            registration.put("registerType", "S".equals(text(event.get("PagoReserva"))) ? "reserva" : "reserva-sin-pagos");
            registration.put("allowPayLater", "N");
            registration.putArray("data");
            registration.put("_IDSocio", call.memberId());
            registration.put("_Fecha", Call.now());
            registration.set("_Elementos", hold.get("_Elementos"));
            List<ObjectNode> reservations = new ArrayList<>();
            for (int i = 0; i < guests.size(); i++) {
                reservations.add(reservation(event, call.memberId(), guests.get(i), seats.get(i)));
            }
            store.insert("eventRegistrations", registration, "IDEventoRegistro");
            // the list of the member's events names a registration by idEvent
            registration.put("idEvent", text(registration.get("IDEventoRegistro")));
            boolean all = true;
            for (JsonNode guest : guests) all &= !"S".equals(text(guest.get("SeleccionadoParaPago")));
            long toPay = 0;
            ArrayNode payNow = MAPPER.createArrayNode();
            for (int i = 0; i < reservations.size(); i++) {
                ObjectNode r = reservations.get(i);
                r.put("_IDEventoRegistro", text(registration.get("IDEventoRegistro")));
                store.insert("eventReservations", r, "IDReserva");
                // an outsider is told apart from the others by his reservation
                if ("externo".equals(text(r.path("Invitado").get("Tipo")))) {
                    ((ObjectNode) r.get("Invitado")).put("Identificador", "externo-" + text(r.get("IDReserva")));
                }
                if ((all || "S".equals(text(guests.get(i).get("SeleccionadoParaPago")))) && owed(r) > 0) {
                    toPay += owed(r);
                    payNow.add(text(r.get("IDReserva")));
                }
            }
            store.delete("eventHolds", Map.of("IDSeparacion", text(hold.get("IDSeparacion"))));
            ObjectNode out = MAPPER.createObjectNode();
            out.put("IDEventoRegistro", text(registration.get("IDEventoRegistro")));
            out.put("ValorPago", String.valueOf(toPay));
            out.put("ValorPagoTexto", money(toPay));
            out.set("IDReservaInvitadosParaPagar", payNow);
            call.message(toPay > 0 ? "Reserva registrada. Pague ahora sus puestos; si el pago no se completa, la reserva se cancela." : "Reserva registrada");
            return out;
        }
    }

    private static ObjectNode registration(Call call) throws Refusal {
        List<ObjectNode> found = call.store().find("eventRegistrations", Map.of("IDEventoRegistro", call.param("IDEventoRegistro"), "_IDSocio", call.memberId()));
        if (found.isEmpty()) throw new Refusal("La reserva no existe");
        return found.get(0);
    }

    private static List<ObjectNode> reservationsOf(Store store, ObjectNode registration) {
        List<ObjectNode> list = store.find("eventReservations", Map.of("_IDEventoRegistro", text(registration.get("IDEventoRegistro"))));
        list.sort((a, b) -> Long.compare(number(a.get("IDReserva")), number(b.get("IDReserva"))));
        return list;
    }

    /** A booking of the member's (IDEventoRegistro): its places to pay and those paid (or with nothing to pay). */
    private Object bookings(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode registration = registration(call);
            ObjectNode event = store.first("events", "IDEvento", text(registration.get("IDEvento")));
            if (event == null) throw new Refusal("El evento no existe");
            ObjectNode out = MAPPER.createObjectNode();
            out.put("IDSocio", call.memberId());
            out.put("IDEvento", text(event.get("IDEvento")));
            out.put("IDEventoRegistro", text(registration.get("IDEventoRegistro")));
            out.put("Evento", text(event.get("Titular")));
            out.put("Fecha", text(event.get("Fecha")));
            out.put("FechaFinEvento", text(event.get("FechaFinEvento")));
            out.put("FechaTransaccion", text(registration.get("_Fecha")));
            out.set("TipoPago", event.has("TipoPago") ? event.get("TipoPago") : MAPPER.createArrayNode());
            out.set("ConfiguracionReservarEvento", config(event));
            out.put("MensajePagoInscripcion", text(event.get("MensajePagoInscripcion")));
            out.put("PermiteSeleccionMultipleParaPago", "S");
            out.put("LabelSeleccionMultipleParaPago", "Marque los puestos que quiere pagar");
            ArrayNode toPay = out.putArray("ReservasPorPagar");
            ArrayNode paid = out.putArray("ReservasPagadas");
            for (ObjectNode r : reservationsOf(store, registration)) (owed(r) > 0 ? toPay : paid).add(r);
            call.message("");
            return out;
        }
    }

    private static ObjectNode ownReservation(Store store, ObjectNode registration, String id) throws Refusal {
        for (ObjectNode r : reservationsOf(store, registration)) {
            if (text(r.get("IDReserva")).equals(id)) return r;
        }
        throw new Refusal("La reserva no existe");
    }

    /** Replaces the additional items of places of a booking ([{IDReserva, Adicionales}]); their price is added to what is owed. */
    private Object setExtras(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode registration = registration(call);
            ObjectNode event = store.first("events", "IDEvento", text(registration.get("IDEvento")));
            for (JsonNode item : json(call.param("Adicionales"))) {
                ObjectNode r = ownReservation(store, registration, text(item.get("IDReserva")));
                ArrayNode extras = extras(event, item.path("Adicionales"));
                ObjectNode guest = (ObjectNode) r.get("Invitado");
                r.put("ValorReserva", String.valueOf(number(r.get("ValorReserva")) - total(guest.path("Adicionales")) + total(extras)));
                r.put("PermitePago", owed(r) > 0 ? "S" : "N");
                guest.set("Adicionales", extras);
            }
            call.message("Adicionales guardados");
            return null;
        }
    }

    /** Sets the modality (IDModalidad, one of the event's) of a place of the member's booking. */
    private Object changeModality(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode registration = registration(call);
            ObjectNode event = store.first("events", "IDEvento", text(registration.get("IDEvento")));
            ObjectNode r = ownReservation(store, registration, call.param("IDReserva"));
            String name = optionName(config(event).path("OpcionesModalidad"), "IDModalidadReserva", call.param("IDModalidad"), "ModalidadReserva");
            if (name.isEmpty()) throw new Refusal("La modalidad no existe");
            ArrayNode info = (ArrayNode) r.path("Invitado").get("InformacionInvitado");
            for (int i = info.size() - 1; i >= 0; i--) {
                if ("Modalidad".equals(text(info.get(i).get("Titulo")))) info.remove(i);
            }
            info.addObject().put("Titulo", "Modalidad").put("Valor", name);
            call.message("Modalidad cambiada a " + name);
            return null;
        }
    }

    /** What the places (IDReserva, a list) of the member's booking owe, to pay it. */
    private Object payBookings(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode registration = registration(call);
            long total = 0;
            ArrayNode ids = MAPPER.createArrayNode();
            for (String id : call.param("IDReserva").split(",")) {
                ObjectNode r = ownReservation(store, registration, id.trim());
                if (owed(r) > 0) {
                    total += owed(r);
                    ids.add(text(r.get("IDReserva")));
                }
            }
            ObjectNode out = MAPPER.createObjectNode();
            out.put("IDEventoRegistro", text(registration.get("IDEventoRegistro")));
            out.put("ValorPago", String.valueOf(total));
            out.put("ValorPagoTexto", money(total));
            out.set("IDReservaInvitadosParaPagar", ids);
            call.message(total > 0 ? "" : "Estos puestos no tienen valor por pagar");
            return out;
        }
    }

    private static long owedSignUp(Store store, ObjectNode registration) {
        ObjectNode event = store.first("events", "IDEvento", text(registration.get("IDEvento")));
        return event == null ? 0 : number(event.get("Valor")) - number(registration.get("_ValorPagado"));
    }

    /** What a sign-up of the member's (IDEventoRegistro) owes, with its event's pay types, to pay it later. */
    private Object paySignUp(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode registration = registration(call);
            ObjectNode event = store.first("events", "IDEvento", text(registration.get("IDEvento")));
            if (event == null || registration.has("_Elementos")) throw new Refusal("La inscripción no existe");
            long owed = owedSignUp(store, registration);
            if (owed <= 0) throw new Refusal("La inscripción no tiene valor por pagar");
            ObjectNode out = MAPPER.createObjectNode();
            out.put("IDReserva", text(registration.get("IDEventoRegistro")));
            out.put("ValorReserva", owed);
            out.put("ValorPagoTexto", money(owed));
            out.put("DescripcionEvento", text(event.get("Titular")));
            out.put("MensajePagoInscripcion", text(event.get("MensajePagoInscripcion")));
            out.set("TipoPago", event.has("TipoPago") ? event.get("TipoPago") : MAPPER.createArrayNode());
            call.message("");
            return out;
        }
    }

    /**
     * Paid only when the sign-up, or the places paid for (IDReservaInvitadosParaPagar, else all) of
     * a booking, owe nothing: no gateway here approves.
     */
    private Object validatePay(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode registration = registration(call);
            if (!registration.has("_Elementos")) {
                if (owedSignUp(store, registration) > 0) throw new Refusal("El pago no ha sido confirmado: la inscripción sigue pendiente de pago.");
                call.message("Pago confirmado");
                return null;
            }
            List<ObjectNode> places = new ArrayList<>();
            for (ObjectNode r : reservationsOf(store, registration)) {
                if (!call.has("IDReservaInvitadosParaPagar") || Arrays.asList(call.param("IDReservaInvitadosParaPagar").split(",")).contains(text(r.get("IDReserva")))) {
                    places.add(r);
                }
            }
            if (places.isEmpty() || places.stream().anyMatch(r -> owed(r) > 0)) {
                throw new Refusal("El pago no ha sido confirmado: los puestos siguen pendientes de pago.");
            }
            call.message("Pago confirmado");
            return null;
        }
    }

    /**
     * Removes a registration of the member's (a sign-up, or a booking with its places), as his
     * events' list does, and as the pay screen does when the payment of a new one is not
     * confirmed; when that of an existing one (Origen "pagoinscripcionexistente" or
     * "pagoreservaexistente") is not, the registration stays as it was.
     */
    private Object removeRegistration(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find("eventRegistrations", Map.of("IDEventoRegistro", call.param("IDEventoRegistro"), "_IDSocio", call.memberId()));
            if (found.isEmpty()) throw new Refusal("La inscripción no existe");
            boolean booking = found.get(0).has("_Elementos");
            if (Arrays.asList("pagoinscripcionexistente", "pagoreservaexistente").contains(call.param("Origen"))) {
                call.message(booking ? "El pago no se completó: los puestos siguen por pagar" : "El pago no se completó: la inscripción sigue por pagar");
                return null;
            }
            store.delete("eventReservations", Map.of("_IDEventoRegistro", call.param("IDEventoRegistro")));
            store.delete("eventRegistrations", Map.of("IDEventoRegistro", call.param("IDEventoRegistro"), "_IDSocio", call.memberId()));
            call.message(booking ? "Reserva cancelada" : "Inscripción eliminada");
            return null;
        }
    }

    /** Puts the member on the waiting list of a full element. */
    private Object waitingList(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode event = reservable(call);
            ObjectNode element = element(store, text(event.get("IDEvento")), call.param("IDElemento"));
            String name = text(element.get("Nombre"));
            if (!"S".equals(text(element.get("PermiteListaEspera")))) throw new Refusal(name + " no tiene lista de espera");
            if (taken(store, call.param("IDElemento")) < number(element.get("Capacidad"))) throw new Refusal(name + " tiene puestos libres: resérvelos");
            Map<String, String> key = Map.of("IDEvento", text(event.get("IDEvento")), "IDElemento", call.param("IDElemento"), "_IDSocio", call.memberId());
            if (!store.find("eventWaitingList", key).isEmpty()) throw new Refusal("Ya está en la lista de espera de " + name);
            ObjectNode entry = MAPPER.createObjectNode();
            key.forEach(entry::put);
            entry.put("Elemento", name);
            entry.put("Fecha", Call.now());
            store.insert("eventWaitingList", entry, null);
            call.message("Quedó en la lista de espera de " + name + ". Le avisaremos si se libera un puesto.");
            return null;
        }
    }

    /** When the event's reservations (or sign-ups) open, with the server's time to count down from. */
    private Object opening(Call call, String field, String label) throws Refusal {
        ObjectNode event = event(call);
        if (!event.has(field)) throw new Refusal("El evento no tiene fecha de apertura");
        ObjectNode out = MAPPER.createObjectNode();
        out.put("FechaApertura", text(event.get(field)));
        out.put("FechaServidor", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        out.put("LabelContadorApertura", label);
        call.message("");
        return out;
    }

    /**
     * Members to invite (Tag: part of a name, right number or document), the member's favourites
     * first; Canje "S" lists members of other clubs (exchange guests), else those of his club.
     */
    private Object findMembers(Call call) {
        Store store = call.store();
        String club = text(call.member().get("IDClub"));
        boolean exchange = "S".equals(call.param("Canje"));
        String tag = call.param("Tag").toLowerCase();
        List<String> favourites = new ArrayList<>();
        for (ObjectNode f : store.find("eventFavoriteMembers", Map.of("_IDSocio", call.memberId()))) favourites.add(text(f.get("IDSocioFavorito")));
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode m : store.all("members")) {
            String id = text(m.get("IDSocio"));
            if (!"Socio".equals(text(m.get("TipoUsuario"))) || id.equals(call.memberId()) || exchange == club.equals(text(m.get("IDClub")))) continue;
            if (!(text(m.get("Socio")) + " " + text(m.get("NumeroDerecho")) + " " + text(m.get("NumeroDocumento"))).toLowerCase().contains(tag)) continue;
            ObjectNode row = MAPPER.createObjectNode();
            row.put("IDSocio", id).put("Nombre", text(m.get("Socio"))).put("Documento", text(m.get("NumeroDocumento")))
                    .put("FechaNacimiento", "").put("Foto", text(m.get("Foto"))).put("Favorito", favourites.contains(id) ? "S" : "N");
            out.add(row);
        }
        out.sort((a, b) -> text(b.get("Favorito")).compareTo(text(a.get("Favorito"))));
        call.message("");
        return out;
    }

    /** Marks (Favorito "S") or unmarks a member (Identificador) as one the member often invites. */
    private Object favourite(Call call) {
        Store store = call.store();
        synchronized (store) {
            store.delete("eventFavoriteMembers", Map.of("_IDSocio", call.memberId(), "IDSocioFavorito", call.param("Identificador")));
            if ("S".equals(call.param("Favorito"))) {
                ObjectNode f = MAPPER.createObjectNode();
                f.put("_IDSocio", call.memberId());
                f.put("IDSocioFavorito", call.param("Identificador"));
                store.insert("eventFavoriteMembers", f, null);
            }
            call.message("");
            return null;
        }
    }
}
