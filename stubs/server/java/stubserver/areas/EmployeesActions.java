// Stand-in for the club's server (test code): the employee modules' actions that need logic (labor
// requests and their approval, labor check-in, diagnostic, vaccination, working aids, job offers,
// mail, valet parking, delivery men, caddies, batteries, borrowed objects, equipment maintenance).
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

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The records of stubs/server/data/employees.json that these actions read and change. Records that
 * belong to a member carry the member's id under "_IDSocio" (the employee's own records too: an
 * employee signs in as a member of type "Empleado").
 * <pre>
 * laborRequests, laborApprovals     a labor request (vacations, permission, compensatory) and the
 *                                   boss's copy to approve (_Estado Pendiente until answered)
 * laborCheckStates, laborExtraHours the check-in buttons' state of each employee, the extra hours
 * diagnosticAnswers                 the self-diagnostic answers (history)
 * vaccinationUsers                  the vaccination record of each member
 * workingAids, myWorkingAids, workingAidApprovals   working aids, the requests, the boss's copy
 * jobs                              job offers (_IDSocio: who published it, _Aplicaciones)
 * mails                             mail kept at the gate for a member
 * valetVehicles                     vehicles the valet received (Solicitado S once asked for)
 * deliveryMen                       announced deliveries (_Estado Pendiente, then Entregado)
 * caddieRequests, caddieSchedules   caddie requests (IDCaddie: the caddie employee), their agenda
 * batteryUsers, batteryLoans        battery machines' users (verified by OTP) and loans
 * borrowObjects, borrowSubCategories   borrowed objects and each sub-category's stock
 * maintenanceEquipments, maintenanceIncidences, maintenanceControls   equipment maintenance
 * eimEquipments, eimMaintenances    equipment inventory maintenance
 * eimAssignments                    maintenances assigned to an employee (completed by the maintenance saved
 *                                   with their id)
 * </pre>
 */
public class EmployeesActions implements AreaActions {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(Actions actions) {
        // labor (118)
        actions.on("getlaboralcalculafechafin", this::vacationEndDate);
        actions.on("getlaboralpermisoscalculardiashabiles", this::businessDays);
        actions.on("getmissolicitudeslaborales", this::myLaborRequests);
        actions.on("setlaboralvacaciones", call -> laborRequest(call, "Vacaciones"));
        actions.on("setlaboralpermiso", call -> laborRequest(call, "Permisos"));
        actions.on("setlaboralcompensatorio", call -> laborRequest(call, "Compensatorio"));
        actions.on("eliminarmisolicitudlaboral", this::deleteLaborRequest);
        actions.on("setsolicitudlaboralvacaciones", this::answerLaborRequest);

        // labor check-in (163) and its extra hours (218)
        actions.on("getmicheckinglaboral", this::checkState);
        actions.on("getmicheckinglaboralextra", this::checkState);
        actions.on("setcheckinglaboral", call -> check(call, call.has("EsTurnoExtra")));
        actions.on("setcheckinglaboralextra", call -> check(call, true));

        // self-diagnostic (99)
        actions.on("validarautodiagnosticousuario", this::diagnosticDue);
        actions.on("setrespuestadiagnostico", this::diagnosticAnswer);

        // vaccination (119)
        actions.on("getinformacionvacunacionv2", this::vaccinationInfo);
        actions.on("setvacunadov2", this::vaccinated);
        actions.on("setvacunacionv2", this::vaccineDose);
        actions.on("editavacunacionv2", this::vaccineDose);

        // working aids (131 and the unlimited module)
        actions.on("setauxiliov2", this::aidRequest);
        actions.on("setauxilioinfinitov2", this::aidRequest);
        actions.on("setrespuestasolicitudauxilio", this::aidAnswer);
        actions.on("setrespuestasolicitudauxilioinfinito", this::aidAnswer);
        actions.on("eliminarauxilio", this::aidDelete);
        actions.on("eliminarauxilioinfinito", this::aidDelete);

        // job offers (80, 124)
        for (String suffix : new String[]{"", "2"}) {
            actions.on("getofertaslaborales" + suffix, this::jobs);
            actions.on("setofertalaboral" + suffix, this::publishJob);
            actions.on("setaplicarofertalaboral" + suffix, this::applyJob);
        }

        // mail (59)
        actions.on("getcorrespondencia", this::mails);
        actions.on("setcorrespondencia", this::receiveMail);
        actions.on("setentregacorrespondencia", this::deliverMail);

        // valet parking (85)
        actions.on("setrecibirvehiculo", this::receiveVehicle);

        // delivery men (121)
        actions.on("setdomiciliario", this::deliveryMan);

        // caddies (168)
        actions.on("getfechasdisponiblesserviciocaddies", this::caddieDates);
        actions.on("getdisponibilidadelementoserviciocaddie", this::caddieHours);
        actions.on("getcaddiesdisponiblescaddies", this::caddiesFree);
        actions.on("setsolicitudcaddie", this::caddieRequest);
        actions.on("settipopagocaddiereserva", call -> caddieState(call, null, "Confirmada", "Reserva confirmada"));
        actions.on("setaceptarcaddiereserva", call -> caddieState(call, "IDCaddie", "PendientePago", "Solicitud aceptada"));
        actions.on("setrechazarcaddiereserva", call -> caddieState(call, "IDCaddie", "Rechazada", "Solicitud rechazada"));
        actions.on("setcancelarcaddiereserva", call -> caddieState(call, "IDCaddie", "Cancelada", "Solicitud cancelada"));
        actions.on("getmiagendacaddie", this::caddieSchedule);
        actions.on("setagendacaddie", this::saveCaddieSchedule);

        // batteries machine (286)
        actions.on("getestadousuariopilas", this::batteryUser);
        actions.on("setotppilas", this::batteryOtp);
        actions.on("setvalidarotppilas", this::batteryValidateOtp);
        actions.on("getpilaactiva", this::activeBattery);
        actions.on("setsolicitarpila", this::requestBattery);
        actions.on("setentregarpila", this::returnBattery);
        actions.on("gethistorialpilas", this::batteryHistory);

        // borrowed objects (185, 186)
        actions.on("getdetallecategoriaobjetosprestados", this::borrowStock);
        actions.on("getlistasociosobjetosprestados", this::borrowMembers);
        actions.on("setobjetoprestado", this::borrow);
        actions.on("setdevolucionobjetoprestado", this::giveBack);

        // equipment maintenance (239)
        actions.on("setcrearequipomantenimiento", this::createEquipment);
        actions.on("setregistroincidenciaequipomantenimiento", this::incidence);
        actions.on("setregistrocontrolequipomantenimiento", this::control);

        // equipment inventory maintenance (292)
        actions.on("guardarmantenimientoempleadoinventariomantenimientoequipos", this::saveMaintenance);
        actions.on("setfotodetalleequipoempleadoinventariomantenimientoequipos", this::equipmentPhoto);
    }

    // ---- labor ----

    private Object vacationEndDate(Call call) throws Refusal {
        LocalDate start = date(call.param("FechaInicial"));
        int days = number(call.has("DiasNormales") ? call.param("DiasNormales") : call.param("Dias"));
        if (start == null) throw new Refusal("Seleccione la fecha de inicio");
        if (days <= 0) throw new Refusal("Indique los días de vacaciones");
        LocalDate end = start;
        int counted = isBusinessDay(start) ? 1 : 0;
        while (counted < days) {
            end = end.plusDays(1);
            if (isBusinessDay(end)) counted++;
        }
        ObjectNode r = MAPPER.createObjectNode();
        r.put("FechaFin", end.format(DATE));
        r.put("Mensaje", "Sus vacaciones terminan el " + end.format(DATE) + " y regresa el siguiente día hábil");
        r.put("MinimoDiasDinero", 0);
        r.put("MaximoDiasDinero", 7);
        return r;
    }

