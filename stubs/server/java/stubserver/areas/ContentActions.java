// Stand-in for the club's server (test code): the content area's actions that need logic (likes,
// poll answers per member, dynamic registers, carpool routes and requests, dynamic card codes, second
// password, school authorisations and the pending ones signed, school approvals signed and cancelled,
// claims and deliveries of found objects, PQR replies and ratings, benefit preferences, acknowledgements).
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Content actions whose answer depends on what the member did before: news likes, photo likes,
 * polls and votings answered, dynamic registers with their answers, carpool seat requests, the
 * member card's dynamic code and the second password check; and the records that the app posts
 * with ids or JSON lists, kept with the names that their lists show.
 */
public class ContentActions implements AreaActions {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void register(Actions actions) {
        for (String suffix : new String[]{"", "2", "3", "infinitas"}) {
            actions.on("setlikenoticias" + suffix, this::likeNews);
        }
        for (String word : new String[]{"actualizarmegusta", "actualizarmegusta2", "actualizarmegustaempleados", "actualizarmegustaempleados2"}) {
            actions.on(word, this::likePhoto);
        }
        actions.on("getencuesta", call -> polls(call, "polls", "IDEncuesta", "encuesta"));
        actions.on("getvotacion", call -> polls(call, "votings", "IDVotacion", "votacion"));
        actions.on("setrespuestaencuesta", call -> answerPoll(call, "polls", "IDEncuesta", "encuesta"));
        actions.on("setrespuestavotacion", call -> answerPoll(call, "votings", "IDVotacion", "votacion"));
        actions.on("validasegundaclave", this::checkSecondPassword);
        for (String suffix : new String[]{"", "2", "3", "infinito"}) {
            actions.on("gettipoarchivo" + suffix, this::documents);
        }
        for (String suffix : new String[]{"", "2", "infinito"}) {
            actions.on("setlistaesperaevento" + suffix, this::eventWaitingList);
        }
        actions.on("getmisregistrosdinamicos", this::dynamicRecords);
        actions.on("setregistrodinamico", this::newDynamicRecord);
        actions.on("getdetalleregistrodinamico", this::dynamicRecordDetail);
        actions.on("setactualizaregistrodinamico", this::updateDynamicRecord);
        actions.on("eliminarregistrodinamico", this::deleteDynamicRecord);
        actions.on("setsolicitudcarpool", this::requestSeat);
        actions.on("setcancelarsolicitudcarpool", this::cancelSeat);
        actions.on("setaprobarsolicitudcarpool", this::answerSeat);
        actions.on("setasistenciacarpool", this::markAttendance);
        actions.on("setcalificarcarpool", this::rateDriver);
        actions.on("setcarpool", this::publishTrip);
        actions.on("setreusarcarpool", this::publishTrip);
        for (String suffix : new String[]{"", "2", "infinito"}) {
            actions.on("setformularioevento" + suffix, this::registerEvent);
        }
        actions.on("setrespuestaencuestacalificacion", call -> answerNamed(call, "scorePolls", "IDEncuesta", "IDEncuesta", "Nombre", "scorePollAnswers"));
        actions.on("setrespuestamovilidad", call -> answerNamed(call, "mobilityPolls", "id", "IDMovilidad", "name", "mobilityAnswers"));
        actions.on("setregistrocontacto", this::registerContact);
        actions.on("setautorizacionsalida", this::schoolAuth);
        actions.on("setautorizacionsalidaupdate", this::schoolAuth);
        actions.on("setformulariosolicitudrutaspermisos", this::schoolRequest);
        actions.on("autorizarautorizacionpendienterutaspermisos", this::signSchoolAuthorization);
        actions.on("aprobarformularioaprobacionrutaspermisos", this::signApproval);
        actions.on("cancelaraprobacionrutaspermisos", this::cancelApproval);
        actions.on("setpertenencia", this::claimObject);
        actions.on("setentregaobjetoperdido", this::deliverObject);
        for (String word : new String[]{"setpqrrespuesta", "setpqrrespuestafuncionario", "setpqrrespuestaparafuncionario", "setpqrrespuestaparasocio"}) {
            actions.on(word, this::answerPQR);
        }
        for (String word : new String[]{"setcalificacionpqr", "setcalificacionpqrfuncionario"}) {
            actions.on(word, this::ratePQR);
        }
        actions.on("getseccionsociobeneficio", this::benefitSections);
        actions.on("setreconocimiento", this::acknowledge);
        actions.on("getcodigoqrdinamico", call -> {
            call.message("");
            return "QR-" + call.memberId() + "-" + (System.currentTimeMillis() / 30000);
        });
    }

    private static String text(JsonNode node) {
        return Store.text(node);
    }

