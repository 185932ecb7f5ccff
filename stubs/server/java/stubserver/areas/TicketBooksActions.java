// Stand-in for the club's server (test code): the services tickets' actions of paying a ticket
// book (its pay type, the club's check of the payment, an unpaid book removed) and of package orders
// (packages bought from the cart, an order repeated) and of a reservation paid with a book, over the records of reservations.json
// (ticketServices, ticketPurchases, ticketOrders, ticketOrderDetails) and tickets.json; the price of a
// book and an order's detail, which settalonera (ReservationsActions) also uses.
package stubserver.areas;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import stubserver.Actions;
import stubserver.AreaActions;
import stubserver.Call;
import stubserver.Refusal;
import stubserver.Store;

import java.util.List;
import java.util.Map;

/**
 * A book with a price opens its payment when it is bought (settalonera), through the pay flow of
 * {@link PaymentsActions} (kind "talonera", by IDCompraTalonera); left unpaid, the app removes it
 * with its order. An order of packages, bought or repeated, is stored "Por pagar" with its detail:
 * the club charges it at its desk, and no stand-in approves a payment. A reservation of a service
 * whose book the member holds with turns left may be paid with it (settipopagoreserva).
 */
public class TicketBooksActions implements AreaActions {

    @Override
    public void register(Actions actions) {
        actions.on("settipopagotalonera", call -> PaymentsActions.setPayType(call, "talonera", "IDCompraTalonera"));
        actions.on("validapagotalonera", call -> PaymentsActions.validatePay(call, "talonera", "IDCompraTalonera"));
        actions.on("eliminatalonera", this::removeUnpaidBook);
        actions.on("setpaquetestaloneras", this::buyPackages);
        actions.on("setrepetirpedidodepaquetetalonera", this::repeatOrder);
    }

    private static String text(JsonNode n) {
        return Store.text(n);
    }

