// Stand-in for the club's server (test code): what a member does with a reservation after booking it
// (history, edits, confirmation, partners, guests and favourites, payment).
package stubserver.areas;

import static stubserver.areas.ReservationsActions.where;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Actions;
import stubserver.AreaActions;
import stubserver.Call;
import stubserver.Refusal;
import stubserver.Store;

/**
 * The member's reservations as getreservasocio answers them ({@link #shown}): the record, the
 * settings of its service that each reservation carries (the service's _AjustesReserva), its guests
 * under "Invitados" (stored so by the edits, or as setreservageneral keeps them in _Invitados), its
 * answered fields (_Campos), beneficiary (_IDBeneficiario), partner requests and payment.
 * <p>
 * Collections: resHistory (past reservations, for the history), resPartnerRequests (a member's
 * application to play in another's reservation: _IDSocio applicant, IDReserva, Estado), resExternalGuests
 * (the external guests a member invited before, _IDSocio, Favorito), resExternalGuestFields,
 * resCourtesyCodes, resReservationTypes (the types a reservation of a service can be changed to),
 * memberFavorites (_IDSocio, IDSocioFavorito: marked in every member search); a service's assistants and additional services are
 * resAssistants and resAdditionalServices (getauxiliares, getserviciosadicionales, in
 * ReservationFlowsActions), which the edits of assistants and services choose from. A priced service (_Valor) opens a payment of kind
 * "reserva" in PaymentsActions' payments when it is booked. Records with _DiasDesdeHoy get their Fecha
 * when the server starts.
 */
public class MyReservationsActions implements AreaActions {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void register(Actions actions) {
        Store store = actions.store();
        synchronized (store) {
            for (ObjectNode r : store.all("resHistory")) {
                if (r.has("_DiasDesdeHoy")) r.put("Fecha", LocalDate.now().plusDays(r.remove("_DiasDesdeHoy").asLong()).toString());
            }
        }
        actions.on("gethistorialmisreservas", this::history);
        actions.on("getreservasocioinvitado", this::reservationsAsGuest);
        // edits
        actions.on("getcamposreservaparaeditar", this::fieldsToEdit);
        actions.on("seteditarcamposreserva", this::editFields);
        actions.on("seteditarserviciosreserva", this::editServices);
        actions.on("setinvitadoservicio", this::editGuests);
        actions.on("validarinvitadoexternoreserva", this::validateExternalGuest);
        actions.on("delinvitadoservicio", this::leaveReservation);
        actions.on("seteditaauxiliarreserva", this::editAssistants);
        actions.on("seteditabeneficiarioreserva", this::editBeneficiary);
        actions.on("gettiporeservaeditarreserva", this::typesToEdit);
        actions.on("seteditatiporeserva", this::editType);
        // confirmation
        actions.on("setconfirmarestadoreservasocio", call -> changeState(call, "PermiteConfirmacionEstado", "Confirmada", "Confirmaste tu reserva"));
        actions.on("setreconfirmareserva", call -> changeState(call, "PermiteReconfirmar", "Reconfirmada", "Reconfirmaste tu reserva"));
        // partners
        actions.on("getinfoelementoreservadosolicitudpartner", this::partnerInfo);
        actions.on("setsolicitudcomopartnerareserva", this::applyAsPartner);
        actions.on("getpostulacionesreservasocio", this::myApplications);
        actions.on("eliminarpostulacionreservasocio", this::deleteMyApplication);
        actions.on("getsolicitudespartnerreservasocio", this::requestsOnMine);
        actions.on("respondersolicitudpostulacionmireservasocio", this::answerRequest);
        actions.on("eliminarsolicitudpostulacionmireservasocio", this::deleteRequest);
        // guests and members while booking
        actions.on("getinvitadosexternosreservas", this::previousGuests);
        actions.on("setinvitadosexternosreservasfavorito", this::favouriteGuest);
        actions.on("verificarcodigocortesiareservas", this::courtesyCode);
        actions.on("setsociofavorito", this::favouriteMembers);
        actions.on("getsociosclub", this::clubMembers);
        actions.on("setinvitadogruporeserva", this::joinGroup);
        actions.on("setinvitadoconinvitadosgruporeserva", this::joinGroup);
        // payment
        actions.on("getparametrospagoreserva", this::payParameters);
        actions.on("settipopagoreserva", TicketBooksActions::payReservation);
        actions.on("validapagoreserva", call -> PaymentsActions.validatePay(call, "reserva", "IDReservaGeneral"));
    }

    // ------------------------------------------------------------------ common

    private static String text(JsonNode n) {
        return Store.text(n);
    }

    private static JsonNode json(Call call, String field) throws Refusal {
        try {
            JsonNode n = MAPPER.readTree(call.has(field) ? call.param(field) : "[]");
            if (n == null || !n.isArray()) throw new Refusal("Falta el dato " + field);
            return n;
        } catch (Refusal e) {
            throw e;
        } catch (Exception e) {
            throw new Refusal("Falta el dato " + field);
        }
    }

