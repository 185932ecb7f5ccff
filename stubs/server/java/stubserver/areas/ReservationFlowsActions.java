// Stand-in for the club's server (test code): the actions of the reservation flows other than date,
// element and hour (elements first, hours without element, turn types, assistants, filters, the
// services filter and its automated choice, the price, guests' own turns, golf and its caddies).
package stubserver.areas;

import static stubserver.areas.ReservationsActions.where;
import static stubserver.areas.ReservationsActions.texts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubserver.Actions;
import stubserver.AreaActions;
import stubserver.Call;
import stubserver.Refusal;
import stubserver.Store;

/**
 * The flows that ClubReservationsFragment starts by a service's PrimerServicio, on the services and
 * elements of reservations.json and reservationflows.json (resServices with _Horas and
 * _MinutosTurno, resElements, resAssistants with the _Horas they work, the club's caddies).
 * <p>
 * A turn is the one of ReservationsActions: a slot (service, element, date, hour) is taken by a
 * reservation or another member's live hold. The services booked without an element (Fecha,
 * ElementoAleatorio, Auxiliar) hold and book any free element of the service at that hour (the
 * club assigns it), or, without elements, the slot with an empty element, so that such a service
 * takes one reservation an hour. Golf (setreservagolf) books the element of the member's live hold
 * and is stored as setreservageneral stores a reservation, its players as the guests.
 */
public class ReservationFlowsActions implements AreaActions {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void register(Actions actions) {
        actions.on("getelementos", this::elements);
        actions.on("gethoradisponible", this::hoursWithoutElement);
        actions.on("gettiporeserva", this::turnTypes);
        actions.on("getauxiliares", this::assistants);
        actions.on("getfiltroelementoporboton", call -> elementFilters(call, ""));
        actions.on("getfiltroelementoportexto", call -> elementFilters(call, call.param("Tag")));
        actions.on("gethorainicioservicio", call -> hourBounds(call, true));
        actions.on("gethorafinservicio", call -> hourBounds(call, false));
        actions.on("gethorasdisponiblesfiltroserviciosreserva", this::filterHours);
        actions.on("getcantidadhorasdisponiblesfiltroserviciosreserva", this::filterHourCounts);
        actions.on("getseleccionautomatizadareservas", this::automatedChoice);
        actions.on("calcularvalorreserva", this::price);
        actions.on("setseparareservavarios", this::holdGuestTurn);
        actions.on("setliberareservavarios", this::releaseGuestTurns);
        actions.on("setreservagolf", this::bookGolf);
        actions.on("getcategoriascaddies", this::caddieCategories);
        actions.on("getcaddiesdisponibles", this::caddies);
    }

    // ------------------------------------------------------------------ common

    private static ObjectNode service(Store store, String idService) throws Refusal {
        ObjectNode service = store.first("resServices", "IDServicio", idService);
        if (service == null) throw new Refusal("El servicio no existe");
        return service;
    }

    private static String member(Call call) {
        return call.has("IDSocio") ? call.param("IDSocio") : call.memberId();
    }

    private static boolean contains(String text, String part) {
        return part.isEmpty() || text.toLowerCase().contains(part.toLowerCase());
    }

    /** The service's guests allowed, as its turns give them. */
    private static void guestCounts(ObjectNode out, ObjectNode service) {
        for (String f : new String[]{"NumeroInvitadoClub", "NumeroInvitadoExterno", "NumeroMinimoInvitadoClub", "NumeroMinimoInvitadoExterno"}) {
            out.put(f, service.has(f) ? Store.text(service.get(f)) : "0");
        }
    }

    /** The hours at which the general services start turns, in order. */
    private static TreeSet<String> serviceHours(Store store) {
        TreeSet<String> hours = new TreeSet<>();
        for (ObjectNode s : store.all("resServices")) {
            if ("S".equals(Store.text(s.get("General")))) hours.addAll(texts(s.get("_Horas")));
        }
        return hours;
    }

    static String visualHour(String hour) {
        return hour.length() >= 5 ? hour.substring(0, 5) : hour;
    }

    // ------------------------------------------------------------------ elements and hours