    /** Toggles the member's like on a news item (HacerLike "S" likes, "N" unlikes). */
    private Object likeNews(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode news = store.first("news", "IDNoticia", call.param("IDNoticia"));
            if (news == null) throw new Refusal("La noticia no existe");
            Map<String, String> key = Map.of("IDNoticia", call.param("IDNoticia"), "_IDSocio", call.memberId());
            store.delete("newsLikes", key);
            boolean like = !"N".equalsIgnoreCase(call.param("HacerLike"));
            if (like) {
                ObjectNode record = MAPPER.createObjectNode();
                record.put("IDNoticia", call.param("IDNoticia"));
                record.put("_IDSocio", call.memberId());
                store.insert("newsLikes", record, null);
            }
            int count = store.find("newsLikes", Map.of("IDNoticia", call.param("IDNoticia"))).size();
            news.put("Likes", count);
            news.put("HeHechoLike", like ? "S" : "N");
            call.message(like ? "Te gusta esta noticia" : "Ya no te gusta esta noticia");
            return null;
        }
    }

    /** Sets the member's like on a photo (MeGusta "S"/"N") and keeps its count. */
    private Object likePhoto(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode photo = store.first("galleryPhotos", "IDFoto", call.param("IDFoto"));
            if (photo == null) throw new Refusal("La foto no existe");
            boolean before = "S".equalsIgnoreCase(text(photo.get("MeGusta")));
            boolean like = "S".equalsIgnoreCase(call.param("MeGusta"));
            int count = 0;
            try {
                count = Integer.parseInt(text(photo.get("CantidadMeGusta")));
            } catch (NumberFormatException ignored) {
            }
            if (like != before) count = Math.max(0, count + (like ? 1 : -1));
            photo.put("MeGusta", like ? "S" : "N");
            photo.put("CantidadMeGusta", String.valueOf(count));
            call.message("");
            return photo;
        }
    }

    /** The polls (or votings) of the module, each marked answered when the member answered it. */
    private Object polls(Call call, String collection, String idField, String type) {
        Store store = call.store();
        List<ObjectNode> out = new ArrayList<>();
        synchronized (store) {
            for (ObjectNode poll : store.all(collection)) {
                ObjectNode copy = poll.deepCopy();
                boolean answered = !store.find("pollAnswers", Map.of("IDEncuesta", text(poll.get(idField)),
                        "_IDSocio", call.memberId(), "_Tipo", type)).isEmpty();
                copy.put("Respondida", answered ? "S" : "N");
                out.add(copy);
            }
        }
        return out;
    }

    /** Stores the member's answers to a poll (or voting); a poll is answered once. */
    private Object answerPoll(Call call, String collection, String idField, String type) throws Refusal {
        String id = call.has("IDEncuesta") ? call.param("IDEncuesta") : call.param("IDVotacion");
        Store store = call.store();
        synchronized (store) {
            ObjectNode poll = store.first(collection, idField, id);
            if (poll == null) throw new Refusal("La encuesta no existe");
            if (!store.find("pollAnswers", Map.of("IDEncuesta", id, "_IDSocio", call.memberId(), "_Tipo", type)).isEmpty()) {
                throw new Refusal("Ya respondiste esta encuesta");
            }
            ObjectNode answer = MAPPER.createObjectNode();
            answer.put("IDEncuesta", id);
            answer.put("name", text(poll.get("Nombre")));
            answer.put("date", Call.now());
            answer.put("Respuestas", call.param("Respuestas"));
            answer.put("_IDSocio", call.memberId());
            answer.put("_Tipo", type);
            store.insert("pollAnswers", answer, "id");
            call.message("Gracias por responder");
            return null;
        }
    }

    /** Accepts the member's second password (Clave). */
    private Object checkSecondPassword(Call call) throws Refusal {
        requireSecondPassword(call, call.param("Clave"));
        call.message("");
        return null;
    }

    /** Refuses a password given that is not the member's second password. */
    private static void requireSecondPassword(Call call, String given) throws Refusal {
        ObjectNode member = call.member();
        String expected = member == null ? "" : text(member.get("_SegundaClave"));
        if (expected.isEmpty() || !expected.equals(given)) throw new Refusal("La segunda clave no es correcta");
    }

    /**
     * The module's (IDModulo) document types; a document the member accepted (documentReadings)
     * no longer offers to accept it (MostrarBotonAceptarLecturaDocumento "N").
     */
    private Object documents(Call call) {
        Store store = call.store();
        List<ObjectNode> out = new ArrayList<>();
        synchronized (store) {
            for (ObjectNode type : store.find("documents", Map.of("IDModulo", call.param("IDModulo")))) {
                ObjectNode copy = type.deepCopy();
                for (JsonNode document : copy.path("Documentos")) {
                    if (!store.find("documentReadings", Map.of("IDDocumento", text(document.get("IDDocumento")), "_IDSocio", call.memberId())).isEmpty()) {
                        ((ObjectNode) document).put("MostrarBotonAceptarLecturaDocumento", "N");
                    }
                }
                out.add(copy);
            }
        }
        return out;
    }

    /**
     * Puts the member on the waiting list of an event (IDEvento) that has one (PermiteListaEspera),
     * once its sign-ups fill its places (_Cupos).
     */
    private Object eventWaitingList(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode event = store.first("events", "IDEvento", call.param("IDEvento"));
            if (event == null) throw new Refusal("El evento no existe");
            if (!"S".equals(text(event.get("PermiteListaEspera")))) throw new Refusal("El evento no tiene lista de espera");
            if (!full(store, event)) throw new Refusal("El evento tiene cupos libres: inscríbase");
            Map<String, String> key = Map.of("IDEvento", call.param("IDEvento"), "_IDSocio", call.memberId());
            if (!store.find("eventRegistrations", key).isEmpty()) throw new Refusal("Ya estás inscrito en este evento");
            if (!store.find("eventWaitingList", key).isEmpty()) throw new Refusal("Ya estás en la lista de espera");
            ObjectNode entry = MAPPER.createObjectNode();
            key.forEach(entry::put);
            entry.put("Fecha", Call.now());
            store.insert("eventWaitingList", entry, null);
            call.message("Quedaste en la lista de espera: eres el número " + store.find("eventWaitingList", Map.of("IDEvento", call.param("IDEvento"))).size());
            return null;
        }
    }

    /** The event has places (_Cupos) and its sign-ups fill them. */
    private static boolean full(Store store, ObjectNode event) {
        return event.has("_Cupos") && store.find("eventRegistrations", Map.of("IDEvento", text(event.get("IDEvento")))).size() >= event.get("_Cupos").asInt();
    }

    /** The member's registers of a kind. */
    private Object dynamicRecords(Call call) {
        Map<String, String> where = new HashMap<>();
        where.put("_IDSocio", call.memberId());
        if (call.has("IDTipoFormulario")) where.put("IDTipoFormulario", call.param("IDTipoFormulario"));
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode record : call.store().find("dynRecords", where)) {
            ObjectNode row = MAPPER.createObjectNode();
            row.put("IDRegistroDinamico", text(record.get("IDRegistroDinamico")));
            row.put("Nombre", text(record.get("Nombre")));
            row.put("Fecha", text(record.get("Fecha")));
            out.add(row);
        }
        call.message("");
        return out;
    }

    /** The answers posted as [{"IDCampoRegistroDinamico": id, "Valor": value}, …], by question id. */
    private static Map<String, String> answers(String json) throws Refusal {
        Map<String, String> out = new HashMap<>();
        if (json == null || json.isEmpty()) return out;
        try {
            for (JsonNode item : MAPPER.readTree(json)) {
                out.put(text(item.get("IDCampoRegistroDinamico")), text(item.get("Valor")));
            }
        } catch (Exception e) {
            throw new Refusal("Las respuestas no tienen el formato esperado");
        }
        return out;
    }

    private Object newDynamicRecord(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode form = store.first("dynForms", "IDTipoFormulario", call.param("IDTipoFormulario"));
            if (form == null) throw new Refusal("El formulario no existe");
            Map<String, String> values = answers(call.param("CamposFormulario"));
            ObjectNode record = MAPPER.createObjectNode();
            record.put("IDTipoFormulario", call.param("IDTipoFormulario"));
            record.put("Nombre", recordName(values));
            record.put("Fecha", Call.today());
            record.put("_IDSocio", call.memberId());
            record.set("_Respuestas", MAPPER.valueToTree(values));
            store.insert("dynRecords", record, "IDRegistroDinamico");
            call.message("Registro guardado");
            return null;
        }
    }

    /** A register is named by its first answer given. */
    private static String recordName(Map<String, String> values) {
        return values.values().stream().filter(v -> !v.isEmpty()).findFirst().orElse("Registro");
    }

    private ObjectNode ownRecord(Call call) throws Refusal {
        List<ObjectNode> found = call.store().find("dynRecords", Map.of("IDRegistroDinamico", call.param("IDRegistroDinamico"), "_IDSocio", call.memberId()));
        if (found.isEmpty()) throw new Refusal("El registro no existe");
        return found.get(0);
    }

    /** A register with the questions of its kind and the member's answers as previous answers. */
    private Object dynamicRecordDetail(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode record = ownRecord(call);
            ObjectNode form = store.first("dynForms", "IDTipoFormulario", text(record.get("IDTipoFormulario")));
            ObjectNode detail = MAPPER.createObjectNode();
            detail.put("IDRegistroDinamico", text(record.get("IDRegistroDinamico")));
            ArrayNode fields = detail.putArray("Campos");
            JsonNode answers = record.get("_Respuestas");
            if (form != null && form.get("Campos") != null) {
                for (JsonNode field : form.get("Campos")) {
                    ObjectNode copy = field.deepCopy();
                    if (answers != null) copy.put("RespuestaPrevia", text(answers.get(text(field.get("IDPregunta")))));
                    fields.add(copy);
                }
            }
            call.message("");
            return detail;
        }
    }

    private Object updateDynamicRecord(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode record = ownRecord(call);
            Map<String, String> values = answers(call.param("CamposFormulario"));
            record.put("Nombre", recordName(values));
            record.set("_Respuestas", MAPPER.valueToTree(values));
            call.message("Registro actualizado");
            return null;
        }
    }

    private Object deleteDynamicRecord(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ownRecord(call);
            store.delete("dynRecords", Map.of("IDRegistroDinamico", call.param("IDRegistroDinamico"), "_IDSocio", call.memberId()));
            call.message("Registro eliminado");
            return null;
        }
    }

    /**
     * A route published (or published again): the form's fields with the vehicle type's name, and
     * the map point it sends (Direccion, Latitud, Longitud) as the trip's end away from the club,
     * its origin towards the club (Sentido "HaciaClub"), else its destination.
     */
    private Object publishTrip(Call call) {
        Store store = call.store();
        synchronized (store) {
            ObjectNode trip = MAPPER.createObjectNode();
            String[] fields = {"direction", "Sentido", "Sentido", "Sentido", "placeName", "LugarEncuentro", "date", "Fecha",
                    "visualDate", "Fecha", "visualHour", "Hora", "idVehicleType", "IDTipoVehiculo", "IDTipoVehiculo", "IDTipoVehiculo",
                    "brand", "Marca", "model", "Modelo", "color", "Color", "plate", "Placa", "shareCapacity", "Cupos",
                    "phone", "Telefono", "value", "Valor", "description", "Descripcion"};
            for (int i = 0; i < fields.length; i += 2) trip.put(fields[i], call.param(fields[i + 1]));
            for (JsonNode type : store.all("carpoolConfig").get(0).path("typeVehicles")) {
                if (text(type.get("id")).equals(call.param("IDTipoVehiculo"))) trip.put("nameVehicleType", text(type.get("name")));
            }
            ObjectNode point = trip.putObject("HaciaClub".equalsIgnoreCase(call.param("Sentido")) ? "originPoint" : "destinyPoint");
            point.put("name", call.param("Direccion"));
            point.put("latitude", call.param("Latitud"));
            point.put("longitude", call.param("Longitud"));
            trip.put("nameState", "Publicado");
            trip.put("colorState", "#2E7D32");
            trip.put("allowChat", "N");
            trip.putArray("requests");
            trip.put("_IDSocio", call.memberId());
            store.insert("carpoolTrips", trip, "id");
            call.message("Ruta publicada");
            return Store.visible(trip);
        }
    }

    /** Asks for a seat on a published trip; the request shows the trip it is for and joins the trip's requests. */
    private Object requestSeat(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode trip = store.first("carpoolTrips", "id", call.param("IDViaje"));
            if (trip == null) throw new Refusal("La ruta ya no está disponible");
            if (call.memberId().equals(text(trip.get("_IDSocio")))) throw new Refusal("No puedes solicitar tu propia ruta");
            ObjectNode request = MAPPER.createObjectNode();
            request.set("travel", Store.visible(trip));
            request.put("nameState", "Solicitado");
            request.put("colorState", "#E0A000");
            request.put("allowCancel", "S");
            request.put("allowCallDriver", "N");
            request.put("allowRate", "N");
            request.put("_IDSocio", call.memberId());
            store.insert("carpoolRequests", request, "id");
            ((ArrayNode) trip.get("requests")).addObject().put("id", text(request.get("id")))
                    .put("name", text(call.member().get("Socio"))).put("state", "Solicitado");
            call.message("Solicitud enviada al conductor");
            return null;
        }
    }

    /** The passenger cancels her request (IDSolicitudViaje): it leaves her requests and its trip's. */
    private Object cancelSeat(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode request = store.first("carpoolRequests", "id", call.param("IDSolicitudViaje"));
            if (store.delete("carpoolRequests", Map.of("id", call.param("IDSolicitudViaje"), "_IDSocio", call.memberId())) == 0) {
                throw new Refusal("La solicitud no existe");
            }
            ObjectNode trip = store.first("carpoolTrips", "id", text(request.path("travel").get("id")));
            ArrayNode entries = trip == null ? MAPPER.createArrayNode() : (ArrayNode) trip.get("requests");
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (text(entries.get(i).get("id")).equals(call.param("IDSolicitudViaje"))) entries.remove(i);
            }
            if (trip != null) allowAttendance(trip);
            call.message("Solicitud cancelada");
            return null;
        }
    }

    /**
     * The driver approves (Aprobado "S") or rejects a request (IDSolicitudViaje) on his trip (IDViaje):
     * its entry in the trip and the passenger's request take the state; an approved passenger may
     * call (the trip's phone) and rate the driver, and a trip with one approved may mark attendance.
     */
    private Object answerSeat(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> trips = store.find("carpoolTrips", Map.of("id", call.param("IDViaje"), "_IDSocio", call.memberId()));
            ObjectNode request = store.first("carpoolRequests", "id", call.param("IDSolicitudViaje"));
            ObjectNode entry = null;
            for (JsonNode e : trips.isEmpty() ? MAPPER.createArrayNode() : trips.get(0).path("requests")) {
                if (text(e.get("id")).equals(call.param("IDSolicitudViaje"))) entry = (ObjectNode) e;
            }
            if (entry == null || request == null) throw new Refusal("La solicitud no existe");
            boolean approved = "S".equalsIgnoreCase(call.param("Aprobado"));
            entry.put("state", approved ? "Aprobado" : "Rechazado");
            request.put("nameState", approved ? "Aprobado" : "Rechazado");
            request.put("colorState", approved ? "#2E7D32" : "#C62828");
            request.put("allowCallDriver", approved ? "S" : "N");
            request.put("allowRate", approved ? "S" : "N");
            request.put("numDriver", text(trips.get(0).get("phone")));
            allowAttendance(trips.get(0));
            call.message(approved ? "Solicitud aprobada" : "Solicitud rechazada");
            return null;
        }
    }

    /** A trip may mark attendance while one of its requests is approved. */
    private static void allowAttendance(ObjectNode trip) {
        boolean any = false;
        for (JsonNode e : trip.path("requests")) any |= "Aprobado".equals(text(e.get("state")));
        trip.put("allowMarkAttendance", any ? "S" : "N");
    }

    /**
     * The driver marks which requests of his trip travelled (Asistentes ["id", …]): each approved
     * passenger's request says whether he did, and can no longer be cancelled.
     */
    private Object markAttendance(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> trips = store.find("carpoolTrips", Map.of("id", call.param("IDViaje"), "_IDSocio", call.memberId()));
            if (trips.isEmpty()) throw new Refusal("La ruta no existe");
            List<String> present = new ArrayList<>();
            try {
                for (JsonNode id : MAPPER.readTree(call.param("Asistentes"))) present.add(text(id));
            } catch (Exception e) {
                throw new Refusal("Los datos no tienen el formato esperado");
            }
            for (JsonNode e : trips.get(0).path("requests")) {
                ObjectNode request = store.first("carpoolRequests", "id", text(e.get("id")));
                if (request == null || !"Aprobado".equals(text(e.get("state")))) continue;
                boolean came = present.contains(text(e.get("id")));
                request.put("nameState", came ? "Asistió" : "No asistió");
                request.put("colorState", came ? "#2E7D32" : "#C62828");
                request.put("allowCancel", "N");
            }
            call.message("Asistencia registrada");
            return null;
        }
    }

    /** The passenger rates the driver of her request (Calificacion, MotivosCalificacionSeleccionados); the request is rated once. */
    private Object rateDriver(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<ObjectNode> found = store.find("carpoolRequests", Map.of("id", call.param("IDSolicitudViaje"), "_IDSocio", call.memberId()));
            if (found.isEmpty()) throw new Refusal("La solicitud no existe");
            found.get(0).put("Calificacion", call.param("Calificacion"));
            found.get(0).put("MotivosCalificacionSeleccionados", call.param("MotivosCalificacionSeleccionados"));
            found.get(0).put("allowRate", "N");
            call.message("Gracias por tu calificación");
            return null;
        }
    }

    /**
     * Registers the member in an event with the answers of its form. A priced event (PagoReserva
     * "S" with a Valor) answers what the sign-up owes (ValorPago, ValorPagoTexto) to be paid now;
     * it stays payable later from her events, and the pay screen removes it when a new one's
     * payment is not confirmed (EventReservationsActions).
     */
    private Object registerEvent(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode event = store.first("events", "IDEvento", call.param("IDEvento"));
            if (event == null) throw new Refusal("El evento no existe");
            if (!store.find("eventRegistrations", Map.of("IDEvento", call.param("IDEvento"), "_IDSocio", call.memberId())).isEmpty()) {
                throw new Refusal("Ya estás inscrito en este evento");
            }
            if (full(store, event)) throw new Refusal("El evento no tiene cupos libres");
            long value = 0;
            try {
                if ("S".equals(text(event.get("PagoReserva")))) value = (long) Double.parseDouble(text(event.get("Valor")));
            } catch (NumberFormatException ignored) {
            }
            ObjectNode registration = MAPPER.createObjectNode();
            registration.put("IDEvento", call.param("IDEvento"));
            registration.put("title", text(event.get("Titular")));
            registration.put("registerType", "formulario");
            registration.put("allowPayLater", value > 0 ? "S" : "N");
            if (value > 0) registration.put("labelAllowPayLater", "Pagar inscripción");
            registration.put("ValoresFormulario", call.param("ValoresFormulario"));
            // Each answer under its field's label; a field left empty is posted as "null".
            ArrayNode data = registration.putArray("data");
            List<String> ids = values(call.param("ValoresFormulario"), "IDCampoFormularioEvento");
            List<String> chosen = values(call.param("ValoresFormulario"), "Valor");
            for (JsonNode field : event.path("CampoFormulario")) {
                int i = ids.indexOf(text(field.get("IDCampoFormularioEvento")));
                if (i >= 0 && !chosen.get(i).isEmpty() && !chosen.get(i).equals("null")) data.addObject().put("field", text(field.get("EtiquetaCampo"))).put("value", chosen.get(i));
            }
            registration.put("_IDSocio", call.memberId());
            registration.put("_Fecha", Call.now());
            store.insert("eventRegistrations", registration, "IDEventoRegistro");
            // The app's registration list names the registration by idEvent.
            registration.put("idEvent", Store.text(registration.get("IDEventoRegistro")));
            ObjectNode out = (ObjectNode) Store.visible(registration);
            out.put("ValorPago", String.valueOf(value));
            out.put("ValorPagoTexto", "$" + String.format(Locale.US, "%,d", value).replace(',', '.'));
            call.message(value > 0 ? "Inscripción registrada. Pague ahora la inscripción; si el pago no se completa, la inscripción se cancela." : "Inscripción registrada");
            return out;
        }
    }
    /** One field's values over a posted JSON list ([{"Nombre": …}, …]). */
    private static List<String> values(String json, String field) throws Refusal {
        List<String> out = new ArrayList<>();
        try {
            if (!json.isEmpty()) for (JsonNode item : MAPPER.readTree(json)) out.add(text(item.get(field)));
        } catch (Exception e) {
            throw new Refusal("Los datos no tienen el formato esperado");
        }
        return out;
    }

    /** Keeps the values the member chose (Respuestas' Valor) in a poll, named after the poll, for her history. */
    private Object answerNamed(Call call, String polls, String idField, String param, String nameField, String answers) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode poll = store.first(polls, idField, call.param(param));
            if (poll == null) throw new Refusal("La encuesta no existe");
            ObjectNode answer = MAPPER.createObjectNode();
            answer.put("id", call.param(param));
            answer.put("name", text(poll.get(nameField)));
            answer.put("date", Call.now());
            answer.put("answers", String.join(", ", values(call.param("Respuestas"), "Valor").stream().filter(v -> !v.isEmpty()).toList()));
            answer.put("_IDSocio", call.memberId());
            store.insert(answers, answer, null);
            call.message("Respuestas registradas");
            return null;
        }
    }

    /**
     * An encounter (FechaHora, Lugar) kept as its history shows it: the date and the hour (HH:mm)
     * apart, the contacts' names (Contactos) and each answer of the form (CamposFormulario) as
     * "label: value".
     */
    private Object registerContact(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            Map<String, String> labels = new HashMap<>();
            for (JsonNode field : store.all("contactRegConfig").get(0).path("fieldsForm")) {
                labels.put(text(field.get("IDCampo")), text(field.get("EtiquetaCampo")));
            }
            List<String> ids = values(call.param("CamposFormulario"), "IDCampoFormularioEvento");
            List<String> chosen = values(call.param("CamposFormulario"), "Valor");
            List<String> answers = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                // A field left empty is posted as "null".
                if (!chosen.get(i).isEmpty() && !chosen.get(i).equals("null")) answers.add(labels.get(ids.get(i)) + ": " + chosen.get(i));
            }
            String[] when = call.param("FechaHora").split(" ", 2);
            ObjectNode record = MAPPER.createObjectNode();
            record.put("date", when[0]);
            record.put("hour", when.length > 1 ? when[1].substring(0, Math.min(5, when[1].length())) : "");
            record.put("description", call.param("Lugar"));
            record.put("text", String.join("\n", answers));
            record.put("textContacts", String.join(", ", values(call.param("Contactos"), "Nombre")));
            record.put("Latitud", call.param("Latitud"));
            record.put("Longitud", call.param("Longitud"));
            record.put("_IDSocio", call.memberId());
            store.insert("contactRegisters", record, "id");
            call.message("Registro de contacto guardado");
            return Store.visible(record);
        }
    }

    /**
     * A student's exit authorisation: the person authorised (DatosAutorizado), the days (Dias) and
     * the photo (File); with IDAutorizacionSalida, one of the member's is changed.
     */
    private Object schoolAuth(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode auth = MAPPER.createObjectNode();
            if (call.has("IDAutorizacionSalida")) {
                List<ObjectNode> found = store.find("schoolAuths", Map.of("id", call.param("IDAutorizacionSalida"), "_IDSocio", call.memberId()));
                if (found.isEmpty()) throw new Refusal("La autorización no existe");
                auth = found.get(0);
            }
            ObjectNode student = store.first("students", "id", call.param("IDEstudiante"));
            auth.put("idStudent", call.param("IDEstudiante"));
            auth.put("studentName", student == null ? "" : text(student.get("name")));
            auth.put("name", String.join(", ", values(call.param("DatosAutorizado"), "Nombre")));
            auth.put("document", String.join(", ", values(call.param("DatosAutorizado"), "Documento")));
            auth.put("initDate", call.param("FechaInicio"));
            auth.put("endDate", call.param("FechaFin"));
            auth.set("days", MAPPER.valueToTree(values(call.param("Dias"), "Dia")));
            Call.Upload photo = call.upload("File");
            if (photo != null) auth.put("photo", call.baseUrl() + store.saveFile(photo.fileName, photo.bytes, photo.contentType));
            auth.put("_IDSocio", call.memberId());
            if (!call.has("IDAutorizacionSalida")) store.insert("schoolAuths", auth, "id");
            call.message(call.has("IDAutorizacionSalida") ? "Autorización actualizada" : "Autorización registrada");
            return Store.visible(auth);
        }
    }

    /** A school authorisations request, listed with its type and the person it is for. */
    private Object schoolRequest(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode type = store.first("authSchoolRequestForms", "IDTipoSolicitud", call.param("IDTipoSolicitud"));
            if (type == null) throw new Refusal("El tipo de solicitud no existe");
            ObjectNode user = store.first("authSchoolUsers", "IDUsuario", call.param("IDUsuarioSeleccionado"));
            ObjectNode request = MAPPER.createObjectNode();
            for (String field : Arrays.asList("IDCategoria", "IDTipoSolicitud", "IDUsuarioSeleccionado", "Fecha", "Hora", "IDDireccion", "CamposFormulario")) {
                request.put(field, call.param(field));
            }
            request.put("Nombre", text(type.get("Nombre")));
            request.put("Texto", (user == null ? "" : text(user.get("Nombre")) + " - ") + call.param("Fecha"));
            request.put("Estado", "Pendiente");
            request.put("TextoDetalle", "<p>Solicitud recibida.</p>");
            request.put("_IDSocio", call.memberId());
            store.insert("authSchoolRequests", request, "IDSolicitud");
            call.message("Solicitud enviada");
            return null;
        }
    }

    /**
     * Signs one of the member's pending school authorisations (authSchoolPending): with the second
     * password (SegundaClave) when it asks for it, by the representative sent (NombreRepresentante)
     * when it lets the name be edited, else by the one it names. It leaves the pending list and
     * joins the history (authSchoolHistory) with its fields, who signed and when.
     */
    private Object signSchoolAuthorization(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            Map<String, String> key = Map.of("IDAutorizacion", call.param("IDAutorizacion"), "_IDSocio", call.memberId());
            List<ObjectNode> found = store.find("authSchoolPending", key);
            if (found.isEmpty()) throw new Refusal("La autorización no existe");
            ObjectNode pending = found.get(0);
            if ("S".equalsIgnoreCase(text(pending.get("RequiereSegundaClave")))) requireSecondPassword(call, call.param("SegundaClave"));
            String name = "S".equalsIgnoreCase(text(pending.get("PermiteEditarRepresentante"))) && call.has("NombreRepresentante")
                    ? call.param("NombreRepresentante") : text(pending.get("NombreRepresentante"));
            ObjectNode history = MAPPER.createObjectNode();
            history.put("IDAutorizacion", text(pending.get("IDAutorizacion")));
            history.put("NombreAutorizacion", text(pending.get("NombreAutorizacion")));
            history.put("EstadoTexto", "Autorizada");
            history.put("ColorEstado", "#2E7D32");
            history.put("MostrarCheckEstado", "S");
            ArrayNode sections = history.putArray("DetalleSecciones");
            sections.addObject().set("Informacion", pending.path("InformacionAutorizacion").deepCopy());
            ArrayNode signed = sections.addObject().putArray("Informacion");
            signed.addObject().put("Titulo", "Firmada por").put("Valor", name).put("ColorValor", "#2E7D32").put("MostrarCheckValor", "S");
            signed.addObject().put("Titulo", "Fecha de firma").put("Valor", Call.now());
            history.put("_IDSocio", call.memberId());
            store.delete("authSchoolPending", key);
            store.insert("authSchoolHistory", history, null);
            call.message("Autorización registrada");
            return null;
        }
    }

    /** The member's claim of a found object (IDObjetoPerdido), listed under her requests as the object and among its applicants. */
    private Object claimObject(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode object = store.first("missingObjects", "id", call.param("IDObjetoPerdido"));
            if (object == null) throw new Refusal("El objeto no existe");
            ObjectNode request = object.deepCopy();
            request.put("initDate", Call.today());
            request.put("idState", "3");
            request.put("statusName", "Solicitado");
            for (String field : Arrays.asList("Observaciones", "Email", "Telefono")) request.put(field, call.param(field));
            request.put("_IDSocio", call.memberId());
            store.insert("missingRequests", request, null);
            object.withArray("applications").addObject().put("id", call.memberId())
                    .put("name", text(call.member().get("Socio"))).put("date", Call.today()).put("state", "Solicitado");
            call.message("Solicitud registrada");
            return null;
        }
    }

    /**
     * An object (IDObjetoPerdido) handed to a member (IDSocio) or to someone else (Nombre, …): it is
     * delivered (no longer available), and so are that member's claim and application.
     */
    private Object deliverObject(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode object = store.first("missingObjects", "id", call.param("IDObjetoPerdido"));
            if (object == null) throw new Refusal("El objeto no existe");
            object.put("idState", "2");
            object.put("statusName", "Entregado");
            for (JsonNode application : object.path("applications")) {
                if (text(application.get("id")).equals(call.param("IDSocio"))) ((ObjectNode) application).put("state", "Entregado");
            }
            for (ObjectNode request : store.find("missingRequests", Map.of("id", call.param("IDObjetoPerdido"), "_IDSocio", call.param("IDSocio")))) {
                request.put("idState", "2");
                request.put("statusName", "Entregado");
            }
            store.insert("missingDeliveries", MAPPER.valueToTree(call.params()), null);
            call.message("Solicitud de entrega registrada");
            return null;
        }
    }

    /**
     * A reply (Comentario, Archivo) to a PQR (IDPqr) joins its follow-up (Seguimiento) under the
     * name of who wrote it; an employee's state (IDPqrEstado) becomes the PQR's.
     */
    private Object answerPQR(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode pqr = store.first("pqrs", "IDPqr", call.param("IDPqr"));
            if (pqr == null) throw new Refusal("La PQR no existe");
            ObjectNode answer = pqr.withArray("Seguimiento").addObject();
            answer.put("comment", call.param("Comentario"));
            answer.put("date", Call.now());
            answer.put("userAnswered", text(call.member().get("Socio")));
            ArrayNode files = answer.putArray("files");
            Call.Upload file = call.upload("Archivo");
            if (file != null) files.add(call.baseUrl() + store.saveFile(file.fileName, file.bytes, file.contentType));
            ObjectNode state = store.first("pqrStates", "IDPqrEstado", call.param("IDPqrEstado"));
            if (state != null) {
                pqr.put("IDPqrEstado", text(state.get("IDPqrEstado")));
                pqr.put("Estado", text(state.get("Nombre")));
            }
            call.message("Respuesta enviada");
            return null;
        }
    }

    /** A rating (Calificacion, Comentario) of a PQR (IDPqr): stored once, then the PQR hides its rating and comment. */
    private Object ratePQR(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode pqr = store.first("pqrs", "IDPqr", call.param("IDPqr"));
            if (pqr == null || !call.memberId().equals(text(pqr.get("_IDSocio")))) throw new Refusal("La PQR no existe");
            if ("S".equals(text(pqr.get("OcultarCalificacion")))) throw new Refusal("La PQR ya fue calificada");
            store.insert("pqrRatings", MAPPER.valueToTree(call.params()), null);
            pqr.put("OcultarCalificacion", "S");
            pqr.put("OcultarComentario", "S");
            call.message("Gracias por tu calificación");
            return null;
        }
    }

    /**
     * Signs one of the member's approvals (IDAprobacion) with its form (CamposFormulario), with the
     * second password (SegundaClave) when it asks for it: it is authorised, no longer to authorise,
     * may be cancelled, and may be paid when it has a price.
     */
    private Object signApproval(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode approval = ownApproval(call);
            if ("S".equalsIgnoreCase(text(approval.get("RequiereSegundaClave")))) requireSecondPassword(call, call.param("SegundaClave"));
            ObjectNode answer = MAPPER.createObjectNode();
            for (String field : Arrays.asList("IDAprobacion", "NombreRepresentante", "CamposFormulario")) answer.put(field, call.param(field));
            answer.put("_IDSocio", call.memberId());
            answer.put("Fecha", Call.now());
            store.insert("authSchoolApprovalAnswers", answer, null);
            approval.put("EstadoTexto", "Autorizada");
            approval.put("ColorEstado", "#2E7D32");
            approval.put("PermiteAutorizar", "N");
            approval.put("PermiteCancelarAutorizacion", "S");
            approval.put("PermitePago", approval.path("_Valor").asDouble() > 0 ? "S" : "N");
            call.message("Autorización registrada");
            return null;
        }
    }

    /** Cancels the authorisation of one of the member's approvals (IDAprobacion): cancelled, neither to pay nor to cancel. */
    private Object cancelApproval(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode approval = ownApproval(call);
            approval.put("EstadoTexto", "Cancelada");
            approval.put("ColorEstado", "#C62828");
            approval.put("PermiteCancelarAutorizacion", "N");
            approval.put("PermitePago", "N");
            call.message("Autorización cancelada");
            return null;
        }
    }

    private ObjectNode ownApproval(Call call) throws Refusal {
        List<ObjectNode> found = call.store().find("authSchoolApprovals", Map.of("IDAprobacion", call.param("IDAprobacion"), "_IDSocio", call.memberId()));
        if (found.isEmpty()) throw new Refusal("La aprobación no existe");
        return found.get(0);
    }

    /** The benefit sections, those of the member's last preferences (SeccionesBeneficio) selected. */
    private Object benefitSections(Call call) {
        Store store = call.store();
        List<ObjectNode> out = new ArrayList<>();
        synchronized (store) {
            List<ObjectNode> chosen = store.find("benefitPreferences", Map.of("_IDSocio", call.memberId()));
            List<String> ids = chosen.isEmpty() ? null : Arrays.asList(text(chosen.get(chosen.size() - 1).get("SeccionesBeneficio")).split(","));
            for (ObjectNode section : store.all("benefitSections")) {
                ObjectNode copy = section.deepCopy();
                if (ids != null) copy.put("Seleccionado", ids.contains(text(section.get("IDSeccion"))) ? "S" : "N");
                out.add(copy);
            }
        }
        call.message("");
        return out;
    }

    /** An acknowledgement in a category, of a member (IDSocioReconocido) or a group, for the options ticked. */
    private Object acknowledge(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode category = store.first("ackCategories", "id", call.param("IDCategoriaReconocimiento"));
            if (category == null) throw new Refusal("La categoría no existe");
            ObjectNode member = store.first("members", "IDSocio", call.param("IDSocioReconocido"));
            ObjectNode record = MAPPER.createObjectNode();
            record.put("category", text(category.get("name")));
            record.put("memberName", member != null ? text(member.get("Socio")) : String.join(", ", values(call.param("GrupoReconocimiento"), "Nombre")));
            record.put("reasons", String.join(", ", values(call.param("Opciones"), "Valor")));
            record.put("date", Call.today());
            record.put("Comentario", call.param("Comentario"));
            record.put("_IDSocio", call.memberId());
            store.insert("acknowledgements", record, "id");
            call.message("Reconocimiento enviado");
            return null;
        }
    }
}