    private static String caller(Call call) {
        return call.has("IDSocio") ? call.param("IDSocio") : call.memberId();
    }

    private static String memberName(Store store, String idMember) {
        ObjectNode m = store.first("members", "IDSocio", idMember);
        return m == null ? "" : text(m.get("Socio"));
    }

    private static ObjectNode reservation(Store store, String id) throws Refusal {
        ObjectNode r = store.first("reservations", "IDReserva", id);
        if (r == null) throw new Refusal("No se encontró la reserva");
        return r;
    }

    /** The caller's own reservation named by the field. */
    private static ObjectNode own(Call call, String idField) throws Refusal {
        ObjectNode r = reservation(call.store(), call.param(idField));
        if (!text(r.get("IDSocio")).equals(call.memberId())) throw new Refusal("No se encontró la reserva");
        return r;
    }

    private static ObjectNode serviceOf(Store store, JsonNode r) {
        return store.first("resServices", "IDServicio", text(r.get("IDServicio")));
    }

    private static double price(ObjectNode service) {
        return service == null ? 0 : service.path("_Valor").asDouble();
    }

    // ------------------------------------------------------------------ the reservation as answered

    /** A reservation as getreservasocio answers it. */
    static ObjectNode shown(Store store, ObjectNode r) {
        ObjectNode out = r.deepCopy();
        ObjectNode service = serviceOf(store, r);
        if (service != null && service.get("_AjustesReserva") instanceof ObjectNode) {
            service.get("_AjustesReserva").fields().forEachRemaining(f -> {
                if (!out.has(f.getKey())) out.set(f.getKey(), f.getValue().deepCopy());
            });
        }
        // the guests the reservation takes are those its service takes, unless its settings say otherwise
        for (String number : new String[]{"NumeroInvitadoExterno", "NumeroInvitadoClub"}) {
            if (!out.has(number) && service != null) out.put(number, text(service.get(number)));
        }
        out.set("Invitados", guests(store, r));
        // a reservation that takes no guests has no guests to edit
        if (!out.has("OcultarBotonEditarInvitados")) {
            out.put("OcultarBotonEditarInvitados", out.path("NumeroInvitadoExterno").asInt() + out.path("NumeroInvitadoClub").asInt() > 0 ? "N" : "S");
        }
        if (r.has("_Campos") || (service != null && service.path("CamposReserva").size() > 0)) out.set("CamposReserva", fields(service, r));
        if (r.has("_IDBeneficiario")) out.put("Beneficiario", beneficiaryName(store, text(r.get("IDSocio")), text(r.get("_IDBeneficiario"))));
        if (r.has("_CantidadSolicitudPartner")) {
            long pending = store.find("resPartnerRequests", where("IDReserva", text(r.get("IDReserva")), "Estado", "Pendiente")).size();
            out.put("MostrarSolicitudesPartner", "S");
            ObjectNode button = out.putObject("BotonAceptarSolicitudesPartner");
            button.put("Texto", pending == 1 ? "1 solicitud de compañero" : pending + " solicitudes de compañeros");
            button.put("Color", "#FFFFFF");
            button.put("SolicitudesPendientes", pending > 0 ? String.valueOf(pending) : "");
        }
        if (price(service) > 0) {
            ObjectNode payment = store.find("payments", where("_Objeto", "reserva", "IDObjeto", text(r.get("IDReserva")))).stream().findFirst().orElse(null);
            String state = payment == null ? "Pendiente" : text(payment.get("Estado"));
            boolean settled = "Aprobado".equals(state) || (payment != null && store.first("offlinePayTypes", "IDTipoPago", text(payment.get("IDTipoPago"))) != null);
            out.put("MensajeTransaccion", state);
            out.put("PermitePago", settled ? "N" : "S");
            out.put("LabelBotonPago", "Pagar");
        }
        return out;
    }

    /**
     * The reservation's guests as ClubMyReservationGuest reads them: those stored by the edits, or
     * those sent with setreservageneral (GuestParam objects), numbered in their order; none is [].
     */
    static ArrayNode guests(Store store, ObjectNode r) {
        if (r.get("Invitados") instanceof ArrayNode) return (ArrayNode) r.get("Invitados").deepCopy();
        ArrayNode out = MAPPER.createArrayNode();
        try {
            JsonNode sent = MAPPER.readTree(r.has("_Invitados") ? text(r.get("_Invitados")) : "[]");
            for (JsonNode g : sent) out.add(guest(store, g, String.valueOf(out.size() + 1)));
        } catch (Exception ignored) {
            // guests that can't be read are none
        }
        return out;
    }

