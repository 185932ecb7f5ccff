// Stand-in for the club's server (test code): the shops part of the payments area's actions that
// need logic (deliveries in their five module variants, hotel rooms and day passes, hotel houses,
// exchanges, classifieds, golf tokens). Payments go through PaymentsActions' pay flow.
package stubserver.areas;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import stubserver.Actions;
import stubserver.AreaActions;
import stubserver.Call;
import stubserver.Refusal;
import stubserver.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.areas.PaymentsActions.MAPPER;
import static stubserver.areas.PaymentsActions.arr;
import static stubserver.areas.PaymentsActions.config;
import static stubserver.areas.PaymentsActions.json;
import static stubserver.areas.PaymentsActions.money;
import static stubserver.areas.PaymentsActions.number;
import static stubserver.areas.PaymentsActions.obj;
import static stubserver.areas.PaymentsActions.openPayment;
import static stubserver.areas.PaymentsActions.setPayType;
import static stubserver.areas.PaymentsActions.text;
import static stubserver.areas.PaymentsActions.validatePay;

/**
 * Orders (deliveries), hotel reservations, hotel-house requests, exchange requests, classifieds and
 * golf token purchases: each is stored in its collection; the payable ones open a payment that only
 * an approval (never given by the stand-ins) marks as paid.
 */
public class ShopsActions implements AreaActions {

    /** The delivery modules' action suffixes: 33, 98, 112, 113 and the infinite modules. */
    private static final String[] DELIVERY_SUFFIXES = {"", "2", "3", "4", "infinito"};

    @Override
    public void register(Actions actions) {
        for (String s : DELIVERY_SUFFIXES) {
            actions.on("getrestaurantedomicilio" + s, this::deliveryRestaurants);
            actions.on("getconfiguraciondomicilio" + s, this::deliveryConfig);
            actions.on("getproducto" + s, this::deliveryProducts);
            actions.on("getproductocategoria" + s, this::deliveryProducts);
            actions.on("getproductobuscador" + s, this::deliverySearch);
            actions.on("getfechasdomicilio" + s, this::deliveryDates);
            actions.on("gethorasentrega" + s, this::deliveryHours);
            actions.on("traerexistenciasproducto" + s, this::productStock);
            actions.on("validarexistenciaproducto" + s, this::checkStock);
            actions.on("getpersonasasignarcarritocompraspedido" + s, this::peopleToAssign);
            actions.on("getsociosparaasignarpedido" + s, this::membersToAssign);
            actions.on("setdomicilio" + s, this::newOrder);
            actions.on("settipopagodomicilio" + s, call -> setPayType(call, "domicilio", "IDDomicilio"));
            actions.on("validapagodomicilio" + s, call -> validatePay(call, "domicilio", "IDDomicilio"));
            actions.on("eliminarpedido" + s, this::cancelOrder);
            actions.on("getdomiciliosocio" + s, this::myOrders);
            actions.on("getdomiciliodetalle" + s, this::orderDetail);
            actions.on("getcomentariosdomiciliosocio" + s, this::orderComments);
            actions.on("setcomentariodomiciliosocio" + s, this::newOrderComment);
            actions.on("validarqrvermenudomicilio" + s, this::checkMenuQr);
            actions.on("setrestaurantepedidodomicilio" + s, this::changeOrderRestaurant);
        }
        // hotel
        actions.on("getfechasdisponibleshotel", this::hotelDates);
        actions.on("getvalidafecha", this::hotelRooms);
        actions.on("validafechapasadia", this::hotelDayPass);
        actions.on("setreservahotelv2", this::newHotelReservation);
        actions.on("calcularvalorreservahotel", this::hotelReservationValue);
        actions.on("settipopagoreservahotel", call -> setPayType(call, "reservahotel", "IDReserva"));
        actions.on("validapagoreservahotel", call -> validatePay(call, "reservahotel", "IDReserva"));
        actions.on("eliminareservahotel", this::cancelHotelReservation);
        actions.on("getmisreservashotel", this::myHotelReservations);
        actions.on("getmisinvitadoshotel", this::myHotelGuests);
        actions.on("setinvitadoshotel", this::newHotelGuest);
        actions.on("seteditainvitadohotel", this::editHotelGuest);
        actions.on("setagregainvitadohotel", this::addReservationCompanion);
        actions.on("seteliminainvitadohotel", this::removeReservationCompanion);
        actions.on("gethistorialreservashotel", this::hotelHistory);
        // hotel houses
        actions.on("getmesesdisponiblescasahotel", call -> houseMonths(call, "estadia"));
        actions.on("getmesesdisponiblescambiarfechacasahotel", call -> houseMonths(call, "cambio"));
        actions.on("getmesesdisponiblesexpresscasahotel", call -> houseMonths(call, "express"));
        actions.on("getsemanasdisponiblescasahotel", this::houseWeeks);
        actions.on("getsemanasdisponiblescambiarfechacasahotel", this::houseWeeksOfMonth);
        actions.on("getsemanasdisponiblesexpresscasahotel", this::houseWeeksOfMonth);
        actions.on("getserviciosextrareservacasahotel", this::houseExtraServices);
        actions.on("getserviciosextrareservacasahotelexpress", this::houseExtraServices);
        actions.on("setreservascasahotel", this::newHouseReservations);
        actions.on("setcambiofechacasahotel", this::changeHouseReservationWeek);
        actions.on("setexpresscasahotel", this::newHouseExpress);
        actions.on("getmisreservascasahotel", call -> myHouseReservations(call, null));
        actions.on("getmisreservasupgradecasahotel", call -> myHouseReservations(call, call.param("IDVilla")));
        actions.on("getupgradescasahotel", this::houseUpgrades);
        actions.on("setupgradecasahotel", this::upgradeHouseReservation);
        actions.on("seteliminarreservacasahotel", this::cancelHouseReservation);
        // exchanges
        actions.on("getlistaclubes", this::exchangeClubs);
        actions.on("buscarclubesparacanjes", this::searchExchangeClubs);
        actions.on("setsolicitudcanje", this::newExchange);
        actions.on("getsolicitudcanje", this::myExchanges);
        actions.on("seteliminarcanje", this::cancelExchange);
        // classifieds
        actions.on("getclasificado", this::classifieds);
        actions.on("setclasificado", call -> saveClassified(call, false));
        actions.on("seteditaclasificado", call -> saveClassified(call, true));
        actions.on("setpreguntaclasificado", this::askClassified);
        actions.on("setrespuestaclasificado", this::answerClassified);
        // golf tokens
        actions.on("getbeneficiariostokenspelotas", this::tokenBeneficiaries);
        actions.on("setcompratokenspelotas", this::buyTokens);
        actions.on("settipopagotokenspelotas", call -> setPayType(call, "tokens", "IDTransaccionTokensPelotas"));
        actions.on("validapagotokenspelotas", call -> validatePay(call, "tokens", "IDTransaccionTokensPelotas"));
        actions.on("getmistokenstokenspelotas", this::myTokens);
    }

    private static final String DAY = "yyyy-MM-dd";

    private static String day(Calendar c) {
        return new SimpleDateFormat(DAY, Locale.ROOT).format(c.getTime());
    }