    /** eliminatalonera: the member's book whose payment was not approved is removed, with its order and its payment. */
    private Object removeUnpaidBook(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            String id = call.param("IDCompraTalonera");
            Map<String, String> book = Map.of("IDCompraTalonera", id, "_IDSocio", call.memberId());
            if (store.find("ticketPurchases", book).isEmpty()) throw new Refusal("La talonera no existe");
            for (ObjectNode p : store.find("payments", Map.of("_Objeto", "talonera", "IDObjeto", id))) {
                if ("Aprobado".equals(text(p.get("Estado")))) throw new Refusal("La talonera ya fue pagada");
            }
            store.delete("ticketPurchases", book);
            for (ObjectNode order : store.find("ticketOrders", Map.of("_IDCompraTalonera", id))) {
                store.delete("ticketOrderDetails", Map.of("IDPedido", text(order.get("IDPedido"))));
            }
            store.delete("ticketOrders", Map.of("_IDCompraTalonera", id));
            store.delete("payments", Map.of("_Objeto", "talonera", "IDObjeto", id));
            call.message("La talonera sin pagar fue eliminada");
            return null;
        }
    }

    /** setpaquetestaloneras: the cart's packages (a book of a service, how many, for whom) become one order. */
    private Object buyPackages(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ArrayNode names = PaymentsActions.MAPPER.createArrayNode();
            ArrayNode values = PaymentsActions.MAPPER.createArrayNode();
            double total = 0;
            for (JsonNode pack : PaymentsActions.json(call, "DetallePaquetes")) {
                ObjectNode service = store.first("ticketServices", "IDServicio", text(pack.get("IDServicio")));
                JsonNode book = null;
                for (JsonNode t : service == null ? PaymentsActions.MAPPER.createArrayNode() : service.path("Taloneras")) {
                    if (text(t.get("IDTalonera")).equals(text(pack.get("IDTalonera")))) book = t;
                }
                if (book == null) throw new Refusal("La talonera no existe");
                long quantity = Math.max(1, Math.round(PaymentsActions.number(text(pack.get("Cantidad")))));
                double value = quantity * price(book, call.memberId(), pack.path("Asignados"));
                total += value;
                names.add(PaymentsActions.obj("Valor", quantity + " x " + text(book.get("NombreTalonera"))));
                values.add(PaymentsActions.obj("Valor", PaymentsActions.money(value)));
            }
            if (names.isEmpty()) throw new Refusal("El carrito está vacío");
            ObjectNode order = PaymentsActions.obj("_IDSocio", call.memberId(), "Titulo", "Paquetes de taloneras", "Fecha", Call.today(),
                    "Total", PaymentsActions.money(total), "Estado", "Por pagar", "PermiteRepetir", "S");
            store.insert("ticketOrders", order, "IDPedido");
            store.insert("ticketOrderDetails", detail(order, "Paquetes", names, values), null);
            call.message("Tu pedido quedó registrado por " + text(order.get("Total")) + ". Lo pagas en la sede del club.");
            return null;
        }
    }

    /** setrepetirpedidodepaquetetalonera: the member's order, if it may be repeated, is ordered again today. */
    private Object repeatOrder(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find("ticketOrders", Map.of("IDPedido", call.param("IDPedido"), "_IDSocio", call.memberId()));
            if (found.isEmpty()) throw new Refusal("El pedido no existe");
            if (!"S".equals(text(found.get(0).get("PermiteRepetir")))) throw new Refusal("Este pedido no se puede repetir");
            ObjectNode order = found.get(0).deepCopy();
            order.remove("IDPedido");
            order.put("Fecha", Call.today());
            order.put("Estado", "Por pagar");
            store.insert("ticketOrders", order, "IDPedido");
            ObjectNode detail = store.first("ticketOrderDetails", "IDPedido", call.param("IDPedido"));
            ObjectNode copy = detail == null ? PaymentsActions.obj("Detalle", null) : detail.deepCopy();
            copy.put("IDPedido", text(order.get("IDPedido")));
            copy.set("Encabezado", header(order));
            store.insert("ticketOrderDetails", copy, null);
            call.message("Pediste de nuevo «" + text(order.get("Titulo")) + "» por " + text(order.get("Total")) + ". Lo pagas en la sede del club.");
            return null;
        }
    }

    /**
     * What a book costs for the members it is assigned to ([{IDSocio}]): its price for the member
     * alone, for the member with others (the family), or for one other member.
     */
    static double price(JsonNode book, String memberId, JsonNode assigned) {
        boolean me = false;
        int others = 0;
        for (JsonNode a : assigned) {
            if (memberId.equals(text(a.get("IDSocio")))) me = true;
            else others++;
        }
        String field = !me ? "ValorNumeroIndividualSocio" : others == 0 ? "ValorNumeroParaMi" : "ValorNumeroParaTodos";
        return PaymentsActions.number(text(book.get(field)));
    }

    /** The member's book of the service with turns left (its IDCompraTalonera), or "" when she holds none. */
    static String availableBook(Store store, String memberId, String serviceId) {
        for (ObjectNode p : store.find("ticketPurchases", Map.of("_IDSocio", memberId, "_IDServicio", serviceId))) {
            if (PaymentsActions.number(text(p.get("PorConsumir"))) > 0) return text(p.get("IDCompraTalonera"));
        }
        return "";
    }

    /**
     * settipopagoreserva: the pay type of a reservation's payment; the service's book pay type
     * (Talonera "S") takes a turn of the member's book (IDTaloneraDisponible), which keeps the
     * reservation among its consumptions.
     */
    static Object payReservation(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = store.first("reservations", "IDReserva", call.param("IDReserva"));
            ObjectNode service = r == null ? null : store.first("resServices", "IDServicio", text(r.get("IDServicio")));
            boolean byBook = false;
            for (JsonNode t : service == null ? PaymentsActions.MAPPER.createArrayNode() : service.path("TipoPago")) {
                byBook |= "S".equals(text(t.get("Talonera"))) && text(t.get("IDTipoPago")).equals(call.param("IDTipoPago"));
            }
            if (!byBook) return PaymentsActions.setPayType(call, "reserva", "IDReserva");
            List<ObjectNode> found = store.find("ticketPurchases", Map.of("IDCompraTalonera", call.param("IDTaloneraDisponible"),
                    "_IDSocio", call.memberId(), "_IDServicio", text(service.get("IDServicio"))));
            long left = found.isEmpty() ? 0 : Math.round(PaymentsActions.number(text(found.get(0).get("PorConsumir"))));
            if (left <= 0) throw new Refusal("No tienes una talonera con turnos de " + text(service.get("Nombre")));
            PaymentsActions.setPayType(call, "reserva", "IDReserva");
            ObjectNode book = found.get(0);
            book.put("PorConsumir", String.valueOf(left - 1));
            String hour = text(r.get("Hora"));
            book.withArray("Consumos").add(PaymentsActions.obj("IDSocio", call.memberId(), "Nombre", text(call.member().get("Socio")),
                    "Fecha", text(r.get("Fecha")) + " " + (hour.length() >= 5 ? hour.substring(0, 5) : hour), "_IDReserva", text(r.get("IDReserva"))));
            call.message("Pagaste con tu " + text(book.get("NombreTalonera")) + ": te quedan " + (left - 1) + " turnos");
            return null;
        }
    }

    /** A reservation deleted gives its turn back to the book that paid it (PorConsumir + 1, its consumption removed). */
    static void giveTurnBack(Store store, String reservationId) {
        for (ObjectNode book : store.all("ticketPurchases")) {
            ArrayNode used = book.withArray("Consumos");
            for (int i = used.size() - 1; i >= 0; i--) {
                if (!reservationId.equals(text(used.get(i).get("_IDReserva")))) continue;
                used.remove(i);
                book.put("PorConsumir", String.valueOf(Math.round(PaymentsActions.number(text(book.get("PorConsumir")))) + 1));
            }
        }
    }

    /** The detail of an order as the order's screen reads it: its header, and what was ordered beside its value. */
    static ObjectNode detail(ObjectNode order, String title, ArrayNode names, ArrayNode values) {
        return PaymentsActions.obj("IDPedido", text(order.get("IDPedido")), "Encabezado", header(order),
                "Detalle", PaymentsActions.obj("Titulo", title,
                        "ColumnaIzquierda", PaymentsActions.obj("Titulo", "Talonera", "Valores", names),
                        "ColumnaDerecha", PaymentsActions.obj("Titulo", "Valor", "Valores", values)));
    }

    private static ObjectNode header(ObjectNode order) {
        ArrayNode info = PaymentsActions.MAPPER.createArrayNode();
        info.add(PaymentsActions.obj("Titulo", "Fecha", "Valor", text(order.get("Fecha"))));
        info.add(PaymentsActions.obj("Titulo", "Total", "Valor", text(order.get("Total"))));
        info.add(PaymentsActions.obj("Titulo", "Estado", "Valor", text(order.get("Estado"))));
        return PaymentsActions.obj("Titulo", "Pedido de paquetes", "Informacion", info);
    }
}