    /** One guest sent by the app (GuestParam) as a stored guest: a club member or an external guest. */
    private static ObjectNode guest(Store store, JsonNode g, String id) {
        ObjectNode o = MAPPER.createObjectNode();
        String idMember = g.path("IDSocio").asText();
        ObjectNode member = idMember.isEmpty() ? null : store.first("members", "IDSocio", idMember);
        o.put("IDReservaGeneralInvitado", g.path("IDReservaGeneral").asText().isEmpty() ? id : g.path("IDReservaGeneral").asText());
        if (member != null) {
            o.put("TipoInvitado", "Socio");
            o.put("IDSocio", idMember);
            o.put("NombreSocio", text(member.get("Socio")));
        } else {
            o.put("TipoInvitado", "Externo");
            o.put("NombreExterno", g.path("Nombre").asText());
            o.put("Cedula", g.path("Cedula").asText());
            o.put("Correo", g.path("Correo").asText());
        }
        o.put("IDElemento", g.path("IDElemento").asText());
        o.set("Adicionales", g.path("Adicionales").isArray() ? g.get("Adicionales").deepCopy() : MAPPER.createArrayNode());
        ArrayNode answers = o.putArray("CamposDinamicos");
        for (JsonNode a : g.path("CamposDinamicos")) answers.addObject().put("IDCampo", a.path("IDCampoInvitadoExterno").asText()).put("Valor", a.path("Valor").asText());
        return o;
    }

    /** The service's reservation fields with the reservation's answers under "Valor". */
    private static ArrayNode fields(ObjectNode service, ObjectNode r) {
        Map<String, String> answers = new LinkedHashMap<>();
        try {
            for (JsonNode a : MAPPER.readTree(r.has("_Campos") ? text(r.get("_Campos")) : "[]")) answers.put(a.path("IDCampo").asText(), a.path("Valor").asText());
        } catch (Exception ignored) {
            // unreadable answers are none
        }
        ArrayNode out = MAPPER.createArrayNode();
        if (service != null) {
            for (JsonNode f : service.path("CamposReserva")) {
                ObjectNode field = ((ObjectNode) f).deepCopy();
                field.put("Valor", answers.getOrDefault(f.path("IDCampo").asText(), ""));
                out.add(field);
            }
        }
        return out;
    }

    private static String beneficiaryName(Store store, String holder, String id) {
        ObjectNode b = store.find("resBeneficiaries", where("_IDSocio", holder, "IDBeneficiario", id)).stream().findFirst().orElse(null);
        return b != null ? text(b.get("Nombre")) : memberName(store, id);
    }

    // ------------------------------------------------------------------ history and reservations as a guest