    private static Calendar parseDay(String s) throws Refusal {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(DAY, Locale.ROOT).parse(s));
            return c;
        } catch (Exception e) {
            throw new Refusal("La fecha " + s + " no es válida");
        }
    }

    private static ObjectNode mine(Call call, String collection, String idField, String id, String missing) throws Refusal {
        ObjectNode r = call.store().first(collection, idField, id);
        if (r == null || !call.memberId().equals(text(r.get("_IDSocio")))) throw new Refusal(missing);
        return r;
    }

    // ---- deliveries ----

    private Object deliveryRestaurants(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode r : call.store().all("deliveryRestaurants")) {
            boolean inModule = !call.has("IDModulo") || !r.has("_Modulos");
            for (JsonNode m : r.path("_Modulos")) inModule |= m.asText().equals(call.param("IDModulo"));
            if (inModule) out.add(r);
        }
        return arr(out);
    }

    /** The club's delivery configuration, with what the module's own row (_IDModulo) sets otherwise. */
    private static ObjectNode moduleDeliveryConfig(Call call) throws Refusal {
        ObjectNode c = config(call.store(), "deliveryConfig");
        for (ObjectNode own : call.store().find("deliveryConfig", Map.of("_IDModulo", call.param("IDModulo")))) c.setAll(own);
        return c;
    }

    /** getconfiguraciondomicilio: the module's delivery configuration, with the member's address, phone and beneficiaries. */
    private Object deliveryConfig(Call call) throws Refusal {
        ObjectNode c = moduleDeliveryConfig(call);
        ObjectNode member = call.member();
        c.put("Direccion", text(member.get("Predio")));
        c.put("Celular", text(member.get("Celular")));
        ArrayNode beneficiaries = MAPPER.createArrayNode();
        beneficiaries.add(obj("IDBeneficiario", call.memberId(), "Nombre", text(member.get("Socio")), "Tipo", "Socio"));
        for (JsonNode f : member.path("NucleoFamiliar")) {
            if (!call.memberId().equals(text(f.get("IDSocio")))) {
                beneficiaries.add(obj("IDBeneficiario", text(f.get("IDSocio")), "Nombre", text(f.get("Socio")), "Tipo", "Socio"));
            }
        }
        c.set("UsuariosParaAsignarProductos", beneficiaries);
        ArrayNode data = MAPPER.createArrayNode();
        data.add(c);
        return data;
    }

    private static List<ObjectNode> categoriesOf(Call call) {
        return call.store().find("deliveryCategories", Map.of("_IDRestaurante", call.param("IDRestaurante")));
    }

    private Object deliveryProducts(Call call) {
        return arr(categoriesOf(call));
    }

    private Object deliverySearch(Call call) {
        List<JsonNode> out = new ArrayList<>();
        String tag = call.param("Tag").toLowerCase(Locale.ROOT);
        for (ObjectNode c : categoriesOf(call)) {
            for (JsonNode p : c.path("Productos")) {
                if (text(p.get("Nombre")).toLowerCase(Locale.ROOT).contains(tag) || text(p.get("Descripcion")).toLowerCase(Locale.ROOT).contains(tag)) out.add(p);
            }
        }
        return arr(out);
    }

    private static ObjectNode product(Call call, String id) {
        for (ObjectNode c : call.store().all("deliveryCategories")) {
            for (JsonNode p : c.path("Productos")) {
                if (id.equals(text(p.get("IDProducto")))) return (ObjectNode) p;
            }
        }
        return null;
    }

    /** The next four days that the restaurant delivers. */
    private Object deliveryDates(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 4; i++) {
            out.add(obj("Fecha", day(c)));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** Delivery hours every 30 minutes from 11:00 to 21:00; today only those still ahead. */
    private Object deliveryHours(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        Calendar now = Calendar.getInstance();
        boolean today = call.param("Fecha").equals(day(now));
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 30;
        for (int m = 11 * 60; m <= 21 * 60; m += 30) {
            if (today && m < nowMinutes) continue;
            out.add(obj("Hora", String.format(Locale.ROOT, "%02d:%02d", m / 60, m % 60)));
        }
        return out;
    }

    private Object productStock(Call call) throws Refusal {
        ObjectNode p = product(call, call.param("IDProducto"));
        if (p == null) throw new Refusal("El producto no existe");
        return obj("Existencias", text(p.get("_Existencias")));
    }

    private Object checkStock(Call call) throws Refusal {
        JsonNode line;
        try {
            line = MAPPER.readTree(call.param("DetalleProducto"));
        } catch (Exception e) {
            throw new Refusal("El detalle del producto no es válido");
        }
        ObjectNode p = product(call, text(line.get("IDProducto")));
        if (p == null) throw new Refusal("El producto no existe");
        int wanted = line.path("Cantidad").asInt();
        if (p.has("_Existencias") && wanted > p.path("_Existencias").asInt()) {
            throw new Refusal("Solo hay " + p.path("_Existencias").asInt() + " unidades disponibles de " + text(p.get("Nombre")));
        }
        call.message("");
        return null;
    }

    private Object peopleToAssign(Call call) {
        ArrayNode people = MAPPER.createArrayNode();
        ObjectNode member = call.member();
        people.add(obj("IDUsuario", call.memberId(), "Nombre", text(member.get("Socio")), "TipoUsuario", "Socio"));
        for (JsonNode f : member.path("NucleoFamiliar")) {
            if (!call.memberId().equals(text(f.get("IDSocio")))) people.add(obj("IDUsuario", text(f.get("IDSocio")), "Nombre", text(f.get("Socio")), "TipoUsuario", "Socio"));
        }
        return obj("Personas", people);
    }

    private Object membersToAssign(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        String tag = call.param("Tag").toLowerCase(Locale.ROOT);
        for (ObjectNode m : call.store().all("members")) {
            if (!"Socio".equals(text(m.get("TipoUsuario")))) continue;
            if (!tag.isEmpty() && !text(m.get("Socio")).toLowerCase(Locale.ROOT).contains(tag) && !text(m.get("NumeroDerecho")).contains(tag)) continue;
            out.add(obj("IDSocio", text(m.get("IDSocio")), "Nombre", text(m.get("Socio")), "DataAdicional", "Acción " + text(m.get("NumeroDerecho"))));
        }
        return obj("Socios", out);
    }

    /** setdomicilio: prices the order's lines, stores it and opens its payment, unless it is paid at the table (one of the module's pay forms). */
    private Object newOrder(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode restaurant = store.first("deliveryRestaurants", "IDRestaurante", call.param("IDRestaurante"));
        if (restaurant == null) throw new Refusal("Seleccione un restaurante");
        JsonNode lines = json(call, "DetallePedido");
        if (lines.size() == 0) throw new Refusal("El pedido no tiene productos");
        ArrayNode products = MAPPER.createArrayNode();
        double total = 0;
        synchronized (store) {
            for (JsonNode line : lines) {
                ObjectNode p = product(call, text(line.get("IDProducto")));
                if (p == null) throw new Refusal("Un producto del pedido ya no está disponible");
                int quantity = line.path("Cantidad").asInt();
                if (quantity <= 0) throw new Refusal("La cantidad de " + text(p.get("Nombre")) + " no es válida");
                if (p.has("_Existencias") && quantity > p.path("_Existencias").asInt()) {
                    throw new Refusal("Solo hay " + p.path("_Existencias").asInt() + " unidades disponibles de " + text(p.get("Nombre")));
                }
                double value = number(text(p.get("Precio"))) * quantity;
                total += value;
                products.add(obj("IDProducto", text(p.get("IDProducto")), "Nombre", text(p.get("Nombre")), "Cantidad", String.valueOf(quantity),
                        "Valor", String.valueOf(Math.round(value)), "Comentario", text(line.get("Comentario")), "Caracteristicas", "", "Estado", "ordered",
                        "IDBeneficiario", text(line.get("IDBeneficiario")), "TipoBeneficiario", text(line.get("TipoBeneficiario"))));
            }
            for (JsonNode line : lines) {
                ObjectNode p = product(call, text(line.get("IDProducto")));
                if (p.has("_Existencias")) p.put("_Existencias", p.path("_Existencias").asInt() - line.path("Cantidad").asInt());
            }
            double charge = number(call.param("ValorDomicilio"));
            double tip = number(call.param("Propina"));
            total += charge + tip;
            String number = "P-" + store.nextId("deliveryOrders", "IDDomicilio");
            ObjectNode order = obj("Estado", "Recibido", "Numero", number, "Total", String.valueOf(Math.round(total)), "HoraEntrega", call.param("HoraEntrega"),
                    "ComentariosSocio", call.param("ComentariosSocio"), "ComentariosClub", "", "Productos", products, "Fecha", Call.now(),
                    "PermiteRegistrarComentarios", "S", "PermiteCambiarRestauranteAsignado", "S", "LabelBotonCambiarRestauranteAsignado", "Cambiar restaurante",
                    "RestauranteAsignado", obj("IDRestaurante", text(restaurant.get("IDRestaurante")), "Nombre", text(restaurant.get("Nombre"))),
                    "_IDSocio", call.memberId(), "_IDModulo", call.param("IDModulo"), "_Valor", total,
                    "_Direccion", call.param("Direccion"), "_Celular", call.param("Celular"), "_Mesa", call.param("NumeroMesa"),
                    "_FormaPago", call.param("FormaPago"), "_CamposFormulario", call.param("CamposFormulario"),
                    "_IDUsuarioParaPedir", call.param("IDUsuarioParaPedir"), "_IDSocioAsignado", call.param("IDSocioAsignado"));
            store.insert("deliveryOrders", order, "IDDomicilio");
            String id = text(order.get("IDDomicilio"));
            call.message("Recibimos su pedido " + number + " por " + money(total) + ".");
            for (JsonNode form : moduleDeliveryConfig(call).path("FormaPago")) if (call.param("FormaPago").equals(text(form.get("FormaPago")))) return null;
            ObjectNode data = openPayment(call, "domicilio", "IDDomicilio", id, total, "Pedido " + number + " de " + text(restaurant.get("Nombre")));
            data.put("IDTaloneraDisponible", "");
            return data;
        }
    }

    private Object cancelOrder(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode order = mine(call, "deliveryOrders", "IDDomicilio", call.param("IDDomicilio"), "El pedido no existe");
            ObjectNode payment = store.find("payments", Map.of("_Objeto", "domicilio", "IDObjeto", call.param("IDDomicilio"))).stream().findFirst().orElse(null);
            if (payment != null && "Aprobado".equals(text(payment.get("Estado")))) throw new Refusal("El pedido ya fue pagado; comuníquese con el restaurante");
            if (!"Recibido".equals(text(order.get("Estado")))) throw new Refusal("El pedido ya está en preparación y no se puede cancelar");
            order.put("Estado", "Cancelado");
        }
        call.message("Pedido cancelado");
        return null;
    }

    private Object myOrders(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode o : call.store().find("deliveryOrders", Map.of("_IDSocio", call.memberId()))) {
            if (call.has("IDModulo") && o.has("_IDModulo") && !call.param("IDModulo").equals(text(o.get("_IDModulo")))) continue;
            if ("Cancelado".equals(text(o.get("Estado")))) continue;
            out.add(o);
        }
        out.sort((a, b) -> text(b.get("Fecha")).compareTo(text(a.get("Fecha"))));
        return arr(out);
    }

    private Object orderDetail(Call call) throws Refusal {
        ArrayNode data = MAPPER.createArrayNode();
        data.add(mine(call, "deliveryOrders", "IDDomicilio", call.param("IDDomicilio"), "El pedido no existe"));
        return data;
    }

    private Object orderComments(Call call) throws Refusal {
        mine(call, "deliveryOrders", "IDDomicilio", call.param("IDDomicilio"), "El pedido no existe");
        List<ObjectNode> list = call.store().find("deliveryComments", Map.of("_IDDomicilio", call.param("IDDomicilio")));
        list.sort((a, b) -> text(a.get("Fecha")).compareTo(text(b.get("Fecha"))));
        return arr(list);
    }

    private Object newOrderComment(Call call) throws Refusal {
        mine(call, "deliveryOrders", "IDDomicilio", call.param("IDDomicilio"), "El pedido no existe");
        if (call.param("Comentario").trim().isEmpty()) throw new Refusal("Escriba su comentario");
        synchronized (call.store()) {
            call.store().insert("deliveryComments", obj("_IDDomicilio", call.param("IDDomicilio"), "TituloComentario", text(call.member().get("Socio")),
                    "Comentario", call.param("Comentario").trim(), "Fecha", Call.now()), "IDComentarioDomicilio");
        }
        call.message("Comentario enviado");
        return null;
    }

    private Object checkMenuQr(Call call) throws Refusal {
        ObjectNode r = call.store().first("deliveryRestaurants", "IDRestaurante", call.param("IDRestaurante"));
        if (r == null || !call.param("QR").equals(text(r.get("_QR")))) throw new Refusal("El código QR no corresponde a este restaurante");
        call.message("");
        return null;
    }

    private Object changeOrderRestaurant(Call call) throws Refusal {
        synchronized (call.store()) {
            ObjectNode order = mine(call, "deliveryOrders", "IDDomicilio", call.param("IDDomicilio"), "El pedido no existe");
            ObjectNode r = call.store().first("deliveryRestaurants", "IDRestaurante", call.param("IDRestaurante"));
            if (r == null) throw new Refusal("El restaurante no existe");
            if (!"Recibido".equals(text(order.get("Estado")))) throw new Refusal("El pedido ya está en preparación");
            order.set("RestauranteAsignado", obj("IDRestaurante", text(r.get("IDRestaurante")), "Nombre", text(r.get("Nombre"))));
            call.message("El pedido quedó asignado a " + text(r.get("Nombre")));
        }
        return null;
    }

    // ---- hotel ----

    private static boolean overlaps(String start, String end, ObjectNode reservation) {
        return !"Cancelada".equals(text(reservation.get("Estado")))
                && start.compareTo(text(reservation.get("FechaFin"))) < 0 && end.compareTo(text(reservation.get("FechaInicio"))) > 0;
    }

    /** The next 60 days; a day with every room taken shows in the second colour. */
    private Object hotelDates(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        Calendar c = Calendar.getInstance();
        int rooms = 0;
        for (ObjectNode tower : call.store().all("hotelTowers")) rooms += tower.path("Habitaciones").size();
        for (int i = 0; i < 60; i++) {
            String d = day(c);
            c.add(Calendar.DAY_OF_MONTH, 1);
            String next = day(c);
            int taken = 0;
            for (ObjectNode r : call.store().all("hotelReservations")) if (!text(r.get("IDHabitacion")).isEmpty() && overlaps(d, next, r)) taken++;
            out.add(obj("Fecha", d, "ColorDisponibilidad1", taken < rooms ? "#2E7D32" : "#C62828", "ColorDisponibilidad2", taken < rooms ? "#A5D6A7" : "#EF9A9A"));
        }
        return out;
    }

    private static ObjectNode season(String start) {
        int month = Integer.parseInt(start.substring(5, 7));
        boolean high = month == 12 || month == 1 || month == 6 || month == 7;
        return obj("IDTemporada", high ? "2" : "1", "Temporada", high ? "Alta" : "Baja");
    }

    /** getvalidafecha: the rooms free for the whole stay. */
    private Object hotelRooms(Call call) throws Refusal {
        String start = call.param("FechaInicio");
        String end = call.param("FechaFin");
        if (parseDay(end).compareTo(parseDay(start)) <= 0) throw new Refusal("La fecha de salida debe ser posterior a la de llegada");
        ArrayNode towers = MAPPER.createArrayNode();
        for (ObjectNode tower : call.store().all("hotelTowers")) {
            ArrayNode rooms = MAPPER.createArrayNode();
            for (JsonNode room : tower.path("Habitaciones")) {
                boolean free = true;
                for (ObjectNode r : call.store().find("hotelReservations", Map.of("IDHabitacion", text(room.get("IDHabitacion"))))) {
                    if (overlaps(start, end, r)) free = false;
                }
                if (free) rooms.add(room);
            }
            if (rooms.size() > 0) towers.add(obj("Nombre", text(tower.get("Nombre")), "Habitaciones", rooms));
        }
        if (towers.size() == 0) throw new Refusal("No hay habitaciones disponibles para esas fechas");
        ArrayNode data = MAPPER.createArrayNode();
        data.add(obj("Torres", towers, "Parametros", season(start), "PermiteListaEspera", "N"));
        return data;
    }

    /** validafechapasadia: the places of the date's day passes left, and whether one more person may come. */
    private Object hotelDayPass(Call call) throws Refusal {
        parseDay(call.param("FechaInicio"));
        ObjectNode config = config(call.store(), "hotelConfig");
        call.message("");
        return obj("Capacidad", String.valueOf(Math.max(0, dayPassPlacesLeft(call, config, call.param("FechaInicio")))),
                "PermiteAdicional", text(config.get("BotonAdicionalPasadia")));
    }

    /**
     * A day pass as the room it takes: the date's places left (one more with the additional person,
     * where the hotel allows it), which its people (NumeroPersonas) must fit, and their value.
     */
    private static ObjectNode dayPassRoom(Call call, String date) throws Refusal {
        ObjectNode config = config(call.store(), "hotelConfig");
        String more = text(config.get("BotonAdicionalPasadia"));
        double people = number(call.param("NumeroPersonas"));
        int places = dayPassPlacesLeft(call, config, date) + ("S".equals(more) && "S".equals(call.param("Adicional")) ? 1 : 0);
        if (people > places) throw new Refusal(places <= 0 ? "No quedan cupos de pasadía para esa fecha" : "Solo quedan " + places + " cupos de pasadía para esa fecha");
        return obj("Nombre", "Pasadía", "Capacidad", String.valueOf(places), "PermiteAdicional", more,
                "Valor", String.valueOf(number(text(config.get("_ValorPasadia"))) * people));
    }

    /** The hotel's day capacity (_CapacidadPasadia) less the people of the day passes booked for the date. */
    private static int dayPassPlacesLeft(Call call, ObjectNode config, String date) {
        int left = (int) number(text(config.get("_CapacidadPasadia")));
        for (ObjectNode r : call.store().find("hotelReservations", Map.of("FechaInicio", date))) {
            if (text(r.get("IDHabitacion")).isEmpty() && !"Cancelada".equals(text(r.get("Estado")))) left -= r.path("_Personas").asInt();
        }
        return left;
    }

    private static double nights(String start, String end) throws Refusal {
        return Math.max(1, Math.round((parseDay(end).getTimeInMillis() - parseDay(start).getTimeInMillis()) / 86400000.0));
    }

    private static ObjectNode roomById(Call call, String id) {
        for (ObjectNode tower : call.store().all("hotelTowers")) {
            for (JsonNode room : tower.path("Habitaciones")) {
                if (id.equals(text(room.get("IDHabitacion")))) return (ObjectNode) room;
            }
        }
        return null;
    }

    /** The reservation as the pay screens read it (ClubHotelReservation), with its payment opened. */
    private static ObjectNode reservationToPay(Call call, ObjectNode r, double amount) throws Refusal {
        ObjectNode data = openPayment(call, "reservahotel", "IDReserva", text(r.get("IDReserva")), amount,
                "Reserva " + text(r.get("NombreReserva")) + " del " + text(r.get("FechaInicio")) + " al " + text(r.get("FechaFin")));
        double min = minimumToPay(call, r);
        data.put("Valor", amount);
        data.put("ValorPagoTexto", money(amount));
        data.put("ValorMinimo", min);
        data.put("TextoValorMinimo", "Valor mínimo a pagar: ");
        data.put("ValorPagoMinimoTexto", money(min));
        data.put("BotonPago", "S");
        data.put("IDTaloneraDisponible", "");
        return data;
    }

    /** The least part of the stay's value that a payment may cover: the hotel's seeded share of it. */
    private static double minimumToPay(Call call, ObjectNode r) throws Refusal {
        return Math.round(r.path("_Valor").asDouble() * number(text(config(call.store(), "hotelConfig").get("_PorcentajePagoMinimo"))) / 100);
    }

    /** setreservahotelv2: holds the room for the stay, or a day pass (TipoReserva Pasadia, no room); it is confirmed when paid. */
    private Object newHotelReservation(Call call) throws Refusal {
        Store store = call.store();
        String start = call.param("FechaInicio");
        String end = call.param("FechaFin");
        boolean dayPass = "pasadia".equalsIgnoreCase(call.param("TipoReserva"));
        ObjectNode room = dayPass ? null : roomById(call, call.param("IDHabitacion"));
        if (!dayPass && room == null) throw new Refusal("La habitación no existe");
        ObjectNode r;
        synchronized (store) {
            if (dayPass) room = dayPassRoom(call, start);
            else for (ObjectNode other : store.find("hotelReservations", Map.of("IDHabitacion", call.param("IDHabitacion")))) {
                if (overlaps(start, end, other)) throw new Refusal("La habitación ya fue reservada para esas fechas");
            }
            double n = nights(start, end);
            double value = number(text(room.get("Valor"))) * n;
            if (!dayPass && "S".equals(call.param("Adicional"))) value += 90000 * n;
            JsonNode companions = json(call, "AcompananteSocio");
            ArrayNode names = MAPPER.createArrayNode();
            ArrayNode guests = MAPPER.createArrayNode();
            for (JsonNode c : companions) {
                names.add(text(c.get("Nombre")));
                guests.add(obj("IDInvitadoHotel", text(c.get("IDInvitado")), "IDSocioInvitado", text(c.get("IDSocio")), "Nombre", text(c.get("Nombre")),
                        "TipoInvitado", text(c.get("IDSocio")).isEmpty() ? "Invitado" : "Socio"));
            }
            r = obj("IDHabitacion", call.param("IDHabitacion"), "NombreReserva", text(room.get("Nombre")), "Temporada", call.param("Temporada"),
                    "FechaInicio", start, "FechaFin", end, "Valor", money(value), "Estado", "Pendiente de pago",
                    "Cuna", call.param("Corral"), "Ninera", call.param("Ninera"), "Invitados", names, "DatosInvitados", guests,
                    "CapacidadHabitacion", text(room.get("Capacidad")), "PermiteAdicional", text(room.get("PermiteAdicional")),
                    "TipoReserva", call.param("TipoReserva"), "LabelTipoReserva", "pasadia".equalsIgnoreCase(call.param("TipoReserva")) ? "Pasadía" : "Hospedaje",
                    "_IDSocio", call.memberId(), "_Valor", value, "_Personas", (int) number(call.param("NumeroPersonas")), "_CabezaReserva", call.param("CabezaReserva"),
                    "_Observaciones", call.param("Observaciones"), "_CamposReserva", call.param("CamposReserva"), "_Creada", Call.now());
            store.insert("hotelReservations", r, "IDReserva");
        }
        call.message("Habitación separada. Complete el pago para confirmar la reserva.");
        ArrayNode data = MAPPER.createArrayNode();
        data.add(reservationToPay(call, r, r.path("_Valor").asDouble()));
        return data;
    }

    private Object hotelReservationValue(Call call) throws Refusal {
        ObjectNode r = mine(call, "hotelReservations", "IDReserva", call.param("IDReserva"), "La reserva no existe");
        double value = number(call.param("Valor"));
        double total = r.path("_Valor").asDouble();
        double min = minimumToPay(call, r);
        if (value < min || value > total) throw new Refusal("El valor debe estar entre " + money(min) + " y " + money(total));
        ArrayNode data = MAPPER.createArrayNode();
        data.add(reservationToPay(call, r, value));
        return data;
    }

    private Object cancelHotelReservation(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = mine(call, "hotelReservations", "IDReserva", call.param("IDReserva"), "La reserva no existe");
            ObjectNode p = store.find("payments", Map.of("_Objeto", "reservahotel", "IDObjeto", call.param("IDReserva"))).stream().findFirst().orElse(null);
            if (p != null && "Aprobado".equals(text(p.get("Estado")))) throw new Refusal("La reserva ya fue pagada; comuníquese con la recepción del hotel");
            r.put("Estado", "Cancelada");
        }
        call.message("La reserva fue cancelada");
        return null;
    }

    private Object myHotelReservations(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode r : call.store().find("hotelReservations", Map.of("_IDSocio", call.memberId()))) {
            if ("Cancelada".equals(text(r.get("Estado")))) continue;
            if (call.has("IDReserva") && !call.param("IDReserva").equals(text(r.get("IDReserva")))) continue;
            if (text(r.get("FechaFin")).compareTo(Call.today()) < 0) continue;
            out.add(r);
        }
        out.sort((a, b) -> text(a.get("FechaInicio")).compareTo(text(b.get("FechaInicio"))));
        return arr(out);
    }

    private Object myHotelGuests(Call call) {
        return arr(call.store().find("hotelGuests", Map.of("_IDSocio", call.memberId())));
    }

    private static ObjectNode guestFields(Call call) throws Refusal {
        if (call.param("Nombre").trim().isEmpty() || call.param("Documento").trim().isEmpty()) throw new Refusal("Indique el nombre y el documento del invitado");
        return obj("Documento", call.param("Documento").trim(), "Nombre", call.param("Nombre").trim(), "Apellido", call.param("Apellido").trim(),
                "Email", call.param("Email").trim(), "MenorEdad", call.param("MenorEdad"), "TipoInvitado", "Invitado");
    }

    private Object newHotelGuest(Call call) throws Refusal {
        ObjectNode g = guestFields(call);
        g.put("_IDSocio", call.memberId());
        synchronized (call.store()) {
            call.store().insert("hotelGuests", g, "IDInvitadoHotel");
        }
        call.message("Invitado guardado");
        return arr(List.of(g));
    }

    private Object editHotelGuest(Call call) throws Refusal {
        ObjectNode fields = guestFields(call);
        synchronized (call.store()) {
            mine(call, "hotelGuests", "IDInvitadoHotel", call.param("IDReservaHotelInvitado"), "El invitado no existe").setAll(fields);
        }
        call.message("Invitado actualizado");
        return null;
    }

    private Object addReservationCompanion(Call call) throws Refusal {
        synchronized (call.store()) {
            ObjectNode r = mine(call, "hotelReservations", "IDReserva", call.param("IDReserva"), "La reserva no existe");
            int capacity = (int) number(text(r.get("CapacidadHabitacion")));
            for (JsonNode c : json(call, "AcompananteSocio")) {
                if (capacity > 0 && r.path("DatosInvitados").size() + 1 >= capacity) throw new Refusal("La habitación no admite más acompañantes");
                String id = "G" + System.nanoTime();
                ((ArrayNode) r.get("Invitados")).add(text(c.get("Nombre")));
                ((ArrayNode) r.get("DatosInvitados")).add(obj("IDInvitadoHotel", id, "IDSocioInvitado", text(c.get("IDSocio")), "Nombre", text(c.get("Nombre")),
                        "TipoInvitado", text(c.get("IDSocio")).isEmpty() ? "Invitado" : "Socio", "IDReserva", text(r.get("IDReserva"))));
            }
        }
        call.message("Acompañante agregado");
        return null;
    }

    private Object removeReservationCompanion(Call call) throws Refusal {
        synchronized (call.store()) {
            ObjectNode r = mine(call, "hotelReservations", "IDReserva", call.param("IDReserva"), "La reserva no existe");
            ArrayNode guests = (ArrayNode) r.get("DatosInvitados");
            for (int i = 0; i < guests.size(); i++) {
                JsonNode g = guests.get(i);
                boolean same = call.has("IDReservaHotelInvitado") ? call.param("IDReservaHotelInvitado").equals(text(g.get("IDInvitadoHotel")))
                        : call.param("IDSocioInvitado").equals(text(g.get("IDSocioInvitado")));
                if (same) {
                    guests.remove(i);
                    ((ArrayNode) r.get("Invitados")).remove(i);
                    call.message("Acompañante eliminado");
                    return null;
                }
            }
        }
        throw new Refusal("El acompañante no está en la reserva");
    }

    private Object hotelHistory(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        List<ObjectNode> mine = call.store().find("hotelReservations", Map.of("_IDSocio", call.memberId()));
        mine.sort((a, b) -> text(b.get("FechaInicio")).compareTo(text(a.get("FechaInicio"))));
        for (ObjectNode r : mine) {
            if (call.has("Fecha") && text(r.get("FechaInicio")).compareTo(call.param("Fecha")) < 0) continue;
            out.add(obj("IDReserva", text(r.get("IDReserva")), "Titulo", text(r.get("NombreReserva")),
                    "Fechas", text(r.get("FechaInicio")) + " a " + text(r.get("FechaFin")), "Estado", text(r.get("Estado")),
                    "Descripcion", "Valor " + text(r.get("Valor"))));
        }
        return arr(out);
    }

    // ---- hotel houses ----

    private static final String[] MONTHS = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

    /** The weeks (Saturday to Saturday) of the next six months, with whether the villa is free. */
    private static List<ObjectNode> weeks(Call call, String villa) {
        List<ObjectNode> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) c.add(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 26; i++) {
            String start = day(c);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            c.add(Calendar.DAY_OF_MONTH, 7);
            String end = day(c);
            boolean free = true;
            for (ObjectNode r : call.store().find("houseReservations", Map.of("IDVilla", villa))) {
                if (!"Cancelada".equals(text(r.get("Estado"))) && start.compareTo(text(r.get("FechaFin"))) < 0 && end.compareTo(text(r.get("FechaInicio"))) > 0) free = false;
            }
            if (!free) continue;
            out.add(obj("IDSemana", villa + "-" + start, "FechaInicio", start, "FechaFin", end, "Ano", String.valueOf(year), "Mes", String.valueOf(month),
                    "Titulo", "Semana del " + start + " al " + end, "ObligatorioLlenarFormulario", "N"));
        }
        return out;
    }

    private static ObjectNode villa(Call call) throws Refusal {
        ObjectNode v = call.store().first("houseVillas", "IDVilla", call.param("IDVilla"));
        if (v == null) throw new Refusal("Seleccione una villa");
        return v;
    }

    private Object houseMonths(Call call, String kind) throws Refusal {
        villa(call);
        Map<String, LinkedHashMap<String, ObjectNode>> years = new LinkedHashMap<>();
        for (ObjectNode w : weeks(call, call.param("IDVilla"))) {
            String month = text(w.get("Mes"));
            years.computeIfAbsent(text(w.get("Ano")), k -> new LinkedHashMap<>())
                    .putIfAbsent(month, obj("Mes", month, "Nombre", MONTHS[Integer.parseInt(month) - 1]));
        }
        ArrayNode out = MAPPER.createArrayNode();
        years.forEach((year, months) -> out.add(obj("Ano", year, "Meses", arr(months.values()))));
        return out;
    }

    /** getsemanasdisponiblescasahotel: the free weeks of the months chosen (Fechas: [{"Ano","Mes"}]). */
    private Object houseWeeks(Call call) throws Refusal {
        villa(call);
        JsonNode months = json(call, "Fechas");
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode w : weeks(call, call.param("IDVilla"))) {
            for (JsonNode m : months) {
                if (text(m.get("Ano")).equals(text(w.get("Ano"))) && text(m.get("Mes")).equals(text(w.get("Mes")))) out.add(withServices(call, w));
            }
        }
        return arr(out);
    }

    private Object houseWeeksOfMonth(Call call) throws Refusal {
        villa(call);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode w : weeks(call, call.param("IDVilla"))) {
            if (call.has("Ano") && !call.param("Ano").equals(text(w.get("Ano")))) continue;
            if (call.has("Mes") && !call.param("Mes").equals(text(w.get("Mes")))) continue;
            out.add(withServices(call, w));
        }
        return arr(out);
    }

    private static ObjectNode withServices(Call call, ObjectNode week) {
        week.set("ServiciosExtra", arr(call.store().all("houseExtraServices")));
        return week;
    }

    private Object houseExtraServices(Call call) throws Refusal {
        villa(call);
        return arr(call.store().all("houseExtraServices"));
    }

    private static ObjectNode houseReservation(Call call, String villa, String start, String end, String type, String services, String form, String notes) throws Refusal {
        Store store = call.store();
        for (ObjectNode r : store.find("houseReservations", Map.of("IDVilla", villa))) {
            if (!"Cancelada".equals(text(r.get("Estado"))) && start.compareTo(text(r.get("FechaFin"))) < 0 && end.compareTo(text(r.get("FechaInicio"))) > 0) {
                throw new Refusal("La villa ya está reservada del " + text(r.get("FechaInicio")) + " al " + text(r.get("FechaFin")));
            }
        }
        ObjectNode v = store.first("houseVillas", "IDVilla", villa);
        ObjectNode r = obj("Nombre", text(v.get("Nombre")) + " - " + ("express".equals(type) ? "Solicitud express" : "Estadía"), "FechaInicio", start, "FechaFin", end,
                "IDVilla", villa, "Estado", "Solicitada", "_IDSocio", call.memberId(), "_Tipo", type, "_ServiciosExtra", services,
                "_CamposFormulario", form, "_Observaciones", notes, "_Fecha", Call.now());
        store.insert("houseReservations", r, "IDReserva");
        return r;
    }

    /** setreservascasahotel: one request per week chosen (Reservas: [{"FechaInicio","FechaFin",…}]). */
    private Object newHouseReservations(Call call) throws Refusal {
        villa(call);
        JsonNode weeks = json(call, "Reservas");
        if (weeks.size() == 0) throw new Refusal("Seleccione al menos una semana");
        synchronized (call.store()) {
            for (JsonNode w : weeks) {
                parseDay(text(w.get("FechaInicio")));
                parseDay(text(w.get("FechaFin")));
            }
            for (JsonNode w : weeks) {
                houseReservation(call, call.param("IDVilla"), text(w.get("FechaInicio")), text(w.get("FechaFin")), call.param("TipoReserva"),
                        text(w.get("ServiciosExtra")), text(w.get("CamposFormulario")), text(w.get("Observaciones")));
            }
        }
        call.message(text(config(call.store(), "houseConfig").get("MensajeConfirmacionReserva")));
        return null;
    }

    private static ObjectNode weekById(Call call, String villa, String id) throws Refusal {
        for (ObjectNode w : weeks(call, villa)) if (id.equals(text(w.get("IDSemana")))) return w;
        throw new Refusal("La semana ya no está disponible");
    }

    /** setcambiofechacasahotel: moves the member's reservation of the villa (IDVilla; his first one by date) to the week chosen (IDSemana). */
    private Object changeHouseReservationWeek(Call call) throws Refusal {
        villa(call);
        synchronized (call.store()) {
            List<ObjectNode> mine = call.store().find("houseReservations", Map.of("_IDSocio", call.memberId(), "IDVilla", call.param("IDVilla")));
            mine.removeIf(r -> "Cancelada".equals(text(r.get("Estado"))));
            if (mine.isEmpty()) throw new Refusal("No tiene reservas en esta villa");
            mine.sort((a, b) -> text(a.get("FechaInicio")).compareTo(text(b.get("FechaInicio"))));
            ObjectNode r = mine.get(0);
            ObjectNode week = weekById(call, call.param("IDVilla"), call.param("IDSemana"));
            r.put("FechaInicio", text(week.get("FechaInicio")));
            r.put("FechaFin", text(week.get("FechaFin")));
        }
        call.message(text(config(call.store(), "houseConfig").get("MensajeConfirmacionCambiarFecha")));
        return null;
    }

    private Object newHouseExpress(Call call) throws Refusal {
        villa(call);
        synchronized (call.store()) {
            ObjectNode week = weekById(call, call.param("IDVilla"), call.param("IDSemana"));
            String start = call.has("FechaInicio") ? call.param("FechaInicio") : text(week.get("FechaInicio"));
            String end = call.has("FechaFin") ? call.param("FechaFin") : text(week.get("FechaFin"));
            houseReservation(call, call.param("IDVilla"), start, end, "express", call.param("ServiciosExtra"), call.param("CamposFormulario"), call.param("Observaciones"));
        }
        call.message(text(config(call.store(), "houseConfig").get("MensajeConfirmacionExpress")));
        return null;
    }

    private Object myHouseReservations(Call call, String villa) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode r : call.store().find("houseReservations", Map.of("_IDSocio", call.memberId()))) {
            if ("Cancelada".equals(text(r.get("Estado")))) continue;
            if (villa != null && !villa.isEmpty() && !villa.equals(text(r.get("IDVilla")))) continue;
            out.add(r);
        }
        out.sort((a, b) -> text(a.get("FechaInicio")).compareTo(text(b.get("FechaInicio"))));
        return arr(out);
    }

    private Object houseUpgrades(Call call) throws Refusal {
        villa(call);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode u : call.store().all("houseUpgrades")) {
            if (!call.param("IDVilla").equals(text(u.get("_IDVilla")))) out.add(u);
        }
        return arr(out);
    }

    private Object upgradeHouseReservation(Call call) throws Refusal {
        synchronized (call.store()) {
            ObjectNode r = mine(call, "houseReservations", "IDReserva", call.param("IDReserva"), "La reserva no existe");
            ObjectNode u = call.store().first("houseUpgrades", "IDMejora", call.param("IDMejora"));
            if (u == null) throw new Refusal("Seleccione una mejora");
            r.put("_Mejora", call.param("IDMejora"));
            r.put("Estado", "Mejora solicitada");
        }
        call.message(text(config(call.store(), "houseConfig").get("MensajeConfirmacionUpgrade")));
        return null;
    }

    private Object cancelHouseReservation(Call call) throws Refusal {
        synchronized (call.store()) {
            mine(call, "houseReservations", "IDReserva", call.param("IDReserva"), "La reserva no existe").put("Estado", "Cancelada");
        }
        call.message("La reserva fue cancelada");
        return null;
    }

    // ---- exchanges ----

    private Object exchangeClubs(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode c : call.store().all("exchangeClubs")) {
            if (call.has("IDPais") && !call.param("IDPais").equals(text(c.get("_IDPais")))) continue;
            if (call.has("IDCiudad") && !call.param("IDCiudad").equals(text(c.get("_IDCiudad")))) continue;
            out.add(c);
        }
        return arr(out);
    }

    /** buscarclubesparacanjes: the clubs whose name or city contains Tag, with their country and city. */
    private Object searchExchangeClubs(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        String tag = call.param("Tag").toLowerCase(Locale.ROOT);
        for (ObjectNode c : call.store().all("exchangeClubs")) {
            ObjectNode country = call.store().first("exchangeCountries", "IDPais", text(c.get("_IDPais")));
            ObjectNode city = call.store().first("exchangeCities", "IDCiudad", text(c.get("_IDCiudad")));
            String cityName = city == null ? "" : text(city.get("Ciudad"));
            if (!text(c.get("Nombre")).toLowerCase(Locale.ROOT).contains(tag) && !cityName.toLowerCase(Locale.ROOT).contains(tag)) continue;
            out.add(obj("IDPais", text(c.get("_IDPais")), "NombrePais", country == null ? "" : text(country.get("NombrePais")),
                    "IDCiudad", text(c.get("_IDCiudad")), "Ciudad", cityName, "IDListaClubes", text(c.get("IDListaClubes")),
                    "NombreClub", text(c.get("Nombre")), "DiaMinimo", c.path("DiaMinimo").asInt(), "DiaMaximo", c.path("DiaMaximo").asInt(),
                    "SecuenciaDia", c.path("SecuenciaDia").asInt(), "CampoFormulario", c.path("CampoFormulario"),
                    "OpcionesDias", c.path("OpcionesDias"), "Descripcion", text(c.get("Descripcion"))));
        }
        return arr(out);
    }

    private Object newExchange(Call call) throws Refusal {
        ObjectNode club = call.store().first("exchangeClubs", "IDListaClubes", call.param("IDListaClubes"));
        if (club == null) throw new Refusal("Seleccione el club");
        Calendar start = parseDay(call.param("FechaInicio"));
        int days = (int) number(call.param("CantidadDias"));
        if (days < club.path("DiaMinimo").asInt(1) || days > club.path("DiaMaximo").asInt(30)) {
            throw new Refusal("La cantidad de días debe estar entre " + club.path("DiaMinimo").asInt(1) + " y " + club.path("DiaMaximo").asInt(30));
        }
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, days - 1);
        ArrayNode beneficiaries = MAPPER.createArrayNode();
        for (JsonNode b : json(call, "Beneficiarios")) {
            ObjectNode m = call.store().first("members", "IDSocio", text(b.get("IDSocio")));
            beneficiaries.add(obj("Nombre", m == null ? text(b.get("IDSocio")) : text(m.get("Socio")), "IDSocioInvitado", text(b.get("IDSocio"))));
        }
        Store store = call.store();
        synchronized (store) {
            String number = "C-" + store.nextId("exchanges", "IDCanjeSolicitud");
            store.insert("exchanges", obj("NombreClub", text(club.get("Nombre")), "FechaInicio", day(start), "FechaFin", day(end), "Numero", number,
                    "TituloCanje", text(club.get("Nombre")), "SubtituloCanje", "Solicitud " + number + " - En estudio", "PermiteEliminar", "S",
                    "PermiteVerDetalleAprobacion", "N", "Beneficiarios", beneficiaries, "_IDSocio", call.memberId(),
                    "_Comentario", call.param("Comentario"), "_ValoresFormulario", call.param("ValoresFormulario"), "_Fecha", Call.now()), "IDCanjeSolicitud");
            call.message("Su solicitud de canje " + number + " fue enviada al club " + text(club.get("Nombre")) + ".");
        }
        return null;
    }

    private Object myExchanges(Call call) {
        List<ObjectNode> list = call.store().find("exchanges", Map.of("_IDSocio", call.memberId()));
        list.sort((a, b) -> text(b.get("FechaInicio")).compareTo(text(a.get("FechaInicio"))));
        return arr(list);
    }

    private Object cancelExchange(Call call) throws Refusal {
        mine(call, "exchanges", "IDCanjeSolicitud", call.param("IDCanjeSolicitud"), "La solicitud no existe");
        call.store().delete("exchanges", Map.of("IDCanjeSolicitud", call.param("IDCanjeSolicitud")));
        call.message("Solicitud de canje eliminada");
        return null;
    }

    // ---- classifieds ----

    private Object classifieds(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        String own = call.param("IDSocio");
        String tag = call.param("Tag").toLowerCase(Locale.ROOT);
        for (ObjectNode c : call.store().all("classifieds")) {
            if (call.has("IDClasificado")) {
                if (call.param("IDClasificado").equals(text(c.get("IDClasificado")))) out.add(c);
                continue;
            }
            if (!own.isEmpty()) {
                if (own.equals(text(c.get("_IDSocio")))) out.add(c);
                continue;
            }
            if (!"1".equals(text(c.get("IDEstadoClasificado")))) continue;
            if (call.has("IDCategoria") && !call.param("IDCategoria").equals(text(c.get("IDCategoria")))) continue;
            if (!tag.isEmpty() && !text(c.get("Nombre")).toLowerCase(Locale.ROOT).contains(tag) && !text(c.get("Descripcion")).toLowerCase(Locale.ROOT).contains(tag)) continue;
            out.add(c);
        }
        out.sort((a, b) -> text(b.get("FechaInicio")).compareTo(text(a.get("FechaInicio"))));
        return arr(out);
    }

    private Object saveClassified(Call call, boolean edit) throws Refusal {
        Store store = call.store();
        ObjectNode category = store.first("classifiedCategories", "IDCategoria", call.param("IDCategoria"));
        if (category == null) throw new Refusal("Seleccione la categoría");
        if (call.param("Nombre").trim().isEmpty()) throw new Refusal("Indique el nombre del clasificado");
        ArrayNode photos = MAPPER.createArrayNode();
        for (int i = 0; i < 10; i++) {
            Call.Upload u = call.upload("Foto" + i);
            if (u != null) photos.add(obj("Foto", call.baseUrl() + store.saveFile(u.fileName, u.bytes, u.contentType)));
            else if (call.has("UrlFoto" + i)) photos.add(obj("Foto", call.param("UrlFoto" + i)));
        }
        ObjectNode values = obj("IDCategoria", call.param("IDCategoria"), "NombreCategoria", text(category.get("Nombre")), "Nombre", call.param("Nombre").trim(),
                "Descripcion", call.param("Descripcion"), "Valor", call.param("Valor"), "Telefono", call.param("Telefono"), "Email", call.param("Email"),
                "Whatsapp", call.param("Whatsapp"), "IDEstadoClasificado", call.has("IDEstadoClasificado") ? call.param("IDEstadoClasificado") : "1",
                "FechaInicio", call.has("FechaInicio") ? call.param("FechaInicio") : Call.today(), "FechaFin", call.param("FechaFin"), "Fotos", photos);
        synchronized (store) {
            if (edit) {
                mine(call, "classifieds", "IDClasificado", call.param("IDClasificado"), "El clasificado no existe").setAll(values);
                call.message("Clasificado actualizado");
            } else {
                values.put("TipoImagenDetalle", "");
                values.put("MostrarWebViewDirecto", "N");
                values.set("Preguntas", MAPPER.createArrayNode());
                values.put("_IDSocio", call.memberId());
                store.insert("classifieds", values, "IDClasificado");
                call.message("Clasificado publicado");
            }
        }
        return null;
    }

    private Object askClassified(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode c = store.first("classifieds", "IDClasificado", call.param("IDClasificado"));
            if (c == null) throw new Refusal("El clasificado no existe");
            if (call.param("Pregunta").trim().isEmpty()) throw new Refusal("Escriba su pregunta");
            if (!c.has("Preguntas")) c.set("Preguntas", MAPPER.createArrayNode());
            ArrayNode questions = (ArrayNode) c.get("Preguntas");
            questions.add(obj("IDPregunta", c.path("IDClasificado").asText() + "-" + (questions.size() + 1), "Pregunta", call.param("Pregunta").trim(),
                    "Respuesta", "", "Fecha", Call.now(), "_IDSocio", call.memberId()));
        }
        call.message("Pregunta enviada al anunciante");
        return null;
    }

    private Object answerClassified(Call call) throws Refusal {
        synchronized (call.store()) {
            ObjectNode c = mine(call, "classifieds", "IDClasificado", call.param("IDClasificado"), "El clasificado no existe");
            for (JsonNode q : c.path("Preguntas")) {
                if (call.param("IDPregunta").equals(text(q.get("IDPregunta")))) {
                    ((ObjectNode) q).put("Respuesta", call.param("Respuesta").trim());
                    call.message("Respuesta publicada");
                    return null;
                }
            }
        }
        throw new Refusal("La pregunta no existe");
    }

    // ---- golf tokens ----

    private Object tokenBeneficiaries(Call call) throws Refusal {
        if (call.store().first("tokenPackages", "IDPaqueteToken", call.param("IDPaqueteToken")) == null) throw new Refusal("El paquete no existe");
        ArrayNode out = MAPPER.createArrayNode();
        ObjectNode member = call.member();
        out.add(obj("IDBeneficiario", call.memberId(), "Nombre", text(member.get("Socio")), "AplicarValorPaquete", "para_mi"));
        for (JsonNode f : member.path("NucleoFamiliar")) {
            if (!call.memberId().equals(text(f.get("IDSocio")))) out.add(obj("IDBeneficiario", text(f.get("IDSocio")), "Nombre", text(f.get("Socio")), "AplicarValorPaquete", "individual"));
        }
        return out;
    }

    /** setcompratokenspelotas: prices the packages (Paquetes: [{IDBeneficiario, IDPaqueteToken, Cantidad}]) and opens the payment. */
    private Object buyTokens(Call call) throws Refusal {
        Store store = call.store();
        JsonNode lines = json(call, "Paquetes");
        if (lines.size() == 0) throw new Refusal("Agregue al menos un paquete");
        double total = 0;
        ArrayNode items = MAPPER.createArrayNode();
        for (JsonNode l : lines) {
            ObjectNode pack = store.first("tokenPackages", "IDPaqueteToken", text(l.get("IDPaqueteToken")));
            if (pack == null) throw new Refusal("El paquete no existe");
            int count = l.path("Cantidad").asInt();
            if (count < pack.path("CantidadMinimaSeleccion").asInt(1) || count > pack.path("CantidadMaximaSeleccion").asInt(99)) {
                throw new Refusal("La cantidad de " + text(pack.get("Nombre")) + " no es válida");
            }
            boolean forMe = call.memberId().equals(text(l.get("IDBeneficiario")));
            double unit = number(text(pack.get(forMe ? "ValorNumeroParaMi" : "ValorNumeroMiembroIndividual")));
            total += unit * count;
            items.add(obj("IDPaqueteToken", text(pack.get("IDPaqueteToken")), "Nombre", text(pack.get("Nombre")), "IDBeneficiario", text(l.get("IDBeneficiario")),
                    "Cantidad", count, "Valor", unit * count));
        }
        ObjectNode purchase;
        synchronized (store) {
            purchase = obj("_IDSocio", call.memberId(), "Paquetes", items, "Valor", total, "Fecha", Call.now(), "Estado", "Pendiente de pago");
            store.insert("tokenPurchases", purchase, "IDTransaccionTokensPelotas");
        }
        String id = text(purchase.get("IDTransaccionTokensPelotas"));
        call.message("Compra registrada. Continúe con el pago.");
        return openPayment(call, "tokens", "IDTransaccionTokensPelotas", id, total, "Compra de tokens de golf por " + money(total));
    }

    /** getmistokenstokenspelotas: the member's tokens; a purchase adds tokens only once it is paid. */
    private Object myTokens(Call call) {
        List<ObjectNode> tokens = new ArrayList<>(call.store().find("golfTokens", Map.of("_IDSocio", call.memberId())));
        for (ObjectNode purchase : call.store().find("tokenPurchases", Map.of("_IDSocio", call.memberId()))) {
            ObjectNode p = call.store().find("payments", Map.of("_Objeto", "tokens", "IDObjeto", text(purchase.get("IDTransaccionTokensPelotas"))))
                    .stream().findFirst().orElse(null);
            boolean paid = p != null && "Aprobado".equals(text(p.get("Estado")));
            for (JsonNode item : purchase.path("Paquetes")) {
                tokens.add(obj("IDToken", text(purchase.get("IDTransaccionTokensPelotas")) + "-" + text(item.get("IDPaqueteToken")),
                        "NombrePaquete", text(item.get("Nombre")) + " x" + item.path("Cantidad").asInt(), "Valor", String.valueOf(Math.round(item.path("Valor").asDouble())),
                        "Estado", paid ? "Disponible" : "Pendiente de pago", "ColorEstado", paid ? "#2E7D32" : "#F9A825",
                        "NombreConsumidor", memberName(call, text(item.get("IDBeneficiario"))), "QR", paid ? "TK-" + text(purchase.get("IDTransaccionTokensPelotas")) : ""));
            }
        }
        return obj("Tokens", arr(tokens));
    }

    private static String memberName(Call call, String id) {
        ObjectNode m = call.store().first("members", "IDSocio", id);
        return m == null ? id : text(m.get("Socio"));
    }
}
