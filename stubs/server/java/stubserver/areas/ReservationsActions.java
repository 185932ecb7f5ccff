// Stand-in for the club's server (test code): the reservations area's actions with logic.
package stubserver.areas;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Actions;
import stubserver.AreaActions;
import stubserver.Call;
import stubserver.Refusal;
import stubserver.Store;

/**
 * Reservations of services and elements (reservations.json: resServices with their hours _Horas,
 * turn length _MinutosTurno, reminder lead _MinutosRecordatorio and map _InformacionMapa, resElements with their place on it
 * RegionActivaEnMapa, reservations, resHolds), the reservations time table
 * (rttServices, rttChildren, rttGuests, rttReservations), the employees' schedule (built from the
 * reservations; its categories scheduleCategories, by _IDClub, each with the services of its
 * schedule _Servicios), services tickets (ticketServices, ticketPurchases, ticketOrders) and employee
 * reservations (empServices with _Horas, _Elementos and their types TipoReserva, empHolds, empReservations, and empAsked: the
 * NumeroTurnos each employee last asked the availability with, of one hour each, which her hold and booking then take).
 * <p>
 * A slot (service, element, date, hour) is taken by a reservation or by another member's hold that
 * has not expired (a hold lasts the service's MinutosReserva). A turn held or booked without an
 * element takes any free element of the service (the club assigns it), or the empty element of a
 * service without elements. Records with _DiasDesdeHoy get their Fecha set to today plus that many
 * days when the server starts.
 */
public class ReservationsActions implements AreaActions {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String[] RELATIVE_DATES = {"reservations", "resWaitingList", "empReservations"};

    @Override
    public void register(Actions actions) {
        Store store = actions.store();
        synchronized (store) {
            for (String collection : RELATIVE_DATES) {
                for (ObjectNode r : store.all(collection)) {
                    if (r.has("_DiasDesdeHoy")) {
                        r.put("Fecha", LocalDate.now().plusDays(r.get("_DiasDesdeHoy").asLong()).toString());
                        r.remove("_DiasDesdeHoy");
                    }
                }
            }
        }
        // Reservations of services and elements
        actions.on("getservicios", this::services);
        actions.on("getfechasdisponiblesservicio", this::serviceDates);
        actions.on("getdisponiblidadelementoservicio", this::elementsOfDate);
        actions.on("setseparareserva", this::holdTurn);
        actions.on("setliberareserva", this::releaseTurn);
        actions.on("getreservaasociada", this::associatedReservations);
        actions.on("setreservageneral", this::makeReservation);
        actions.on("eliminareservageneral", this::deleteReservation);
        actions.on("getreservasocio", this::memberReservations);
        actions.on("gethorasreservasparaeditar", this::hoursToEdit);
        actions.on("setlistaespera", this::joinWaitingList);
        actions.on("validarcontinuarreservaseparada", call -> {
            call.message("Puedes continuar");
            return null;
        });
        actions.on("seteditarhorareserva", this::editHour);
        actions.on("getfechassorteoturnos", this::raffleDates);
        actions.on("getelementofechasorteoturnos", this::raffleElements);
        actions.on("validarinvitadossorteo", call -> {
            call.message("Invitados válidos");
            return null;
        });
        actions.on("setsorteoservicio", this::raffleSignUp);
        // Reservations time table
        actions.on("gethoraselementosreservahorario", this::timeTableWeeks);
        actions.on("setverificarhorario", this::timeTableVerify);
        actions.on("setreservahorario", this::timeTableReserve);
        // Employees' schedule
        actions.on("getagenda", this::schedule);
        actions.on("gettiporeservaagendaparamarcar", this::scheduleAttendanceServices);
        // Services tickets
        actions.on("getestadocuentataloneras", this::ticketsStateAccount);
        actions.on("settalonera", this::buyTicket);
        // Employee reservations
        actions.on("getfechasdisponiblesreservafuncionario", this::employeeDates);
        actions.on("gettiporeservafuncionario", call -> {
            synchronized (call.store()) {
                return service(call.store(), "empServices", call.param("IDServicio")).path("TipoReserva").deepCopy();
            }
        });
        actions.on("getpreguntasreservafuncionario", call -> {
            ObjectNode questions = MAPPER.createObjectNode();
            questions.putArray("CamposReserva");
            return questions;
        });
        actions.on("getdisponibilidadreservafuncionario", this::employeeAvailability);
        actions.on("setseparareservafuncionario", this::employeeHold);
        actions.on("setliberareservafuncionario", this::employeeRelease);
        actions.on("setreservafuncionario", this::employeeReserve);
        actions.on("eliminarreservafuncionario", this::employeeDelete);
    }

    // ------------------------------------------------------------------ common

    private static ObjectNode object() {
        return MAPPER.createObjectNode();
    }

    private static ArrayNode array() {
        return MAPPER.createArrayNode();
    }