    /** gethistorialmisreservas: the member's past reservations, newest first, as the history's page. */
    private Object history(Call call) {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> past = store.find("resHistory", where("IDSocio", call.memberId()));
            for (ObjectNode r : store.find("reservations", where("IDSocio", call.memberId()))) {
                if (text(r.get("Fecha")).compareTo(Call.today()) < 0) past.add(r);
            }
            past.sort(Comparator.comparing((ObjectNode r) -> text(r.get("Fecha")) + text(r.get("Hora"))).reversed());
            StringBuilder html = new StringBuilder("<h3>Historial de mis reservas</h3>");
            if (past.isEmpty()) html.append("<p>Aún no tienes reservas pasadas.</p>");
            for (ObjectNode r : past) {
                String hour = text(r.get("Hora"));
                html.append("<p><b>").append(text(r.get("NombreServicio"))).append("</b> – ").append(text(r.get("NombreElemento")))
                        .append("<br>").append(text(r.get("Fecha"))).append(" ").append(hour.length() >= 5 ? hour.substring(0, 5) : hour)
                        .append("<br>").append(text(r.path("Estado").get("Nombre"))).append("</p>");
            }
            ObjectNode data = MAPPER.createObjectNode();
            data.put("Historial", html.toString());
            return data;
        }
    }

    /**
     * getreservasocioinvitado: the reservations in which the member is a guest, with who invited them;
     * each with the member's own entry as its only guest and the member's own services.
     */
    private Object reservationsAsGuest(Call call) {
        Store store = call.store();
        synchronized (store) {
            String member = caller(call);
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode r : store.all("reservations")) {
                for (JsonNode g : guests(store, r)) {
                    if ("Socio".equals(g.path("TipoInvitado").asText()) && member.equals(g.path("IDSocio").asText())) {
                        ObjectNode out = shown(store, r);
                        // the type, beneficiary and form are the host's to edit; a guest edits only their own services
                        out.put("PermiteEditarTipoReserva", "N").put("PermiteEditarBeneficiario", "N").put("PermiteEditarCamposReserva", "N");
                        out.put("IDReservaGeneralInvitado", g.path("IDReservaGeneralInvitado").asText());
                        out.put("InvitadoPor", text(r.get("Socio")));
                        out.set("Adicionales", g.path("Adicionales").isArray() ? g.get("Adicionales").deepCopy() : MAPPER.createArrayNode());
                        // the member's services are answered once, as the reservation's, where the app reads and edits them
                        out.set("Invitados", MAPPER.createArrayNode().add(((ObjectNode) g.deepCopy()).without("Adicionales")));
                        found.add(out);
                    }
                }
            }
            found.sort(Comparator.comparing(r -> text(r.get("Fecha"))));
            ArrayNode data = MAPPER.createArrayNode();
            found.forEach(data::add);
            return data;
        }
    }

    // ------------------------------------------------------------------ edits

    private Object fieldsToEdit(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = own(call, "IDReserva");
            return fields(serviceOf(store, r), r);
        }
    }

    /** seteditarcamposreserva: the reservation's answers, the required ones given. */
    private Object editFields(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = own(call, "IDReserva");
            Map<String, String> answers = new LinkedHashMap<>();
            for (JsonNode a : json(call, "Campos")) answers.put(a.path("IDCampo").asText(), a.path("Valor").asText());
            ObjectNode service = serviceOf(store, r);
            for (JsonNode f : service == null ? MAPPER.createArrayNode() : service.path("CamposReserva")) {
                if ("S".equals(f.path("Obligatorio").asText()) && answers.getOrDefault(f.path("IDCampo").asText(), "").isEmpty()) {
                    throw new Refusal("Responde " + f.path("EtiquetaCampo").asText());
                }
            }
            r.put("_Campos", call.param("Campos"));
            call.message("El formulario de tu reserva quedó actualizado");
            return null;
        }
    }

    /** seteditarserviciosreserva: the additional services of the holder and of each guest. */
    private Object editServices(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = reservation(store, call.param("IDReserva"));
            ArrayNode guests = guests(store, r);
            boolean holder = text(r.get("IDSocio")).equals(call.memberId());
            boolean in = holder;
            for (JsonNode g : guests) in |= call.memberId().equals(g.path("IDSocio").asText());
            if (!in) throw new Refusal("No estás en esta reserva");
            if (holder) r.set("Adicionales", json(call, "AdicionalesSocio"));
            for (JsonNode sent : json(call, "Invitados")) {
                for (JsonNode g : guests) {
                    String id = g.path("IDReservaGeneralInvitado").asText();
                    if (id.equals(sent.path("IDReservaGeneral").asText())) {
                        // the holder edits every guest's services; a guest only their own
                        if (!holder && !call.memberId().equals(g.path("IDSocio").asText())) throw new Refusal("No estás en esta reserva");
                        ((ObjectNode) g).set("Adicionales", sent.path("Adicionales").isArray() ? sent.get("Adicionales").deepCopy() : MAPPER.createArrayNode());
                    }
                }
            }
            if (!holder && !call.has("IDReservaGeneralInvitado")) throw new Refusal("No se encontró la reserva");
            r.set("Invitados", guests);
            call.message("Los servicios de tu reserva quedaron actualizados");
            return null;
        }
    }

    /** setinvitadoservicio: the reservation's guests as the member left them (kept ones keep their number; members taken off free their places). */
    private Object editGuests(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = own(call, "IDReserva");
            ObjectNode shown = shown(store, r);
            long next = 1;
            for (JsonNode g : guests(store, r)) next = Math.max(next, g.path("IDReservaGeneralInvitado").asLong() + 1);
            ArrayNode kept = MAPPER.createArrayNode();
            int external = 0, members = 0;
            for (JsonNode sent : json(call, "Invitados")) {
                ObjectNode g = guest(store, sent, sent.path("IDReservaGeneral").asText().isEmpty() ? String.valueOf(next++) : "");
                if ("Socio".equals(text(g.get("TipoInvitado")))) members++;
                else external++;
                kept.add(g);
            }
            if (external > shown.path("NumeroInvitadoExterno").asInt() || members > shown.path("NumeroInvitadoClub").asInt()) {
                throw new Refusal("La reserva admite " + shown.path("NumeroInvitadoExterno").asInt() + " invitados externos y "
                        + shown.path("NumeroInvitadoClub").asInt() + " socios");
            }
            List<String> still = kept.findValuesAsText("IDSocio");
            for (JsonNode g : guests(store, r)) {
                if (r.has("_Cupos") && "Socio".equals(g.path("TipoInvitado").asText()) && !still.contains(g.path("IDSocio").asText())) {
                    r.put("_Cupos", String.valueOf(r.get("_Cupos").asInt() + 1));
                }
            }
            r.set("Invitados", kept);
            call.message("Los invitados de tu reserva quedaron actualizados");
            return null;
        }
    }

    /** validarinvitadoexternoreserva: an external guest needs a name and must not be a member of the club. */
    private Object validateExternalGuest(Call call) throws Refusal {
        if (!call.has("Nombre")) throw new Refusal("Escribe el nombre del invitado");
        if (call.has("Cedula") && !call.store().find("members", where("NumeroDocumento", call.param("Cedula"))).isEmpty()) {
            throw new Refusal("El documento " + call.param("Cedula") + " es de un socio del club: agrégalo como socio");
        }
        call.message("Invitado válido");
        return null;
    }

    /** delinvitadoservicio: a member who is a guest of another's reservation leaves it. */
    private Object leaveReservation(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = reservation(store, call.param("IDReserva"));
            ArrayNode guests = guests(store, r);
            String member = call.memberId();
            for (int i = 0; i < guests.size(); i++) {
                JsonNode g = guests.get(i);
                if (g.path("IDReservaGeneralInvitado").asText().equals(call.param("IDReservaGeneralInvitado"))
                        && (member.equals(g.path("IDSocio").asText()) || member.equals(text(r.get("IDSocio"))))) {
                    guests.remove(i);
                    r.set("Invitados", guests);
                    if (r.has("_Cupos")) r.put("_Cupos", String.valueOf(r.get("_Cupos").asInt() + 1));
                    call.message("Saliste de la reserva de " + text(r.get("Socio")));
                    return null;
                }
            }
            throw new Refusal("No estás en esta reserva");
        }
    }

    /** seteditaauxiliarreserva: the reservation's assistants, each one of the service's (resAssistants, _IDServicio). */
    private Object editAssistants(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = own(call, "IDReservaGeneral");
            Map<String, JsonNode> known = new LinkedHashMap<>();
            for (JsonNode a : r.path("ListaAuxiliar")) known.put(a.path("IDAuxiliar").asText(), a);
            for (ObjectNode a : store.find("resAssistants", where("_IDServicio", text(r.get("IDServicio"))))) known.put(text(a.get("IDAuxiliar")), a);
            ArrayNode chosen = MAPPER.createArrayNode();
            for (JsonNode a : json(call, "ListaAuxiliar")) {
                JsonNode assistant = known.get(a.path("IDAuxiliar").asText());
                if (assistant == null) throw new Refusal("El auxiliar no atiende este servicio");
                chosen.addObject().put("IDAuxiliar", assistant.path("IDAuxiliar").asText()).put("Nombre", assistant.path("Nombre").asText());
            }
            r.set("ListaAuxiliar", chosen);
            call.message("Tu reserva quedó actualizada");
            return null;
        }
    }

    /** seteditabeneficiarioreserva: one of the holder's beneficiaries. */
    private Object editBeneficiary(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = own(call, "IDReserva");
            if (store.find("resBeneficiaries", where("_IDSocio", call.memberId(), "IDBeneficiario", call.param("IDBeneficiario"))).isEmpty()) {
                throw new Refusal("El beneficiario no es tuyo");
            }
            r.put("_IDBeneficiario", call.param("IDBeneficiario"));
            r.put("_TipoBeneficiario", call.param("TipoBeneficiario"));
            call.message("El beneficiario de tu reserva es ahora " + beneficiaryName(store, call.memberId(), call.param("IDBeneficiario")));
            return null;
        }
    }

    /** gettiporeservaeditarreserva: the types of the reservation's service. */
    private Object typesToEdit(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = own(call, "IDReserva");
            ArrayNode data = MAPPER.createArrayNode();
            store.find("resReservationTypes", where("IDServicio", text(r.get("IDServicio")))).forEach(data::add);
            return data;
        }
    }

    private Object editType(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = own(call, "IDReserva");
            ObjectNode type = store.find("resReservationTypes", where("IDServicio", text(r.get("IDServicio")),
                    "IDServicioTipoReserva", call.param("IDServicioTipoReserva"))).stream().findFirst().orElse(null);
            if (type == null) throw new Refusal("El servicio no tiene ese tipo de reserva");
            r.put("IDServicioTipoReserva", text(type.get("IDServicioTipoReserva")));
            call.message("Tu reserva es ahora de tipo " + text(type.get("Nombre")));
            return null;
        }
    }

    // ------------------------------------------------------------------ confirmation

    /** The holder confirms (or reconfirms) a reservation that asks for it; its state changes. */
    private Object changeState(Call call, String flag, String state, String message) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = own(call, "IDReserva");
            if (!"S".equals(text(shown(store, r).get(flag)))) throw new Refusal("Esta reserva no tiene nada por confirmar");
            r.put(flag, "N");
            r.putObject("Estado").put("Nombre", state).put("Color", "#A5D6A7");
            call.message(message);
            return null;
        }
    }

    // ------------------------------------------------------------------ partners

    private static String when(ObjectNode r) {
        String hour = text(r.get("Hora"));
        return text(r.get("Fecha")) + " " + (hour.length() >= 5 ? hour.substring(0, 5) : hour);
    }

    /** A reservation that takes partner requests, held by another member. */
    private static ObjectNode openToPartners(Call call) throws Refusal {
        ObjectNode r = reservation(call.store(), call.param("IDReserva"));
        if (!r.has("_CantidadSolicitudPartner")) throw new Refusal("Esta reserva no recibe compañeros");
        if (text(r.get("IDSocio")).equals(call.memberId())) throw new Refusal("Es tu propia reserva");
        return r;
    }

    /** getinfoelementoreservadosolicitudpartner: what the member applies to. */
    private Object partnerInfo(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = openToPartners(call);
            long taken = store.find("resPartnerRequests", where("IDReserva", text(r.get("IDReserva")), "Estado", "Aceptada")).size();
            ObjectNode info = MAPPER.createObjectNode();
            info.put("TituloPartner", "Juega con " + text(r.get("Socio")));
            info.put("EncabezadoPartner", text(r.get("NombreServicio")) + " – " + text(r.get("NombreElemento")) + ", " + when(r));
            info.put("LabelAceptarSolicitudPartner", "Acepto que " + text(r.get("Socio")) + " reciba mis datos de contacto");
            info.put("LabelNotificacionPartner", "Mensaje para " + text(r.get("Socio")));
            ObjectNode card = info.putArray("Tarjetas").addObject();
            card.put("Icono", "");
            ArrayNode texts = card.putArray("Textos");
            texts.addObject().put("Titulo", "Compañeros buscados").put("Texto", text(r.get("_CantidadSolicitudPartner")) + " (" + taken + " aceptados)");
            ObjectNode warning = info.putArray("TarjetasAdvertencia").addObject();
            warning.put("Icono", "");
            warning.putArray("Textos").addObject().put("Titulo", "").put("Texto", "El socio decide si acepta tu solicitud.");
            return info;
        }
    }

    private Object applyAsPartner(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = openToPartners(call);
            if (!"S".equals(call.param("AceptoTerminos"))) throw new Refusal("Debes aceptar los términos");
            String id = text(r.get("IDReserva"));
            if (!store.find("resPartnerRequests", where("IDReserva", id, "_IDSocio", call.memberId())).isEmpty()) {
                throw new Refusal("Ya te postulaste a esta reserva");
            }
            if (store.find("resPartnerRequests", where("IDReserva", id, "Estado", "Aceptada")).size() >= r.get("_CantidadSolicitudPartner").asInt()) {
                throw new Refusal("La reserva ya tiene todos sus compañeros");
            }
            ObjectNode a = MAPPER.createObjectNode();
            a.put("IDReserva", id);
            a.put("_IDSocio", call.memberId());
            a.put("Socio", memberName(store, call.memberId()));
            a.put("Estado", "Pendiente");
            a.put("_Mensaje", call.param("CampoNotificacion"));
            store.insert("resPartnerRequests", a, "IDPostulacionReserva");
            call.message("Tu solicitud quedó enviada a " + text(r.get("Socio")));
            return null;
        }
    }

    /** getpostulacionesreservasocio: the member's applications, with the reservation applied to. */
    private Object myApplications(Call call) {
        Store store = call.store();
        synchronized (store) {
            ArrayNode data = MAPPER.createArrayNode();
            for (ObjectNode a : store.find("resPartnerRequests", where("_IDSocio", call.memberId()))) {
                ObjectNode r = store.first("reservations", "IDReserva", text(a.get("IDReserva")));
                if (r == null) continue;
                ObjectNode o = data.addObject();
                o.put("IDPostulacionReserva", text(a.get("IDPostulacionReserva")));
                o.put("NombreServicio", text(r.get("NombreServicio")));
                o.put("NombreElemento", text(r.get("NombreElemento")));
                o.put("Fecha", text(r.get("Fecha")));
                o.put("Hora", text(r.get("Hora")));
                o.put("Socio", text(r.get("Socio")));
                o.put("Estado", text(a.get("Estado")));
                o.put("TituloMensajeConfirmacion", "¿Retiras tu solicitud?");
                o.put("MensajeConfirmacion", text(r.get("Socio")) + " ya no la verá.");
            }
            return data;
        }
    }

    private Object deleteMyApplication(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            if (store.delete("resPartnerRequests", where("IDPostulacionReserva", call.param("IDPostulacionReserva"), "_IDSocio", call.memberId())) == 0) {
                throw new Refusal("No se encontró la solicitud");
            }
            call.message("Retiraste tu solicitud");
            return null;
        }
    }

    /** getsolicitudespartnerreservasocio: the requests on one of the member's reservations. */
    private Object requestsOnMine(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = own(call, "IDReserva");
            ObjectNode data = MAPPER.createObjectNode();
            ArrayNode requests = data.putArray("Solicitudes");
            for (ObjectNode a : store.find("resPartnerRequests", where("IDReserva", text(r.get("IDReserva"))))) {
                ObjectNode o = requests.addObject();
                o.put("IDPostulacionReserva", text(a.get("IDPostulacionReserva")));
                o.put("Socio", text(a.get("Socio")));
                o.put("Estado", text(a.get("Estado")));
                o.put("PermiteResponder", "Pendiente".equals(text(a.get("Estado"))) ? "S" : "N");
                o.put("TituloAceptar", "¿Juegas con " + text(a.get("Socio")) + "?");
                o.put("TextoAceptar", "Entrará como invitado a tu reserva.");
                o.put("TituloRechazar", "¿Rechazas a " + text(a.get("Socio")) + "?");
                o.put("TextoRechazar", "Le avisaremos.");
                o.put("TituloEliminar", "¿Eliminas la solicitud de " + text(a.get("Socio")) + "?");
                o.put("TextoEliminar", "Dejará de verse en tu reserva.");
            }
            return data;
        }
    }

    /** The request named by IDPostulacionReserva on one of the caller's reservations, with that reservation. */
    private static ObjectNode[] requestOnMine(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode a = store.first("resPartnerRequests", "IDPostulacionReserva", call.param("IDPostulacionReserva"));
        ObjectNode r = a == null ? null : store.first("reservations", "IDReserva", text(a.get("IDReserva")));
        if (r == null || !text(r.get("IDSocio")).equals(call.memberId())) throw new Refusal("No se encontró la solicitud");
        return new ObjectNode[]{a, r};
    }

    /** respondersolicitudpostulacionmireservasocio: an accepted partner joins the reservation as a member guest. */
    private Object answerRequest(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode[] found = requestOnMine(call);
            ObjectNode a = found[0], r = found[1];
            if (!"Pendiente".equals(text(a.get("Estado")))) throw new Refusal("La solicitud ya fue respondida");
            boolean accept = "S".equals(call.param("Aprobar"));
            a.put("Estado", accept ? "Aceptada" : "Rechazada");
            if (accept) {
                ArrayNode guests = guests(store, r);
                long next = 1;
                for (JsonNode g : guests) next = Math.max(next, g.path("IDReservaGeneralInvitado").asLong() + 1);
                String partner = text(a.get("_IDSocio"));
                guests.addObject().put("IDReservaGeneralInvitado", String.valueOf(next)).put("TipoInvitado", "Socio")
                        .put("IDSocio", partner).put("NombreSocio", memberName(store, partner));
                r.set("Invitados", guests);
            }
            call.message(accept ? text(a.get("Socio")) + " juega contigo" : "Rechazaste la solicitud de " + text(a.get("Socio")));
            return null;
        }
    }

    private Object deleteRequest(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode a = requestOnMine(call)[0];
            store.delete("resPartnerRequests", where("IDPostulacionReserva", text(a.get("IDPostulacionReserva"))));
            call.message("Eliminaste la solicitud de " + text(a.get("Socio")));
            return null;
        }
    }

    // ------------------------------------------------------------------ guests and members while booking

    /** getinvitadosexternosreservas: the member's previous external guests (Tag filters by name or document), favourites first. */
    private Object previousGuests(Call call) {
        Store store = call.store();
        synchronized (store) {
            String tag = call.param("Tag").toLowerCase();
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode g : store.find("resExternalGuests", where("_IDSocio", caller(call)))) {
                if (tag.isEmpty() || text(g.get("Nombre")).toLowerCase().contains(tag) || text(g.get("Cedula")).contains(tag)) found.add(g);
            }
            found.sort(Comparator.comparing((ObjectNode g) -> !"S".equals(text(g.get("Favorito")))).thenComparing(g -> text(g.get("Nombre"))));
            ArrayNode data = MAPPER.createArrayNode();
            found.forEach(data::add);
            return data;
        }
    }

    private Object favouriteGuest(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode g = store.find("resExternalGuests", where("_IDSocio", caller(call), "IDInvitado", call.param("IDInvitadoExterno"))).stream().findFirst().orElse(null);
            if (g == null) throw new Refusal("No se encontró el invitado");
            g.put("Favorito", "S".equals(call.param("Favorito")) ? "S" : "N");
            call.message("S".equals(call.param("Favorito")) ? "Invitado agregado a favoritos" : "Invitado quitado de favoritos");
            return null;
        }
    }

    /** verificarcodigocortesiareservas: a courtesy code of the service that hasn't been used. */
    private Object courtesyCode(Call call) throws Refusal {
        ObjectNode code = call.store().find("resCourtesyCodes", where("Codigo", call.param("Codigo").trim(), "IDServicio", call.param("IDServicio"))).stream().findFirst().orElse(null);
        if (code == null) throw new Refusal("El código " + call.param("Codigo") + " no es válido para este servicio");
        if ("S".equals(text(code.get("_Usado")))) throw new Refusal("El código " + call.param("Codigo") + " ya fue usado");
        call.message("Código válido: " + text(code.get("Descripcion")));
        return null;
    }

    /** setsociofavorito: the favourite state of each member listed (SocioFavorito and EstadoFavorito, comma-joined). */
    private Object favouriteMembers(Call call) {
        Store store = call.store();
        synchronized (store) {
            String[] ids = call.param("SocioFavorito").split(",");
            String[] states = call.param("EstadoFavorito").split(",");
            for (int i = 0; i < ids.length && i < states.length; i++) {
                if (ids[i].trim().isEmpty()) continue;
                store.delete("memberFavorites", where("_IDSocio", call.memberId(), "IDSocioFavorito", ids[i].trim()));
                if ("S".equals(states[i].trim())) {
                    ObjectNode f = MAPPER.createObjectNode();
                    f.put("_IDSocio", call.memberId());
                    f.put("IDSocioFavorito", ids[i].trim());
                    store.insert("memberFavorites", f, null);
                }
            }
            call.message("Tus socios favoritos quedaron guardados");
            return null;
        }
    }

    /**
     * getsociosclub: the club's members (every member search: guests, mail, the detail's members …)
     * whose name, action number, document or lot holds Tag, by name, each marked Favorito "S" when
     * the caller keeps them among their favourite members (setsociofavorito), else "N".
     */
    private Object clubMembers(Call call) {
        Store store = call.store();
        synchronized (store) {
            String tag = call.param("Tag").toLowerCase();
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode m : store.find("members", where("TipoUsuario", "Socio"))) {
                for (String f : new String[]{"Socio", "NumeroDerecho", "NumeroDocumento", "Predio"}) {
                    if (text(m.get(f)).toLowerCase().contains(tag)) {
                        found.add(m);
                        break;
                    }
                }
            }
            found.sort(Comparator.comparing(m -> text(m.get("Socio"))));
            ArrayNode data = MAPPER.createArrayNode();
            for (ObjectNode m : found) {
                boolean favourite = !store.find("memberFavorites", where("_IDSocio", call.memberId(), "IDSocioFavorito", text(m.get("IDSocio")))).isEmpty();
                data.add(m.deepCopy().put("Favorito", favourite ? "S" : "N"));
            }
            return data;
        }
    }

    /**
     * setinvitadogruporeserva (the member, IDSocio) and setinvitadoconinvitadosgruporeserva (the member,
     * IDConsulta, and the guests he brings, Invitados): each takes one of the places of another member's
     * group reservation; none who is in the group already, its holder included.
     */
    private Object joinGroup(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = reservation(store, call.param("IDReserva"));
            String member = call.has("IDConsulta") ? call.param("IDConsulta") : caller(call);
            ArrayNode guests = guests(store, r);
            JsonNode brought = json(call, "Invitados");
            List<String> in = new ArrayList<>(guests.findValuesAsText("IDSocio"));
            in.add(text(r.get("IDSocio")));
            if (in.contains(member)) throw new Refusal("Ya estás en este grupo");
            for (JsonNode g : brought) {
                if (in.contains(g.path("IDSocio").asText())) throw new Refusal(memberName(store, g.path("IDSocio").asText()) + " ya está en este grupo");
            }
            int free = r.path("_Cupos").asInt();
            if (free < 1 + brought.size()) throw new Refusal(free <= 0 ? "El grupo no tiene cupos" : "El grupo tiene " + free + (free == 1 ? " cupo" : " cupos"));
            long next = 1;
            for (JsonNode g : guests) next = Math.max(next, g.path("IDReservaGeneralInvitado").asLong() + 1);
            guests.addObject().put("IDReservaGeneralInvitado", String.valueOf(next++)).put("TipoInvitado", "Socio")
                    .put("IDSocio", member).put("NombreSocio", memberName(store, member));
            for (JsonNode g : brought) guests.add(guest(store, g, String.valueOf(next++)));
            r.set("Invitados", guests);
            r.put("_Cupos", String.valueOf(free - 1 - brought.size()));
            call.message("Quedaste en el grupo de " + text(r.get("Socio")));
            return null;
        }
    }

    // ------------------------------------------------------------------ payment

    /**
     * What setreservageneral answers for a reservation just made: for a service with a price, the
     * payment it opens (PaymentsActions.openPayment) and the amount under ValorReserva.
     */
    static ObjectNode booked(Call call, ObjectNode r, ObjectNode service) {
        double amount = price(service);
        ObjectNode res = amount > 0 ? payData(call, r, service) : MAPPER.createObjectNode();
        res.put("IDReserva", text(r.get("IDReserva")));
        res.put("ValorReserva", amount);
        return res;
    }

    private static ObjectNode payData(Call call, ObjectNode r, ObjectNode service) {
        ObjectNode data = PaymentsActions.openPayment(call, "reserva", "IDReserva", text(r.get("IDReserva")), price(service),
                text(service.get("Nombre")) + " – " + text(r.get("NombreElemento")) + ", " + when(r));
        data.put("ValorReserva", price(service));
        data.set("TipoPago", service.path("TipoPago").deepCopy());
        data.put("IDTaloneraDisponible", TicketBooksActions.availableBook(call.store(), call.memberId(), text(service.get("IDServicio"))));
        return data;
    }

    /** getparametrospagoreserva: the payment of one of the member's reservations, still to be paid. */
    private Object payParameters(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode r, service;
        synchronized (store) {
            r = own(call, "IDReserva");
            service = serviceOf(store, r);
            if (!"S".equals(text(shown(store, r).get("PermitePago")))) throw new Refusal("Esta reserva no tiene pagos pendientes");
        }
        call.message("Reserva de " + text(r.get("NombreServicio")));
        return payData(call, r, service);
    }
}