    private Object businessDays(Call call) throws Refusal {
        LocalDate from = date(call.param("FechaInicial"));
        LocalDate to = date(call.param("FechaFinal"));
        if (from == null || to == null) throw new Refusal("Seleccione las fechas del permiso");
        if (to.isBefore(from)) throw new Refusal("La fecha final es anterior a la inicial");
        int n = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (isBusinessDay(d)) n++;
        }
        ObjectNode r = MAPPER.createObjectNode();
        r.put("DiasHabiles", n);
        return r;
    }

    private Object myLaborRequests(Call call) {
        ObjectNode groups = MAPPER.createObjectNode();
        for (String g : new String[]{"Vacaciones", "Permisos", "Compensatorios", "Certificados"}) groups.putArray(g);
        List<ObjectNode> mine = call.store().find("laborRequests", Map.of("_IDSocio", call.memberId()));
        mine.sort(Comparator.comparing((ObjectNode r) -> Store.text(r.get("_Fecha"))).reversed());
        for (ObjectNode r : mine) {
            ((ArrayNode) groups.get(Store.text(r.get("_Grupo")))).add(r);
        }
        ArrayNode list = MAPPER.createArrayNode();
        list.add(groups);
        return list;
    }

    private Object laborRequest(Call call, String module) throws Refusal {
        Store store = call.store();
        ObjectNode member = member(call);
        String group;
        String title;
        String filter;
        String from;
        String to;
        String days = call.param("Dias");
        ArrayNode answers = MAPPER.createArrayNode();
        switch (module) {
            case "Vacaciones":
                from = call.param("FechaInicio");
                to = call.param("FechaFin");
                if (from.isEmpty() || to.isEmpty()) throw new Refusal("Seleccione las fechas de sus vacaciones");
                group = "Vacaciones";
                filter = "1";
                title = "Vacaciones del " + from + " al " + to;
                answers.add(pair("Días hábiles", call.param("DiasNormales").isEmpty() ? days : call.param("DiasNormales")));
                answers.add(pair("Días en dinero", call.param("DiasDinero")));
                break;
            case "Permisos":
                from = call.param("FechaHoraInicio");
                to = call.param("FechaHoraFin");
                if (from.isEmpty() || to.isEmpty()) throw new Refusal("Seleccione la fecha y hora del permiso");
                group = "Permisos";
                filter = "2";
                ObjectNode reason = store.first("laborPermissionTypes", "IDMotivo", call.param("IDMotivo"));
                title = "Permiso" + (reason == null ? "" : ": " + Store.text(reason.get("Motivo")));
                days = call.param("DiasHabiles");
                answers.add(pair("Remunerado", call.param("Remunerado").equals("S") ? "Sí" : "No"));
                answers.add(pair("Días hábiles", days));
                break;
            default:
                from = call.param("FechaInicio");
                to = call.param("FechaFin");
                if (from.isEmpty() || to.isEmpty()) throw new Refusal("Seleccione las fechas del compensatorio");
                group = "Compensatorios";
                filter = "3";
                title = "Compensatorio del " + from + " al " + to;
                answers.add(pair("Días", days));
        }
        answers.insert(0, pair("Inicio", from));
        answers.insert(1, pair("Fin", to));
        String file = uploadUrl(call, null);
        String id = store.nextId("laborRequests", "IDSolicitud");

        ObjectNode request = MAPPER.createObjectNode();
        request.put("IDSolicitud", id);
        request.put("Modulo", module);
        request.put("Estado", "Pendiente");
        request.put("Tipo", title);
        request.put("Archivo", file);
        request.put("Comentario", call.param("Comentario"));
        request.put("FechaAprobacion", "");
        request.put("PermiteEliminar", "S");
        request.put("ComentarioAprobacion", "");
        request.set("CamposRespuesta", answers);
        request.put("_IDSocio", call.memberId());
        request.put("_Grupo", group);
        request.put("_Fecha", Call.now());
        store.insert("laborRequests", request, null);

        ObjectNode approval = MAPPER.createObjectNode();
        approval.put("IDSolicitud", id);
        approval.put("Modulo", module);
        approval.put("TipoEncabezado", title);
        approval.put("Nombre", name(member));
        approval.put("Cargo", Store.text(member.get("Cargo")).isEmpty() ? "Colaborador" : Store.text(member.get("Cargo")));
        approval.put("NumeroDocumento", Store.text(member.get("NumeroDocumento")));
        approval.put("Foto", "");
        approval.put("FechaInicio", from);
        approval.put("FechaFin", to);
        approval.put("Dias", days);
        approval.put("DiasDinero", call.param("DiasDinero"));
        approval.put("Comentarios", call.param("Comentario"));
        approval.put("Detalle", "<p><b>" + title + "</b></p><p>" + call.param("Comentario") + "</p>");
        approval.put("Archivo", file);
        approval.put("_Estado", "Pendiente");
        approval.put("_IDFiltro", filter);
        store.insert("laborApprovals", approval, null);
        call.message("Su solicitud fue enviada para aprobación");
        return null;
    }

    private Object deleteLaborRequest(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            String id = call.param("IDSolicitud");
            ObjectNode request = firstOf(store.find("laborRequests", Map.of("IDSolicitud", id, "_IDSocio", call.memberId())));
            if (request == null) throw new Refusal("No se encontró la solicitud");
            if (!Store.text(request.get("PermiteEliminar")).equals("S")) throw new Refusal("La solicitud ya fue respondida");
            store.delete("laborRequests", Map.of("IDSolicitud", id));
            store.delete("laborApprovals", Map.of("IDSolicitud", id));
        }
        call.message("Solicitud eliminada");
        return null;
    }

    private Object answerLaborRequest(Call call) throws Refusal {
        Store store = call.store();
        boolean approved = call.param("Aprueba").equals("S");
        synchronized (store) {
            ObjectNode approval = firstOf(store.find("laborApprovals", Map.of("IDSolicitud", call.param("IDSolicitud"), "_Estado", "Pendiente")));
            if (approval == null) throw new Refusal("La solicitud ya fue respondida");
            String comment = call.param("Comentarios");
            if (!approved) {
                ObjectNode reject = store.first("laborRejectTypes", "IDTipoRechazo", call.param("IDTipoRechazo"));
                if (reject != null) comment = Store.text(reject.get("Nombre")) + (comment.isEmpty() ? "" : ": " + comment);
            }
            approval.put("_Estado", approved ? "Aprobada" : "Rechazada");
            ObjectNode request = store.first("laborRequests", "IDSolicitud", call.param("IDSolicitud"));
            if (request != null) {
                request.put("Estado", approved ? "Aprobada" : "Rechazada");
                request.put("FechaAprobacion", Call.now());
                request.put("ComentarioAprobacion", comment);
                request.put("PermiteEliminar", "N");
            }
        }
        call.message(approved ? "La solicitud fue aprobada" : "La solicitud fue rechazada");
        return null;
    }

    // ---- labor check-in ----

    private ObjectNode checkStateOf(Call call) {
        Store store = call.store();
        ObjectNode state = store.first("laborCheckStates", "_IDSocio", call.memberId());
        if (state == null) {
            state = MAPPER.createObjectNode();
            state.put("_IDSocio", call.memberId());
            state.put("EntradaActiva", "S");
            state.put("SalidaActiva", "N");
            state.put("EntradaTurnoExtraActiva", "S");
            state.put("SalidaTurnoExtraActiva", "N");
            store.insert("laborCheckStates", state, null);
        }
        return state;
    }

    private Object checkState(Call call) {
        synchronized (call.store()) {
            ObjectNode state = checkStateOf(call).deepCopy();
            ObjectNode config = firstOf(call.store().all("laborCheckConfig"));
            if (config != null) {
                state.set("NotificacionEntrada", config.get("_NotificacionEntrada"));
                state.set("NotificacionSalida", config.get("_NotificacionSalida"));
            }
            return state;
        }
    }

    private Object check(Call call, boolean extraShift) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode state = checkStateOf(call);
            boolean entry = extraShift ? call.param("EsTurnoExtra").equals("S") : call.param("EsEntrada").equals("S");
            String entryKey = extraShift ? "EntradaTurnoExtraActiva" : "EntradaActiva";
            String exitKey = extraShift ? "SalidaTurnoExtraActiva" : "SalidaActiva";
            if (entry && !Store.text(state.get(entryKey)).equals("S")) throw new Refusal("Ya registró su ingreso");
            if (!entry && !Store.text(state.get(exitKey)).equals("S")) throw new Refusal("Primero registre su ingreso");
            state.put(entryKey, entry ? "N" : "S");
            state.put(exitKey, entry ? "S" : "N");

            ObjectNode mark = MAPPER.createObjectNode();
            mark.put("_IDSocio", call.memberId());
            mark.put("Fecha", Call.now());
            mark.put("Tipo", (extraShift ? "TurnoExtra" : "Turno") + (entry ? "Entrada" : "Salida"));
            mark.put("Latitud", call.param("Latitud"));
            mark.put("Longitud", call.param("Longitud"));
            mark.put("Observaciones", call.param("Observaciones"));
            mark.put("IDSitioTrabajo", call.param("IDSitioTrabajo"));
            store.insert("laborCheckMarks", mark, null);

            if (extraShift && entry) {
                state.put("_InicioExtra", Call.now());
            } else if (extraShift) {
                LocalDateTime start = LocalDateTime.parse(Store.text(state.get("_InicioExtra")), DATE_TIME);
                LocalDateTime end = LocalDateTime.now();
                long minutes = Math.max(0, Duration.between(start, end).toMinutes());
                ObjectNode hours = MAPPER.createObjectNode();
                hours.put("_IDSocio", call.memberId());
                hours.put("Fecha", end.format(DATE));
                hours.put("Titulo", "Turno extra");
                hours.put("Horas", String.format("%d:%02d", minutes / 60, minutes % 60));
                hours.put("Descripcion", "Ingreso " + start.format(DateTimeFormatter.ofPattern("HH:mm")) + " - salida "
                        + end.format(DateTimeFormatter.ofPattern("HH:mm")));
                store.insert("laborExtraHours", hours, null);
            }
            call.message(entry ? "Ingreso registrado" : "Salida registrada");
        }
        return null;
    }

    // ---- self-diagnostic ----

    private Object diagnosticDue(Call call) {
        boolean answeredToday = !call.store().find("diagnosticAnswers", Map.of("_IDSocio", call.memberId(), "Fecha", Call.today())).isEmpty();
        ObjectNode r = MAPPER.createObjectNode();
        r.put("DebeLlenarDiagnostico", answeredToday ? "N" : "S");
        r.put("IDDiagnostico", "1");
        r.put("LabelLlenarDiagnostico", answeredToday ? "" : "Antes de ingresar al club diligencie el autodiagnóstico de hoy");
        return r;
    }

    private Object diagnosticAnswer(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode diagnostic = store.first("diagnostics", "IDDiagnostico", call.param("IDDiagnostico"));
        if (diagnostic == null) throw new Refusal("No se encontró el autodiagnóstico");
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("IDRespuesta", store.nextId("diagnosticAnswers", "IDRespuesta"));
        answer.put("Fecha", Call.today());
        answer.put("Hora", Call.now().substring(11, 16));
        answer.put("Texto", Store.text(diagnostic.get("Nombre")));
        String beneficiary = call.param("IDBeneficiario");
        answer.put("Descripcion", beneficiary.isEmpty() ? "Autodiagnóstico registrado" : "Autodiagnóstico registrado para " + name(store.first("members", "IDSocio", beneficiary)));
        answer.put("_IDSocio", call.memberId());
        answer.put("_Respuestas", call.param("Respuestas"));
        store.insert("diagnosticAnswers", answer, null);
        call.message("Gracias, su autodiagnóstico fue registrado");
        return null;
    }

    // ---- vaccination ----

    private ObjectNode vaccinationOf(Call call, String idMember) {
        Store store = call.store();
        ObjectNode info = firstOf(store.find("vaccinationUsers", Map.of("IDSocioBeneficiario", idMember)));
        if (info == null) {
            ObjectNode person = store.first("members", "IDSocio", idMember);
            info = MAPPER.createObjectNode();
            info.put("IDSocioBeneficiario", idMember);
            info.put("Nombre", name(person));
            info.put("Vacunado", "");
            info.putObject("Datos").put("Nombre", name(person));
            info.putArray("DosisRegistradas");
            info.put("_IDSocio", call.memberId());
            store.insert("vaccinationUsers", info, null);
        }
        return info;
    }

    private Object vaccinationInfo(Call call) {
        synchronized (call.store()) {
            ArrayNode list = MAPPER.createArrayNode();
            list.add(vaccinationOf(call, call.memberId()));
            return list;
        }
    }

    private Object vaccinated(Call call) throws Refusal {
        if (!call.has("Vacunado")) throw new Refusal("Seleccione una opción");
        synchronized (call.store()) {
            String id = call.has("IDSocioBeneficiario") ? call.param("IDSocioBeneficiario") : call.memberId();
            vaccinationOf(call, id).put("Vacunado", call.param("Vacunado"));
        }
        call.message("Información guardada");
        return null;
    }

    private Object vaccineDose(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode config = firstOf(store.all("vaccineConfig"));
        ObjectNode doseConfig = null;
        if (config != null) {
            for (JsonNode d : config.path("Dosis")) {
                if (Store.text(d.get("IDDosis")).equals(call.param("IDDosis"))) doseConfig = (ObjectNode) d;
            }
        }
        if (doseConfig == null) throw new Refusal("Seleccione la dosis");
        ObjectNode brand = store.first("vaccineBrands", "IDVacuna", call.param("IDVacuna"));
        String entity = call.param("Entidad");
        if (call.has("IDEntidad")) {
            for (JsonNode e : config.path("Entidades")) {
                if (Store.text(e.get("IDEntidad")).equals(call.param("IDEntidad"))) entity = Store.text(e.get("Nombre"));
            }
        }
        synchronized (store) {
            String id = call.has("IDSocioBeneficiario") ? call.param("IDSocioBeneficiario") : call.memberId();
            ObjectNode info = vaccinationOf(call, id);
            ArrayNode doses = (ArrayNode) info.get("DosisRegistradas");
            for (int i = doses.size() - 1; i >= 0; i--) {
                if (Store.text(doses.get(i).get("IDDosis")).equals(call.param("IDDosis"))) doses.remove(i);
            }
            ObjectNode dose = doseConfig.deepCopy();
            dose.put("Fecha", call.param("Fecha"));
            dose.put("Lugar", call.param("Lugar"));
            dose.put("Vacuna", brand == null ? "" : Store.text(brand.get("Nombre")));
            dose.put("Entidad", entity);
            dose.put("_Certificado", uploadUrl(call, null));
            doses.add(dose);
            info.put("Vacunado", "si");
        }
        call.message("Dosis registrada");
        return null;
    }

    // ---- working aids ----

    private Object aidRequest(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode aid = store.first("workingAids", "IDAuxilio", call.param("IDAuxilio"));
        if (aid == null) throw new Refusal("No se encontró el auxilio");
        ObjectNode member = member(call);
        ArrayNode answers = MAPPER.createArrayNode();
        for (JsonNode a : array(call.param("Respuestas"))) {
            ObjectNode answer = answers.addObject();
            String question = Store.text(a.get("IDPregunta"));
            for (JsonNode q : aid.path("Preguntas")) {
                if (Store.text(q.get("IDPregunta")).equals(question)) {
                    answer.put("Pregunta", Store.text(q.get("EtiquetaCampo")));
                    answer.put("TipoCampo", Store.text(q.get("TipoCampo")));
                }
            }
            Call.Upload file = null;
            for (Call.Upload u : call.uploads()) {
                if (u.field.contains(question)) file = u;
            }
            answer.put("Respuesta", file != null ? fileUrl(call, file) : Store.text(a.get("Valor")));
        }
        synchronized (store) {
            String id = store.nextId("myWorkingAids", "IDSolicitud");
            ObjectNode request = MAPPER.createObjectNode();
            request.put("IDSolicitud", id);
            request.put("Fecha", Call.now());
            request.put("Solicitante", name(member));
            request.put("Foto", "");
            request.put("Cargo", Store.text(member.get("Cargo")).isEmpty() ? "Colaborador" : Store.text(member.get("Cargo")));
            request.put("IDAuxilio", Store.text(aid.get("IDAuxilio")));
            request.put("NombreAuxilio", Store.text(aid.get("Nombre")));
            request.put("Estado", "Pendiente");
            request.set("Respuestas", answers);
            ObjectNode approval = request.deepCopy();
            approval.put("_Estado", "Pendiente");
            store.insert("workingAidApprovals", approval, null);
            request.put("LabelBotonEliminarSolicitud", "Eliminar solicitud");
            request.put("PermiteEliminarSolicitud", "S");
            request.put("IDTipoRechazo", "");
            request.put("NombreRechazo", "");
            request.put("ComentarioAprobacion", "");
            request.put("_IDSocio", call.memberId());
            store.insert("myWorkingAids", request, null);
        }
        call.message("Su solicitud fue enviada");
        return null;
    }

    private Object aidAnswer(Call call) throws Refusal {
        Store store = call.store();
        boolean approved = call.param("Aprueba").equals("S");
        synchronized (store) {
            ObjectNode approval = firstOf(store.find("workingAidApprovals", Map.of("IDSolicitud", call.param("IDSolicitud"), "_Estado", "Pendiente")));
            if (approval == null) throw new Refusal("La solicitud ya fue respondida");
            approval.put("_Estado", approved ? "Aprobado" : "Rechazado");
            ObjectNode request = store.first("myWorkingAids", "IDSolicitud", call.param("IDSolicitud"));
            if (request != null) {
                ObjectNode reject = approved ? null : store.first("workingAidRejectTypes", "IDTipoRechazo", call.param("IDTipoRechazo"));
                request.put("Estado", approved ? "Aprobado" : "Rechazado");
                request.put("IDTipoRechazo", reject == null ? "" : call.param("IDTipoRechazo"));
                request.put("NombreRechazo", reject == null ? "" : Store.text(reject.get("Nombre")));
                request.put("ComentarioAprobacion", call.param("Comentarios"));
                request.put("PermiteEliminarSolicitud", "N");
            }
        }
        call.message("Respuesta enviada");
        return null;
    }

    private Object aidDelete(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            String id = call.param("IDSolicitud");
            ObjectNode request = firstOf(store.find("myWorkingAids", Map.of("IDSolicitud", id, "_IDSocio", call.memberId())));
            if (request == null) throw new Refusal("No se encontró la solicitud");
            if (!Store.text(request.get("PermiteEliminarSolicitud")).equals("S")) throw new Refusal("La solicitud ya fue respondida");
            store.delete("myWorkingAids", Map.of("IDSolicitud", id));
            store.delete("workingAidApprovals", Map.of("IDSolicitud", id));
        }
        call.message("Solicitud eliminada");
        return null;
    }

    // ---- job offers ----

    private Object jobs(Call call) {
        ArrayNode list = MAPPER.createArrayNode();
        String me = call.memberId();
        List<ObjectNode> all = call.store().all("jobs");
        all.sort(Comparator.comparing((ObjectNode j) -> Store.text(j.get("FechaInicio"))).reversed());
        for (ObjectNode job : all) {
            boolean own = Store.text(job.get("_IDSocio")).equals(me);
            boolean applied = false;
            for (JsonNode a : job.path("_Aplicaciones")) {
                if (Store.text(a.get("_IDSocio")).equals(me)) applied = true;
            }
            if (!own && !Store.text(job.get("IDEstadoOferta")).equals("2")) continue;
            ObjectNode copy = job.deepCopy();
            copy.put("IDTipoOferta", own ? "2" : applied ? "3" : "1");
            copy.set("Aplicaciones", own ? job.path("_Aplicaciones").deepCopy() : MAPPER.createArrayNode());
            list.add(copy);
        }
        return list;
    }

    private Object publishJob(Call call) throws Refusal {
        if (!call.has("Cargo") || !call.has("NombreEmpresa")) throw new Refusal("Escriba el cargo y la empresa");
        Store store = call.store();
        synchronized (store) {
            ObjectNode job;
            if (call.has("IDOferta")) {
                job = firstOf(store.find("jobs", Map.of("IDOferta", call.param("IDOferta"), "_IDSocio", call.memberId())));
                if (job == null) throw new Refusal("No se encontró la oferta");
            } else {
                ObjectNode template = store.first("jobs", "_Plantilla", "S");
                job = template == null ? MAPPER.createObjectNode() : template.deepCopy();
                job.remove("IDOferta");
                job.remove("_Plantilla");
                job.putArray("_Aplicaciones");
                job.put("_IDSocio", call.memberId());
                job.put("IDEstadoOferta", "2");
                job.put("EstadoOferta", "Publicada");
                job.put("FechaInicio", Call.today());
                store.insert("jobs", job, "IDOferta");
            }
            for (String f : new String[]{"Cargo", "NombreEmpresa", "PublicarEmpresa", "Industria", "TipoContrato", "Ciudad",
                    "NombreEncargado", "CorreoContacto", "DescripcionCargo", "ComentarioAdicional", "FechaFin"}) {
                job.put(f, call.param(f));
            }
            job.put("DescripcionHTML", "<p>" + call.param("DescripcionCargo") + "</p>");
        }
        call.message("La oferta fue publicada");
        return null;
    }

    private Object applyJob(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode job = store.first("jobs", "IDOferta", call.param("IDOferta"));
            if (job == null) throw new Refusal("No se encontró la oferta");
            boolean forOther = call.param("ANombreTercero").equals("S");
            ObjectNode member = member(call);
            ObjectNode application = ((ArrayNode) (job.has("_Aplicaciones") ? job.get("_Aplicaciones") : job.putArray("_Aplicaciones"))).addObject();
            application.put("Socio", name(member));
            application.put("NombreRecomendado", forOther ? call.param("NombreRecomendado") : name(member));
            application.put("CorreoElectronico", call.param("CorreoElectronico"));
            application.put("Telefono", call.param("Telefono"));
            application.put("Fecha", Call.now());
            List<Call.Upload> files = call.uploads();
            application.put("Archivo", files.isEmpty() ? "" : fileUrl(call, files.get(0)));
            application.put("Archivo2", files.size() < 2 ? "" : fileUrl(call, files.get(1)));
            application.put("_IDSocio", call.memberId());
            application.put("_CargoActual", call.param("CargoActual"));
            application.put("_RazonPostulacion", call.param("RazonPostulacion"));
        }
        call.message("Su postulación fue enviada");
        return null;
    }

    // ---- mail ----

    private Object mails(Call call) throws Refusal {
        Store store = call.store();
        ArrayNode list = MAPPER.createArrayNode();
        if (!isEmployee(call)) {
            list.add(house(store, member(call)));
            return list;
        }
        String tag = call.param("Tag").toLowerCase();
        for (ObjectNode m : store.all("members")) {
            if (Store.text(m.get("TipoUsuario")).equals("Empleado")) continue;
            String text = (Store.text(m.get("Predio")) + " " + name(m) + " " + Store.text(m.get("NumeroDerecho"))).toLowerCase();
            if (!tag.isEmpty() && !text.contains(tag)) continue;
            list.add(house(store, m));
        }
        if (list.isEmpty()) throw new Refusal("No se encontró ningún predio con " + call.param("Tag"));
        return list;
    }

    private ObjectNode house(Store store, ObjectNode member) {
        ObjectNode house = MAPPER.createObjectNode();
        String id = Store.text(member.get("IDSocio"));
        house.put("Predio", Store.text(member.get("Predio")).isEmpty() ? name(member) : Store.text(member.get("Predio")) + " - " + name(member));
        house.put("IDSocio", id);
        List<ObjectNode> mails = store.find("mails", Map.of("_IDSocio", id));
        mails.sort(Comparator.comparing((ObjectNode r) -> Store.text(r.get("FechaRecepcion"))).reversed());
        ArrayNode arr = house.putArray("Correspondencia");
        mails.forEach(arr::add);
        return house;
    }

    private Object receiveMail(Call call) throws Refusal {
        Store store = call.store();
        List<String> to = new ArrayList<>();
        if (call.param("EntregarATodos").equals("S")) {
            for (ObjectNode m : store.all("members")) {
                if (!Store.text(m.get("TipoUsuario")).equals("Empleado")) to.add(Store.text(m.get("IDSocio")));
            }
        } else if (call.has("Socios") && array(call.param("Socios")).size() > 0) {
            for (JsonNode s : array(call.param("Socios"))) to.add(Store.text(s.get("IDSocio")));
        } else if (call.has("IDSocio")) {
            to.add(call.param("IDSocio"));
        }
        if (to.isEmpty()) throw new Refusal("Seleccione el destinatario");
        ObjectNode type = store.first("mailTypes", "IDTipoCorrespondencia", call.param("IDTipoCorrrespondencia"));
        String photo = uploadUrl(call, "Archivo");
        synchronized (store) {
            for (String id : to) {
                ObjectNode member = store.first("members", "IDSocio", id);
                ObjectNode mail = MAPPER.createObjectNode();
                mail.put("IDCorrespondenciaEstado", "2");
                mail.put("Estado", "Por entregar");
                mail.put("NombreCorrespondencia", type == null ? "Correspondencia" : Store.text(type.get("Nombre")));
                mail.put("Destinatario", call.has("Destinatario") ? call.param("Destinatario") : name(member));
                mail.put("FechaRecepcion", (call.has("FechaRecepcion") ? call.param("FechaRecepcion") : Call.today())
                        + (call.has("HoraRecepcion") ? " " + call.param("HoraRecepcion") : ""));
                mail.put("FechaEntrega", "");
                mail.put("EntregadoPor", "");
                mail.put("EntregadoA", "");
                mail.put("Archivo", photo);
                mail.put("PermiteFirmarRecibido", "S");
                mail.put("ObligatorioFirmarRecibido", "N");
                mail.put("PermiteFotoRecibido", "S");
                mail.put("ObligatorioFotoRecibido", "N");
                mail.put("_IDSocio", id);
                mail.put("_Observaciones", call.param("Observaciones"));
                mail.put("_RecibidoPor", call.memberId());
                store.insert("mails", mail, "IDCorrespondencia");
            }
        }
        call.message(to.size() == 1 ? "Correspondencia registrada" : "Correspondencia registrada para " + to.size() + " predios");
        return null;
    }

    private Object deliverMail(Call call) throws Refusal {
        Store store = call.store();
        if (!call.has("EntregadoA")) throw new Refusal("Escriba el nombre de quien recibe");
        synchronized (store) {
            ObjectNode mail = store.first("mails", "IDCorrespondencia", call.param("IDCorrespondencia"));
            if (mail == null) throw new Refusal("No se encontró la correspondencia");
            if (Store.text(mail.get("IDCorrespondenciaEstado")).equals("1")) throw new Refusal("La correspondencia ya fue entregada");
            mail.put("IDCorrespondenciaEstado", "1");
            mail.put("Estado", "Entregada");
            mail.put("FechaEntrega", (call.has("FechaEntrega") ? call.param("FechaEntrega") : Call.today())
                    + (call.has("HoraEntrega") ? " " + call.param("HoraEntrega") : ""));
            mail.put("EntregadoPor", name(member(call)));
            mail.put("EntregadoA", call.param("EntregadoA"));
            String proof = uploadUrl(call, null);
            if (!proof.isEmpty()) mail.put("_Soporte", proof);
        }
        call.message("Correspondencia entregada");
        return null;
    }

    // ---- valet parking ----

    private Object receiveVehicle(Call call) throws Refusal {
        if (!call.has("Placa")) throw new Refusal("Escriba la placa del vehículo");
        Store store = call.store();
        ObjectNode owner = call.has("IDSocio") ? store.first("members", "IDSocio", call.param("IDSocio")) : null;
        if (owner == null && !call.has("Nombre")) throw new Refusal("Seleccione el socio o escriba el nombre");
        ObjectNode v = MAPPER.createObjectNode();
        v.put("Placa", call.param("Placa").toUpperCase());
        v.put("NumeroParqueadero", call.param("NumeroParqueadero"));
        v.put("Socio", owner == null ? "" : name(owner));
        v.put("NombreTercero", owner == null ? call.param("Nombre") : "");
        v.put("Estado", "Recibido");
        v.put("FechaRecibido", Call.now());
        v.put("Solicitado", "N");
        v.put("_IDSocio", owner == null ? "" : Store.text(owner.get("IDSocio")));
        v.put("_Cedula", call.param("Cedula"));
        v.put("_IDTipoVehiculo", call.param("IDTipoVehiculo"));
        v.put("_Entregado", "N");
        v.put("_RecibidoPor", call.memberId());
        synchronized (store) {
            store.insert("valetVehicles", v, "IDValet");
        }
        call.message("Vehículo recibido");
        return null;
    }

    // ---- delivery men ----

    private Object deliveryMan(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            if (call.has("IDDomicilio")) {
                ObjectNode d = store.first("deliveryMen", "IDDomicilio", call.param("IDDomicilio"));
                if (d == null) throw new Refusal("No se encontró el domicilio");
                d.put("_Estado", "Entregado");
                for (String f : new String[]{"Empresa", "NombreDomiciliario", "DocumentoDomiciliario"}) {
                    if (call.has(f)) d.put(f, call.param(f));
                }
                d.put("Fecha", Call.today());
                d.put("Hora", Call.now().substring(11, 16));
                d.put("_RecibidoPor", call.memberId());
                call.message("Ingreso del domiciliario registrado");
            } else {
                if (!call.has("Empresa")) throw new Refusal("Escriba la empresa del domicilio");
                ObjectNode d = MAPPER.createObjectNode();
                for (String f : new String[]{"Empresa", "Fecha", "Hora", "NombreDomiciliario", "DocumentoDomiciliario"}) {
                    d.put(f, call.param(f));
                }
                ObjectNode member = member(call);
                d.put("_IDSocio", call.memberId());
                d.put("_Socio", name(member) + " " + Store.text(member.get("Predio")));
                d.put("_Estado", "Pendiente");
                store.insert("deliveryMen", d, "IDDomicilio");
                call.message("El domicilio fue registrado en portería");
            }
        }
        return null;
    }

    // ---- caddies ----

    /** The next 7 days on which a caddie's agenda at the club has that weekday. */
    private Object caddieDates(Call call) {
        ArrayNode list = MAPPER.createArrayNode();
        LocalDate d = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            if (!freeCaddies(call, d.plusDays(i), null).isEmpty()) list.addObject().put("Fecha", d.plusDays(i).format(DATE));
        }
        return list;
    }

    /** The hours (caddieHours) of the date at which a caddie is free. */
    private Object caddieHours(Call call) {
        ArrayNode list = MAPPER.createArrayNode();
        LocalDate date = date(call.param("Fecha"));
        for (ObjectNode h : call.store().all("caddieHours")) {
            if (date != null && !freeCaddies(call, date, Store.text(h.get("Hora"))).isEmpty()) list.add(h);
        }
        return list;
    }

    /** The caddies free at the date and hour, those whose name or category holds the Tag. */
    private Object caddiesFree(Call call) {
        ArrayNode list = MAPPER.createArrayNode();
        LocalDate date = date(call.param("Fecha"));
        String tag = call.param("Tag").toLowerCase();
        for (ObjectNode c : date == null ? List.<ObjectNode>of() : freeCaddies(call, date, call.param("Hora"))) {
            if ((Store.text(c.get("Nombre")) + " " + Store.text(c.get("Categoria"))).toLowerCase().contains(tag)) list.add(c);
        }
        return list;
    }

    /**
     * The caddies whose agenda at the club (IDClubSeleccion) has the date's weekday (0 Sunday … 6
     * Saturday) and, when an hour is given, a range from its HoraInicial to its HoraFinal holding it,
     * less those with an active request at that date and hour.
     */
    private static List<ObjectNode> freeCaddies(Call call, LocalDate date, String hour) {
        Store store = call.store();
        String day = "\"" + date.getDayOfWeek().getValue() % 7 + "\"";
        String hhmm = hour == null || hour.length() < 5 ? "" : hour.substring(0, 5);
        List<ObjectNode> free = new ArrayList<>();
        for (ObjectNode c : store.all("caddies")) {
            String id = Store.text(c.get("IDCaddie"));
            ObjectNode agenda = firstOf(store.find("caddieSchedules", Map.of("_IDSocio", id, "IDClubSeleccionado", call.param("IDClubSeleccion"))));
            if (agenda == null || !agenda.path("DiasSeleccionados").toString().contains(day)) continue;
            boolean held = hour == null;
            for (JsonNode range : agenda.path("HorasSeleccionadas")) {
                held |= hhmm.compareTo(Store.text(range.get("HoraInicial"))) >= 0 && hhmm.compareTo(Store.text(range.get("HoraFinal"))) < 0;
            }
            if (held && (hour == null || store.find("caddieRequests", Map.of("IDCaddie", id, "Fecha", date.format(DATE), "Hora", hour, "_Activa", "S")).isEmpty())) {
                free.add(c);
            }
        }
        return free;
    }

    private Object caddieRequest(Call call) throws Refusal {
        Store store = call.store();
        for (String f : new String[]{"IDClubSeleccion", "IDServicio", "Fecha", "Hora", "IDCaddie"}) {
            if (!call.has(f)) throw new Refusal("Complete la solicitud: falta " + f);
        }
        ObjectNode club = store.first("caddieClubs", "IDClub", call.param("IDClubSeleccion"));
        ObjectNode service = store.first("caddieServices", "IDServicio", call.param("IDServicio"));
        ObjectNode element = store.first("caddieHours", "IDElemento", call.param("IDElemento"));
        ObjectNode caddie = store.first("caddies", "IDCaddie", call.param("IDCaddie"));
        if (caddie == null) throw new Refusal("Seleccione un caddie");
        synchronized (store) {
            if (!store.find("caddieRequests", Map.of("IDCaddie", call.param("IDCaddie"), "Fecha", call.param("Fecha"), "Hora", call.param("Hora"), "_Activa", "S")).isEmpty()) {
                throw new Refusal("El caddie ya tiene una solicitud a esa hora");
            }
            ObjectNode template = store.first("caddieRequestTemplate", "_Plantilla", "S");
            ObjectNode r = template == null ? MAPPER.createObjectNode() : template.deepCopy();
            r.remove("_Plantilla");
            r.put("Estado", "EsperandoCaddie");
            r.put("EstadoTexto", "Esperando respuesta del caddie " + Store.text(caddie.get("Nombre")));
            r.put("Fecha", call.param("Fecha"));
            r.put("Hora", call.param("Hora"));
            r.put("NombreClub", club == null ? "" : Store.text(club.get("Nombre")));
            r.put("NombreElemento", element == null ? "" : Store.text(element.get("NombreElemento")));
            r.put("NombreServicio", service == null ? "" : Store.text(service.get("Nombre")));
            r.put("IDCaddie", call.param("IDCaddie"));
            r.put("_IDSocio", call.memberId());
            r.put("_Socio", name(member(call)));
            r.put("_Activa", "S");
            store.insert("caddieRequests", r, "IDSolicitud");
            call.message("Su solicitud fue enviada al caddie");
            ObjectNode reply = MAPPER.createObjectNode();
            reply.put("IDSolicitud", Store.text(r.get("IDSolicitud")));
            return reply;
        }
    }

    /** Moves a caddie request to a state; byField: the request field that must be the caller (null: its member). */
    private Object caddieState(Call call, String byField, String state, String message) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = store.first("caddieRequests", "IDSolicitud", call.param("IDSolicitud"));
            String owner = r == null ? "" : Store.text(r.get(byField == null ? "_IDSocio" : byField));
            if (r == null || !owner.equals(call.memberId())) throw new Refusal("No se encontró la solicitud");
            String current = Store.text(r.get("Estado"));
            boolean allowed;
            switch (state) {
                case "PendientePago":
                case "Rechazada":
                    allowed = current.equals("EsperandoCaddie");
                    break;
                case "Confirmada":
                    allowed = current.equals("PendientePago");
                    break;
                default:
                    allowed = current.equals("Confirmada") || current.equals("PendientePago");
            }
            if (!allowed) throw new Refusal("La solicitud está en estado " + Store.text(r.get("EstadoTexto")));
            r.put("Estado", state);
            switch (state) {
                case "PendientePago":
                    r.put("EstadoTexto", "Aceptada por el caddie, pendiente de pago");
                    break;
                case "Confirmada":
                    r.put("EstadoTexto", "Confirmada");
                    r.put("_IDTipoPago", call.param("IDTipoPago"));
                    break;
                case "Rechazada":
                    r.put("EstadoTexto", "Rechazada por el caddie");
                    r.put("_Activa", "N");
                    break;
                default:
                    r.put("EstadoTexto", "Cancelada por el caddie");
                    r.put("_Activa", "N");
            }
        }
        call.message(message);
        return null;
    }

    private Object caddieSchedule(Call call) {
        ObjectNode s = call.store().first("caddieSchedules", "_IDSocio", call.memberId());
        if (s != null) return s;
        ObjectNode empty = MAPPER.createObjectNode();
        empty.putArray("DiasSeleccionados");
        empty.putArray("HorasSeleccionadas");
        empty.put("IDClubSeleccionado", "");
        empty.put("NombreClubSeleccionado", "");
        empty.put("TurboCaddieActivado", "N");
        return empty;
    }

    private Object saveCaddieSchedule(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            store.delete("caddieSchedules", Map.of("_IDSocio", call.memberId()));
            ObjectNode s = MAPPER.createObjectNode();
            s.set("DiasSeleccionados", array(call.param("DiasSeleccionados")));
            ArrayNode hours = MAPPER.createArrayNode();
            for (JsonNode h : array(call.param("HorasSeleccionadas"))) {
                hours.add(h);
            }
            s.set("HorasSeleccionadas", hours);
            ObjectNode club = store.first("caddieClubs", "IDClub", call.param("IDClubSeleccionado"));
            s.put("IDClubSeleccionado", call.param("IDClubSeleccionado"));
            s.put("NombreClubSeleccionado", club == null ? "" : Store.text(club.get("Nombre")));
            s.put("TurboCaddieActivado", call.param("TurboCaddieActivado").isEmpty() ? "N" : call.param("TurboCaddieActivado"));
            s.put("_IDSocio", call.memberId());
            store.insert("caddieSchedules", s, null);
        }
        call.message("Agenda guardada");
        return null;
    }

    // ---- batteries ----

    private ObjectNode batteryUserOf(Call call) {
        Store store = call.store();
        ObjectNode u = store.first("batteryUsers", "_IDSocio", call.memberId());
        if (u == null) {
            u = MAPPER.createObjectNode();
            u.put("_IDSocio", call.memberId());
            u.put("UsuarioActivo", false);
            store.insert("batteryUsers", u, null);
        }
        return u;
    }

    private Object batteryUser(Call call) {
        synchronized (call.store()) {
            ObjectNode r = MAPPER.createObjectNode();
            r.put("UsuarioActivo", batteryUserOf(call).path("UsuarioActivo").asBoolean(false));
            return r;
        }
    }

    private Object batteryOtp(Call call) throws Refusal {
        String email = call.param("Correo").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refusal("Escriba un correo electrónico válido");
        Store store = call.store();
        synchronized (store) {
            ObjectNode u = batteryUserOf(call);
            String id = String.valueOf(Integer.parseInt(store.nextId("batteryOtps", "IDOTP")));
            ObjectNode otp = MAPPER.createObjectNode();
            otp.put("IDOTP", id);
            otp.put("_IDSocio", call.memberId());
            otp.put("_Correo", email);
            // The code is sent by e-mail; this stand-in keeps it (setting "batteryOtpCode", default 123456).
            otp.put("_Codigo", store.setting("batteryOtpCode").isEmpty() ? "123456" : store.setting("batteryOtpCode"));
            otp.put("_Expira", LocalDateTime.now().plusMinutes(5).format(DATE_TIME));
            store.insert("batteryOtps", otp, null);
            u.put("_Correo", email);
            call.message("Enviamos un código de verificación a " + email);
            ObjectNode reply = MAPPER.createObjectNode();
            reply.put("IDOTP", id);
            reply.put("ExpiraEnSegundos", 300);
            return reply;
        }
    }

    private Object batteryValidateOtp(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode otp = firstOf(store.find("batteryOtps", Map.of("IDOTP", call.param("IDOTP"), "_IDSocio", call.memberId())));
            if (otp == null) throw new Refusal("Solicite un nuevo código");
            if (LocalDateTime.parse(Store.text(otp.get("_Expira")), DATE_TIME).isBefore(LocalDateTime.now())) {
                throw new Refusal("El código venció, solicite uno nuevo");
            }
            if (!Store.text(otp.get("_Codigo")).equals(call.param("Codigo").trim())) throw new Refusal("El código no es correcto");
            store.delete("batteryOtps", Map.of("IDOTP", call.param("IDOTP")));
            batteryUserOf(call).put("UsuarioActivo", true);
        }
        call.message("Correo verificado");
        return null;
    }

    private Object activeBattery(Call call) throws Refusal {
        ObjectNode loan = firstOf(call.store().find("batteryLoans", Map.of("_IDSocio", call.memberId(), "_Activa", "S")));
        if (loan == null) throw new Refusal("No tiene una pila activa");
        ObjectNode r = MAPPER.createObjectNode();
        for (String f : new String[]{"IDMaquina", "NombreMaquina", "IDPila", "FechaInicio"}) r.put(f, Store.text(loan.get(f)));
        r.put("MensajeUsuario", "Tiene la pila " + Store.text(loan.get("IDPila")) + " desde " + Store.text(loan.get("FechaInicio"))
                + ". Devuélvala en cualquier máquina.");
        return r;
    }

    private Object requestBattery(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            if (!batteryUserOf(call).path("UsuarioActivo").asBoolean(false)) throw new Refusal("Primero verifique su correo");
            if (!store.find("batteryLoans", Map.of("_IDSocio", call.memberId(), "_Activa", "S")).isEmpty()) {
                throw new Refusal("Ya tiene una pila activa");
            }
            ObjectNode machine = store.first("batteryMachines", "IDMaquina", call.param("IDMaquina"));
            if (machine == null) throw new Refusal("Seleccione una máquina");
            int available = number(Store.text(machine.get("_Disponibles")));
            if (available <= 0) throw new Refusal("La máquina no tiene pilas disponibles");
            machine.put("_Disponibles", String.valueOf(available - 1));
            ObjectNode loan = MAPPER.createObjectNode();
            loan.put("IDPila", "P-" + store.nextId("batteryLoans", "_Numero"));
            loan.put("_Numero", store.nextId("batteryLoans", "_Numero"));
            loan.put("IDMaquina", Store.text(machine.get("IDMaquina")));
            loan.put("NombreMaquina", Store.text(machine.get("NombreMaquina")));
            loan.put("FechaInicio", Call.now());
            loan.put("FechaFin", "");
            loan.put("_IDSocio", call.memberId());
            loan.put("_Activa", "S");
            store.insert("batteryLoans", loan, null);
        }
        call.message("Retire su pila de la máquina");
        return activeBattery(call);
    }

    private Object returnBattery(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode loan = firstOf(store.find("batteryLoans", Map.of("_IDSocio", call.memberId(), "_Activa", "S", "IDPila", call.param("IDPila"))));
            if (loan == null) throw new Refusal("No tiene esa pila activa");
            ObjectNode machine = store.first("batteryMachines", "IDMaquina", call.param("IDMaquina"));
            if (machine == null) throw new Refusal("No se encontró la máquina");
            machine.put("_Disponibles", String.valueOf(number(Store.text(machine.get("_Disponibles"))) + 1));
            LocalDateTime start = LocalDateTime.parse(Store.text(loan.get("FechaInicio")), DATE_TIME);
            loan.put("FechaFin", Call.now());
            loan.put("DuracionSegundos", Duration.between(start, LocalDateTime.now()).getSeconds());
            loan.put("_Activa", "N");
        }
        call.message("Pila devuelta, gracias");
        return null;
    }

    private Object batteryHistory(Call call) {
        ArrayNode list = MAPPER.createArrayNode();
        List<ObjectNode> loans = call.store().find("batteryLoans", Map.of("_IDSocio", call.memberId()));
        loans.sort(Comparator.comparing((ObjectNode r) -> Store.text(r.get("FechaInicio"))).reversed());
        for (ObjectNode l : loans) {
            ObjectNode h = list.addObject();
            for (String f : new String[]{"IDPila", "NombreMaquina", "IDMaquina", "FechaInicio", "FechaFin"}) h.put(f, Store.text(l.get(f)));
            if (l.has("DuracionSegundos")) h.put("DuracionSegundos", l.get("DuracionSegundos").asInt());
        }
        return list;
    }

    // ---- borrowed objects ----

    private Object borrowStock(Call call) throws Refusal {
        ObjectNode sub = firstOf(call.store().find("borrowSubCategories", Map.of(
                "_IDCategoriaObjeto", call.param("IDCategoriaObjeto"), "IDSubCategoriaObjeto", call.param("IDSubCategoriaObjeto"))));
        if (sub == null) throw new Refusal("No se encontró el objeto");
        ObjectNode r = MAPPER.createObjectNode();
        r.put("Nombre", Store.text(sub.get("Nombre")));
        r.put("CantidadDisponible", number(Store.text(sub.get("_Disponibles"))));
        return r;
    }

    private Object borrowMembers(Call call) {
        ArrayNode list = MAPPER.createArrayNode();
        String tag = call.param("Tag").toLowerCase();
        for (ObjectNode m : call.store().all("members")) {
            if (Store.text(m.get("TipoUsuario")).equals("Empleado")) continue;
            String text = (name(m) + " " + Store.text(m.get("NumeroDocumento")) + " " + Store.text(m.get("NumeroDerecho"))).toLowerCase();
            if (!tag.isEmpty() && !text.contains(tag)) continue;
            ObjectNode o = list.addObject();
            o.put("IDSocio", Store.text(m.get("IDSocio")));
            o.put("Nombre", name(m));
            o.put("Documento", Store.text(m.get("NumeroDocumento")));
        }
        return list;
    }

    private Object borrow(Call call) throws Refusal {
        Store store = call.store();
        int quantity = number(call.param("Cantidad"));
        if (quantity <= 0) throw new Refusal("Indique la cantidad");
        synchronized (store) {
            ObjectNode sub = firstOf(store.find("borrowSubCategories", Map.of(
                    "_IDCategoriaObjeto", call.param("IDCategoriaObjeto"), "IDSubCategoriaObjeto", call.param("IDSubCategoriaObjeto"))));
            if (sub == null) throw new Refusal("No se encontró el objeto");
            ObjectNode borrower = store.first("members", "IDSocio", call.param("IDSocioPrestamo"));
            if (borrower == null) throw new Refusal("Seleccione el socio");
            int available = number(Store.text(sub.get("_Disponibles")));
            if (quantity > available) throw new Refusal("Solo hay " + available + " disponibles");
            ObjectNode place = store.first("borrowPlaces", "IDLugarEntrega", call.param("IDLugarEntrega"));
            sub.put("_Disponibles", String.valueOf(available - quantity));
            ObjectNode b = MAPPER.createObjectNode();
            b.put("IDSocioPrestamo", call.param("IDSocioPrestamo"));
            b.put("Socio", name(borrower));
            b.put("Documento", Store.text(borrower.get("NumeroDocumento")));
            b.put("Nombre", Store.text(sub.get("Nombre")));
            b.put("CantidadPrestada", String.valueOf(quantity));
            b.put("CantidadEntregada", "0");
            b.put("LugarPrestamo", place == null ? "" : Store.text(place.get("Nombre")));
            b.put("LugarEntrega", place == null ? "" : Store.text(place.get("Nombre")));
            b.put("Fecha", Call.now());
            b.put("Estado", "Pendiente");
            b.put("_IDSocio", call.param("IDSocioPrestamo"));
            b.put("_IDCategoriaObjeto", call.param("IDCategoriaObjeto"));
            b.put("_IDSubCategoriaObjeto", call.param("IDSubCategoriaObjeto"));
            b.put("_Pendiente", "S");
            b.put("_Campos", call.param("CamposFormulario"));
            store.insert("borrowObjects", b, "IDObjetoPrestamo");
        }
        call.message("Préstamo registrado");
        return null;
    }

    private Object giveBack(Call call) throws Refusal {
        Store store = call.store();
        int quantity = number(call.param("Cantidad"));
        if (quantity <= 0) throw new Refusal("Indique la cantidad devuelta");
        synchronized (store) {
            ObjectNode b = store.first("borrowObjects", "IDObjetoPrestamo", call.param("IDObjetoPrestamo"));
            if (b == null || !Store.text(b.get("_Pendiente")).equals("S")) throw new Refusal("No se encontró el préstamo");
            int lent = number(Store.text(b.get("CantidadPrestada")));
            int back = number(Store.text(b.get("CantidadEntregada")));
            if (back + quantity > lent) throw new Refusal("Solo quedan " + (lent - back) + " por devolver");
            b.put("CantidadEntregada", String.valueOf(back + quantity));
            if (back + quantity == lent) {
                b.put("_Pendiente", "N");
                b.put("Estado", "Devuelto");
                b.put("Fecha", Call.now());
            }
            ObjectNode sub = firstOf(store.find("borrowSubCategories", Map.of(
                    "_IDCategoriaObjeto", Store.text(b.get("_IDCategoriaObjeto")), "IDSubCategoriaObjeto", Store.text(b.get("_IDSubCategoriaObjeto")))));
            if (sub != null) sub.put("_Disponibles", String.valueOf(number(Store.text(sub.get("_Disponibles"))) + quantity));
        }
        call.message("Devolución registrada");
        return null;
    }

    // ---- equipment maintenance ----

    private Object createEquipment(Call call) throws Refusal {
        if (!call.has("Nombre")) throw new Refusal("Escriba el nombre del equipo");
        Store store = call.store();
        ObjectNode form = firstOf(store.all("maintenanceCreateForms"));
        ObjectNode e = MAPPER.createObjectNode();
        e.put("IDCategoria", call.param("IDCategoria"));
        e.put("NombreEquipo", call.param("Nombre"));
        e.put("Foto", uploadUrl(call, null));
        e.put("TituloDescripcion", call.param("Modelo"));
        e.put("TextoDescripcion", call.param("Descripcion"));
        e.put("Estado", "Operativo");
        e.put("ColorEstado", "#2E7D32");
        ArrayNode detail = e.putArray("DetalleEquipo");
        ObjectNode model = detail.addObject();
        model.put("Titulo", "Modelo");
        model.put("Valor", call.param("Modelo"));
        detail.addAll(formDetail(form == null ? null : form.get("CamposFormulario"), call.param("CamposFormulario")));
        e.put("PermitirRegistroIncidencia", "S");
        e.put("PermitirRegistroControlMantenimiento", "S");
        e.put("PermitirHistorialIncidencia", "S");
        e.put("PermitirHistorialControl", "S");
        synchronized (store) {
            store.insert("maintenanceEquipments", e, "IDEquipo");
        }
        call.message("Equipo creado");
        return null;
    }

    private Object incidence(Call call) throws Refusal {
        if (!call.has("NombreQuienReporta")) throw new Refusal("Escriba quién reporta la incidencia");
        Store store = call.store();
        ObjectNode form = firstOf(store.all("maintenanceIncidenceForms"));
        ObjectNode i = MAPPER.createObjectNode();
        i.put("NombreQuienReporta", call.param("NombreQuienReporta"));
        i.put("FechaReporte", call.has("FechaReporte") ? call.param("FechaReporte") : Call.today());
        i.put("Foto", uploadUrl(call, null));
        i.set("Detalle", formDetail(form == null ? null : form.get("CamposFormulario"), call.param("CamposFormulario")));
        i.put("IDEquipo", call.param("IDEquipo"));
        i.put("IDCategoria", call.param("IDCategoria"));
        synchronized (store) {
            store.insert("maintenanceIncidences", i, "IDIncidencia");
        }
        call.message("Incidencia registrada");
        return null;
    }

    private Object control(Call call) throws Refusal {
        if (!call.has("NombreQuienRegistra")) throw new Refusal("Escriba quién registra el control");
        Store store = call.store();
        ObjectNode form = firstOf(store.all("maintenanceControlForms"));
        String state = "";
        if (form != null) {
            for (JsonNode s : form.path("OpcionesEstado")) {
                if (Store.text(s.get("IDEstado")).equals(call.param("IDEstado"))) state = Store.text(s.get("Nombre"));
            }
        }
        ObjectNode c = MAPPER.createObjectNode();
        c.put("NombreQuienRegistra", call.param("NombreQuienRegistra"));
        c.put("FechaControl", call.has("FechaControl") ? call.param("FechaControl") : Call.today());
        c.put("Estado", state);
        c.set("Detalle", formDetail(form == null ? null : form.get("CamposFormulario"), call.param("CamposFormulario")));
        c.put("IDEquipo", call.param("IDEquipo"));
        c.put("IDCategoria", call.param("IDCategoria"));
        synchronized (store) {
            store.insert("maintenanceControls", c, null);
            ObjectNode equipment = store.first("maintenanceEquipments", "IDEquipo", call.param("IDEquipo"));
            if (equipment != null && !state.isEmpty()) equipment.put("Estado", state);
        }
        call.message("Control registrado");
        return null;
    }

    // ---- equipment inventory maintenance ----

    private Object saveMaintenance(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode equipment = store.first("eimEquipments", "IDEquipo", call.param("IDEquipo"));
        if (equipment == null) throw new Refusal("No se encontró el equipo");
        ObjectNode config = firstOf(store.all("eimConfig"));
        JsonNode general = object(call.param("InformacionGeneral"));
        JsonNode observations = object(call.param("ObservacionesYRecomendaciones"));
        synchronized (store) {
            Map<String, String> sent = Map.of("IDMantenimiento", call.param("IDMantenimiento"), "IDEquipo", call.param("IDEquipo"));
            ObjectNode m = call.has("IDMantenimiento") ? firstOf(store.find("eimMaintenances", sent)) : null;
            ObjectNode assignment = call.has("IDMantenimiento") ? firstOf(store.find("eimAssignments", sent)) : null;
            if (m == null) {
                m = MAPPER.createObjectNode();
                if (assignment != null) m.put("IDMantenimiento", call.param("IDMantenimiento"));
                m.put("IDEquipo", call.param("IDEquipo"));
                m.put("IDCategoria", call.param("IDCategoria"));
                m.put("_IDSocio", call.memberId());
                store.insert("eimMaintenances", m, "IDMantenimiento");
            }
            String name = Store.text(general.get("NombreMantenimiento"));
            m.put("Nombre", name.isEmpty() ? "Mantenimiento" : name);
            m.put("Fecha", Store.text(general.get("FechaMantenimiento")).isEmpty() ? Call.today() : Store.text(general.get("FechaMantenimiento")));
            String stateName = "";
            for (JsonNode s : config == null ? MAPPER.createArrayNode() : config.path("ObservacionesYRecomendaciones").path("OpcionesCampoEstadoActual")) {
                if (Store.text(s.get("IDEstadoActual")).equals(Store.text(observations.get("IDEstadoActual")))) stateName = Store.text(s.get("Valor"));
            }
            m.put("Estado", stateName.isEmpty() ? "En proceso" : stateName);
            m.put("ColorEstado", stateName.equals("Operativo") ? "#2E7D32" : "#F9A825");
            m.put("NombreResponsable", name(member(call)));
            ObjectNode extra = m.putObject("InformacionAdicional");
            extra.set("ValoresDinamicos", values(config, "InformacionGeneral", general.path("CamposDinamicos")));
            ArrayNode activities = m.putArray("ActividadesRealizadas");
            for (JsonNode a : array(call.param("ActividadesRealizadas"))) {
                ObjectNode o = activities.addObject();
                o.put("NombreActividad", Store.text(a.get("NombreActividad")));
                o.put("SiSeRealizoActividad", Store.text(a.get("SiSeRealizoActividad")));
                o.put("Observaciones", Store.text(a.get("Observaciones")));
                o.set("ValoresDinamicos", values(config, "ActividadesRealizadas", a.path("CamposDinamicos")));
            }
            ArrayNode parts = m.putArray("MaterialesYRepuestos");
            for (JsonNode p : array(call.param("MaterialesYRepuestos"))) {
                ObjectNode o = parts.addObject();
                for (String f : new String[]{"NombreComponente", "Codigo", "Cantidad", "Proveedor"}) o.put(f, Store.text(p.get(f)));
                o.set("ValoresDinamicos", values(config, "MaterialesYRepuestos", p.path("CamposDinamicos")));
            }
            ObjectNode obs = m.putObject("ObservacionesYRecomendaciones");
            for (String f : new String[]{"Observaciones", "FechaProximoMantenimiento", "NombreValida", "AreaEncargada"}) {
                obs.put(f, Store.text(observations.get(f)));
            }
            obs.set("ValoresDinamicos", values(config, "ObservacionesYRecomendaciones", observations.path("CamposDinamicos")));
            if (!stateName.isEmpty()) {
                equipment.put("Estado", stateName);
                equipment.put("ColorEstado", m.get("ColorEstado").asText());
            }
            if (assignment != null) {
                assignment.set("InformacionGeneral", general);
                assignment.set("ActividadesRealizadas", array(call.param("ActividadesRealizadas")));
                assignment.set("MaterialesYRepuestos", array(call.param("MaterialesYRepuestos")));
                assignment.set("ObservacionesYRecomendaciones", observations);
                if (!stateName.isEmpty()) {
                    assignment.put("RegistroCompleto", true);
                    assignment.put("Estado", stateName);
                    assignment.put("ColorEstado", m.get("ColorEstado").asText());
                }
            }
            ObjectNode reply = MAPPER.createObjectNode();
            reply.put("IDMantenimiento", Store.text(m.get("IDMantenimiento")));
            call.message("Mantenimiento guardado");
            return reply;
        }
    }

    private Object equipmentPhoto(Call call) throws Refusal {
        Store store = call.store();
        String url = uploadUrl(call, null);
        if (url.isEmpty()) throw new Refusal("Tome o seleccione una foto");
        synchronized (store) {
            ObjectNode equipment = store.first("eimEquipments", "IDEquipo", call.param("IDEquipo"));
            if (equipment == null) throw new Refusal("No se encontró el equipo");
            equipment.put("URLImagen", url);
            equipment.put("Imagen", url);
        }
        call.message("Foto actualizada");
        return null;
    }

    /** The values of a section's dynamic fields as {Titulo, Valor, Tipo}, titled by the config's labels. */
    private static ArrayNode values(ObjectNode config, String section, JsonNode sent) {
        ArrayNode out = MAPPER.createArrayNode();
        JsonNode defs = config == null ? null : config.path(section).path("CamposDinamicos");
        for (JsonNode v : sent) {
            String id = Store.text(v.get("IDCampo"));
            ObjectNode o = out.addObject();
            o.put("Titulo", id);
            o.put("Tipo", "texto");
            if (defs != null) {
                for (JsonNode d : defs) {
                    if (Store.text(d.get("IDCampo")).equals(id)) o.put("Titulo", Store.text(d.get("EtiquetaCampo")));
                }
            }
            o.put("Valor", Store.text(v.get("Valor")));
        }
        return out;
    }

    // ---- helpers ----

    /** A form's answers ([{"IDCampo", "Valor"}]) as {Titulo, Valor}, titled by the form's fields. */
    private static ArrayNode formDetail(JsonNode fields, String answers) {
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode a : array(answers)) {
            String id = Store.text(a.get("IDCampo"));
            String title = id;
            if (fields != null) {
                for (JsonNode f : fields) {
                    if (Store.text(f.get("IDCampo")).equals(id)) title = Store.text(f.get("EtiquetaCampo"));
                }
            }
            ObjectNode o = out.addObject();
            o.put("Titulo", title);
            o.put("Valor", Store.text(a.get("Valor")));
        }
        return out;
    }

    private static ObjectNode pair(String key, String value) {
        ObjectNode o = MAPPER.createObjectNode();
        o.put("llave", key);
        o.put("valor", value == null ? "" : value);
        return o;
    }

    private static ObjectNode member(Call call) throws Refusal {
        ObjectNode m = call.member() != null ? call.member() : call.store().first("members", "IDSocio", call.memberId());
        if (m == null) throw new Refusal("No se encontró el usuario");
        return m;
    }

    private static boolean isEmployee(Call call) throws Refusal {
        return Store.text(member(call).get("TipoUsuario")).equalsIgnoreCase("Empleado");
    }

    private static String name(ObjectNode member) {
        if (member == null) return "";
        String n = Store.text(member.get("Socio"));
        return n.isEmpty() ? Store.text(member.get("Nombre")) : n;
    }

    private static ObjectNode firstOf(List<ObjectNode> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The URL of the file uploaded in field (any field when null), "" when none. */
    private static String uploadUrl(Call call, String field) {
        Call.Upload u = field == null ? (call.uploads().isEmpty() ? null : call.uploads().get(0)) : call.upload(field);
        if (u == null && field != null && !call.uploads().isEmpty()) u = call.uploads().get(0);
        return u == null ? "" : fileUrl(call, u);
    }

    private static String fileUrl(Call call, Call.Upload u) {
        return call.baseUrl() + call.store().saveFile(u.fileName, u.bytes, u.contentType);
    }

    private static ArrayNode array(String json) {
        try {
            JsonNode n = MAPPER.readTree(json == null || json.isEmpty() ? "[]" : json);
            return n.isArray() ? (ArrayNode) n : MAPPER.createArrayNode();
        } catch (Exception e) {
            return MAPPER.createArrayNode();
        }
    }

    private static JsonNode object(String json) {
        try {
            JsonNode n = MAPPER.readTree(json == null || json.isEmpty() ? "{}" : json);
            return n.isObject() ? n : MAPPER.createObjectNode();
        } catch (Exception e) {
            return MAPPER.createObjectNode();
        }
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text, DATE);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isBusinessDay(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