    /** getelementos: the service's elements, each with the guests its turns allow. */
    private Object elements(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, call.param("IDServicio"));
            ArrayNode data = MAPPER.createArrayNode();
            for (ObjectNode e : store.find("resElements", where("IDServicio", call.param("IDServicio")))) {
                ObjectNode out = data.addObject();
                out.put("IDElemento", Store.text(e.get("IDElemento")));
                out.put("Nombre", Store.text(e.get("NombreElemento")));
                guestCounts(out, service);
            }
            return data;
        }
    }

    /**
     * gethoradisponible: each hour of the service on Fecha, free while one of its elements (the
     * empty one of a service without elements) is neither held nor booked.
     */
    private Object hoursWithoutElement(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, call.param("IDServicio"));
            String date = call.param("Fecha");
            List<String> elements = ReservationsActions.elementIds(store, call.param("IDServicio"));
            ArrayNode hours = MAPPER.createArrayNode();
            for (String hour : texts(service.get("_Horas"))) {
                ObjectNode taker = null;
                for (String element : elements) {
                    taker = ReservationsActions.taker(store, call.param("IDServicio"), element, date, hour, member(call));
                    if (taker == null) break;
                }
                boolean free = taker == null && !ReservationsActions.passed(date, hour);
                ObjectNode h = hours.addObject();
                h.put("Hora", hour);
                h.put("Disponible", free ? "S" : "N");
                guestCounts(h, service);
                if (taker != null) h.put("Socio", Store.text(taker.get("Socio")));
            }
            ArrayNode data = MAPPER.createArrayNode();
            data.addObject().set("Horas", hours);
            return data;
        }
    }

    /** gettiporeserva: the service's turn types whose name holds Tag. */
    private Object turnTypes(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ArrayNode data = MAPPER.createArrayNode();
            for (JsonNode type : service(store, call.param("IDServicio")).path("TipoReserva")) {
                if (contains(type.path("Nombre").asText(), call.param("Tag"))) data.add(type.deepCopy());
            }
            return data;
        }
    }

    /** getauxiliares: the service's assistants whose name holds Tag, free when they work at Hora. */
    private Object assistants(Call call) {
        Store store = call.store();
        synchronized (store) {
            ArrayNode list = MAPPER.createArrayNode();
            for (ObjectNode a : store.find("resAssistants", where("_IDServicio", call.param("IDServicio")))) {
                if (!contains(Store.text(a.get("Nombre")), call.param("Tag"))) continue;
                ObjectNode out = a.deepCopy();
                out.put("Disponible", texts(a.get("_Horas")).contains(call.param("Hora")) ? "S" : "N");
                list.add(out);
            }
            ArrayNode data = MAPPER.createArrayNode();
            data.addObject().set("Auxiliares", list);
            return data;
        }
    }

    /** getfiltroelementoporboton / getfiltroelementoportexto: the service's elements (whose name holds the text) to filter by. */
    private Object elementFilters(Call call, String text) {
        Store store = call.store();
        synchronized (store) {
            ArrayNode data = MAPPER.createArrayNode();
            for (ObjectNode e : store.find("resElements", where("IDServicio", call.param("IDServicio")))) {
                if (!contains(Store.text(e.get("NombreElemento")), text)) continue;
                data.addObject().put("IDFiltro", Store.text(e.get("IDElemento")))
                        .put("Nombre", Store.text(e.get("NombreElemento"))).put("Tipo", "Elemento");
            }
            return data;
        }
    }

    /** gethorainicioservicio / gethorafinservicio: the hours a turn of the service starts, or ends, on Fecha. */
    private Object hourBounds(Call call, boolean start) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, call.param("IDServicio"));
            int minutes = Integer.parseInt(Store.text(service.get("_MinutosTurno")));
            ArrayNode hours = MAPPER.createArrayNode();
            for (String hour : texts(service.get("_Horas"))) {
                if (start && ReservationsActions.passed(call.param("Fecha"), hour)) continue;
                hours.addObject().put("Hora", start ? hour : LocalTime.parse(hour).plusMinutes(minutes) + ":00");
            }
            ObjectNode data = MAPPER.createObjectNode();
            data.set("Horas", hours);
            return data;
        }
    }

    // ------------------------------------------------------------------ services filter

    /** gethorasdisponiblesfiltroserviciosreserva: the hours the club's services start turns at. */
    private Object filterHours(Call call) {
        Store store = call.store();
        synchronized (store) {
            ArrayNode data = MAPPER.createArrayNode();
            for (String hour : serviceHours(store)) data.addObject().put("Hora", hour).put("Texto", visualHour(hour));
            return data;
        }
    }

    /** getcantidadhorasdisponiblesfiltroserviciosreserva: 1 up to the most hours in a row a service has from Hora. */
    private Object filterHourCounts(Call call) {
        Store store = call.store();
        synchronized (store) {
            int most = 1;
            for (ObjectNode s : store.all("resServices")) {
                List<String> hours = texts(s.get("_Horas"));
                if (!"S".equals(Store.text(s.get("General"))) || !hours.contains(call.param("Hora"))) continue;
                int n = 1;
                LocalTime next = LocalTime.parse(call.param("Hora")).plusHours(1);
                while (hours.contains(next + ":00")) {
                    n++;
                    next = next.plusHours(1);
                }
                most = Math.max(most, n);
            }
            ArrayNode data = MAPPER.createArrayNode();
            for (int i = 1; i <= most; i++) data.addObject().put("CantidadHoras", String.valueOf(i)).put("Texto", i + (i == 1 ? " hora" : " horas"));
            return data;
        }
    }

    /**
     * getseleccionautomatizadareservas: for the services filter's choice (FechaInicio to FechaFin,
     * Hora), the first date on which an element of the service is free at that hour.
     */
    private Object automatedChoice(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, call.param("IDServicio"));
            String hour = call.param("Hora");
            if (!texts(service.get("_Horas")).contains(hour)) throw new Refusal("El servicio no tiene turnos a esa hora");
            LocalDate from = LocalDate.parse(call.param("FechaInicio"));
            LocalDate to = call.has("FechaFin") ? LocalDate.parse(call.param("FechaFin")) : from;
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                if (ReservationsActions.passed(d.toString(), hour)) continue;
                for (ObjectNode e : store.find("resElements", where("IDServicio", call.param("IDServicio")))) {
                    String idElement = Store.text(e.get("IDElemento"));
                    if (ReservationsActions.taker(store, call.param("IDServicio"), idElement, d.toString(), hour, call.memberId()) != null) continue;
                    ObjectNode choice = MAPPER.createObjectNode();
                    choice.put("Fecha", d.toString());
                    choice.put("Hora", hour);
                    choice.put("IDElemento", idElement);
                    choice.put("NumeroTurnos", call.has("CantidadHoras") ? Integer.parseInt(call.param("CantidadHoras")) : 0);
                    choice.put("CantidadInvitadoSalon", call.has("CantidadInvitados") ? Integer.parseInt(call.param("CantidadInvitados")) : 0);
                    choice.put("TiempoEspera", 300);
                    return choice;
                }
            }
            throw new Refusal("No hay turnos libres de " + Store.text(service.get("Nombre")) + " a esa hora en esas fechas");
        }
    }

    // ------------------------------------------------------------------ price

    /** calcularvalorreserva: the service's _Valor for each turn booked. */
    private Object price(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, call.param("IDServicio"));
            long value = service.has("_Valor") ? Long.parseLong(Store.text(service.get("_Valor"))) : 0;
            long turns = call.has("NumeroTurnos") ? Long.parseLong(call.param("NumeroTurnos")) : 1;
            ObjectNode data = MAPPER.createObjectNode();
            data.put("LabelPago", "Valor de la reserva");
            data.put("ValorReserva", String.valueOf(value * turns));
            data.put("ValorReservaTexto", String.format("$ %,d", value * turns).replace(',', '.'));
            return data;
        }
    }

    // ------------------------------------------------------------------ guests' own turns

    /**
     * setseparareservavarios: holds the element chosen for a guest (Invitado) at the reservation's
     * date and hour; refused when it is taken, or held in this reservation by the member or another guest.
     */
    private Object holdGuestTurn(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode service = service(store, call.param("IDServicio"));
            String member = member(call);
            if (ReservationsActions.taker(store, call.param("IDServicio"), call.param("IDElemento"), call.param("Fecha"), call.param("Hora"), null) != null) {
                throw new Refusal("El turno ya no está disponible");
            }
            JsonNode guest;
            try {
                guest = MAPPER.readTree(call.param("Invitado"));
            } catch (Exception e) {
                throw new Refusal("Falta el dato Invitado");
            }
            ObjectNode hold = MAPPER.createObjectNode();
            String id = String.valueOf(Math.max(Long.parseLong(store.nextId("reservations", "IDReserva")), Long.parseLong(store.nextId("resHolds", "IDReserva"))));
            hold.put("IDReserva", id);
            hold.put("IDSocio", member);
            hold.put("IDServicio", call.param("IDServicio"));
            hold.put("IDElemento", call.param("IDElemento"));
            hold.put("Fecha", call.param("Fecha"));
            hold.put("Hora", call.param("Hora"));
            hold.put("_Invitado", guest.path("Nombre").asText());
            hold.put("_Hasta", System.currentTimeMillis() + Long.parseLong(Store.text(service.get("MinutosReserva"))) * 60_000L);
            store.insert("resHolds", hold, "IDReserva");
            call.message("Turno separado para " + guest.path("Nombre").asText());
            return Integer.parseInt(id);
        }
    }

    /** setliberareservavarios: gives back the member's holds of the guests (Invitados, by IDReserva). */
    private Object releaseGuestTurns(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            JsonNode guests;
            try {
                guests = MAPPER.readTree(call.param("Invitados"));
            } catch (Exception e) {
                throw new Refusal("Falta el dato Invitados");
            }
            for (JsonNode g : guests) {
                String id = g.path("IDReserva").asText();
                if (!id.isEmpty()) store.delete("resHolds", where("IDReserva", id, "IDSocio", member(call)));
            }
            call.message("Turnos liberados");
            return null;
        }
    }

    // ------------------------------------------------------------------ golf

    /** setreservagolf: books the golf turn the member holds at Fecha and Hora, its players as the guests. */
    private Object bookGolf(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            long now = System.currentTimeMillis();
            ObjectNode held = null;
            for (ObjectNode hold : store.find("resHolds", where("IDSocio", call.memberId(), "IDServicio", call.param("IDServicio"),
                    "Fecha", call.param("Fecha"), "Hora", call.param("Hora")))) {
                if (hold.path("_Hasta").asLong() > now && !hold.has("_Invitado")) held = hold;
            }
            if (held == null) throw new Refusal("El tiempo para completar la reserva terminó; elige de nuevo la salida");
            call.params().put("IDElemento", Store.text(held.get("IDElemento")));
            call.params().put("Invitados", call.param("Jugadores"));
            return new ReservationsActions().makeReservation(call);
        }
    }

    /** getcategoriascaddies: the categories of the club's caddies. */
    private Object caddieCategories(Call call) {
        Store store = call.store();
        synchronized (store) {
            TreeSet<String> names = new TreeSet<>();
            store.all("caddies").forEach(c -> names.add(Store.text(c.get("Categoria"))));
            ArrayNode data = MAPPER.createArrayNode();
            names.forEach(n -> data.addObject().put("IDCategoria", n).put("Nombre", n));
            return data;
        }
    }

    /**
     * getcaddiesdisponibles: the club's caddies of the category (IDCategoria) whose name holds Tag,
     * at the service's _PrecioCaddie; one is taken when a golf reservation at Fecha and Hora has
     * them for a player.
     */
    private Object caddies(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            String price = Store.text(service(store, call.param("IDServicio")).get("_PrecioCaddie"));
            ArrayNode data = MAPPER.createArrayNode();
            List<ObjectNode> sameTurn = store.find("reservations", where("IDServicio", call.param("IDServicio"), "Fecha", call.param("Fecha"), "Hora", call.param("Hora")));
            for (ObjectNode c : store.all("caddies")) {
                String id = Store.text(c.get("IDCaddie"));
                if (call.has("IDCategoria") && !call.param("IDCategoria").equals(Store.text(c.get("Categoria")))) continue;
                if (!contains(Store.text(c.get("Nombre")), call.param("Tag"))) continue;
                boolean taken = sameTurn.stream().anyMatch(r -> Store.text(r.get("_Invitados")).contains("\"IDCaddie\":\"" + id + "\""));
                ObjectNode out = c.deepCopy();
                out.put("IDCategoria", Store.text(c.get("Categoria")));
                out.put("Precio", price);
                out.put("Disponible", taken ? "N" : "S");
                data.add(out);
            }
            return data;
        }
    }
}