    /** A Store filter of field and value pairs; the reservations area's other handlers use it too. */
    static Map<String, String> where(String... pairs) {
        Map<String, String> w = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) w.put(pairs[i], pairs[i + 1]);
        return w;
    }

    static List<String> texts(JsonNode list) {
        List<String> out = new ArrayList<>();
        if (list != null) list.forEach(n -> out.add(n.asText()));
        return out;
    }

    /** The ids of a service's elements, or the one empty element of a service without elements. */
    static List<String> elementIds(Store store, String idService) {
        List<String> ids = new ArrayList<>();
        store.find("resElements", where("IDServicio", idService)).forEach(e -> ids.add(Store.text(e.get("IDElemento"))));
        if (ids.isEmpty()) ids.add("");
        return ids;
    }

    private static String memberName(Store store, String idMember) {
        ObjectNode m = store.first("members", "IDSocio", idMember);
        return m == null ? "" : Store.text(m.get("Socio"));
    }

    /** The dates from today on, as many as the service's DiasMaximoReserva (at least one). */
    private static ArrayNode dates(ObjectNode service, String gmt) {
        int days = Math.max(1, parse(Store.text(service.get("DiasMaximoReserva")), 7));
        ArrayNode dates = array();
        for (int i = 0; i < days; i++) {
            ObjectNode d = dates.addObject();
            d.put("Fecha", LocalDate.now().plusDays(i).toString());
            d.put("Activo", "S");
            d.put("FechaReservar", LocalDate.now().toString());
            d.put("HoraReservar", "00:00:00");
            d.put("GMT", gmt);
        }
        return dates;
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String endHour(String hour, String minutes) {
        try {
            return LocalTime.parse(hour).plusMinutes(parse(minutes, 60)).toString() + ":00";
        } catch (RuntimeException e) {
            return hour;
        }
    }

    /** True for an hour of today that has already passed. */
    static boolean passed(String date, String hour) {
        try {
            return LocalDate.parse(date).isEqual(LocalDate.now()) && LocalTime.parse(hour).isBefore(LocalTime.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static ObjectNode service(Store store, String collection, String idService) throws Refusal {
        ObjectNode service = store.first(collection, "IDServicio", idService);
        if (service == null) throw new Refusal("El servicio no existe");
        return service;
    }

    // ------------------------------------------------------------------ reservations

    /** The reservation or live hold (not idMember's own hold; any hold when idMember is null) that takes a slot, or null. */
    static ObjectNode taker(Store store, String idService, String idElement, String date, String hour, String idMember) {
        List<ObjectNode> res = store.find("reservations", where("IDServicio", idService, "IDElemento", idElement, "Fecha", date, "Hora", hour));
        if (!res.isEmpty()) return res.get(0);
        long now = System.currentTimeMillis();
        for (ObjectNode hold : store.find("resHolds", where("IDServicio", idService, "IDElemento", idElement, "Fecha", date, "Hora", hour))) {
            if (hold.path("_Hasta").asLong() > now && !Store.text(hold.get("IDSocio")).equals(idMember)) return hold;
        }
        return null;
    }

    private static String nextReservationId(Store store) {
        return String.valueOf(Math.max(parse(store.nextId("reservations", "IDReserva"), 1), parse(store.nextId("resHolds", "IDReserva"), 1)));
    }

    /**
     * getservicios: the club's services by their Orden; with the services filter's choice
     * (FechaInicio to FechaFin, Hora, CantidadHoras, CantidadInvitados) only the general services
     * that have a turn free for it (see {@link #freeFor}). A sede's services (_IDClubAsociado) and a
     * category's (_IDSeccion) are listed only for that IDClubAsociado and IDSeccion (reservationstarts.json).
     */
    private Object services(Call call) {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.all("resServices");
            found.removeIf(s -> !Store.text(s.get("_IDClubAsociado")).equals(call.param("IDClubAsociado"))
                    || !Store.text(s.get("_IDSeccion")).equals(call.param("IDSeccion")));
            if (call.has("FechaInicio")) found.removeIf(s -> !freeFor(store, call, s));
            found.sort(Comparator.comparingInt(s -> parse(Store.text(s.get("Orden")), 0)));
            ArrayNode data = array();
            found.forEach(data::add);
            return data;
        }
    }

    /**
     * Whether a general service has, on a date from FechaInicio to FechaFin (or FechaInicio alone),
     * an element (none for a service without elements) free at Hora (at any of its hours without
     * one) and at each of the CantidadHoras - 1 hours after it, and takes CantidadInvitados guests
     * (its MaximoInvitadosSalon, else the club and external guests it takes).
     */
    private static boolean freeFor(Store store, Call call, ObjectNode service) {
        if (!"S".equals(Store.text(service.get("General")))) return false;
        String guestsTaken = service.has("MaximoInvitadosSalon") ? Store.text(service.get("MaximoInvitadosSalon"))
                : String.valueOf(parse(Store.text(service.get("NumeroInvitadoClub")), 0) + parse(Store.text(service.get("NumeroInvitadoExterno")), 0));
        if (parse(call.param("CantidadInvitados"), 0) > parse(guestsTaken, 0)) return false;
        String idService = Store.text(service.get("IDServicio"));
        List<String> hours = texts(service.get("_Horas"));
        List<String> elements = elementIds(store, idService);
        int count = Math.max(1, parse(call.param("CantidadHoras"), 1));
        LocalDate from = LocalDate.parse(call.param("FechaInicio"));
        LocalDate to = call.has("FechaFin") ? LocalDate.parse(call.param("FechaFin")) : from;
        for (String start : call.has("Hora") ? List.of(call.param("Hora")) : hours) {
            List<String> needed = new ArrayList<>();
            for (int i = 0; i < count; i++) needed.add(LocalTime.parse(start).plusHours(i) + ":00");
            if (!hours.containsAll(needed)) continue;
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                String date = d.toString();
                for (String element : elements) {
                    if (needed.stream().allMatch(h -> !passed(date, h) && taker(store, idService, element, date, h, call.memberId()) == null)) return true;
                }
            }
        }
        return false;
    }

    /** getfechasdisponiblesservicio: the service with the dates it can be booked on. */
    private Object serviceDates(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "resServices", call.param("IDServicio"));
            ObjectNode reply = object();
            reply.put("IDServicio", Store.text(service.get("IDServicio")));
            reply.put("Nombre", Store.text(service.get("Nombre")));
            reply.set("Fechas", dates(service, Store.text(service.get("GMT"))));
            ArrayNode data = array();
            data.add(reply);
            return data;
        }
    }

    /**
     * getdisponiblidadelementoservicio: each element of the service at each of its hours on Fecha,
     * narrowed as the app asks: to one hour (Hora), to the turns inside a window (from HoraInicial,
     * ending by HoraFinal), to one element (IDElemento, or the element a filter names: IDFiltro) and
     * to the elements of a turn type (IDTipoReserva; an element with _TiposReserva serves those
     * types only).
     */
    private Object elementsOfDate(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "resServices", call.param("IDServicio"));
            String idService = Store.text(service.get("IDServicio"));
            String date = call.param("Fecha");
            String member = call.has("IDSocio") ? call.param("IDSocio") : call.memberId();
            ArrayNode elements = array();
            for (String hour : texts(service.get("_Horas"))) {
                if (call.has("Hora") && !call.param("Hora").equals(hour)) continue;
                if (call.has("HoraInicial") && hour.compareTo(call.param("HoraInicial")) < 0) continue;
                if (call.has("HoraFinal") && endHour(hour, Store.text(service.get("_MinutosTurno"))).compareTo(call.param("HoraFinal")) > 0) continue;
                for (ObjectNode element : store.find("resElements", where("IDServicio", idService))) {
                    String idElement = Store.text(element.get("IDElemento"));
                    if (call.has("IDElemento") && !call.param("IDElemento").equals(idElement)) continue;
                    if (call.has("IDFiltro") && !call.param("IDFiltro").equals(idElement)) continue;
                    if (call.has("IDTipoReserva") && element.has("_TiposReserva") && !texts(element.get("_TiposReserva")).contains(call.param("IDTipoReserva"))) continue;
                    // an element held in the reservation being made, by the member or a guest, is not free for its guests
                    ObjectNode taker = taker(store, idService, idElement, date, hour, null);
                    boolean free = taker == null && !passed(date, hour);
                    ObjectNode e = elements.addObject();
                    e.put("IDElemento", idElement);
                    e.put("NombreElemento", Store.text(element.get("NombreElemento")));
                    e.put("Hora", hour);
                    e.put("HoraFinal", endHour(hour, Store.text(service.get("_MinutosTurno"))));
                    e.put("Disponible", free ? "S" : "N");
                    e.put("LabelDisponible", free ? "Disponible" : "No disponible");
                    e.put("GMT", Store.text(service.get("GMT")));
                    // the service's guests allowed, per turn
                    e.put("NumeroInvitadoClub", service.has("NumeroInvitadoClub") ? Store.text(service.get("NumeroInvitadoClub")) : "0");
                    e.put("NumeroInvitadoExterno", service.has("NumeroInvitadoExterno") ? Store.text(service.get("NumeroInvitadoExterno")) : "0");
                    if (element.has("PermiteHabilitarSolicitudPartner")) e.put("PermiteHabilitarSolicitudPartner", Store.text(element.get("PermiteHabilitarSolicitudPartner")));
                    if (element.has("LabelSolicitudPartnerEnResumenReserva")) e.put("LabelSolicitudPartnerEnResumenReserva", Store.text(element.get("LabelSolicitudPartnerEnResumenReserva")));
                    // where the element stands on the service's map (a service that has one)
                    if (element.has("RegionActivaEnMapa")) e.set("RegionActivaEnMapa", element.get("RegionActivaEnMapa").deepCopy());
                    if (taker != null) {
                        e.put("Socio", Store.text(taker.get("Socio")));
                        if (taker.has("Estado")) e.put("IDReserva", Store.text(taker.get("IDReserva")));
                        // a group reservation: its owner and the places still free in it
                        if (taker.has("_Cupos")) e.put("IDSocio", Store.text(taker.get("IDSocio"))).put("CuposDisponibles", Store.text(taker.get("_Cupos")));
                        // another member's reservation that takes partner requests
                        if (taker.has("_CantidadSolicitudPartner") && !Store.text(taker.get("IDSocio")).equals(member)) e.put("AceptaSolicitudesPartner", "S");
                    }
                }
            }
            ObjectNode reply = object();
            reply.put("IDServicio", idService);
            reply.putArray("Disponibilidad").add(elements);
            // the service's map (its picture and size), on which the app places the elements
            if (service.has("_InformacionMapa")) reply.set("InformacionMapa", service.get("_InformacionMapa").deepCopy());
            ArrayNode data = array();
            data.add(reply);
            return data;
        }
    }

    /** setseparareserva: holds the slot for the member while the reservation is completed; data is the hold's number. */
    private Object holdTurn(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "resServices", call.param("IDServicio"));
            String member = call.has("IDSocio") ? call.param("IDSocio") : call.memberId();
            String idElement = elementFor(store, call, member);
            if (taker(store, call.param("IDServicio"), idElement, call.param("Fecha"), call.param("Hora"), member) != null) {
                throw new Refusal("El turno ya no está disponible");
            }
            store.delete("resHolds", where("IDSocio", member));
            ObjectNode hold = object();
            String id = nextReservationId(store);
            hold.put("IDReserva", id);
            hold.put("IDSocio", member);
            hold.put("Socio", memberName(store, member));
            hold.put("IDServicio", call.param("IDServicio"));
            hold.put("IDElemento", idElement);
            hold.put("Fecha", call.param("Fecha"));
            hold.put("Hora", call.param("Hora"));
            hold.put("_Hasta", System.currentTimeMillis() + parse(Store.text(service.get("MinutosReserva")), 10) * 60_000L);
            store.insert("resHolds", hold, "IDReserva");
            call.message("Turno separado");
            return Integer.parseInt(id);
        }
    }

    /** setliberareserva: gives back the member's hold of the slot. */
    private Object releaseTurn(Call call) {
        Store store = call.store();
        synchronized (store) {
            String member = call.has("IDSocio") ? call.param("IDSocio") : call.memberId();
            store.delete("resHolds", where("IDSocio", member, "IDServicio", call.param("IDServicio")));
            call.message("Turno liberado");
            return null;
        }
    }

    /** getreservaasociada: the held or made reservation with the reservations tied to it (none here). */
    private Object associatedReservations(Call call) {
        ArrayNode data = array();
        ObjectNode r = data.addObject();
        r.put("IDReserva", call.param("IDReserva"));
        r.putArray("ReservaAsociada");
        return data;
    }

    /**
     * The element a turn is held or booked on: the one asked for (IDElemento); for a service whose
     * club assigns the element (asked without one), the one the member holds at that hour, else
     * any free one, refused when none is; "" for a service without elements.
     */
    private static String elementFor(Store store, Call call, String member) throws Refusal {
        if (call.has("IDElemento")) return call.param("IDElemento");
        String idService = call.param("IDServicio"), date = call.param("Fecha"), hour = call.param("Hora");
        List<ObjectNode> elements = store.find("resElements", where("IDServicio", idService));
        if (elements.isEmpty()) return "";
        long now = System.currentTimeMillis();
        for (ObjectNode hold : store.find("resHolds", where("IDSocio", member, "IDServicio", idService, "Fecha", date, "Hora", hour))) {
            if (hold.path("_Hasta").asLong() > now && !hold.has("_Invitado")) return Store.text(hold.get("IDElemento"));
        }
        for (ObjectNode element : elements) {
            String id = Store.text(element.get("IDElemento"));
            if (taker(store, idService, id, date, hour, member) == null) return id;
        }
        throw new Refusal("El turno ya no está disponible");
    }

    /** A request field holding a JSON list; refused when it is not one. */
    private static JsonNode list(Call call, String field) throws Refusal {
        try {
            JsonNode n = MAPPER.readTree(call.param(field));
            if (n != null && n.isArray()) return n;
        } catch (Exception ignored) {
            // refused below
        }
        throw new Refusal("Falta el dato " + field);
    }

    /**
     * A service that asks for a captcha (RequiereCaptchaParaReservar) takes the reservation with a
     * token of the club's site key (resCaptcha) only, as the hCaptcha stand-in hands them out.
     */
    private static void checkCaptcha(Store store, Call call, ObjectNode service) throws Refusal {
        if (!"S".equals(Store.text(service.get("RequiereCaptchaParaReservar")))) return;
        List<ObjectNode> config = store.all("resCaptcha");
        String key = config.isEmpty() ? "" : Store.text(config.get(0).get("siteKey"));
        if (key.isEmpty() || !call.param("TokenCaptcha").startsWith("stand-in-hcaptcha." + key + ".")) {
            throw new Refusal("No pudimos verificar que no eres un robot; inténtalo de nuevo");
        }
    }

    /** The assistants chosen (ListaAuxiliar: [{IDAuxiliar}]), each one of the service's (resAssistants) who works at the hour. */
    private static ArrayNode assistants(Store store, Call call, String idService, String hour) throws Refusal {
        ArrayNode chosen = array();
        for (JsonNode a : list(call, "ListaAuxiliar")) {
            ObjectNode assistant = store.find("resAssistants", where("_IDServicio", idService, "IDAuxiliar", a.path("IDAuxiliar").asText())).stream().findFirst().orElse(null);
            if (assistant == null) throw new Refusal("El auxiliar no atiende este servicio");
            if (!texts(assistant.get("_Horas")).contains(hour)) throw new Refusal(Store.text(assistant.get("Nombre")) + " no atiende a esa hora");
            chosen.addObject().put("IDAuxiliar", Store.text(assistant.get("IDAuxiliar"))).put("Nombre", Store.text(assistant.get("Nombre")))
                    .put("TipoAuxiliar", Store.text(assistant.get("TipoAuxiliar")));
        }
        return chosen;
    }

    /**
     * The additional services chosen in the field ([{IDCaracteristica, Valores, ValoresID}]), each
     * one the service offers in the collection, with its EtiquetaCampo and TipoCampo.
     */
    private static ArrayNode additionals(Store store, Call call, String field, String collection, String idService) throws Refusal {
        ArrayNode chosen = array();
        for (JsonNode c : list(call, field)) {
            ObjectNode offered = store.find(collection, where("_IDServicio", idService, "IDCaracteristica", c.path("IDCaracteristica").asText())).stream().findFirst().orElse(null);
            if (offered == null || !c.isObject()) throw new Refusal("El servicio no ofrece ese adicional");
            chosen.add(((ObjectNode) c.deepCopy()).put("EtiquetaCampo", Store.text(offered.get("EtiquetaCampo"))).put("TipoCampo", Store.text(offered.get("TipoCampo"))));
        }
        return chosen;
    }

    /**
     * setreservageneral: stores the reservation of the slot (on the element the club assigns when
     * none is asked for) with its turn type, assistants and the member's additional services, and
     * drops the member's hold.
     */
    Object makeReservation(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "resServices", call.param("IDServicio"));
            String idService = Store.text(service.get("IDServicio"));
            String member = call.has("IDSocio") ? call.param("IDSocio") : call.memberId();
            String date = call.param("Fecha");
            String hour = call.param("Hora");
            checkCaptcha(store, call, service);
            String idElement = elementFor(store, call, member);
            if (taker(store, call.param("IDServicio"), idElement, date, hour, member) != null) {
                throw new Refusal("El turno ya fue reservado por otro socio");
            }
            ArrayNode assistants = call.has("ListaAuxiliar") ? assistants(store, call, idService, hour) : null;
            ArrayNode memberAdditionals = call.has("AdicionalesSocio") ? additionals(store, call, "AdicionalesSocio", "resAdditionalServices", idService) : null;
            ArrayNode specialAdditionals = call.has("AdicionalesEspecialesSocio")
                    ? additionals(store, call, "AdicionalesEspecialesSocio", "resMemberAdditionalServices", idService) : null;
            ObjectNode element = store.first("resElements", "IDElemento", idElement);
            String id = nextReservationId(store);
            ObjectNode r = object();
            r.put("IDReserva", id);
            r.put("IDSocio", member);
            r.put("Socio", memberName(store, member));
            r.put("IDServicio", Store.text(service.get("IDServicio")));
            r.put("NombreServicio", Store.text(service.get("Nombre")));
            r.put("Icono", Store.text(service.get("Icono")));
            r.put("IDElemento", idElement);
            r.put("NombreElemento", element == null ? "" : Store.text(element.get("NombreElemento")));
            r.put("Fecha", date);
            r.put("Hora", hour);
            r.put("HoraFin", call.has("HoraFinal") ? call.param("HoraFinal") : endHour(hour, Store.text(service.get("_MinutosTurno"))));
            ObjectNode state = r.putObject("Estado");
            state.put("Nombre", "Reservada");
            state.put("Color", "#A5D6A7");
            if (call.has("Invitados")) r.put("_Invitados", call.param("Invitados"));
            if (call.has("Campos")) r.put("_Campos", call.param("Campos"));
            if (call.has("IDBeneficiario")) r.put("_IDBeneficiario", call.param("IDBeneficiario"));
            if (call.has("NumeroTurnos")) r.put("_NumeroTurnos", call.param("NumeroTurnos"));
            // the turn type, as the reservation's type of the service (IDServicioTipoReserva), and the mode
            if (call.has("IDTipoReserva")) r.put("IDServicioTipoReserva", call.param("IDTipoReserva"));
            if (call.has("IDTipoModalidad")) r.put("_IDTipoModalidad", call.param("IDTipoModalidad"));
            if (assistants != null) r.set("ListaAuxiliar", assistants);
            if (memberAdditionals != null) r.set("Adicionales", memberAdditionals);
            if (specialAdditionals != null) r.set("AdicionalesEspecialesSocio", specialAdditionals);
            if ("S".equals(call.has("HabilitarSolicitudPartner") ? call.param("HabilitarSolicitudPartner") : "")) r.put("_CantidadSolicitudPartner", call.param("CantidadSolicitudPartner"));
            store.insert("reservations", r, "IDReserva");
            store.delete("resHolds", where("IDSocio", member));
            call.message("Tu reserva de " + Store.text(service.get("Nombre")) + " quedó confirmada");
            // a service with a price opens the reservation's payment
            ObjectNode res = MyReservationsActions.booked(call, r, service);
            // a service that reminds its turns (_MinutosRecordatorio before the start) has the app set the reminder
            String lead = Store.text(service.get("_MinutosRecordatorio"));
            res.put("PermiteRecordatorio", lead.isEmpty() ? "N" : "S");
            if (!lead.isEmpty()) {
                res.put("FechaRecordatorio", LocalDate.parse(date).atTime(LocalTime.parse(hour)).minusMinutes(parse(lead, 0))
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                res.put("MensajeRecordatorio", "Tu reserva de " + Store.text(service.get("Nombre")) + " – " + Store.text(r.get("NombreElemento"))
                        + " es a las " + hour.substring(0, 5));
            }
            return res;
        }
    }

    /** eliminareservageneral: the member removes a reservation of theirs (with its payment); an employee any one (schedule). */
    private Object deleteReservation(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            Map<String, String> w = where("IDReserva", call.param("IDReserva"));
            JsonNode caller = call.member();
            if (caller == null || !"Empleado".equals(Store.text(caller.get("TipoUsuario")))) {
                w.put("IDSocio", call.has("IDSocio") ? call.param("IDSocio") : call.memberId());
            }
            if (store.delete("reservations", w) == 0) throw new Refusal("No se encontró la reserva");
            TicketBooksActions.giveTurnBack(store, call.param("IDReserva"));
            store.delete("payments", where("_Objeto", "reserva", "IDObjeto", call.param("IDReserva")));
            call.message("Reserva eliminada");
            return null;
        }
    }

    /**
     * getreservasocio: the member's reservations by date; with IDReserva, that reservation whoever
     * holds it (the app asks so for a taken turn's holder and guests); each as
     * MyReservationsActions.shown answers it (its guests, fields, settings, partners and payment).
     */
    private Object memberReservations(Call call) {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find("reservations", call.has("IDReserva") ? where("IDReserva", call.param("IDReserva"))
                    : call.has("IDSocio") ? where("IDSocio", call.param("IDSocio")) : where());
            found.sort(Comparator.comparing(r -> Store.text(r.get("Fecha"))));
            ArrayNode data = array();
            found.forEach(r -> data.add(MyReservationsActions.shown(store, r)));
            return data;
        }
    }

    /** The member's own reservation named by IDReserva. */
    private static ObjectNode ownReservation(Call call, Store store) throws Refusal {
        String member = call.has("IDSocio") ? call.param("IDSocio") : call.memberId();
        ObjectNode r = store.first("reservations", "IDReserva", call.param("IDReserva"));
        if (r == null || !Store.text(r.get("IDSocio")).equals(member)) throw new Refusal("No se encontró la reserva");
        return r;
    }

    /** gethorasreservasparaeditar: the other hours of the reservation's element and date that are free. */
    private Object hoursToEdit(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = ownReservation(call, store);
            ObjectNode service = service(store, "resServices", Store.text(r.get("IDServicio")));
            String date = Store.text(r.get("Fecha"));
            ArrayNode hours = array();
            for (String hour : texts(service.get("_Horas"))) {
                if (hour.equals(Store.text(r.get("Hora"))) || passed(date, hour)
                        || taker(store, Store.text(r.get("IDServicio")), Store.text(r.get("IDElemento")), date, hour, call.memberId()) != null) continue;
                ObjectNode h = hours.addObject();
                h.put("Hora", hour);
                h.put("HoraFin", endHour(hour, Store.text(service.get("_MinutosTurno"))));
                h.put("Label", hour.substring(0, 5));
            }
            return hours;
        }
    }

    /** seteditarhorareserva: moves the member's reservation to another free hour of the same day and element. */
    private Object editHour(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = ownReservation(call, store);
            String hour = call.param("Hora");
            if (taker(store, Store.text(r.get("IDServicio")), Store.text(r.get("IDElemento")), Store.text(r.get("Fecha")), hour, call.memberId()) != null) {
                throw new Refusal("El turno ya fue reservado por otro socio");
            }
            r.put("Hora", hour);
            if (call.has("HoraFin")) r.put("HoraFin", call.param("HoraFin"));
            call.message("La hora de tu reserva cambió");
            return null;
        }
    }

    /** setlistaespera: the member joins the waiting list of a taken turn (type "Reserva"), terms accepted. */
    private Object joinWaitingList(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            if (!"S".equals(call.param("AceptoTerminos"))) throw new Refusal("Debes aceptar los términos");
            ObjectNode service = service(store, "resServices", call.param("IDServicio"));
            ObjectNode element = store.first("resElements", "IDElemento", call.param("IDServicioElemento"));
            ObjectNode w = object();
            w.put("IDSocio", call.has("IDSocio") ? call.param("IDSocio") : call.memberId());
            w.put("IDServicio", Store.text(service.get("IDServicio")));
            w.put("Icono", Store.text(service.get("Icono")));
            w.put("NombreServicio", Store.text(service.get("Nombre")));
            w.put("NombreElemento", element == null ? "" : Store.text(element.get("NombreElemento")));
            w.put("Fecha", call.param("FechaInicio"));
            w.put("Hora", call.param("HoraInicio"));
            w.put("TextoAdicional", "Te avisaremos si el turno se libera");
            w.put("_Celular", call.param("Celular"));
            if (call.has("IDBeneficiario")) w.put("_IDBeneficiario", call.param("IDBeneficiario"));
            store.insert("resWaitingList", w, "IDListaEspera");
            call.message("Quedaste en la lista de espera");
            return null;
        }
    }

    // ------------------------------------------------------------------ raffles of turns

    /** getfechassorteoturnos: the days the raffle service draws turns for, from tomorrow on. */
    private Object raffleDates(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "resServices", call.param("IDServicio"));
            ArrayNode dates = array();
            int days = Math.max(1, parse(Store.text(service.get("DiasMaximoReserva")), 3));
            for (int i = 1; i <= days; i++) {
                LocalDate date = LocalDate.now().plusDays(i);
                ObjectNode d = dates.addObject();
                d.put("Fecha", date.toString());
                d.put("FechaVisual", date.getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("es")) + " " + date.getDayOfMonth());
            }
            return dates;
        }
    }

    /** getelementofechasorteoturnos: each element of the service at each of its hours, to rank as turns. */
    private Object raffleElements(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "resServices", call.param("IDServicio"));
            String idService = Store.text(service.get("IDServicio"));
            ArrayNode elements = array();
            for (String hour : texts(service.get("_Horas"))) {
                for (ObjectNode element : store.find("resElements", where("IDServicio", idService))) {
                    ObjectNode e = elements.addObject();
                    e.put("IDElemento", Store.text(element.get("IDElemento")));
                    e.put("NombreElemento", Store.text(element.get("NombreElemento")));
                    e.put("Hora", hour);
                    e.put("HoraVisual", hour.substring(0, 5));
                }
            }
            ObjectNode reply = object();
            reply.set("Elementos", elements);
            return reply;
        }
    }

    /** setsorteoservicio: the member enters the raffle of the date with the turns chosen in order. */
    private Object raffleSignUp(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "resServices", call.param("IDServicio"));
            JsonNode chosen;
            try {
                chosen = MAPPER.readTree(call.param("Elementos"));
            } catch (Exception e) {
                throw new Refusal("Falta el dato Elementos");
            }
            if (chosen == null || !chosen.isArray() || chosen.size() == 0) throw new Refusal("Elige al menos un turno");
            ObjectNode r = object();
            r.put("IDSocio", call.memberId());
            r.put("IDServicio", Store.text(service.get("IDServicio")));
            r.put("NombreServicio", Store.text(service.get("Nombre")));
            r.put("Icono", Store.text(service.get("Icono")));
            r.put("Fecha", call.param("Fecha"));
            r.put("Etiqueta", "Inscrito al sorteo");
            ArrayNode elements = r.putArray("Elementos");
            for (JsonNode c : chosen) {
                ObjectNode element = store.first("resElements", "IDElemento", c.path("IDElemento").asText());
                String hour = c.path("Hora").asText();
                ObjectNode e = elements.addObject();
                e.put("NombreElemento", element == null ? "" : Store.text(element.get("NombreElemento")));
                e.put("Hora", hour);
                e.put("HoraVisual", ReservationFlowsActions.visualHour(hour));
                e.put("Turno", c.path("Turno").asText());
            }
            if (call.has("Invitados")) r.put("_Invitados", call.param("Invitados"));
            store.insert("resRaffles", r, "IDSorteo");
            call.message("Quedaste inscrito en el sorteo del " + call.param("Fecha"));
            return null;
        }
    }

    // ------------------------------------------------------------------ reservations time table

    /** gethoraselementosreservahorario: this week and the next, each day at each hour of the service. */
    private Object timeTableWeeks(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "rttServices", call.param("IDServicio"));
            String idElement = Store.text(service.get("_IDElemento"));
            ArrayNode weeks = array();
            for (int w = 0; w < 2; w++) {
                LocalDate start = LocalDate.now().plusDays(7L * w);
                ObjectNode week = weeks.addObject();
                week.put("FechaInicialVisual", start.toString());
                week.put("FechaFinalVisual", start.plusDays(6).toString());
                ArrayNode days = week.putArray("Dias");
                ArrayNode availability = week.putArray("Disponibilidad");
                for (int d = 0; d < 7; d++) {
                    LocalDate date = start.plusDays(d);
                    String dayMonth = String.valueOf(date.getDayOfMonth());
                    ObjectNode day = days.addObject();
                    day.put("Dia", dayMonth);
                    day.put("TextoDia", date.getDayOfWeek().getDisplayName(TextStyle.SHORT, new Locale("es")) + " " + dayMonth);
                    for (String hour : texts(service.get("_Horas"))) {
                        boolean taken = booked(store, call, service, date.toString(), hour);
                        boolean free = !taken && !passed(date.toString(), hour);
                        ObjectNode a = availability.addObject();
                        a.put("Fecha", date.toString());
                        a.put("Dia", dayMonth);
                        a.put("Hora", hour);
                        a.put("HoraVisual", hour.substring(0, 5));
                        a.put("IDElemento", idElement);
                        a.put("Disponible", free ? "S" : "N");
                        a.put("HorasDescuento", 1);
                        a.put("LabelDisponible", "Disponible");
                        a.put("LabelNoDisponible", taken ? "Reservado" : "No disponible");
                    }
                }
            }
            return weeks;
        }
    }

    /** Whether the service's hour of that date is booked for the person sent (IDHijo). */
    private static boolean booked(Store store, Call call, ObjectNode service, String date, String hour) {
        return !store.find("rttReservations", where("_IDServicio", Store.text(service.get("IDServicio")),
                "_IDHijo", call.param("IDHijo"), "_Fecha", date, "_Hora", hour)).isEmpty();
    }

    /** The chosen hours (Fechas: [{Fecha, Hora, IDElemento}]); one already booked or past is refused, named. */
    private static JsonNode chosenHours(Call call, Store store, ObjectNode service) throws Refusal {
        JsonNode dates;
        try {
            dates = MAPPER.readTree(call.param("Fechas"));
        } catch (Exception e) {
            throw new Refusal("Falta el dato Fechas");
        }
        if (dates == null || !dates.isArray() || dates.size() == 0) throw new Refusal("Selecciona al menos un horario");
        for (JsonNode d : dates) {
            String date = d.path("Fecha").asText(), hour = d.path("Hora").asText();
            if (booked(store, call, service, date, hour) || passed(date, hour)) {
                throw new Refusal("El horario del " + date + " a las " + ReservationFlowsActions.visualHour(hour) + " ya no está disponible");
            }
        }
        return dates;
    }

    /** setverificarhorario: the chosen hours can still be booked. */
    private Object timeTableVerify(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            chosenHours(call, store, service(store, "rttServices", call.param("IDServicio")));
            call.message("Horarios disponibles");
            return null;
        }
    }

    /** setreservahorario: one reservation per chosen date and hour, each with the guests chosen. */
    private Object timeTableReserve(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "rttServices", call.param("IDServicio"));
            JsonNode dates = chosenHours(call, store, service);
            ObjectNode child = store.first("rttChildren", "IDHijo", call.param("IDHijo"));
            // the guests chosen (Invitados: [{IDInvitado}]), each one of the member's (rttGuests)
            ArrayNode guests = array();
            for (JsonNode g : call.has("Invitados") ? list(call, "Invitados") : array()) {
                ObjectNode guest = store.find("rttGuests", where("_IDSocio", call.memberId(), "IDInvitado", g.path("IDInvitado").asText())).stream().findFirst().orElse(null);
                if (guest == null) throw new Refusal("El invitado no es uno de los tuyos");
                guests.add(Store.visible(guest));
            }
            for (JsonNode d : dates) {
                ObjectNode r = object();
                String hour = d.path("Hora").asText();
                r.put("IDHijo", call.param("IDHijo"));
                r.put("NombreHijo", child == null ? memberName(store, call.memberId()) : Store.text(child.get("Nombre")));
                r.put("NombreServicio", Store.text(service.get("Nombre")));
                r.put("NombreElemento", Store.text(service.get("Nombre")));
                r.put("FechaVisual", d.path("Fecha").asText());
                r.put("HoraVisual", ReservationFlowsActions.visualHour(hour));
                r.set("Invitados", guests.deepCopy());
                r.put("_IDSocio", call.memberId());
                r.put("_IDServicio", Store.text(service.get("IDServicio")));
                r.put("_IDHijo", call.param("IDHijo"));
                r.put("_Fecha", d.path("Fecha").asText());
                r.put("_Hora", hour);
                store.insert("rttReservations", r, "IDReservaHorario");
            }
            call.message("Tu reserva quedó registrada");
            return null;
        }
    }

    // ------------------------------------------------------------------ schedule

    /**
     * getagenda: each element of the reservation services (of the category IDCategoria, when sent)
     * whose name holds the words searched (Tag) with its hours on Fecha, who booked them and whether
     * a free one may be booked from it (the service's PermiteReservarUsuario); a booked hour also
     * carries its service's options of "scheduleOptions" (member.json, reservations.json).
     */
    private Object schedule(Call call) {
        Store store = call.store();
        synchronized (store) {
            String date = call.has("Fecha") ? call.param("Fecha") : Call.today();
            ObjectNode category = call.has("IDCategoria") ? store.first("scheduleCategories", "IDCategoria", call.param("IDCategoria")) : null;
            ArrayNode data = array();
            for (ObjectNode service : store.all("resServices")) {
                if (call.has("IDCategoria") && (category == null || !texts(category.get("_Servicios")).contains(Store.text(service.get("IDServicio"))))) continue;
                String idService = Store.text(service.get("IDServicio"));
                for (ObjectNode element : store.find("resElements", where("IDServicio", idService))) {
                    String idElement = Store.text(element.get("IDElemento"));
                    String name = Store.text(service.get("Nombre")) + " - " + Store.text(element.get("NombreElemento"));
                    if (!name.toLowerCase().contains(call.param("Tag").toLowerCase())) continue;
                    ObjectNode e = data.addObject();
                    e.put("IDElemento", idElement);
                    e.put("NombreElemento", name);
                    ArrayNode hours = e.putArray("Horas").addArray();
                    for (String hour : texts(service.get("_Horas"))) {
                        List<ObjectNode> res = store.find("reservations", where("IDServicio", idService, "IDElemento", idElement, "Fecha", date, "Hora", hour));
                        ObjectNode h = hours.addObject();
                        h.put("Hora", hour);
                        h.put("Disponible", res.isEmpty() ? "S" : "N");
                        h.put("PermiteReservarUsuario", service.has("PermiteReservarUsuario") ? Store.text(service.get("PermiteReservarUsuario")) : "N");
                        h.putArray("ElementosAdicionalParaAsignar");
                        h.putArray("Inscritos");
                        if (!res.isEmpty()) {
                            ObjectNode r = res.get(0);
                            h.put("Socio", Store.text(r.get("Socio")));
                            h.put("IDSocio", Store.text(r.get("IDSocio")));
                            h.put("IDReserva", Store.text(r.get("IDReserva")));
                            h.put("MostrarBotonCumplida", "S");
                            h.put("MostrarBotonEliminarReserva", "S");
                            h.put("LabelBotonEliminarReserva", "Eliminar reserva");
                            h.put("MostrarComentarioEliminarReserva", "N");
                            ObjectNode options = store.first("scheduleOptions", "_IDServicio", idService);
                            if (options != null) h.setAll((ObjectNode) Store.visible(options));
                        }
                    }
                }
            }
            return data;
        }
    }

    /**
     * gettiporeservaagendaparamarcar: for an attendance option that marks a service (PermiteMarcarServicio
     * of scheduleConfig's OpcionesMarcarAsistencia), the types of the reservation's service
     * (resReservationTypes); none for another option.
     */
    private Object scheduleAttendanceServices(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = store.first("reservations", "IDReserva", call.param("IDReserva"));
            if (r == null) throw new Refusal("No se encontró la reserva");
            ArrayNode data = array();
            for (ObjectNode config : store.all("scheduleConfig")) {
                for (JsonNode option : config.path("OpcionesMarcarAsistencia")) {
                    if (!option.path("IDTipoMarcarAsistencia").asText().equals(call.param("IDTipoMarcarAsistencia"))
                            || !"S".equals(option.path("PermiteMarcarServicio").asText())) continue;
                    for (ObjectNode type : store.find("resReservationTypes", where("IDServicio", Store.text(r.get("IDServicio"))))) {
                        data.addObject().put("IDServicioTipoReserva", Store.text(type.get("IDServicioTipoReserva"))).put("Nombre", Store.text(type.get("Nombre")));
                    }
                }
            }
            return data;
        }
    }

    // ------------------------------------------------------------------ services tickets

    /** getestadocuentataloneras: the member's ticket books, by service. */
    private Object ticketsStateAccount(Call call) {
        Store store = call.store();
        synchronized (store) {
            Map<String, ObjectNode> byService = new LinkedHashMap<>();
            for (ObjectNode p : store.find("ticketPurchases", where("_IDSocio", call.memberId()))) {
                String idService = Store.text(p.get("_IDServicio"));
                ObjectNode s = byService.get(idService);
                if (s == null) {
                    s = object();
                    s.put("IDServicio", idService);
                    s.put("NombreServicio", Store.text(p.get("_NombreServicio")));
                    s.putArray("TalonerasCompradas");
                    byService.put(idService, s);
                }
                ((ArrayNode) s.get("TalonerasCompradas")).add(p);
            }
            ArrayNode data = array();
            byService.values().forEach(data::add);
            return data;
        }
    }

    /**
     * settalonera: the member buys a ticket book of a service for the members assigned to it; a book
     * with a price for them opens its payment (kind "talonera", see TicketBooksActions), a free one is
     * bought at once.
     */
    private Object buyTicket(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "ticketServices", call.param("IDServicio"));
            ObjectNode ticket = null;
            for (JsonNode t : service.path("Taloneras")) {
                if (t.path("IDTalonera").asText().equals(call.param("IDTalonera"))) ticket = (ObjectNode) t;
            }
            if (ticket == null) throw new Refusal("La talonera no existe");
            String name = Store.text(ticket.get("NombreTalonera"));
            ObjectNode p = object();
            p.put("_IDSocio", call.memberId());
            p.put("_IDServicio", Store.text(service.get("IDServicio")));
            p.put("_NombreServicio", Store.text(service.get("NombreServicio")));
            p.put("IDTalonera", Store.text(ticket.get("IDTalonera")));
            p.put("NombreTalonera", name);
            p.put("Caracteristicas", Store.text(ticket.get("Caracteristicas")));
            p.put("PorConsumir", Store.text(ticket.get("_Turnos")));
            p.put("Total", Store.text(ticket.get("_Turnos")));
            p.put("FechaCompra", Call.today());
            p.put("FechaVencimiento", LocalDate.now().plusYears(1).toString());
            // the members the book is assigned to (Asignados: [{IDSocio}]), with their names as the detail shows them
            ArrayNode assigned = p.putArray("AsignadasA");
            try {
                for (JsonNode a : MAPPER.readTree(call.has("Asignados") ? call.param("Asignados") : "[]")) {
                    String idMember = a.path("IDSocio").asText();
                    assigned.addObject().put("IDSocio", idMember).put("Nombre", memberName(store, idMember));
                }
            } catch (Exception e) {
                throw new Refusal("Falta el dato Asignados");
            }
            p.putArray("Consumos");
            store.insert("ticketPurchases", p, "IDCompraTalonera");
            String id = Store.text(p.get("IDCompraTalonera"));
            double price = TicketBooksActions.price(ticket, call.memberId(), assigned);
            ObjectNode order = object();
            order.put("_IDSocio", call.memberId());
            order.put("_IDCompraTalonera", id);
            order.put("Titulo", name);
            order.put("Fecha", Call.today());
            order.put("Total", PaymentsActions.money(price));
            order.put("Estado", price > 0 ? "Por pagar" : "Pagado");
            order.put("PermiteRepetir", "N");
            store.insert("ticketOrders", order, "IDPedido");
            store.insert("ticketOrderDetails", TicketBooksActions.detail(order, Store.text(service.get("NombreServicio")),
                    array().add(object().put("Valor", "1 x " + name)), array().add(object().put("Valor", PaymentsActions.money(price)))), null);
            if (price > 0) {
                return PaymentsActions.openPayment(call, "talonera", "IDCompraTalonera", id, price,
                        name + " (" + Store.text(service.get("NombreServicio")) + ")");
            }
            call.message("Compraste la " + name);
            ObjectNode pay = object();
            pay.put("ValorPago", 0);
            return pay;
        }
    }

    // ------------------------------------------------------------------ employee reservations

    private Object employeeDates(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "empServices", call.param("IDServicio"));
            ObjectNode s = object();
            s.put("IDServicio", Store.text(service.get("IDServicio")));
            s.put("Nombre", Store.text(service.get("Nombre")));
            s.set("Fechas", dates(service, "-05:00"));
            ArrayNode data = array();
            data.add(s);
            return data;
        }
    }

    /** The reservation or another's live hold that takes any of the turns of hour to end, or null. */
    private static ObjectNode employeeTaker(Store store, String idService, String idElement, String date, String hour, String end, String idMember) {
        List<ObjectNode> takers = store.find("empReservations", where("IDServicio", idService, "IDElemento", idElement, "Fecha", date));
        long now = System.currentTimeMillis();
        for (ObjectNode hold : store.find("empHolds", where("IDServicio", idService, "IDElemento", idElement, "Fecha", date))) {
            if (hold.path("_Hasta").asLong() > now && !Store.text(hold.get("IDSocio")).equals(idMember)) takers.add(hold);
        }
        for (ObjectNode t : takers) {
            if (Store.text(t.get("Hora")).compareTo(end) < 0 && hour.compareTo(Store.text(t.get("HoraFin"))) < 0) return t;
        }
        return null;
    }

    /** The end of the turns the member last asked the availability of the service's date for (NumeroTurnos, one hour each). */
    private static String employeeEnd(Store store, String member, String idService, String date, String hour) {
        ObjectNode asked = store.first("empAsked", "IDSocio", member);
        boolean same = asked != null && Store.text(asked.get("IDServicio")).equals(idService) && Store.text(asked.get("Fecha")).equals(date);
        return endHour(hour, String.valueOf(60 * (same ? parse(Store.text(asked.get("NumeroTurnos")), 1) : 1)));
    }

    private Object employeeAvailability(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "empServices", call.param("IDServicio"));
            String idService = Store.text(service.get("IDServicio"));
            String date = call.param("Fecha");
            store.delete("empAsked", where("IDSocio", call.memberId()));
            store.insert("empAsked", object().put("IDSocio", call.memberId()).put("IDServicio", idService).put("Fecha", date)
                    .put("NumeroTurnos", call.has("NumeroTurnos") ? call.param("NumeroTurnos") : "1"), null);
            ArrayNode items = array();
            for (String hour : texts(service.get("_Horas"))) {
                String end = employeeEnd(store, call.memberId(), idService, date, hour);
                for (JsonNode element : service.path("_Elementos")) {
                    String idElement = element.path("IDElemento").asText();
                    ObjectNode taker = employeeTaker(store, idService, idElement, date, hour, end, call.memberId());
                    boolean free = taker == null && !passed(date, hour);
                    ObjectNode i = items.addObject();
                    i.put("IDElemento", idElement);
                    i.put("NombreElemento", element.path("NombreElemento").asText());
                    i.put("Fecha", date);
                    i.put("Hora", hour);
                    i.put("HoraFinal", end);
                    i.put("GMT", "-05:00");
                    i.put("Disponible", free ? "S" : "N");
                    i.put("LabelDisponible", free ? "Disponible" : "Reservado");
                    i.put("MostrarAlertaNoDisponible", free ? "N" : "S");
                    i.put("TextoAlertaNoDisponible", "Este horario ya está reservado");
                    if (taker != null) {
                        i.put("Socio", Store.text(taker.get("Socio")));
                        i.put("IDSocio", Store.text(taker.get("IDSocio")));
                    }
                }
            }
            ArrayNode data = array();
            // one day's availability: a list of lists, as the app reads it
            data.addObject().putArray("Disponibilidad").add(items);
            return data;
        }
    }

    private Object employeeHold(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "empServices", call.param("IDServicio"));
            String member = call.memberId();
            String end = employeeEnd(store, member, call.param("IDServicio"), call.param("Fecha"), call.param("Hora"));
            if (employeeTaker(store, call.param("IDServicio"), call.param("IDElemento"), call.param("Fecha"), call.param("Hora"), end, member) != null) {
                throw new Refusal("El horario ya no está disponible");
            }
            store.delete("empHolds", where("IDSocio", member));
            ObjectNode hold = object();
            hold.put("IDSocio", member);
            hold.put("Socio", memberName(store, member));
            hold.put("IDServicio", call.param("IDServicio"));
            hold.put("IDElemento", call.param("IDElemento"));
            hold.put("Fecha", call.param("Fecha"));
            hold.put("Hora", call.param("Hora"));
            hold.put("HoraFin", end);
            hold.put("_Hasta", System.currentTimeMillis() + parse(Store.text(service.get("MinutosReserva")), 10) * 60_000L);
            store.insert("empHolds", hold, "IDReservaSeparada");
            call.message("Horario separado");
            return Store.text(hold.get("IDReservaSeparada"));
        }
    }

    private Object employeeRelease(Call call) {
        Store store = call.store();
        synchronized (store) {
            store.delete("empHolds", where("IDReservaSeparada", call.param("IDReservaSeparada"), "IDSocio", call.memberId()));
            call.message("Horario liberado");
            return "Horario liberado";
        }
    }

    private Object employeeReserve(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, "empServices", call.param("IDServicio"));
            String member = call.memberId();
            String idElement = call.param("IDElemento");
            String end = employeeEnd(store, member, call.param("IDServicio"), call.param("Fecha"), call.param("Hora"));
            if (employeeTaker(store, call.param("IDServicio"), idElement, call.param("Fecha"), call.param("Hora"), end, member) != null) {
                throw new Refusal("El horario ya fue reservado");
            }
            String elementName = "";
            for (JsonNode element : service.path("_Elementos")) {
                if (element.path("IDElemento").asText().equals(idElement)) elementName = element.path("NombreElemento").asText();
            }
            ObjectNode r = object();
            r.put("IDClub", "174");
            r.put("IDSocio", member);
            r.put("Socio", memberName(store, member));
            r.put("IDServicio", Store.text(service.get("IDServicio")));
            r.put("NombreServicio", Store.text(service.get("Nombre")));
            r.put("Icono", Store.text(service.get("Icono")));
            r.put("IDElemento", idElement);
            r.put("NombreElemento", elementName);
            r.put("Fecha", call.param("Fecha"));
            r.put("Hora", call.param("Hora"));
            r.put("HoraFin", end);
            r.put("GMT", "-05:00");
            r.put("Estado", "Reservada");
            if (call.has("Respuestas")) r.put("_Respuestas", call.param("Respuestas"));
            if (call.has("IDTipoReserva")) r.put("IDServicioTipoReserva", call.param("IDTipoReserva"));
            if (call.has("CantidadInvitadoSalon")) r.put("_CantidadInvitadoSalon", call.param("CantidadInvitadoSalon"));
            store.insert("empReservations", r, "IDReserva");
            store.delete("empHolds", where("IDSocio", member));
            call.message("Tu reserva de " + Store.text(service.get("Nombre")) + " quedó confirmada");
            ObjectNode reply = object();
            reply.put("IDReserva", Store.text(r.get("IDReserva")));
            return reply;
        }
    }

    private Object employeeDelete(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            if (store.delete("empReservations", where("IDReserva", call.param("IDReserva"), "IDSocio", call.memberId())) == 0) {
                throw new Refusal("No se encontró la reserva");
            }
            call.message("Reserva eliminada");
            return "Reserva eliminada";
        }
    }
}
