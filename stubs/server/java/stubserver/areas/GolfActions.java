// Stand-in for the club's server (test code): the golf and sports area's actions that need logic
// (sports kits, bags, Fedegolf handicap, barn, football tournaments and referee register, the WC
// prediction game and the golf game), over the records of stubs/server/data/golf.json.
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

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Golf and sports. Records of golf.json with "_DiasDesdeHoy" (football and WC matches) get their
 * Fecha (days from the day the server starts) in register. Set-actions keep what the app sends in
 * the collections the get-actions read, so a delivered kit, a requested or cancelled bag, a registered horse
 * entry, a referee's result or event, a prediction or a golf game's strokes show on the next read;
 * a golf game's and a golf tournament's results are computed from the strokes stored. A barn
 * statement charged to the member's account is paid; an approved payment of a player's cards marks
 * them paid.
 */
public class GolfActions implements AreaActions {

    static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void register(Actions actions) {
        setDates(actions.store());
        // sports kits
        actions.on("getkitsdeportivos", this::kits);
        actions.on("getkitdeportivodetalle", this::kitDetail);
        actions.on("setkitusuario", this::deliverKit);
        // bags
        actions.on("gettalegas", call -> bags(call, "126"));
        actions.on("gettalegas2", call -> bags(call, "160"));
        actions.on("setcancelartalega", call -> cancelBag(call, "126"));
        actions.on("setcancelartalega2", call -> cancelBag(call, "160"));
        actions.on("setsolicitudtalega", call -> requestBag(call, "126"));
        actions.on("setsolicitudtalega2", call -> requestBag(call, "160"));
        // Fedegolf
        actions.on("carnefedegolf", this::fedegolfCard);
        actions.on("gethandicapfedegolf", this::fedegolfHandicap);
        actions.on("getgamesfedegolf", this::fedegolfDetail);
        // barn
        actions.on("getcaballospesebrera", this::horses);
        actions.on("gethojadevidacaballopesebrera", this::horseResume);
        actions.on("getdetalleestadocuentapesebrera", this::accountStatementDetail);
        actions.on("getactividaddiariacaballopesebrera", this::dayActivities);
        actions.on("crearcaballopesebrera", this::createHorse);
        actions.on("marcaringresocaballopesebrera", call -> moveHorse(call, true));
        actions.on("marcarsalidacaballopesebrera", call -> moveHorse(call, false));
        actions.on("crearconsumocaballopesebrera", this::createService);
        actions.on("crearactividadcaballopesebrera", this::createActivity);
        actions.on("getparametrospagoestadocuentapesebrera", this::accountStatementPay);
        actions.on("settipopagoestadocuentapesebrera", this::accountStatementPayType);
        actions.on("validapagoestadocuentapesebrera", call -> PaymentsActions.validatePay(call, "pesebrera", "IDEstadoCuenta"));
        // football tournaments
        actions.on("getconfiguraciontorneosfutbol", this::tournamentsConfig);
        actions.on("getprogramacionpartidostorneosfutbol", call -> fixtures(call, null, false));
        actions.on("getprogramacionpartidosarbitrotorneosfutbol", call -> fixtures(call, null, true));
        actions.on("getjornadasequipostorneosfutbol", this::teamRounds);
        actions.on("getprogramacionpartidosequipostorneosfutbol", call -> fixtures(call, call.param("IDEquipoFutbol"), false));
        actions.on("getultimosresultadosequipostorneosfutbol", this::teamResults);
        actions.on("getdetallepartidoarbitrotorneosfutbol", this::refereeReport);
        actions.on("getestadisticasjugadortorneosfutbol", this::playerStat);
        actions.on("getestadisticastorneosfutbol", call -> statCategories(call, null, 3));
        actions.on("getestadisticastotalestorneosfutbol", call -> statCategory(call, null));
        actions.on("getestadisticasequipostorneosfutbol", this::teamStats);
        actions.on("getestadisticastotalesequipostorneosfutbol", call -> statCategory(call, call.param("IDEquipoFutbol")));
        actions.on("gettablaposicionestorneosfutbol", this::standings);
        actions.on("getpartidosenvivotorneosfutbol", this::liveMatches);
        actions.on("getdetallepartidoenvivotorneosfutbol", this::liveMatchDetail);
        actions.on("getdetalleestadisticasjugadortorneosfutbol", this::playerStatDetail);
        actions.on("getdetalletarjetasjugadortorneosfutbol", this::playerCards);
        actions.on("setpagartarjetasjugadortorneosfutbol", this::payCards);
        actions.on("settipopagotarjetasjugadortorneosfutbol", call -> PaymentsActions.setPayType(call, "tarjetas", "IDSolicitudPagoTarjetas"));
        actions.on("validarpagotarjetasjugadortorneosfutbol", this::validateCardsPay);
        // referee register
        actions.on("getjornadasregistroarbitral", this::refereeFixtures);
        actions.on("getresultadopartidoregistroarbitral", this::matchResult);
        actions.on("setresultadopartidoregistroarbitral", this::setMatchResult);
        actions.on("setarchivoresultadopartidoregistroarbitral", this::setMatchFile);
        actions.on("getjugadoresregistroarbitral", this::matchTeams);
        actions.on("seteventofutbolenvivoregistroarbitral", this::addEvent);
        actions.on("eliminareventofutbolenvivoregistroarbitral", this::deleteEvent);
        actions.on("getjugadoresverificarequiporegistroarbitral", call -> teamPlayers(call, false));
        actions.on("getjugadoresplantillainicialregistroarbitral", call -> teamPlayers(call, false));
        actions.on("getjugadoresparacambioregistroarbitral", call -> teamPlayers(call, true));
        actions.on("setverificarjugadorregistroarbitral", this::verifyPlayer);
        actions.on("setcomentarioequiporegistroarbitral", this::teamComment);
        actions.on("actualizarjugadoresplantillainicialregistroarbitral", this::updateLineup);
        actions.on("setcambiojugadorenjuegoregistroarbitral", this::changePlayer);
        actions.on("setestadojuegofutbolregistroarbitral", this::setGameState);
        // WC prediction game
        actions.on("getpartidospollamundialista", this::wcMatches);
        actions.on("setpronosticopollamundialista", this::wcPredict);
        actions.on("getrankingpollamundialista", call -> wcRanking(call));
        actions.on("getmirendimientopollamundialista", this::wcPerformance);
        actions.on("gettablaresultadospollamundialista", this::wcTable);
        actions.on("getpreferenciaspollamundialista", this::wcPreferences);
        actions.on("setpreferenciaspollamundialista", this::wcSetPreferences);
        actions.on("getpremiospollamundialista", this::wcPrizes);
        actions.on("getcampeonseleccionadopollamundialista", this::wcChampion);
        actions.on("setcampeonpollamundialista", this::wcSetChampion);
        actions.on("getitemspronosticopartidopollamundialista", this::wcExtraItems);
        actions.on("setitemspronosticopartidopollamundialista", this::wcSetExtraItems);
        actions.on("getpuntajespartidopollamundialista", this::wcMatchPoints);
        // golf game
        actions.on("getjuegosgolfcourses", this::golfCourses);
        actions.on("setfavoritojuegogolfcourse", call -> favorite(call, "curso", "IDGolfCourse"));
        actions.on("getjuegosgolfjugadores", this::golfPlayers);
        actions.on("setfavoritojuegosgolfjugadores", call -> favorite(call, "jugador", "IDJugador"));
        actions.on("getjugadorsociojuegosgolf", this::golfMe);
        actions.on("setjugadorexternojuegosgolf", this::golfExternalPlayer);
        actions.on("getmisgruposjuegogolf", this::golfGroups);
        actions.on("crearmigrupojuegosgolf", call -> saveGolfGroup(call, null));
        actions.on("editarmigrupojuegogolf", call -> saveGolfGroup(call, call.param("IDGrupo")));
        actions.on("salirdemigrupojuegogolf", this::leaveGolfGroup);
        actions.on("validarfechaparajuegogolf", call -> {
            if (call.param("Fecha").compareTo(Call.today()) < 0) throw new Refusal("No se puede jugar en una fecha pasada");
            return null;
        });
        actions.on("validardisponibilidadjugadoresjuegogolf", this::validateGolfPlayersFree);
        actions.on("validaedicionjugadorjuegogolf", this::validateGolfPlayerEdit);
        actions.on("gethandicapjuegosgolf", this::golfPlayingHandicaps);
        actions.on("agregarjuegogolf", call -> saveGolfGame(call, null));
        actions.on("actualizarjuegogolf", call -> saveGolfGame(call, call.param("IDJuegoGolf")));
        actions.on("getjuegogolf", call -> golfGameView(call.store(), golfGame(call)));
        actions.on("getjuegogolfconfigurado", this::golfGameConfig);
        actions.on("getgolpesjuegogolf", this::golfHits);
        actions.on("setgolpesjuegogolf", this::setGolfHits);
        actions.on("getjuegosgolfjuegoactivo", this::activeGolfGames);
        actions.on("getjuegogolftorneoactivo", this::activeGolfTournaments);
        actions.on("validarfinalizarjuegogolf", call -> {
            ObjectNode game = golfGame(call);
            Scores s = new Scores(call.store(), game, MAPPER.createObjectNode());
            List<String> missing = new ArrayList<>();
            for (JsonNode p : game.path("_Jugadores")) {
                for (JsonNode hole : s.holes) if (s.gross(p.asText(), hole) == null && !missing.contains(p.asText())) missing.add(p.asText());
            }
            if (!missing.isEmpty()) return obj("PermiteFinalizar", "N", "Mensaje", "No se puede finalizar el juego: faltan golpes de " + names(call.store(), missing) + ".");
            return obj("PermiteFinalizar", "S", "Mensaje", "¿Desea finalizar el juego? Ya no podrá registrar golpes.");
        });
        actions.on("setfinalizarjuegogolf", this::finishGolfGame);
        actions.on("getmisjuegosgolfprogramados", this::scheduledGolfGames);
        actions.on("seteliminarjuegogolfprogramado", this::deleteScheduledGolfGame);
        actions.on("getjuegogolfresultadogeneral", this::golfResult);
        actions.on("crearjuegogolfformatoconfigurado", call -> saveGolfFormat(call, false));
        actions.on("editarjuegogolfformatoconfigurado", call -> saveGolfFormat(call, true));
        actions.on("eliminarjuegogolfformatoconfigurado", this::deleteGolfFormat);
        actions.on("getjuegogolfresultadoformatojuego", call -> golfTable(call, false));
        actions.on("getresultadoformatojuegostableford", call -> golfTable(call, true));
        actions.on("getresultadoformatojuegoindividualversus", call -> golfMatches(call, "individual_versus"));
        actions.on("getresultadoformatojuegoparejasversus", call -> golfMatches(call, "pair_versus"));
        actions.on("getdetallejuegoindividualvs", this::golfMatchCard);
        actions.on("getdetallejuegoparejavs", this::golfPairsCard);
        actions.on("getresultadoformatojuegorobin", this::golfRobin);
        actions.on("getmisjuegosgolf", call -> myGolfGames(call, false));
        actions.on("getjuegosgolfdemisgrupos", call -> myGolfGames(call, true));
        actions.on("getconfiginscripciontorneojuegogolfconfigurado", this::golfTournamentConfig);
        actions.on("setinscripciontorneojuegogolfconfigurado", call -> enrollGolfTournament(call, true));
        actions.on("cancelarinscripciontorneojuegogolfconfigurado", call -> enrollGolfTournament(call, false));
        actions.on("getresultadostorneosgolf", this::tournamentResults);
        actions.on("getdetalleresultadotorneosgolf", this::tournamentTable);
        actions.on("getdetalletarjetaresultadotorneosgolf", this::tournamentCard);
        actions.on("getsalidastorneosgolf", this::tournamentTeeTimes);
        actions.on("getjugadoresparascorejuegotorneogolf", call -> {
            ArrayNode out = MAPPER.createArrayNode();
            String category = call.param("IDCategoriaModalidadTorneoGolf");
            for (ObjectNode e : call.store().find("golfTournamentEnrollments", Map.of("IDJuegoGolf", call.param("IDJuegoGolf")))) {
                if (category.isEmpty() || category.equals(text(e.get("IDCategoria")))) out.add(obj("IDJugador", text(e.get("IDJugador"))));
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- helpers

    static ObjectNode obj(Object... kv) {
        ObjectNode n = MAPPER.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) n.putNull(k);
            else if (v instanceof JsonNode) n.set(k, (JsonNode) v);
            else if (v instanceof Integer) n.put(k, (Integer) v);
            else if (v instanceof Long) n.put(k, (Long) v);
            else if (v instanceof Double) n.put(k, (Double) v);
            else if (v instanceof Boolean) n.put(k, (Boolean) v);
            else n.put(k, v.toString());
        }
        return n;
    }

    static String text(JsonNode n) {
        return Store.text(n);
    }

    static ArrayNode array(List<? extends JsonNode> list) {
        ArrayNode a = MAPPER.createArrayNode();
        list.forEach(a::add);
        return a;
    }

    /** A JSON field sent as text; an empty or unreadable one is an empty array. */
    static JsonNode json(Call call, String field) throws Refusal {
        String v = call.param(field).trim();
        if (v.isEmpty()) return MAPPER.createArrayNode();
        try {
            return MAPPER.readTree(v);
        } catch (Exception e) {
            throw new Refusal("El dato " + field + " no es válido");
        }
    }

    static ObjectNode required(Store store, String collection, String field, String value, String missing) throws Refusal {
        ObjectNode r = store.first(collection, field, value);
        if (r == null) throw new Refusal(missing);
        return r;
    }

    static int number(JsonNode n) {
        return number(text(n));
    }

    static int number(String n) {
        try {
            return Integer.parseInt(n.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fecha (and the WC prediction limit) of the records placed in days from today; the strokes of
     * the seeded golf games ("_Golpes": player to his strokes from the course's first hole) as records
     * of golfHits.
     */
    private static void setDates(Store store) {
        LocalDate today = LocalDate.now();
        synchronized (store) {
            for (String c : List.of("footballMatches", "wcMatches")) {
                for (ObjectNode r : store.all(c)) {
                    if (!r.has("_DiasDesdeHoy")) continue;
                    String date = today.plusDays(r.get("_DiasDesdeHoy").asLong()).toString();
                    r.put("Fecha", date);
                    if (c.equals("wcMatches")) r.put("FechaHoraLimitePronostico", date + " 19:00:00");
                }
            }
            for (ObjectNode game : store.all("golfGames")) {
                if (game.has("_DiasDesdeHoy")) game.put("Fecha", today.plusDays(game.get("_DiasDesdeHoy").asLong()).toString());
                ObjectNode course = store.first("golfCourses", "IDGolfCourse", text(game.get("IDGolfCourse")));
                game.path("_Golpes").fields().forEachRemaining(player -> {
                    String[] strokes = player.getValue().asText().split(" ");
                    for (int i = 0; i < strokes.length && course != null; i++) {
                        store.insert("golfHits", obj("_IDJuegoGolf", text(game.get("IDJuegoGolf")), "IDJugador", player.getKey(),
                                "Hoyo", text(course.get("_Hoyos").get(i).get("Numero")), "Golpes", strokes[i], "Putts", ""), null);
                    }
                });
            }
        }
    }

    // ---------------------------------------------------------------- sports kits

    private Object kits(Call call) {
        String doc = call.param("Documento").toLowerCase();
        List<ObjectNode> found = new ArrayList<>();
        int delivered = 0;
        int total = 0;
        for (ObjectNode k : call.store().all("sportsKits")) {
            if (call.has("IDCarrera") && !call.param("IDCarrera").equals(text(k.get("IDCarrera")))) continue;
            total++;
            if (k.path("Entregado").asBoolean()) delivered++;
            if (!doc.isEmpty() && !text(k.get("Documento")).toLowerCase().contains(doc) && !text(k.get("Nombre")).toLowerCase().contains(doc)) continue;
            found.add(k);
        }
        return obj("Resumen", "Entregados " + delivered + " de " + total + " kits", "Kits", array(found));
    }

    private Object kitDetail(Call call) throws Refusal {
        ObjectNode k = required(call.store(), "sportsKits", "IDKit", call.param("IDKit"), "El kit no existe");
        return obj("Kit", k, "Elementos", k.path("_Elementos").deepCopy(),
                "EntregadoA", text(k.get("_EntregadoA")), "FechaEntrega", text(k.get("_FechaEntrega")));
    }

    private Object deliverKit(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode k = required(store, "sportsKits", "IDKit", call.param("IDKit"), "El kit no existe");
            if (k.path("Entregado").asBoolean()) throw new Refusal("Este kit ya fue entregado a " + text(k.get("_EntregadoA")));
            if (!call.has("Nombre") || !call.has("Documento")) throw new Refusal("Faltan el nombre o el documento de quien recibe");
            k.put("Entregado", true);
            k.put("Estado", "Entregado");
            k.put("_EntregadoA", call.param("Nombre"));
            k.put("_FechaEntrega", Call.now());
            ObjectNode delivery = obj("IDKit", call.param("IDKit"), "Nombre", call.param("Nombre"), "Documento", call.param("Documento"),
                    "IDTipoDocumento", call.param("IDTipoDocumento"), "CamposKits", call.param("CamposKits"), "Fecha", Call.now(),
                    "_Empleado", call.memberId());
            for (Call.Upload u : call.uploads()) {
                delivery.put(u.field, call.baseUrl() + store.saveFile(u.fileName, u.bytes, u.contentType));
            }
            store.insert("sportsKitDeliveries", delivery, "IDEntrega");
            call.message("Kit entregado a " + call.param("Nombre"));
            return null;
        }
    }

    // ---------------------------------------------------------------- bags

    private Object bags(Call call, String module) {
        String owner = call.has("IDBeneficiario") ? call.param("IDBeneficiario") : call.memberId();
        return array(call.store().find("bags", Map.of("_Modulo", module, "_IDPropietario", owner)));
    }

    private Object cancelBag(Call call, String module) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode bag = store.find("bags", Map.of("_Modulo", module, "IDTalega", call.param("IDTalega"))).stream().findFirst().orElse(null);
            if (bag == null) throw new Refusal("La talega no existe");
            if (!bag.path("PermiteCancelar").asBoolean()) throw new Refusal("Esta talega no tiene una solicitud por cancelar");
            bag.put("PermiteCancelar", false);
            bag.put("Estado", "En bodega");
            store.insert("bagsHistory", obj("IDTalega", text(bag.get("IDTalega")), "_Modulo", module, "_IDSocio", call.memberId(),
                    "Nombre", text(bag.get("Nombre")), "Fecha", Call.now(), "Estado", "Cancelada", "Descripcion", "Solicitud cancelada desde la app"), null);
            call.message("La solicitud de la talega fue cancelada");
            return null;
        }
    }

    /**
     * A request of the member's (or his beneficiary's) bag: stored in bagRequests with its place, day,
     * answers to the module's request fields (the required ones given) and inventory; the bag shows
     * as requested until the request is cancelled.
     */
    private Object requestBag(Call call, String module) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            String owner = call.has("IDBeneficiario") ? call.param("IDBeneficiario") : call.memberId();
            ObjectNode bag = store.find("bags", Map.of("_Modulo", module, "IDTalega", call.param("IDTalega"), "_IDPropietario", owner)).stream().findFirst().orElse(null);
            if (bag == null) throw new Refusal("La talega no existe");
            if (bag.path("PermiteCancelar").asBoolean()) throw new Refusal("Esta talega ya tiene una solicitud");
            ObjectNode place = store.find("bagPlaces", Map.of("_Modulo", module, "IDLugarTalega", call.param("IDLugarTalega"))).stream().findFirst().orElse(null);
            if (place == null) throw new Refusal("Seleccione el lugar donde quiere recibir la talega");
            if (!call.has("Fecha")) throw new Refusal("Seleccione la fecha");
            Map<String, String> answers = new HashMap<>();
            for (JsonNode a : json(call, "CamposTalega")) answers.put(text(a.get("IDCampoSolicitarTalega")), text(a.get("Valor")).trim());
            ObjectNode config = store.first("bagsConfig", "_Modulo", module);
            for (JsonNode f : config == null ? MAPPER.createArrayNode() : config.path("CamposSolicitarTalega")) {
                if ("S".equals(text(f.get("Obligatorio"))) && answers.getOrDefault(text(f.get("IDCampo")), "").isEmpty()) {
                    throw new Refusal("Responde " + text(f.get("EtiquetaCampo")));
                }
            }
            store.insert("bagRequests", obj("IDTalega", text(bag.get("IDTalega")), "_Modulo", module, "_IDSocio", call.memberId(), "_IDPropietario", owner,
                    "IDLugarTalega", text(place.get("IDLugarTalega")), "Fecha", call.param("Fecha"), "CamposTalega", json(call, "CamposTalega"),
                    "ObjetosInventario", json(call, "ObjetosInventario"), "FechaSolicitud", Call.now()), "IDSolicitudTalega");
            bag.put("PermiteCancelar", true);
            bag.put("Estado", "Solicitada para " + call.param("Fecha") + " - " + text(place.get("Nombre")));
            store.insert("bagsHistory", obj("IDTalega", text(bag.get("IDTalega")), "_Modulo", module, "_IDSocio", call.memberId(),
                    "Nombre", text(bag.get("Nombre")), "Fecha", Call.now(), "Estado", "Solicitada", "Descripcion", "Para " + call.param("Fecha") + " en " + text(place.get("Nombre"))), null);
            call.message("La talega quedó solicitada para " + call.param("Fecha") + " en " + text(place.get("Nombre")));
            return null;
        }
    }

    // ---------------------------------------------------------------- Fedegolf

    private Object fedegolfCard(Call call) throws Refusal {
        String member = call.has("IDSocio") ? call.param("IDSocio") : call.memberId();
        List<ObjectNode> mine = call.store().find("fedegolfPlayers", Map.of("_IDSocio", member));
        if (mine.isEmpty()) throw new Refusal("No tiene un carné Fedegolf registrado");
        return array(mine);
    }

    /** The playing handicap: index x slope / 113 plus the tee's adjustment, rounded. */
    private Object fedegolfHandicap(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode player = required(store, "fedegolfPlayers", "CodigoJugador", call.param("CodigoJugador"), "No se encontró el jugador");
        ObjectNode field = required(store, "fedegolfFields", "IDCancha", call.param("IDCancha"), "Seleccione la cancha");
        ObjectNode brand = required(store, "fedegolfBrands", "IDMarca", call.param("IDMarca"), "Seleccione la marca");
        double index = player.path("indice").asDouble();
        return (int) Math.round(index * field.path("_Slope").asDouble(113) / 113.0 + brand.path("_Ajuste").asDouble());
    }

    private Object fedegolfDetail(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode player = required(store, "fedegolfPlayers", "CodigoJugador", call.param("Codigo"), "No se encontró el jugador");
        List<ObjectNode> games = store.find("fedegolfGames", Map.of("_Codigo", call.param("Codigo")));
        games.sort(Comparator.comparing((ObjectNode g) -> text(g.get("Fecha"))).reversed());
        int max = number(MAPPER.getNodeFactory().textNode(call.param("DetalleScore")));
        if (max > 0 && games.size() > max) games = games.subList(0, max);
        ArrayNode data = MAPPER.createArrayNode();
        data.add(obj("Nombre", text(player.get("nombre")) + " " + text(player.get("apellido")), "Codigo", text(player.get("CodigoJugador")),
                "Indice", text(player.get("indice")), "Juegos", array(games)));
        return data;
    }

    // ---------------------------------------------------------------- barn

    private boolean isEmployee(Call call) {
        return call.member() != null && "Empleado".equalsIgnoreCase(text(call.member().get("TipoUsuario")));
    }

    /** A partner lists his own horses; an employee every horse, those out of the barn to register an entry, the others otherwise. */
    private Object horses(Call call) {
        String origin = call.param("Origen");
        String filter = call.param("Texto").toLowerCase();
        boolean employee = isEmployee(call);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode h : call.store().all("barnHorses")) {
            if (!employee && !call.memberId().equals(text(h.get("_IDSocio")))) continue;
            boolean inside = "S".equals(text(h.get("_EnPesebrera")));
            if (employee && origin.equals("dar_ingreso") && inside) continue;
            if (employee && !origin.equals("dar_ingreso") && !origin.equals("listar") && !origin.isEmpty() && !inside) continue;
            if (!filter.isEmpty() && !text(h.get("Nombre")).toLowerCase().contains(filter)) continue;
            out.add(h);
        }
        return array(out);
    }

    private Object horseResume(Call call) throws Refusal {
        ObjectNode h = required(call.store(), "barnHorses", "IDCaballo", call.param("IDCaballo"), "El caballo no existe");
        return obj("UrlHojaVida", "", "BodyHojaVida", text(h.get("_HojaDeVida")));
    }

    private Object accountStatementDetail(Call call) throws Refusal {
        ObjectNode s = required(call.store(), "barnAccountStatements", "IDEstadoCuenta", call.param("IDEstadoCuenta"), "El estado de cuenta no existe");
        ObjectNode detail = s.deepCopy();
        detail.set("Consumos", array(call.store().find("barnServices", Map.of("_IDEstadoCuenta", call.param("IDEstadoCuenta")))));
        return detail;
    }

    private Object accountStatementPay(Call call) throws Refusal {
        ObjectNode s = required(call.store(), "barnAccountStatements", "IDEstadoCuenta", call.param("IDEstadoCuenta"), "El estado de cuenta no existe");
        if (!"PorPagar".equals(text(s.get("Estado")))) throw new Refusal("Este estado de cuenta no tiene saldo pendiente");
        return PaymentsActions.openPayment(call, "pesebrera", "IDEstadoCuenta", call.param("IDEstadoCuenta"), s.path("_Valor").asDouble(),
                text(s.get("NombreCuenta")) + " - " + text(s.path("Caballo").get("Nombre")));
    }

    /** The pay type chosen for a statement; a charge to the member's account (pay type 3) settles it. */
    private Object accountStatementPayType(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            PaymentsActions.setPayType(call, "pesebrera", "IDEstadoCuenta");
            if (!"3".equals(call.param("IDTipoPago"))) return null;
            ObjectNode s = required(store, "barnAccountStatements", "IDEstadoCuenta", call.param("IDEstadoCuenta"), "El estado de cuenta no existe");
            s.put("Estado", "Pagado");
            PaymentsActions.payment(call, "pesebrera", call.param("IDEstadoCuenta")).put("Estado", "Cargado a la cuenta");
            call.message("El estado de cuenta " + text(s.get("NombreCuenta")) + " por " + text(s.get("ValorTexto")) + " quedó cargado a su cuenta");
            return null;
        }
    }

    private Object dayActivities(Call call) {
        Map<String, List<ObjectNode>> byDay = new LinkedHashMap<>();
        List<ObjectNode> list = call.store().find("barnActivities", Map.of("_IDCaballo", call.param("IDCaballo")));
        list.sort(Comparator.comparing((ObjectNode a) -> text(a.get("Fecha")) + text(a.get("Hora"))).reversed());
        for (ObjectNode a : list) {
            String day = text(a.get("Fecha"));
            if (call.has("FechaInicio") && day.compareTo(call.param("FechaInicio")) < 0) continue;
            if (call.has("FechaFin") && day.compareTo(call.param("FechaFin")) > 0) continue;
            byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(a);
        }
        ArrayNode out = MAPPER.createArrayNode();
        byDay.forEach((day, acts) -> {
            ArrayNode items = MAPPER.createArrayNode();
            for (ObjectNode a : acts) items.add(obj("Titulo", text(a.get("Hora")) + " " + text(a.get("Titulo")), "Descripcion", text(a.get("Comentarios"))));
            out.add(obj("Fecha", day, "ResumenActividades", acts.size() + (acts.size() == 1 ? " actividad" : " actividades"),
                    "TextoEstado", "Al día", "TituloEstado", "Estado", "TituloDetalleActividades", "Actividades del día", "Actividades", items));
        });
        return out;
    }

    private Object createHorse(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode breed = required(store, "barnBreeds", "IDRaza", call.param("IDRaza"), "Seleccione la raza");
            ObjectNode barn = required(store, "barns", "IDPesebrera", call.param("IDPesebrera"), "Seleccione la pesebrera");
            JsonNode person = json(call, "PersonaResponsable");
            String partnerId = text(person.get("IDPersonaResponsable"));
            ObjectNode partner = store.first("barnPartners", "IDSocio", partnerId);
            ObjectNode horse = obj("Nombre", call.param("Nombre"), "Raza", breed.deepCopy(), "FechaNacimiento", call.param("FechaNacimiento"), "Edad", "",
                    "Peso", number(MAPPER.getNodeFactory().textNode(call.param("Peso"))), "Altura", number(MAPPER.getNodeFactory().textNode(call.param("Altura"))),
                    "Foto", call.upload("Foto") == null ? "" : call.baseUrl() + store.saveFile(call.upload("Foto").fileName, call.upload("Foto").bytes, call.upload("Foto").contentType),
                    "Pesebrera", barn.deepCopy(), "PermiteEliminarCaballo", "S",
                    "PersonaResponsable", obj("TipoPersona", "socio", "IDPersona", partnerId, "Nombre", partner == null ? "" : text(partner.get("Socio"))),
                    "UltimasActividades", MAPPER.createArrayNode(), "_IDSocio", partnerId, "_EnPesebrera", "S",
                    "_CamposAdicionales", call.param("CamposAdicionales"),
                    "_HojaDeVida", "<h3>" + call.param("Nombre") + "</h3><p>" + text(breed.get("Nombre")) + ", nacido el " + call.param("FechaNacimiento") + ".</p>");
            store.insert("barnHorses", horse, "IDCaballo");
            call.message("Caballo creado");
            return null;
        }
    }

    private Object moveHorse(Call call, boolean entry) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode h = required(store, "barnHorses", "IDCaballo", call.param("IDcaballo"), "El caballo no existe");
            if (entry && "S".equals(text(h.get("_EnPesebrera")))) throw new Refusal("El caballo ya está en la pesebrera");
            if (!entry && !"S".equals(text(h.get("_EnPesebrera")))) throw new Refusal("El caballo no está en la pesebrera");
            h.put("_EnPesebrera", entry ? "S" : "N");
            if (entry) {
                ObjectNode barn = store.first("barns", "IDPesebrera", call.param("IDPesebrera"));
                if (barn != null) h.set("Pesebrera", barn.deepCopy());
            }
            store.insert("barnMovements", obj("IDCaballo", text(h.get("IDCaballo")), "Tipo", entry ? "ingreso" : "salida", "Comentarios", call.param("Comentarios"),
                    "Fecha", Call.now(), "_Empleado", call.memberId()), "IDMovimiento");
            call.message(entry ? "Ingreso registrado" : "Salida registrada");
            return null;
        }
    }

    private Object createService(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode h = required(store, "barnHorses", "IDCaballo", call.param("IDCaballo"), "El caballo no existe");
            ObjectNode type = required(store, "barnServiceTypes", "IDTipoConsumo", call.param("TipoConsumo"), "Seleccione el tipo de consumo");
            ObjectNode product = store.first("barnProducts", "IDProducto", call.param("IDProducto"));
            String title = product == null ? text(type.get("Nombre")) : text(product.get("Nombre")) + " x " + call.param("Cantidad") + " " + text(product.get("UnidadMedida"));
            ObjectNode account = store.find("barnAccountStatements", Map.of("_IDCaballo", text(h.get("IDCaballo")), "Estado", "PorPagar")).stream().findFirst().orElse(null);
            store.insert("barnServices", obj("_IDCaballo", text(h.get("IDCaballo")), "_IDEstadoCuenta", account == null ? "" : text(account.get("IDEstadoCuenta")),
                    "Fecha", call.param("FechaConsumo"), "Hora", call.param("HoraConsumo"), "Titulo", title, "TipoConsumo", type.deepCopy(),
                    "Comentarios", call.param("Comentarios"), "ValorTexto", "", "PermiteEliminarConsumo", "S", "TextoCampos", formAnswers(call, "consumo"),
                    "_CamposAdicionales", call.param("CamposAdicionales")), "IDConsumo");
            call.message("Consumo registrado");
            return null;
        }
    }

    /** The answers sent in CamposAdicionales ([{"IDCampo", "Valor"}]) to a barn form: each answered field's label and value. */
    private static ArrayNode formAnswers(Call call, String form) throws Refusal {
        ArrayNode out = MAPPER.createArrayNode();
        ObjectNode config = call.store().first("barnFormConfigs", "_Formulario", form);
        for (JsonNode a : json(call, "CamposAdicionales")) {
            for (JsonNode f : config == null ? MAPPER.createArrayNode() : config.path("Campos")) {
                if (text(f.get("IDCampo")).equals(text(a.get("IDCampo"))) && !text(a.get("Valor")).isEmpty()) {
                    out.add(obj("Titulo", text(f.get("EtiquetaCampo")), "Descripcion", text(a.get("Valor"))));
                }
            }
        }
        return out;
    }

    private Object createActivity(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode h = required(store, "barnHorses", "IDCaballo", call.param("IDCaballo"), "El caballo no existe");
            ObjectNode type = required(store, "barnActivityTypes", "IDTipoActividad", call.param("TipoActividad"), "Seleccione el tipo de actividad");
            store.insert("barnActivities", obj("_IDCaballo", text(h.get("IDCaballo")), "Fecha", call.param("FechaActividad"), "Hora", call.param("HoraActividad"),
                    "Titulo", text(type.get("Nombre")), "TipoActividad", type.deepCopy(), "Comentarios", call.param("Comentarios"),
                    "TextoCampos", formAnswers(call, "actividad"), "_CamposAdicionales", call.param("CamposAdicionales")), "IDActividad");
            ArrayNode last = MAPPER.createArrayNode();
            last.add(obj("Titulo", text(type.get("Nombre")), "Descripcion", call.param("Comentarios")));
            h.path("UltimasActividades").forEach(a -> {
                if (last.size() < 3) last.add(a);
            });
            h.set("UltimasActividades", last);
            call.message("Actividad registrada");
            return null;
        }
    }

    // ---------------------------------------------------------------- football

    private List<ObjectNode> matches(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode m : call.store().all("footballMatches")) {
            if (call.has("IDTorneoFutbol") && !call.param("IDTorneoFutbol").equals(text(m.get("IDTorneoFutbol")))) continue;
            if (call.has("IDCategoria") && !call.param("IDCategoria").equals(text(m.get("IDCategoria")))) continue;
            out.add(m);
        }
        out.sort(Comparator.comparing((ObjectNode m) -> text(m.get("Fecha")) + text(m.get("Hora"))));
        return out;
    }

    private static boolean played(ObjectNode m) {
        return !text(m.get("ResultadoEquipoFutbol1")).isEmpty() && !text(m.get("ResultadoEquipoFutbol2")).isEmpty();
    }

    /** The matches by round; team: only that team's; playedOnly: the referee report lists played matches. */
    private Object fixtures(Call call, String team, boolean playedOnly) {
        Map<String, ArrayNode> byRound = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        for (ObjectNode m : matches(call)) {
            if (call.has("IDJornada") && !call.param("IDJornada").equals(text(m.get("IDJornada")))) continue;
            if (team != null && !team.equals(text(m.get("IDEquipoFutbol1"))) && !team.equals(text(m.get("IDEquipoFutbol2")))) continue;
            if (playedOnly && !played(m)) continue;
            byRound.computeIfAbsent(text(m.get("IDJornada")), k -> MAPPER.createArrayNode()).add(m);
            names.put(text(m.get("IDJornada")), text(m.get("Jornada")));
        }
        ArrayNode out = MAPPER.createArrayNode();
        byRound.forEach((id, list) -> out.add(obj("IDJornada", id, "Jornada", names.get(id), "Partidos", list)));
        return out;
    }

    private Object teamRounds(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode r : call.store().find("footballRounds", Map.of("IDTorneoFutbol", call.param("IDTorneoFutbol"), "IDCategoria", call.param("IDCategoria")))) {
            for (ObjectNode m : matches(call)) {
                if (text(m.get("IDJornada")).equals(text(r.get("IDJornada")))
                        && (call.param("IDEquipoFutbol").equals(text(m.get("IDEquipoFutbol1"))) || call.param("IDEquipoFutbol").equals(text(m.get("IDEquipoFutbol2"))))) {
                    out.add(r);
                    break;
                }
            }
        }
        return array(out);
    }

    private Object teamResults(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        String team = call.param("IDEquipoFutbol");
        for (ObjectNode m : matches(call)) {
            if (!played(m) || (!team.equals(text(m.get("IDEquipoFutbol1"))) && !team.equals(text(m.get("IDEquipoFutbol2"))))) continue;
            out.add(obj("IDPartido", text(m.get("IDPartido")), "Fecha", text(m.get("Fecha")),
                    "NombreEquipoFutbol1", text(m.get("NombreEquipoFutbol1")), "IconoEquipoFutbol1", "", "ResultadoEquipoFutbol1", text(m.get("ResultadoEquipoFutbol1")),
                    "NombreEquipoFutbol2", text(m.get("NombreEquipoFutbol2")), "IconoEquipoFutbol2", "", "ResultadoEquipoFutbol2", text(m.get("ResultadoEquipoFutbol2"))));
        }
        return out;
    }

    private List<ObjectNode> events(Call call, String match) {
        return call.store().find("footballEvents", Map.of("IDPartido", match));
    }

    private ObjectNode player(Call call, String id) {
        return call.store().first("footballPlayers", "IDJugadorFutbol", id);
    }

    private ObjectNode team(Call call, String id) {
        return call.store().first("footballTeams", "IDEquipoFutbol", id);
    }

    private ObjectNode fixturePlayer(Call call, ObjectNode e) {
        ObjectNode p = player(call, text(e.get("IDJugadorFutbol")));
        ObjectNode t = team(call, text(e.get("IDEquipoFutbol")));
        return obj("NombreJugador", p == null ? "" : text(p.get("Nombre")), "NombreEquipo", t == null ? "" : text(t.get("Nombre")),
                "FotoJugador", p == null ? "" : text(p.get("Foto")), "Valor", text(e.get("Minuto")) + "'");
    }

    private Object refereeReport(Call call) throws Refusal {
        ObjectNode m = required(call.store(), "footballMatches", "IDPartido", call.param("IDPartido"), "El partido no existe");
        ArrayNode goals = MAPPER.createArrayNode(), yellow = MAPPER.createArrayNode(), red = MAPPER.createArrayNode(), comments = MAPPER.createArrayNode();
        for (ObjectNode e : events(call, text(m.get("IDPartido")))) {
            String kind = text(e.get("EventoFutbol"));
            if (kind.equals("gol")) goals.add(fixturePlayer(call, e));
            else if (kind.equals("tarjeta-amarilla")) yellow.add(fixturePlayer(call, e));
            else if (kind.startsWith("tarjeta-roja")) red.add(fixturePlayer(call, e));
            else if (kind.equals("comentario")) comments.add(obj("Autor", text(e.get("_Autor")), "Texto", text(e.get("Comentario"))));
        }
        return obj("IDPartido", text(m.get("IDPartido")), "IDJornada", text(m.get("IDJornada")),
                "IDEquipoFutbol1", text(m.get("IDEquipoFutbol1")), "NombreEquipoFutbol1", text(m.get("NombreEquipoFutbol1")), "ResultadoEquipoFutbol1", text(m.get("ResultadoEquipoFutbol1")),
                "IDEquipoFutbol2", text(m.get("IDEquipoFutbol2")), "NombreEquipoFutbol2", text(m.get("NombreEquipoFutbol2")), "ResultadoEquipoFutbol2", text(m.get("ResultadoEquipoFutbol2")),
                "Goles", goals, "TarjetasAmarillas", yellow, "TarjetasRojas", red, "Comentarios", comments);
    }

    private int count(Call call, String playerId, String kindPrefix) {
        int n = 0;
        for (ObjectNode e : call.store().find("footballEvents", Map.of("IDJugadorFutbol", playerId))) {
            if (text(e.get("EventoFutbol")).startsWith(kindPrefix)) n++;
        }
        return n;
    }

    private Object playerStat(Call call) throws Refusal {
        ObjectNode p = required(call.store(), "footballPlayers", "IDJugadorFutbol", call.param("IDJugadorFutbol"), "El jugador no existe");
        return obj("Nombre", text(p.get("Nombre")), "Posicion", text(p.get("Posicion")), "EdadTexto", text(p.get("_Edad")) + " años",
                "Goles", String.valueOf(count(call, text(p.get("IDJugadorFutbol")), "gol")),
                "TarjetasRojas", String.valueOf(count(call, text(p.get("IDJugadorFutbol")), "tarjeta-roja")),
                "TarjetasAmarillas", String.valueOf(count(call, text(p.get("IDJugadorFutbol")), "tarjeta-amarilla")), "Foto", text(p.get("Foto")));
    }

    private static final String[][] STATS = {{"1", "Goleadores", "Goles", "gol"}, {"2", "Tarjetas amarillas", "Amarillas", "tarjeta-amarilla"},
            {"3", "Tarjetas rojas", "Rojas", "tarjeta-roja"}};

    /** One stat table: the players with that event, most first; team: only that team's players. */
    private ObjectNode statTable(Call call, String[] stat, String team, int max) {
        Map<String, Integer> counts = new HashMap<>();
        for (ObjectNode e : call.store().all("footballEvents")) {
            if (!text(e.get("EventoFutbol")).startsWith(stat[3])) continue;
            if (team != null && !team.equals(text(e.get("IDEquipoFutbol")))) continue;
            ObjectNode by = player(call, text(e.get("IDJugadorFutbol")));
            if (call.has("IDTorneoFutbol") && by != null && !call.param("IDTorneoFutbol").equals(text(by.get("IDTorneoFutbol")))) continue;
            counts.merge(text(e.get("IDJugadorFutbol")), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        ArrayNode table = MAPPER.createArrayNode();
        for (Map.Entry<String, Integer> en : sorted) {
            if (max > 0 && table.size() >= max) break;
            ObjectNode p = player(call, en.getKey());
            ObjectNode t = p == null ? null : team(call, text(p.get("IDEquipoFutbol")));
            table.add(obj("Nombre", p == null ? "" : text(p.get("Nombre")), "Foto", p == null ? "" : text(p.get("Foto")),
                    "Equipo", t == null ? "" : text(t.get("Nombre")), "Valor", String.valueOf(en.getValue())));
        }
        return obj("IDEstadistica", stat[0], "Titulo", stat[1], "Nombre", stat[2], "Icono", "", "Tabla", table);
    }

    private Object statCategories(Call call, String team, int max) {
        ArrayNode out = MAPPER.createArrayNode();
        for (String[] s : STATS) out.add(statTable(call, s, team, max));
        return out;
    }

    private Object statCategory(Call call, String team) throws Refusal {
        for (String[] s : STATS) {
            if (s[0].equals(call.param("IDSeccionEstadistica"))) return statTable(call, s, team, 0);
        }
        throw new Refusal("La estadística no existe");
    }

    private Object teamStats(Call call) {
        String team = call.param("IDEquipoFutbol");
        int goals = 0, yellow = 0, red = 0;
        for (ObjectNode e : call.store().find("footballEvents", Map.of("IDEquipoFutbol", team))) {
            String k = text(e.get("EventoFutbol"));
            if (k.equals("gol")) goals++;
            else if (k.equals("tarjeta-amarilla")) yellow++;
            else if (k.startsWith("tarjeta-roja")) red++;
        }
        return obj("IDEquipoFutbol", team, "TotalTarjetasAmarillas", String.valueOf(yellow), "TotalTarjetasRojas", String.valueOf(red),
                "TotalGoles", String.valueOf(goals), "EstadisticasTabla", statCategories(call, team, 3));
    }

    /** The standings of the played matches: played, won, drawn, lost, goals for and against, points. */
    private Object standings(Call call) {
        Map<String, int[]> rows = new LinkedHashMap<>();
        for (ObjectNode t : call.store().find("footballTeams", Map.of("IDTorneoFutbol", call.param("IDTorneoFutbol"), "IDCategoria", call.param("IDCategoria")))) {
            rows.put(text(t.get("IDEquipoFutbol")), new int[7]);
        }
        for (ObjectNode m : matches(call)) {
            if (!played(m)) continue;
            int g1 = number(m.get("ResultadoEquipoFutbol1")), g2 = number(m.get("ResultadoEquipoFutbol2"));
            int[] a = rows.computeIfAbsent(text(m.get("IDEquipoFutbol1")), k -> new int[7]);
            int[] b = rows.computeIfAbsent(text(m.get("IDEquipoFutbol2")), k -> new int[7]);
            a[0]++; b[0]++; a[4] += g1; a[5] += g2; b[4] += g2; b[5] += g1;
            if (g1 > g2) { a[1]++; b[3]++; a[6] += 3; } else if (g1 < g2) { b[1]++; a[3]++; b[6] += 3; } else { a[2]++; b[2]++; a[6]++; b[6]++; }
        }
        List<Map.Entry<String, int[]>> sorted = new ArrayList<>(rows.entrySet());
        sorted.sort((x, y) -> y.getValue()[6] != x.getValue()[6] ? y.getValue()[6] - x.getValue()[6]
                : (y.getValue()[4] - y.getValue()[5]) - (x.getValue()[4] - x.getValue()[5]));
        String[] titles = {"Equipo", "PJ", "PG", "PE", "PP", "GF", "GC", "Pts"};
        ArrayNode columns = MAPPER.createArrayNode();
        for (int c = 0; c < titles.length; c++) {
            ArrayNode cells = MAPPER.createArrayNode();
            for (Map.Entry<String, int[]> r : sorted) {
                ObjectNode t = team(call, r.getKey());
                cells.add(obj("Nombre", c == 0 ? (t == null ? "" : text(t.get("Nombre"))) : String.valueOf(r.getValue()[c - 1])));
            }
            columns.add(obj("Titulo", titles[c], "Filas", cells));
        }
        ArrayNode tables = MAPPER.createArrayNode();
        tables.add(obj("Columnas", columns));
        return obj("Titulo", "Tabla general", "Tablas", tables);
    }

    private Object liveMatches(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode m : matches(call)) {
            String state = text(m.get("_IDEstado"));
            if (state.equals("2") || state.equals("4")) out.add(m);
        }
        return array(out);
    }

    private Object liveMatchDetail(Call call) throws Refusal {
        ObjectNode m = required(call.store(), "footballMatches", "IDPartido", call.param("IDPartido"), "El partido no existe");
        ArrayNode timeline = MAPPER.createArrayNode();
        String minute = "";
        for (ObjectNode e : events(call, text(m.get("IDPartido")))) {
            ObjectNode p = player(call, text(e.get("IDJugadorFutbol")));
            String kind = text(e.get("EventoFutbol"));
            timeline.add(obj("Accion", kind, "TextoAccion", kind.equals("gol") ? "Gol" : kind.startsWith("tarjeta-roja") ? "Tarjeta roja"
                            : kind.equals("tarjeta-amarilla") ? "Tarjeta amarilla" : kind.equals("cambio") ? "Cambio" : "Comentario",
                    "Minuto", text(e.get("Minuto")), "Descripcion", p == null ? text(e.get("Comentario")) : text(p.get("Nombre"))));
            if (!text(e.get("Minuto")).isEmpty()) minute = text(e.get("Minuto"));
        }
        return obj("Partido", m, "Minuto", minute, "Timeline", timeline);
    }

    private Object playerStatDetail(Call call) throws Refusal {
        ObjectNode p = required(call.store(), "footballPlayers", "IDJugadorFutbol", call.param("IDJugadorFutbol"), "El jugador no existe");
        String id = text(p.get("IDJugadorFutbol"));
        ObjectNode next = null;
        for (ObjectNode m : call.store().all("footballMatches")) {
            if (played(m)) continue;
            String team = text(p.get("IDEquipoFutbol"));
            if (team.equals(text(m.get("IDEquipoFutbol1"))) || team.equals(text(m.get("IDEquipoFutbol2")))) {
                if (next == null || text(m.get("Fecha")).compareTo(text(next.get("Fecha"))) < 0) next = m;
            }
        }
        ArrayNode season = seasonStats(call, id);
        ArrayNode tables = MAPPER.createArrayNode();
        tables.add(obj("TituloTabla", "Temporada", "SubtituloTabla", "Copa Club 2026", "Valores", season));
        ArrayNode history = MAPPER.createArrayNode();
        for (ObjectNode other : call.store().all("footballPlayers")) {
            if (text(p.get("_IDSocio")).isEmpty() || !text(p.get("_IDSocio")).equals(text(other.get("_IDSocio")))
                    || text(p.get("IDTorneoFutbol")).equals(text(other.get("IDTorneoFutbol")))) continue;
            ObjectNode t = call.store().first("footballTournaments", "IDTorneoFutbol", text(other.get("IDTorneoFutbol")));
            history.add(obj("TituloTabla", t == null ? "" : text(t.get("TituloTemporada")), "SubtituloTabla", t == null ? "" : text(t.get("Nombre")),
                    "Valores", seasonStats(call, text(other.get("IDJugadorFutbol")))));
        }
        return obj("IDJugadorFutbol", id, "IDEquipoFutbol", text(p.get("IDEquipoFutbol")), "Nombre", text(p.get("Nombre")), "Numero", text(p.get("Numero")),
                "Posicion", text(p.get("Posicion")), "EdadTexto", text(p.get("_Edad")) + " años", "FotoJugador", text(p.get("Foto")),
                "Perfil", obj("Goles", String.valueOf(count(call, id, "gol")), "TarjetasAmarillas", String.valueOf(count(call, id, "tarjeta-amarilla")),
                        "TarjetasRojas", String.valueOf(count(call, id, "tarjeta-roja")), "Asistencias", "0", "DatosTemporada", season, "ProximoPartido", next),
                "Estadisticas", tables, "HistorialTorneos", history);
    }

    /** A player's goals and yellow cards, from his events. */
    private ArrayNode seasonStats(Call call, String id) {
        ArrayNode season = MAPPER.createArrayNode();
        season.add(obj("IconoEstadistica", "", "NumeroEstadistica", String.valueOf(count(call, id, "gol")), "DescripcionEstadistica", "Goles"));
        season.add(obj("IconoEstadistica", "", "NumeroEstadistica", String.valueOf(count(call, id, "tarjeta-amarilla")), "DescripcionEstadistica", "Amarillas"));
        return season;
    }

    private Object playerCards(Call call) throws Refusal {
        ObjectNode p = required(call.store(), "footballPlayers", "IDJugadorFutbol", call.param("IDJugadorFutbol"), "El jugador no existe");
        ArrayNode yellow = MAPPER.createArrayNode(), red = MAPPER.createArrayNode();
        for (ObjectNode e : call.store().find("footballEvents", Map.of("IDJugadorFutbol", text(p.get("IDJugadorFutbol"))))) {
            String kind = text(e.get("EventoFutbol"));
            if (!kind.startsWith("tarjeta")) continue;
            ObjectNode m = call.store().first("footballMatches", "IDPartido", text(e.get("IDPartido")));
            boolean paid = "S".equals(text(e.get("_Pagada")));
            ObjectNode card = obj("IDTarjeta", text(e.get("IDEvento")), "Fecha", m == null ? "" : text(m.get("Fecha")), "FechaTexto", m == null ? "" : text(m.get("Fecha")),
                    "Titulo", (m == null ? "" : text(m.get("NombreEquipoFutbol1")) + " vs " + text(m.get("NombreEquipoFutbol2"))) + " - minuto " + text(e.get("Minuto")),
                    "ValorTexto", kind.equals("tarjeta-amarilla") ? "$ 20.000" : "$ 50.000", "PermitePago", paid ? "N" : "S", "IconoEstado", "",
                    "EstadoTexto", paid ? "Pagada" : "Pendiente", "ColorEstado", paid ? "#2E7D32" : "#C62828");
            (kind.equals("tarjeta-amarilla") ? yellow : red).add(card);
        }
        return obj("IDJugadorFutbol", text(p.get("IDJugadorFutbol")), "IDEquipoFutbol", text(p.get("IDEquipoFutbol")), "Nombre", text(p.get("Nombre")),
                "Numero", text(p.get("Numero")), "Posicion", text(p.get("Posicion")), "EdadTexto", text(p.get("_Edad")) + " años", "FotoJugador", text(p.get("Foto")),
                "TarjetasAmarillas", yellow, "TarjetasRojas", red);
    }

    /**
     * getconfiguraciontorneosfutbol: the module's configuration; for a member who plays in a
     * tournament, the player's header, and an alert while any of the player's cards is unpaid.
     */
    private Object tournamentsConfig(Call call) throws Refusal {
        List<ObjectNode> all = call.store().all("footballConfig");
        if (all.isEmpty()) throw new Refusal("El módulo no está configurado");
        ObjectNode config = all.get(0).deepCopy();
        ObjectNode player = call.store().first("footballPlayers", "_IDSocio", call.memberId());
        if (player == null) return config;
        config.set("DetalleHeaderJugador", obj("IDJugadorFutbol", text(player.get("IDJugadorFutbol")), "Nombre", text(player.get("Nombre")),
                "Numero", text(player.get("Numero")), "Posicion", text(player.get("Posicion")), "GrupoPosicion", text(player.get("GrupoPosicion")), "Foto", text(player.get("Foto"))));
        long unpaid = call.store().find("footballEvents", Map.of("IDJugadorFutbol", text(player.get("IDJugadorFutbol")))).stream()
                .filter(e -> text(e.get("EventoFutbol")).startsWith("tarjeta") && !"S".equals(text(e.get("_Pagada")))).count();
        if (unpaid > 0) {
            config.put("AlertaHeader", "S");
            config.put("MensajeAlertaHeader", "Tienes " + unpaid + (unpaid == 1 ? " tarjeta" : " tarjetas") + " por pagar");
        }
        return config;
    }

    private Object payCards(Call call) throws Refusal {
        double total = 0;
        List<String> ids = new ArrayList<>();
        // The app sends the cards as one text repeating the key: {"IDTarjeta":"500","IDTarjeta":"503"}.
        Matcher card = Pattern.compile("\"IDTarjeta\"\\s*:\\s*\"([^\"]*)\"").matcher(call.param("Tarjetas"));
        while (card.find()) {
            String id = card.group(1);
            ObjectNode e = call.store().first("footballEvents", "IDEvento", id);
            if (e == null) continue;
            ids.add(id);
            total += text(e.get("EventoFutbol")).equals("tarjeta-amarilla") ? 20000 : 50000;
        }
        if (ids.isEmpty()) throw new Refusal("Seleccione las tarjetas que desea pagar");
        return PaymentsActions.openPayment(call, "tarjetas", "IDSolicitudPagoTarjetas", call.param("IDJugadorFutbol") + "-" + String.join("-", ids), total,
                "Pago de " + ids.size() + (ids.size() == 1 ? " tarjeta" : " tarjetas"));
    }

    /** An approved payment of a player's cards (IDSolicitudPagoTarjetas: player-card-card…) marks those cards paid. */
    private Object validateCardsPay(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            Object answer = PaymentsActions.validatePay(call, "tarjetas", "IDSolicitudPagoTarjetas");
            String[] ids = call.param("IDSolicitudPagoTarjetas").split("-");
            for (int i = 1; i < ids.length; i++) {
                ObjectNode card = store.first("footballEvents", "IDEvento", ids[i]);
                if (card != null) card.put("_Pagada", "S");
            }
            return answer;
        }
    }

    // ---------------------------------------------------------------- referee register

    private Object refereeFixtures(Call call) {
        String filter = call.param("IDFiltro");
        Map<String, ArrayNode> byRound = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        for (ObjectNode m : matches(call)) {
            if (filter.equals("pendientes") && played(m)) continue;
            if (filter.equals("jugados") && !played(m)) continue;
            ObjectNode view = m.deepCopy();
            view.put("PermiteCambiarPlantillaInicial", "S");
            view.put("PermiteRegistrarCambiosJugadores", "S");
            view.put("PermiteCambiarEstadoJuego", "S");
            view.put("BloquearIngresoResultadoScoreCajaTexto", "N");
            view.put("OcultarRegistrarTarjetasResultado", "N");
            view.put("PermiteRegistrarEventosEnVivo", "S");
            view.set("EstadoJuego", gameState(call, text(m.get("_IDEstado"))));
            byRound.computeIfAbsent(text(m.get("IDJornada")), k -> MAPPER.createArrayNode()).add(view);
            names.put(text(m.get("IDJornada")), text(m.get("Jornada")));
        }
        ArrayNode out = MAPPER.createArrayNode();
        byRound.forEach((id, list) -> out.add(obj("IDJornada", id, "Jornada", names.get(id), "Partidos", list)));
        return out;
    }

    private JsonNode gameState(Call call, String id) {
        ObjectNode s = call.store().first("footballGameStates", "IDEstado", id);
        return s == null ? null : s.deepCopy();
    }

    private ObjectNode match(Call call) throws Refusal {
        return required(call.store(), "footballMatches", "IDPartido", call.param("IDPartido"), "El partido no existe");
    }

    private Object matchResult(Call call) throws Refusal {
        ObjectNode m = match(call);
        return obj("IDPartido", text(m.get("IDPartido")), "IDJornada", text(m.get("IDJornada")),
                "IDEquipoFutbol1", text(m.get("IDEquipoFutbol1")), "NombreEquipoFutbol1", text(m.get("NombreEquipoFutbol1")), "ResultadoEquipoFutbol1", text(m.get("ResultadoEquipoFutbol1")),
                "IDEquipoFutbol2", text(m.get("IDEquipoFutbol2")), "NombreEquipoFutbol2", text(m.get("NombreEquipoFutbol2")), "ResultadoEquipoFutbol2", text(m.get("ResultadoEquipoFutbol2")),
                "PermiteCambiarPlantillaInicial", "S", "PermiteRegistrarCambiosJugadores", "S", "PermiteCambiarEstadoJuego", "S",
                "BloquearIngresoResultadoScoreCajaTexto", "N", "OcultarRegistrarTarjetasResultado", "N", "PermiteRegistrarEventosEnVivo", "S",
                "EstadoJuego", gameState(call, text(m.get("_IDEstado"))), "PermiteAgregarArchivo", "S");
    }

    private Object setMatchResult(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode m = match(call);
            JsonNode r = json(call, "Resultado");
            if (text(r.get("ResultadoEquipoFutbol1")).isEmpty() || text(r.get("ResultadoEquipoFutbol2")).isEmpty()) throw new Refusal("Escriba el marcador de los dos equipos");
            m.put("ResultadoEquipoFutbol1", text(r.get("ResultadoEquipoFutbol1")));
            m.put("ResultadoEquipoFutbol2", text(r.get("ResultadoEquipoFutbol2")));
            call.message("Resultado guardado");
            return null;
        }
    }

    private Object setMatchFile(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode m = match(call);
            if (call.uploads().isEmpty()) throw new Refusal("Adjunte el archivo o la foto de la planilla");
            Call.Upload u = call.uploads().get(0);
            m.put("_Archivo", call.baseUrl() + store.saveFile(u.fileName, u.bytes, u.contentType));
            call.message("Archivo guardado");
            return null;
        }
    }

    private ArrayNode minutes(List<ObjectNode> events) {
        ArrayNode a = MAPPER.createArrayNode();
        for (ObjectNode e : events) a.add(obj("Minuto", text(e.get("Minuto"))));
        return a;
    }

    private Object matchTeams(Call call) throws Refusal {
        ObjectNode m = match(call);
        List<ObjectNode> evs = events(call, text(m.get("IDPartido")));
        ArrayNode out = MAPPER.createArrayNode();
        for (String side : List.of("1", "2")) {
            String teamId = text(m.get("IDEquipoFutbol" + side));
            ArrayNode players = MAPPER.createArrayNode();
            for (ObjectNode p : call.store().find("footballPlayers", Map.of("IDEquipoFutbol", teamId))) {
                String pid = text(p.get("IDJugadorFutbol"));
                List<ObjectNode> goals = new ArrayList<>(), yellow = new ArrayList<>();
                ObjectNode red = null;
                for (ObjectNode e : evs) {
                    if (!pid.equals(text(e.get("IDJugadorFutbol")))) continue;
                    String k = text(e.get("EventoFutbol"));
                    if (k.equals("gol")) goals.add(e);
                    else if (k.equals("tarjeta-amarilla")) yellow.add(e);
                    else if (k.startsWith("tarjeta-roja")) red = e;
                }
                players.add(obj("IDJugadorFutbol", pid, "IDEquipoFutbol", teamId, "Nombre", text(p.get("Nombre")), "Numero", text(p.get("Numero")),
                        "Posicion", text(p.get("Posicion")), "FotoJugador", text(p.get("Foto")), "DetalleGoles", minutes(goals), "DetalleAmarillas", minutes(yellow),
                        "TarjetaRoja", red == null ? null : obj("Minuto", text(red.get("Minuto")),
                                "Tipo", text(red.get("EventoFutbol")).endsWith("indirecta") ? "indirecta" : "directa")));
            }
            ArrayNode comments = MAPPER.createArrayNode();
            for (ObjectNode c : call.store().find("footballTeamComments", Map.of("IDPartido", text(m.get("IDPartido")), "IDEquipoFutbol", teamId))) {
                comments.add(obj("IDComentario", text(c.get("IDComentario")), "Comentario", text(c.get("Comentario")), "Fecha", text(c.get("Fecha"))));
            }
            out.add(obj("IDEquipoFutbol", teamId, "NombreEquipoFutbol", text(m.get("NombreEquipoFutbol" + side)), "IconoEquipoFutbol", "",
                    "Jugadores", players, "Comentarios", comments));
        }
        return out;
    }

    private Object addEvent(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode m = match(call);
            String kind = call.param("EventoFutbol");
            if (kind.isEmpty()) throw new Refusal("Falta el evento");
            if (!kind.equals("comentario") && !call.has("IDJugadorFutbol")) throw new Refusal("Seleccione el jugador");
            ObjectNode e = obj("IDPartido", text(m.get("IDPartido")), "IDJornada", text(m.get("IDJornada")), "EventoFutbol", kind,
                    "IDEquipoFutbol", call.param("IDEquipoFutbol"), "IDJugadorFutbol", call.param("IDJugadorFutbol"), "Minuto", call.param("Minuto"),
                    "IDTipoGol", call.param("IDTipoGol"), "Comentario", call.param("Comentario"), "_Autor", memberName(call, call.memberId()));
            store.insert("footballEvents", e, "IDEvento");
            if (kind.equals("gol")) {
                String side = call.param("IDEquipoFutbol").equals(text(m.get("IDEquipoFutbol1"))) ? "1" : "2";
                String other = side.equals("1") ? "2" : "1";
                m.put("ResultadoEquipoFutbol" + side, String.valueOf(number(m.get("ResultadoEquipoFutbol" + side)) + 1));
                if (text(m.get("ResultadoEquipoFutbol" + other)).isEmpty()) m.put("ResultadoEquipoFutbol" + other, "0");
            }
            call.message("Evento registrado");
            return null;
        }
    }

    private Object deleteEvent(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode m = match(call);
            Map<String, String> where = new HashMap<>(Map.of("IDPartido", text(m.get("IDPartido")), "IDJugadorFutbol", call.param("IDJugadorFutbol")));
            List<ObjectNode> found = store.find("footballEvents", where);
            String kind = call.param("EventoFutbol");
            ObjectNode target = null;
            for (ObjectNode e : found) {
                if (!text(e.get("EventoFutbol")).startsWith(kind.startsWith("tarjeta-roja") ? "tarjeta-roja" : kind)) continue;
                if (call.has("Minuto") && !call.param("Minuto").equals(text(e.get("Minuto")))) continue;
                target = e;
            }
            if (target == null) throw new Refusal("El evento ya no existe");
            store.delete("footballEvents", Map.of("IDEvento", text(target.get("IDEvento"))));
            if (kind.equals("gol")) {
                String side = text(target.get("IDEquipoFutbol")).equals(text(m.get("IDEquipoFutbol1"))) ? "1" : "2";
                m.put("ResultadoEquipoFutbol" + side, String.valueOf(Math.max(0, number(m.get("ResultadoEquipoFutbol" + side)) - 1)));
            }
            call.message("Evento eliminado");
            return null;
        }
    }

    /** A team's players for the verification and line-up screens; substitutes: only those not starting (for a change). */
    private Object teamPlayers(Call call, boolean substitutes) throws Refusal {
        match(call);
        ArrayNode out = MAPPER.createArrayNode();
        for (ObjectNode p : call.store().find("footballPlayers", Map.of("IDEquipoFutbol", call.param("IDEquipoFutbol")))) {
            String id = text(p.get("IDJugadorFutbol"));
            if (substitutes && ("titular".equals(text(p.get("_EstadoPlantillaInicial"))) || id.equals(call.param("IDJugadorFutbol")))) continue;
            out.add(obj("IDJugadorFutbol", id, "IDEquipoFutbol", text(p.get("IDEquipoFutbol")), "Nombre", text(p.get("Nombre")), "Numero", text(p.get("Numero")),
                    "Posicion", text(p.get("Posicion")), "EdadTexto", text(p.get("_Edad")) + " años", "PosicionAgrupada", text(p.get("GrupoPosicion")),
                    "FotoJugador", text(p.get("Foto")), "TarjetasRojas", String.valueOf(count(call, id, "tarjeta-roja")),
                    "TarjetasAmarillas", String.valueOf(count(call, id, "tarjeta-amarilla")), "Goles", String.valueOf(count(call, id, "gol")),
                    "Estado", text(p.get("_EstadoVerificacion")), "UrlImagenExtra", "", "Habilitado", count(call, id, "tarjeta-roja") > 0 ? "N" : "S",
                    "TextoExtra", "#" + text(p.get("Numero")) + " " + text(p.get("Posicion")), "EstadoPlantillaInicial", text(p.get("_EstadoPlantillaInicial"))));
        }
        return out;
    }

    private Object verifyPlayer(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode p = required(store, "footballPlayers", "IDJugadorFutbol", call.param("IDJugadorFutbol"), "El jugador no existe");
            boolean verify = "S".equalsIgnoreCase(call.param("MarcarVerificar"));
            p.put("_EstadoVerificacion", verify ? "Verificado" : "");
            call.message(verify ? "Jugador verificado" : "Verificación retirada");
            return null;
        }
    }

    private Object teamComment(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            match(call);
            if (!call.has("Comentario")) throw new Refusal("Escriba el comentario");
            store.insert("footballTeamComments", obj("IDPartido", call.param("IDPartido"), "IDEquipoFutbol", call.param("IDEquipoFutbol"),
                    "Comentario", call.param("Comentario"), "Fecha", Call.now()), "IDComentario");
            call.message("Comentario guardado");
            return null;
        }
    }

    private Object updateLineup(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            match(call);
            for (JsonNode j : json(call, "Jugadores")) {
                ObjectNode p = store.first("footballPlayers", "IDJugadorFutbol", text(j.get("IDJugadorFutbol")));
                if (p != null && !text(j.get("EstadoPlantillaInicial")).isEmpty()) p.put("_EstadoPlantillaInicial", text(j.get("EstadoPlantillaInicial")));
            }
            call.message("Plantilla actualizada");
            return null;
        }
    }

    private Object changePlayer(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode m = match(call);
            ObjectNode in = required(store, "footballPlayers", "IDJugadorFutbol", call.param("IDJugadorEntra"), "Seleccione el jugador que entra");
            ObjectNode out = required(store, "footballPlayers", "IDJugadorFutbol", call.param("IDJugadorSale"), "Seleccione el jugador que sale");
            in.put("_EstadoPlantillaInicial", "titular");
            out.put("_EstadoPlantillaInicial", "suplente");
            store.insert("footballEvents", obj("IDPartido", text(m.get("IDPartido")), "IDJornada", text(m.get("IDJornada")), "EventoFutbol", "cambio",
                    "IDEquipoFutbol", call.param("IDEquipoFutbol"), "IDJugadorFutbol", call.param("IDJugadorEntra"), "Minuto", call.param("Minuto"),
                    "Comentario", "Entra " + text(in.get("Nombre")) + ", sale " + text(out.get("Nombre"))), "IDEvento");
            call.message("Cambio registrado");
            return null;
        }
    }

    private Object setGameState(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode m = match(call);
            required(store, "footballGameStates", "IDEstado", call.param("IDEstado"), "Seleccione el estado");
            m.put("_IDEstado", call.param("IDEstado"));
            call.message("Estado del juego actualizado");
            return null;
        }
    }

    // ---------------------------------------------------------------- WC prediction game

    private ObjectNode prediction(Call call, String member, String match) {
        return call.store().find("wcPredictions", Map.of("IDPolla", call.param("IDPolla"), "IDPartido", match, "_IDSocio", member)).stream().findFirst().orElse(null);
    }

    /** Points of a prediction: 5 for the exact score, 3 for the winner or the draw. */
    private static int points(ObjectNode match, ObjectNode prediction) {
        if (prediction == null || text(match.get("MarcadorFinalLocal")).isEmpty()) return 0;
        int l = number(match.get("MarcadorFinalLocal")), v = number(match.get("MarcadorFinalVisitante"));
        int pl = number(prediction.get("PronosticoLocal")), pv = number(prediction.get("PronosticoVisitante"));
        if (l == pl && v == pv) return 5;
        return Integer.signum(l - v) == Integer.signum(pl - pv) ? 3 : 0;
    }

    private Object wcMatches(Call call) {
        Map<String, ArrayNode> byDate = new LinkedHashMap<>();
        List<ObjectNode> list = call.store().find("wcMatches", Map.of("IDPolla", call.param("IDPolla")));
        list.sort(Comparator.comparing((ObjectNode m) -> text(m.get("Fecha")) + text(m.get("Hora"))));
        for (ObjectNode m : list) {
            if (call.has("IDRonda") && !call.param("IDRonda").equals(text(m.get("IDRonda")))) continue;
            if (call.has("IDGrupo") && !call.param("IDGrupo").equals(text(m.get("IDGrupo")))) continue;
            ObjectNode view = m.deepCopy();
            ObjectNode p = prediction(call, call.memberId(), text(m.get("IDPartido")));
            view.put("Pronosticado", p == null ? "N" : "S");
            view.put("PronosticoLocal", p == null ? "" : text(p.get("PronosticoLocal")));
            view.put("PronosticoVisitante", p == null ? "" : text(p.get("PronosticoVisitante")));
            view.put("PuntosObtenidos", text(m.get("MarcadorFinalLocal")).isEmpty() ? "" : points(m, p) + " pts");
            if ("finalizado".equals(text(m.get("EstadoPartido")))) {
                view.put("MostrarEstadisticas", "S");
                view.put("UrlEstaditicas", wcStatsPage(call, m));
            }
            byDate.computeIfAbsent(text(m.get("Fecha")), k -> MAPPER.createArrayNode()).add(view);
        }
        ArrayNode out = MAPPER.createArrayNode();
        byDate.forEach((date, ms) -> out.add(obj("FechaTexto", date, "Partidos", ms)));
        return out;
    }

    /** A finished match's statistics: a page built from its teams and score, served among the server's files. */
    private String wcStatsPage(Call call, ObjectNode m) {
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + text(m.get("EquipoLocal")) + " " + text(m.get("MarcadorFinalLocal"))
                + " - " + text(m.get("MarcadorFinalVisitante")) + " " + text(m.get("EquipoVisitante")) + "</h3><p>" + text(m.get("NombreRonda"))
                + (text(m.get("NombreGrupo")).isEmpty() ? "" : ", " + text(m.get("NombreGrupo"))) + "</p><p>" + text(m.get("Estadio")) + ", "
                + text(m.get("Fecha")) + " " + text(m.get("Hora")) + "</p></body></html>";
        synchronized (call.store()) {
            if (!html.equals(text(m.get("_PaginaEstadisticas")))) {
                m.put("_PaginaEstadisticas", html);
                m.put("_UrlEstadisticas", call.store().saveFile("estadisticas-partido-" + text(m.get("IDPartido")) + ".html",
                        html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8"));
            }
            return call.baseUrl() + text(m.get("_UrlEstadisticas"));
        }
    }

    private Object wcPredict(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            List<JsonNode> items = new ArrayList<>();
            json(call, "MultiplePronostico").forEach(items::add);
            if (items.isEmpty() && call.has("IDPartido")) {
                items.add(obj("IDPartido", call.param("IDPartido"), "MarcadorLocal", call.param("MarcadorLocal"), "MarcadorVisitante", call.param("MarcadorVisitante")));
            }
            if (items.isEmpty()) throw new Refusal("No hay pronósticos para guardar");
            String now = Call.now();
            int saved = 0;
            for (JsonNode it : items) {
                ObjectNode m = store.first("wcMatches", "IDPartido", text(it.get("IDPartido")));
                if (m == null) continue;
                if (!"abierto".equals(text(m.get("EstadoPartido"))) || text(m.get("FechaHoraLimitePronostico")).compareTo(now) < 0) continue;
                ObjectNode p = prediction(call, call.memberId(), text(it.get("IDPartido")));
                if (p == null) {
                    p = obj("IDPolla", call.param("IDPolla"), "IDPartido", text(it.get("IDPartido")), "_IDSocio", call.memberId());
                    store.insert("wcPredictions", p, null);
                }
                p.put("PronosticoLocal", text(it.get("MarcadorLocal")));
                p.put("PronosticoVisitante", text(it.get("MarcadorVisitante")));
                saved++;
            }
            if (saved == 0) throw new Refusal("Los partidos ya están cerrados para pronósticos");
            call.message(saved == 1 ? "Pronóstico guardado" : saved + " pronósticos guardados");
            return null;
        }
    }

    /** The members with predictions ranked by points. */
    private List<Map.Entry<String, Integer>> ranking(Call call) {
        Map<String, Integer> totals = new HashMap<>();
        for (ObjectNode p : call.store().find("wcPredictions", Map.of("IDPolla", call.param("IDPolla")))) {
            ObjectNode m = call.store().first("wcMatches", "IDPartido", text(p.get("IDPartido")));
            totals.merge(text(p.get("_IDSocio")), m == null ? 0 : points(m, p), Integer::sum);
        }
        totals.putIfAbsent(call.memberId(), 0);
        List<Map.Entry<String, Integer>> list = new ArrayList<>(totals.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list;
    }

    private String memberName(Call call, String id) {
        ObjectNode m = call.store().first("members", "IDSocio", id);
        if (m == null) return id;
        return text(m.get("Socio")).isEmpty() ? text(m.get("Nombre")) : text(m.get("Socio"));
    }

    private ObjectNode userInfo(Call call, List<Map.Entry<String, Integer>> ranking) {
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).getKey().equals(call.memberId())) {
                return obj("NombreCompleto", memberName(call, call.memberId()), "PosicionRanking", String.valueOf(i + 1), "PuntosTotales", String.valueOf(ranking.get(i).getValue()));
            }
        }
        return obj("NombreCompleto", memberName(call, call.memberId()), "PosicionRanking", "", "PuntosTotales", "0");
    }

    private Object wcRanking(Call call) {
        List<Map.Entry<String, Integer>> r = ranking(call);
        ArrayNode list = MAPPER.createArrayNode();
        for (int i = 0; i < r.size(); i++) {
            list.add(obj("Posicion", i + 1, "IDSocio", r.get(i).getKey(), "NombreCompleto", memberName(call, r.get(i).getKey()),
                    "PuntosTotales", String.valueOf(r.get(i).getValue()), "ImagenUsuario", ""));
        }
        return obj("InfoUsuario", userInfo(call, r), "Ranking", list);
    }

    private Object wcPerformance(Call call) {
        List<Map.Entry<String, Integer>> r = ranking(call);
        ObjectNode info = userInfo(call, r);
        int played = 0, predicted = 0, exact = 0, hits = 0, missing = 0, total = 0;
        for (ObjectNode m : call.store().find("wcMatches", Map.of("IDPolla", call.param("IDPolla")))) {
            if (text(m.get("MarcadorFinalLocal")).isEmpty()) continue;
            played++;
            ObjectNode p = prediction(call, call.memberId(), text(m.get("IDPartido")));
            if (p == null) {
                missing++;
                continue;
            }
            predicted++;
            int pts = points(m, p);
            total += pts;
            if (pts == 5) exact++;
            if (pts > 0) hits++;
        }
        return obj("PosicionRanking", text(info.get("PosicionRanking")), "PuntosTotales", String.valueOf(total), "AciertosExactos", String.valueOf(exact),
                "PorcentajeAciertos", predicted == 0 ? "0%" : (hits * 100 / predicted) + "%",
                "PromedioPartido", predicted == 0 ? "0" : String.format(java.util.Locale.ROOT, "%.1f", total / (double) predicted),
                "PartidosSinPronostico", String.valueOf(missing), "TotalPartidosJugados", String.valueOf(played),
                "TotalPartidosPronosticados", String.valueOf(predicted), "ImagenUsuario", "");
    }

    private Object wcTable(Call call) throws Refusal {
        ObjectNode round = call.store().find("wcResultRounds", Map.of("IDPolla", call.param("IDPolla"), "IDRondaResultado", call.param("IDRondaResultado")))
                .stream().findFirst().orElseThrow(() -> new Refusal("La ronda no existe"));
        ArrayNode groups = MAPPER.createArrayNode();
        Map<String, List<ObjectNode>> teamsByGroup = new LinkedHashMap<>();
        for (ObjectNode t : call.store().find("wcTeams", Map.of("IDPolla", call.param("IDPolla")))) {
            teamsByGroup.computeIfAbsent(text(t.get("_IDGrupo")), k -> new ArrayList<>()).add(t);
        }
        for (Map.Entry<String, List<ObjectNode>> g : teamsByGroup.entrySet()) {
            Map<String, int[]> rows = new LinkedHashMap<>();
            for (ObjectNode t : g.getValue()) rows.put(text(t.get("NombreEquipo")), new int[7]);
            for (ObjectNode m : call.store().find("wcMatches", Map.of("IDPolla", call.param("IDPolla"), "IDGrupo", g.getKey()))) {
                if (text(m.get("MarcadorFinalLocal")).isEmpty()) continue;
                int l = number(m.get("MarcadorFinalLocal")), v = number(m.get("MarcadorFinalVisitante"));
                int[] a = rows.get(text(m.get("EquipoLocal"))), b = rows.get(text(m.get("EquipoVisitante")));
                if (a == null || b == null) continue;
                a[0]++; b[0]++; a[4] += l; a[5] += v; b[4] += v; b[5] += l;
                if (l > v) { a[1]++; b[3]++; a[6] += 3; } else if (l < v) { b[1]++; a[3]++; b[6] += 3; } else { a[2]++; b[2]++; a[6]++; b[6]++; }
            }
            List<Map.Entry<String, int[]>> sorted = new ArrayList<>(rows.entrySet());
            sorted.sort((x, y) -> y.getValue()[6] != x.getValue()[6] ? y.getValue()[6] - x.getValue()[6]
                    : (y.getValue()[4] - y.getValue()[5]) - (x.getValue()[4] - x.getValue()[5]));
            ArrayNode teams = MAPPER.createArrayNode();
            int pos = 1;
            for (Map.Entry<String, int[]> r : sorted) {
                int[] s = r.getValue();
                teams.add(obj("Posicion", pos++, "NombreEquipo", r.getKey(), "BanderaEquipo", "", "Puntos", String.valueOf(s[6]),
                        "PartidosJugados", String.valueOf(s[0]), "PartidosGanados", String.valueOf(s[1]), "PartidosEmpatados", String.valueOf(s[2]),
                        "PartidosPerdidos", String.valueOf(s[3]), "GolesFavor", String.valueOf(s[4]), "GolesContra", String.valueOf(s[5]),
                        "DiferenciaGoles", String.valueOf(s[4] - s[5])));
            }
            groups.add(obj("IDGrupo", g.getKey(), "NombreGrupo", "Grupo " + g.getKey(), "Equipos", teams));
        }
        Map<String, ArrayNode> keysByPhase = new LinkedHashMap<>();
        List<ObjectNode> knockout = round.has("_IDRonda") ? call.store().find("wcMatches", Map.of("IDPolla", call.param("IDPolla"), "IDRonda", text(round.get("_IDRonda")))) : new ArrayList<>();
        knockout.sort(Comparator.comparing((ObjectNode m) -> text(m.get("Fecha")) + text(m.get("Hora"))));
        for (ObjectNode m : knockout) {
            boolean finished = "finalizado".equals(text(m.get("EstadoPartido")));
            int l = number(m.get("MarcadorFinalLocal")), v = number(m.get("MarcadorFinalVisitante"));
            keysByPhase.computeIfAbsent(text(m.get("_Fase")), k -> MAPPER.createArrayNode()).add(obj("IDPartido", text(m.get("IDPartido")),
                    "EquipoLocal", text(m.get("EquipoLocal")), "BanderaEquipoLocal", text(m.get("BanderaEquipoLocal")),
                    "EquipoVisitante", text(m.get("EquipoVisitante")), "BanderaEquipoVisitante", text(m.get("BanderaEquipoVisitante")),
                    "Fecha", text(m.get("Fecha")), "Hora", text(m.get("Hora")), "Estadio", text(m.get("Estadio")), "PartidoFinalizado", finished ? "S" : "N",
                    "MarcadorLocal", text(m.get("MarcadorFinalLocal")), "MarcadorVisitante", text(m.get("MarcadorFinalVisitante")),
                    "EquipoGanador", !finished || l == v ? "" : text(m.get(l > v ? "EquipoLocal" : "EquipoVisitante"))));
        }
        ArrayNode phases = MAPPER.createArrayNode();
        keysByPhase.forEach((name, keys) -> phases.add(obj("IDFase", String.valueOf(phases.size() + 1), "NombreFase", name, "Llaves", keys)));
        return obj("IDRondaResultado", text(round.get("IDRondaResultado")), "NombreRonda", text(round.get("NombreRonda")),
                "TipoRondaResultado", text(round.get("_Tipo")), "Grupos", groups, "Fases", phases);
    }

    private Object wcPreferences(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        for (ObjectNode p : call.store().find("wcPreferences", Map.of("IDPolla", call.param("IDPolla")))) {
            ObjectNode mine = call.store().find("wcMemberPreferences", Map.of("_IDSocio", call.memberId(), "IDPreferencia", text(p.get("IDPreferencia"))))
                    .stream().findFirst().orElse(null);
            ObjectNode view = p.deepCopy();
            view.put("Activo", mine == null ? text(p.get("_Defecto")) : text(mine.get("Activo")));
            out.add(view);
        }
        return obj("Preferencias", out);
    }

    private Object wcSetPreferences(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            for (JsonNode p : json(call, "Preferencias")) {
                String id = text(p.get("IDPreferencia"));
                store.delete("wcMemberPreferences", Map.of("_IDSocio", call.memberId(), "IDPreferencia", id));
                store.insert("wcMemberPreferences", obj("_IDSocio", call.memberId(), "IDPreferencia", id, "Activo", text(p.get("Activo"))), null);
            }
            call.message("Preferencias guardadas");
            return null;
        }
    }

    private Object wcPrizes(Call call) throws Refusal {
        ObjectNode prizes = call.store().find("wcPrizes", Map.of("IDPolla", call.param("IDPolla"))).stream().findFirst()
                .orElseThrow(() -> new Refusal("Esta polla no tiene premios"));
        ObjectNode view = prizes.deepCopy();
        view.set("InfoUsuario", userInfo(call, ranking(call)));
        return view;
    }

    private Object wcChampion(Call call) {
        ObjectNode mine = call.store().find("wcChampions", Map.of("IDPolla", call.param("IDPolla"), "_IDSocio", call.memberId())).stream().findFirst().orElse(null);
        ObjectNode team = mine == null ? null : call.store().first("wcTeams", "IDEquipo", text(mine.get("IDEquipo")));
        boolean open = call.store().find("wcMatches", Map.of("IDPolla", call.param("IDPolla"), "EstadoPartido", "finalizado")).size() < 8;
        return obj("Equipo", team == null ? null : obj("IDEquipo", text(team.get("IDEquipo")), "NombreEquipo", text(team.get("NombreEquipo")), "BanderaEquipo", ""),
                "PuedeEditar", open ? "S" : "N", "TextoSeleccionOpcionCampeon", "Elija la selección que cree que será campeona.");
    }

    private Object wcSetChampion(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            required(store, "wcTeams", "IDEquipo", call.param("IDEquipo"), "Seleccione la selección");
            store.delete("wcChampions", Map.of("IDPolla", call.param("IDPolla"), "_IDSocio", call.memberId()));
            store.insert("wcChampions", obj("IDPolla", call.param("IDPolla"), "_IDSocio", call.memberId(), "IDEquipo", call.param("IDEquipo")), null);
            call.message("Campeón guardado");
            return null;
        }
    }

    private String extraAnswer(Call call, String match, String item) {
        ObjectNode a = call.store().find("wcExtraAnswers", Map.of("_IDSocio", call.memberId(), "IDPartido", match, "IDItemPronostico", item)).stream().findFirst().orElse(null);
        return a == null ? "" : text(a.get("Seleccion"));
    }

    private Object wcExtraItems(Call call) throws Refusal {
        ObjectNode m = required(call.store(), "wcMatches", "IDPartido", call.param("IDPartido"), "El partido no existe");
        ArrayNode items = MAPPER.createArrayNode();
        for (ObjectNode i : call.store().find("wcExtraItems", Map.of("IDPolla", call.param("IDPolla")))) {
            String answer = extraAnswer(call, text(m.get("IDPartido")), text(i.get("IDItemPronostico")));
            items.add(obj("IDItemPronostico", text(i.get("IDItemPronostico")), "Pregunta", text(i.get("Pregunta")),
                    "TieneSeleccionUsuario", answer.isEmpty() ? "N" : "S", "SeleccionUsuario", answer));
        }
        return obj("IDPartido", text(m.get("IDPartido")), "EquipoLocal", text(m.get("EquipoLocal")), "BanderaEquipoLocal", "",
                "EquipoVisitante", text(m.get("EquipoVisitante")), "BanderaEquipoVisitante", "", "Items", items);
    }

    private Object wcSetExtraItems(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode m = required(store, "wcMatches", "IDPartido", call.param("IDPartido"), "El partido no existe");
            if (!"abierto".equals(text(m.get("EstadoPartido")))) throw new Refusal("El partido ya está cerrado para pronósticos");
            for (JsonNode it : json(call, "Items")) {
                String item = text(it.get("IDItemPronostico"));
                store.delete("wcExtraAnswers", Map.of("_IDSocio", call.memberId(), "IDPartido", call.param("IDPartido"), "IDItemPronostico", item));
                store.insert("wcExtraAnswers", obj("_IDSocio", call.memberId(), "IDPartido", call.param("IDPartido"), "IDItemPronostico", item,
                        "Seleccion", text(it.has("SeleccionUsuario") ? it.get("SeleccionUsuario") : it.get("Seleccion"))), null);
            }
            call.message("Pronósticos extra guardados");
            return null;
        }
    }

    private Object wcMatchPoints(Call call) throws Refusal {
        ObjectNode m = required(call.store(), "wcMatches", "IDPartido", call.param("IDPartido"), "El partido no existe");
        ObjectNode p = prediction(call, call.memberId(), text(m.get("IDPartido")));
        int total = points(m, p);
        ArrayNode items = MAPPER.createArrayNode();
        for (ObjectNode i : call.store().find("wcExtraItems", Map.of("IDPolla", call.param("IDPolla")))) {
            String answer = extraAnswer(call, text(m.get("IDPartido")), text(i.get("IDItemPronostico")));
            boolean closed = !text(m.get("MarcadorFinalLocal")).isEmpty();
            int pts = closed && answer.equalsIgnoreCase(text(i.get("_Correcta"))) ? 1 : 0;
            total += pts;
            items.add(obj("IDItemPronostico", text(i.get("IDItemPronostico")), "Pregunta", text(i.get("Pregunta")), "TieneSeleccionUsuario", answer.isEmpty() ? "N" : "S",
                    "SeleccionUsuario", answer, "SeleccionCorrecta", closed ? text(i.get("_Correcta")) : "", "PuntosItem", String.valueOf(pts)));
        }
        return obj("Partido", obj("IDPartido", text(m.get("IDPartido")), "EquipoLocal", text(m.get("EquipoLocal")), "BanderaEquipoLocal", "",
                        "EquipoVisitante", text(m.get("EquipoVisitante")), "BanderaEquipoVisitante", "", "Fecha", text(m.get("Fecha")), "Hora", text(m.get("Hora")),
                        "Estadio", text(m.get("Estadio")), "EstadoPartido", text(m.get("EstadoPartido")),
                        "MarcadorFinalLocal", text(m.get("MarcadorFinalLocal")), "MarcadorFinalVisitante", text(m.get("MarcadorFinalVisitante"))),
                "PronosticoPartidoUsuario", obj("TienePronostico", p == null ? "N" : "S", "PronosticoLocal", p == null ? "" : text(p.get("PronosticoLocal")),
                        "PronosticoVisitante", p == null ? "" : text(p.get("PronosticoVisitante")), "PuntosPronosticoMarcador", String.valueOf(points(m, p))),
                "ItemsPronostico", items, "PuntosTotalesObtenidos", String.valueOf(total));
    }

    // ---------------------------------------------------------------- golf game

    private boolean isFavorite(Call call, String kind, String id) {
        return !call.store().find("golfFavorites", Map.of("_IDSocio", call.memberId(), "_Tipo", kind, "_ID", id)).isEmpty();
    }

    private ObjectNode withFavorite(Call call, ObjectNode r, String kind, String idField) {
        ObjectNode view = r.deepCopy();
        view.put("Favorito", isFavorite(call, kind, text(r.get(idField))) ? "S" : "N");
        return view;
    }

    private Object golfCourses(Call call) {
        String filter = call.param("Texto").toLowerCase();
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode c : call.store().all("golfCourses")) {
            if (call.has("IDGolfCourse") && !call.param("IDGolfCourse").equals(text(c.get("IDGolfCourse")))) continue;
            if (!filter.isEmpty() && !text(c.get("Nombre")).toLowerCase().contains(filter)) continue;
            out.add(withFavorite(call, c, "curso", "IDGolfCourse"));
        }
        out.sort(Comparator.comparing((ObjectNode c) -> !"S".equals(text(c.get("Favorito")))));
        return array(out);
    }

    private Object favorite(Call call, String kind, String idField) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            if (!call.has(idField)) throw new Refusal("Falta el dato " + idField);
            store.delete("golfFavorites", Map.of("_IDSocio", call.memberId(), "_Tipo", kind, "_ID", call.param(idField)));
            if ("S".equalsIgnoreCase(call.param("Favorito")) || "true".equalsIgnoreCase(call.param("Favorito"))) {
                store.insert("golfFavorites", obj("_IDSocio", call.memberId(), "_Tipo", kind, "_ID", call.param(idField)), null);
            }
            return null;
        }
    }

    private ObjectNode golfPlayerOf(Call call, String member) {
        return call.store().first("golfPlayers", "_IDSocio", member);
    }

    private Object golfPlayers(Call call) {
        String filter = call.param("Texto").toLowerCase();
        ObjectNode me = golfPlayerOf(call, call.memberId());
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode p : call.store().all("golfPlayers")) {
            if (me != null && text(me.get("IDJugador")).equals(text(p.get("IDJugador")))) continue;
            if (!filter.isEmpty() && !text(p.get("Nombre")).toLowerCase().contains(filter)) continue;
            if (filter.isEmpty() && !isFavorite(call, "jugador", text(p.get("IDJugador")))) continue;
            out.add(withFavorite(call, p, "jugador", "IDJugador"));
        }
        return array(out);
    }

    private Object golfMe(Call call) throws Refusal {
        ObjectNode me = golfPlayerOf(call, call.memberId());
        if (me == null) throw new Refusal("Su usuario no tiene un jugador de golf");
        return withFavorite(call, me, "jugador", "IDJugador");
    }

    private Object golfExternalPlayer(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            if (!call.has("NombreJugador")) throw new Refusal("Escriba el nombre del jugador");
            ObjectNode p = obj("Nombre", call.param("NombreJugador"), "Externo", "S", "Handicap", call.param("Handicap"), "NumeroDocumento", call.param("NumeroDocumento"),
                    "NombreClub", "", "IDMarca", "", "NombreMarca", "", "PermiteInscripcionATorneo", "N", "InscritoATorneo", "N", "IDTorneoGolf", "",
                    "BloquearIngresoGolpes", "N", "Genero", call.param("Genero"), "_Email", call.param("Email"), "_Celular", call.param("Celular"),
                    "_CreadoPor", call.memberId());
            store.insert("golfPlayers", p, "IDJugador");
            store.insert("golfFavorites", obj("_IDSocio", call.memberId(), "_Tipo", "jugador", "_ID", text(p.get("IDJugador"))), null);
            call.message("Jugador creado");
            return withFavorite(call, p, "jugador", "IDJugador");
        }
    }

    private Object golfGroups(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        ObjectNode me = golfPlayerOf(call, call.memberId());
        String myPlayer = me == null ? "" : text(me.get("IDJugador"));
        for (ObjectNode g : call.store().all("golfGroups")) {
            boolean mine = call.memberId().equals(text(g.get("_IDSocio")));
            boolean member = false;
            for (JsonNode id : g.path("_Participantes")) member |= id.asText().equals(myPlayer);
            if (!mine && !member) continue;
            ArrayNode players = MAPPER.createArrayNode();
            for (JsonNode id : g.path("_Participantes")) {
                ObjectNode p = call.store().first("golfPlayers", "IDJugador", id.asText());
                if (p == null) continue;
                players.add(obj("IDJugador", text(p.get("IDJugador")), "Nombre", text(p.get("Nombre")), "Handicap", text(p.get("Handicap")),
                        "Favorito", isFavorite(call, "jugador", text(p.get("IDJugador"))) ? "S" : "N", "Genero", text(p.get("Genero"))));
            }
            out.add(obj("IDGrupo", text(g.get("IDGrupo")), "Nombre", text(g.get("Nombre")), "Participantes", players));
        }
        return out;
    }

    private Object saveGolfGroup(Call call, String id) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            if (!call.has("NombreGrupo")) throw new Refusal("Escriba el nombre del grupo");
            ArrayNode ids = MAPPER.createArrayNode();
            for (JsonNode p : json(call, "Participantes")) ids.add(text(p.get("IDJugador")));
            ObjectNode me = golfPlayerOf(call, call.memberId());
            if (me != null) {
                boolean in = false;
                for (JsonNode x : ids) in |= x.asText().equals(text(me.get("IDJugador")));
                if (!in) ids.insert(0, text(me.get("IDJugador")));
            }
            ObjectNode g;
            if (id == null) {
                g = obj("Nombre", call.param("NombreGrupo"), "_IDSocio", call.memberId());
                store.insert("golfGroups", g, "IDGrupo");
            } else {
                g = required(store, "golfGroups", "IDGrupo", id, "El grupo no existe");
                g.put("Nombre", call.param("NombreGrupo"));
            }
            g.set("_Participantes", ids);
            call.message(id == null ? "Grupo creado" : "Grupo actualizado");
            return null;
        }
    }

    private Object leaveGolfGroup(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode g = required(store, "golfGroups", "IDGrupo", call.param("IDGrupo"), "El grupo no existe");
            ArrayNode ids = MAPPER.createArrayNode();
            for (JsonNode x : g.path("_Participantes")) if (!x.asText().equals(call.param("IDJugador"))) ids.add(x);
            g.set("_Participantes", ids);
            if (ids.isEmpty()) store.delete("golfGroups", Map.of("IDGrupo", call.param("IDGrupo")));
            call.message("Saliste del grupo");
            return null;
        }
    }

    /** Playing handicap of each player for the course and tee: his handicap, 2 strokes less from the back tees. */
    private Object golfPlayingHandicaps(Call call) throws Refusal {
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode j : json(call, "Jugadores")) {
            ObjectNode p = call.store().first("golfPlayers", "IDJugador", text(j.get("IDJugador")));
            if (p == null) continue;
            int hcp = number(p.get("Handicap"));
            if ("1".equals(text(j.get("IDMarca")))) hcp = Math.max(0, hcp - 2);
            out.add(obj("IDJugador", text(p.get("IDJugador")), "Handicap", String.valueOf(hcp)));
        }
        return out;
    }

    private ObjectNode golfGame(Call call) throws Refusal {
        ObjectNode g = call.store().first("golfGames", "IDJuegoGolf", call.param("IDJuegoGolf"));
        if (g == null) throw new Refusal("El juego no existe");
        return g;
    }

    private ArrayNode gameHoles(ObjectNode course, String range) {
        int from = 1, to = 18;
        String[] parts = range.split("-");
        try {
            from = Integer.parseInt(parts[0].trim());
            to = Integer.parseInt(parts[1].trim());
        } catch (RuntimeException ignored) {
        }
        ArrayNode holes = MAPPER.createArrayNode();
        for (JsonNode h : course.path("_Hoyos")) {
            int n = number(h.get("Numero"));
            if (n >= from && n <= to) holes.add(h.deepCopy());
        }
        return holes;
    }

    private Object saveGolfGame(Call call, String id) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode game;
            if (id == null) {
                ObjectNode course = required(store, "golfCourses", "IDGolfCourse", call.param("IDGolfCourse"), "Seleccione la cancha");
                game = obj("IDGolfCourse", text(course.get("IDGolfCourse")), "_IDSocio", call.memberId(), "Estado", "activo",
                        "Fecha", call.has("Fecha") ? call.param("Fecha") : Call.today(), "_Creado", Call.now());
                store.insert("golfGames", game, "IDJuegoGolf");
            } else {
                game = golfGame(call);
                if (call.has("Fecha")) game.put("Fecha", call.param("Fecha"));
            }
            for (String f : List.of("NumeroHoyos", "IDMarca", "HoyoInicial")) if (call.has(f)) game.put(f, call.param(f));
            ArrayNode groups = MAPPER.createArrayNode();
            int n = 1;
            ArrayNode players = MAPPER.createArrayNode();
            for (JsonNode g : json(call, "Grupos")) {
                ObjectNode group = (ObjectNode) g.deepCopy();
                if (text(group.get("IDGrupo")).isEmpty()) group.put("IDGrupo", String.valueOf(n));
                n++;
                for (JsonNode p : group.path("Participantes")) players.add(text(p.get("IDJugador")));
                groups.add(group);
            }
            game.set("_Grupos", groups);
            game.set("_Jugadores", players);
            if (call.has("FormatosJuegoCreados")) game.set("_Formatos", json(call, "FormatosJuegoCreados"));
            boolean future = text(game.get("Fecha")).compareTo(Call.today()) > 0;
            game.put("Estado", future ? "programado" : "activo");
            call.message(id == null ? "Juego creado" : "Juego actualizado");
            return id == null ? golfGameView(store, game) : null;
        }
    }

    private ObjectNode golfGameView(Store store, ObjectNode game) {
        ObjectNode course = store.first("golfCourses", "IDGolfCourse", text(game.get("IDGolfCourse")));
        ArrayNode groups = MAPPER.createArrayNode();
        for (JsonNode g : game.path("_Grupos")) {
            ArrayNode players = MAPPER.createArrayNode();
            for (JsonNode p : g.path("Participantes")) {
                ObjectNode pl = store.first("golfPlayers", "IDJugador", text(p.get("IDJugador")));
                if (pl == null) continue;
                ObjectNode view = pl.deepCopy();
                if (!text(p.get("Handicap")).isEmpty()) view.put("Handicap", text(p.get("Handicap")));
                ObjectNode enrolled = enrollment(store, text(game.get("IDJuegoGolf")), text(pl.get("IDJugador")));
                view.put("PermiteInscripcionATorneo", store.all("golfTournaments").isEmpty() ? "N" : "S");
                view.put("InscritoATorneo", enrolled == null ? "N" : "S");
                view.put("IDTorneoGolf", enrolled == null ? "" : text(enrolled.get("IDTorneoGolf")));
                String tee = text(p.get("IDMarca")).isEmpty() ? text(game.get("IDMarca")) : text(p.get("IDMarca"));
                view.put("IDMarca", tee);
                if (course != null) {
                    for (JsonNode m : course.path("Marcas")) if (text(m.get("IDMarca")).equals(tee)) view.put("NombreMarca", text(m.get("Nombre")));
                }
                players.add(view);
            }
            groups.add(obj("IDGrupo", text(g.get("IDGrupo")), "Nombre", text(g.get("Nombre")), "HoyoInicial", text(g.get("HoyoInicial")),
                    "IngresoPuttsActivado", text(g.get("IngresoPuttsActivado")), "Participantes", players));
        }
        return obj("IDJuegoGolf", text(game.get("IDJuegoGolf")), "Fecha", text(game.get("Fecha")),
                "HoyosJuego", course == null ? MAPPER.createArrayNode() : gameHoles(course, text(game.get("NumeroHoyos"))),
                "Grupos", groups, "NombreModalidad", "", "MostrarNombreModalidadEnScores", "N");
    }

    private Object golfGameConfig(Call call) throws Refusal {
        ObjectNode game = golfGame(call);
        ObjectNode view = golfGameView(call.store(), game);
        ObjectNode course = call.store().first("golfCourses", "IDGolfCourse", text(game.get("IDGolfCourse")));
        return obj("IDJuegoGolf", text(game.get("IDJuegoGolf")), "Fecha", text(game.get("Fecha")), "IDMarca", text(game.get("IDMarca")),
                "NumeroHoyos", text(game.get("NumeroHoyos")), "HoyoInicial", text(game.get("HoyoInicial")),
                "GolfCourse", course == null ? null : withFavorite(call, course, "curso", "IDGolfCourse"), "Grupos", view.get("Grupos"),
                "FormatosJuego", golfFormatsOf(call, game));
    }

    /** Net score of each player: strokes minus the handicap strokes of the holes played, with its colour. */
    private Object golfHits(Call call) throws Refusal {
        ObjectNode game = golfGame(call);
        List<ObjectNode> hits = call.store().find("golfHits", Map.of("_IDJuegoGolf", text(game.get("IDJuegoGolf"))));
        ObjectNode course = call.store().first("golfCourses", "IDGolfCourse", text(game.get("IDGolfCourse")));
        Map<String, Integer> pars = new HashMap<>();
        if (course != null) for (JsonNode h : course.path("_Hoyos")) pars.put(text(h.get("Numero")), number(h.get("Par")));
        Map<String, int[]> byPlayer = new LinkedHashMap<>();
        for (ObjectNode h : hits) {
            int strokes = number(h.get("Golpes"));
            if (strokes <= 0) continue;
            int[] s = byPlayer.computeIfAbsent(text(h.get("IDJugador")), k -> new int[2]);
            s[0] += strokes;
            s[1] += pars.getOrDefault(text(h.get("Hoyo")), 4);
        }
        ArrayNode net = MAPPER.createArrayNode();
        byPlayer.forEach((player, s) -> {
            int diff = s[0] - s[1];
            net.add(obj("IDJugador", player, "Score", diff == 0 ? "E" : (diff > 0 ? "+" + diff : String.valueOf(diff)),
                    "Color", diff < 0 ? "#C62828" : diff == 0 ? "#2E7D32" : "#1565C0"));
        });
        return obj("IDJuegoGolf", text(game.get("IDJuegoGolf")), "Golpes", array(hits), "ScoreNeto", net);
    }

    private Object setGolfHits(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode game = golfGame(call);
            if ("finalizado".equals(text(game.get("Estado")))) throw new Refusal("El juego ya fue finalizado");
            String gameId = text(game.get("IDJuegoGolf"));
            for (JsonNode h : json(call, "Golpes")) {
                String player = text(h.get("IDJugador")), hole = text(h.get("Hoyo"));
                store.delete("golfHits", Map.of("_IDJuegoGolf", gameId, "IDJugador", player, "Hoyo", hole));
                store.insert("golfHits", obj("_IDJuegoGolf", gameId, "IDJugador", player, "Hoyo", hole, "Golpes", text(h.get("Golpes")), "Putts", text(h.get("Putts"))), null);
            }
            game.put("Estado", "activo");
            return null;
        }
    }

    private boolean plays(Call call, ObjectNode game) {
        if (call.memberId().equals(text(game.get("_IDSocio")))) return true;
        ObjectNode me = golfPlayerOf(call, call.memberId());
        if (me == null) return false;
        for (JsonNode p : game.path("_Jugadores")) if (p.asText().equals(text(me.get("IDJugador")))) return true;
        return false;
    }

    private Object activeGolfGames(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        for (ObjectNode g : call.store().find("golfGames", Map.of("Estado", "activo"))) {
            if (!plays(call, g)) continue;
            ObjectNode course = call.store().first("golfCourses", "IDGolfCourse", text(g.get("IDGolfCourse")));
            out.add(obj("IDJuegoGolf", text(g.get("IDJuegoGolf")), "Fecha", text(g.get("Fecha")),
                    "NombreGolfCourse", course == null ? "" : text(course.get("Nombre")), "TextoEstado", ""));
        }
        return out;
    }

    /** The member's tournament enrolments whose game is not finished: the game, its category and its date. */
    private Object activeGolfTournaments(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        ObjectNode me = golfPlayerOf(call, call.memberId());
        if (me == null) return out;
        for (ObjectNode e : call.store().find("golfTournamentEnrollments", Map.of("IDJugador", text(me.get("IDJugador"))))) {
            ObjectNode g = call.store().first("golfGames", "IDJuegoGolf", text(e.get("IDJuegoGolf")));
            if (g == null || "finalizado".equals(text(g.get("Estado")))) continue;
            out.add(obj("IDJuegoGolf", text(g.get("IDJuegoGolf")), "IDCategoria", text(e.get("IDCategoria")), "TextoEstado", "", "Fecha", text(g.get("Fecha"))));
        }
        return out;
    }

    /** Refuses a player of the request who is already in another scheduled or active game on its date. */
    private Object validateGolfPlayersFree(Call call) throws Refusal {
        for (JsonNode j : json(call, "Jugadores")) {
            String player = text(j.get("IDJugador"));
            for (ObjectNode g : call.store().all("golfGames")) {
                if (!List.of("programado", "activo").contains(text(g.get("Estado"))) || !call.param("Fecha").equals(text(g.get("Fecha")))
                        || text(g.get("IDJuegoGolf")).equals(call.param("IDJuegoGolf"))) continue;
                for (JsonNode p : g.path("_Jugadores")) {
                    if (p.asText().equals(player)) throw new Refusal(playerName(call.store(), player) + " ya tiene un juego el " + call.param("Fecha"));
                }
            }
        }
        return null;
    }

    /** Refuses a player, tee box or holes that the course of the request doesn't have. */
    private Object validateGolfPlayerEdit(Call call) throws Refusal {
        required(call.store(), "golfPlayers", "IDJugador", call.param("IDJugador"), "El jugador no existe");
        ObjectNode course = required(call.store(), "golfCourses", "IDGolfCourse", call.param("IDGolfCourse"), "La cancha no existe");
        for (JsonNode m : course.path("Marcas")) {
            if (!text(m.get("IDMarca")).equals(call.param("IDMarca"))) continue;
            if (!call.has("HoyosAJugar")) return null;
            for (JsonNode h : m.path("ConfiguracionHoyos")) if (h.asText().equals(call.param("HoyosAJugar"))) return null;
            throw new Refusal("La marca " + text(m.get("Nombre")) + " no se juega en los hoyos " + call.param("HoyosAJugar"));
        }
        throw new Refusal("La marca no es de la cancha");
    }

    private Object finishGolfGame(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode game = golfGame(call);
            game.put("Estado", "finalizado");
            call.message("Juego finalizado");
            return null;
        }
    }

    private Object scheduledGolfGames(Call call) {
        ArrayNode out = MAPPER.createArrayNode();
        for (ObjectNode g : call.store().find("golfGames", Map.of("Estado", "programado"))) {
            if (!plays(call, g)) continue;
            if (call.has("Fecha") && !call.param("Fecha").equals(text(g.get("Fecha")))) continue;
            ObjectNode course = call.store().first("golfCourses", "IDGolfCourse", text(g.get("IDGolfCourse")));
            List<String> names = new ArrayList<>();
            for (JsonNode p : g.path("_Jugadores")) {
                ObjectNode pl = call.store().first("golfPlayers", "IDJugador", p.asText());
                if (pl != null) names.add(text(pl.get("Nombre")));
            }
            out.add(obj("IDJuegoGolf", text(g.get("IDJuegoGolf")), "Fecha", text(g.get("Fecha")),
                    "NombreGolfCourse", course == null ? "" : text(course.get("Nombre")), "Jugadores", String.join(", ", names)));
        }
        return out;
    }

    private Object deleteScheduledGolfGame(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode game = golfGame(call);
            if (!call.memberId().equals(text(game.get("_IDSocio")))) throw new Refusal("Solo quien programó el juego puede eliminarlo");
            store.delete("golfGames", Map.of("IDJuegoGolf", call.param("IDJuegoGolf")));
            call.message("Juego eliminado");
            return null;
        }
    }

    /** The game's formats as the server gives them: the format's name, type and description with the options stored. */
    private ArrayNode golfFormatsOf(Call call, ObjectNode game) {
        ArrayNode out = MAPPER.createArrayNode();
        int n = 1;
        for (JsonNode f : game.path("_Formatos")) {
            ObjectNode view = (ObjectNode) f.deepCopy();
            for (ObjectNode cat : call.store().all("golfFormats")) {
                for (JsonNode base : cat.path("Formatos")) {
                    if (text(base.get("IDFormatoJuego")).equals(text(f.get("IDFormatoJuego")))) {
                        view.put("NombreFormatoJuego", text(base.get("NombreFormatoJuego")));
                        view.put("Descripcion", text(base.get("Descripcion")));
                        view.put("Tipo", text(base.get("Tipo")));
                    }
                }
            }
            if (text(view.get("IDPartida")).isEmpty()) view.put("IDPartida", String.valueOf(n));
            n++;
            out.add(view);
        }
        return out;
    }

    private Object golfResult(Call call) throws Refusal {
        ObjectNode game = golfGame(call);
        ObjectNode course = call.store().first("golfCourses", "IDGolfCourse", text(game.get("IDGolfCourse")));
        return obj("IDJuegoGolf", text(game.get("IDJuegoGolf")), "NombreJuego", "Juego del " + text(game.get("Fecha")), "Fecha", text(game.get("Fecha")),
                "NombreGolfCourse", course == null ? "" : text(course.get("Nombre")), "FormatosJuego", golfFormatsOf(call, game));
    }

    private Object saveGolfFormat(Call call, boolean edit) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode game = golfGame(call);
            JsonNode format = json(call, "FormatoJuego");
            if (format.isArray() && format.size() > 0) format = format.get(0);
            if (!format.isObject()) throw new Refusal("El formato no es válido");
            ArrayNode formats = game.has("_Formatos") && game.get("_Formatos").isArray() ? (ArrayNode) game.get("_Formatos") : MAPPER.createArrayNode();
            ObjectNode f = (ObjectNode) format.deepCopy();
            if (edit) {
                for (int i = 0; i < formats.size(); i++) {
                    if (text(formats.get(i).get("IDPartida")).equals(text(f.get("IDPartida")))
                            || text(f.get("IDPartida")).isEmpty() && text(formats.get(i).get("IDFormatoJuego")).equals(text(f.get("IDFormatoJuego")))) {
                        formats.set(i, f);
                    }
                }
            } else {
                f.put("IDPartida", String.valueOf(formats.size() + 1));
                formats.add(f);
            }
            game.set("_Formatos", formats);
            call.message(edit ? "Formato actualizado" : "Formato agregado");
            return null;
        }
    }

    private ObjectNode enrollment(Store store, String game, String player) {
        return store.find("golfTournamentEnrollments", Map.of("IDJuegoGolf", game, "IDJugador", player)).stream().findFirst().orElse(null);
    }

    /** The tournament a player of the game may enter: the next one, its categories and the course's tee boxes. */
    private Object golfTournamentConfig(Call call) throws Refusal {
        ObjectNode game = golfGame(call);
        ObjectNode player = required(call.store(), "golfPlayers", "IDJugador", call.param("IDJugador"), "El jugador no existe");
        List<ObjectNode> tournaments = call.store().all("golfTournaments");
        if (tournaments.isEmpty()) throw new Refusal("No hay torneos abiertos");
        ObjectNode t = tournaments.get(0);
        ObjectNode course = call.store().first("golfCourses", "IDGolfCourse", text(game.get("IDGolfCourse")));
        ObjectNode e = enrollment(call.store(), text(game.get("IDJuegoGolf")), text(player.get("IDJugador")));
        return obj("IDTorneoGolf", text(t.get("IDTorneo")), "NombreTorneo", text(t.get("Nombre")), "Inscrito", e == null ? "N" : "S",
                "Handicap", e == null ? text(player.get("Handicap")) : text(e.get("Handicap")),
                "Categorias", array(call.store().find("golfTournamentCategories", Map.of("_IDTorneo", text(t.get("IDTorneo"))))),
                "Marcas", course == null ? MAPPER.createArrayNode() : course.get("Marcas").deepCopy());
    }

    private Object enrollGolfTournament(Call call, boolean enroll) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode game = golfGame(call);
            store.delete("golfTournamentEnrollments", Map.of("IDJuegoGolf", text(game.get("IDJuegoGolf")), "IDJugador", call.param("IDJugador")));
            if (enroll) {
                store.insert("golfTournamentEnrollments", obj("IDJuegoGolf", text(game.get("IDJuegoGolf")), "IDJugador", call.param("IDJugador"),
                        "IDTorneoGolf", call.param("IDTorneoGolf"), "IDCategoria", call.param("IDCategoria"), "IDMarca", call.param("IDMarca"),
                        "Handicap", call.param("Handicap")), null);
            }
            call.message(enroll ? "Jugador inscrito en el torneo" : "Inscripción cancelada");
            return null;
        }
    }

    private Object deleteGolfFormat(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode game = golfGame(call);
            ArrayNode kept = MAPPER.createArrayNode();
            for (JsonNode f : game.path("_Formatos")) {
                boolean same = text(f.get("IDFormatoJuego")).equals(call.param("IDFormatoJuego"))
                        && (!call.has("IDPartida") || text(f.get("IDPartida")).equals(call.param("IDPartida")));
                if (!same) kept.add(f);
            }
            game.set("_Formatos", kept);
            call.message("Formato eliminado");
            return null;
        }
    }

    // ---------------------------------------------------------------- golf game and tournament results

    private static final String[] SIDE_COLORS = {"#1565C0", "#C62828"};

    /**
     * A game's scores as the app stored them (setgolpesjuegogolf): the holes of its course and range,
     * each player's strokes by hole and, when the format uses handicap, his handicap (the one he
     * plays the game with, at the format's percentage), spread over the holes by their index.
     */
    private final class Scores {
        final ObjectNode game;
        final List<JsonNode> holes = new ArrayList<>();
        final Map<String, Map<String, Integer>> strokes = new HashMap<>();
        final Map<String, Map<String, Integer>> putts = new HashMap<>();
        final Map<String, Integer> handicaps = new HashMap<>();
        final boolean net;

        Scores(Store store, ObjectNode game, JsonNode format) {
            this.game = game;
            ObjectNode course = store.first("golfCourses", "IDGolfCourse", text(game.get("IDGolfCourse")));
            if (course != null) gameHoles(course, text(game.get("NumeroHoyos"))).forEach(holes::add);
            for (ObjectNode h : store.find("golfHits", Map.of("_IDJuegoGolf", text(game.get("IDJuegoGolf"))))) {
                if (number(h.get("Golpes")) > 0) strokes.computeIfAbsent(text(h.get("IDJugador")), k -> new HashMap<>()).put(text(h.get("Hoyo")), number(h.get("Golpes")));
                if (!text(h.get("Putts")).isEmpty()) putts.computeIfAbsent(text(h.get("IDJugador")), k -> new HashMap<>()).put(text(h.get("Hoyo")), number(h.get("Putts")));
            }
            net = "S".equals(text(format.get("UsarHandicap")));
            double share = text(format.get("PorcentajeHandicap")).isEmpty() ? 1 : number(format.get("PorcentajeHandicap")) / 100.0;
            for (JsonNode g : game.path("_Grupos")) {
                for (JsonNode p : g.path("Participantes")) {
                    String id = text(p.get("IDJugador"));
                    ObjectNode player = store.first("golfPlayers", "IDJugador", id);
                    String hcp = text(p.get("Handicap")).isEmpty() && player != null ? text(player.get("Handicap")) : text(p.get("Handicap"));
                    handicaps.put(id, (int) Math.round(decimal(hcp) * share));
                }
            }
        }

        Integer gross(String player, JsonNode hole) {
            return strokes.getOrDefault(player, Map.of()).get(text(hole.get("Numero")));
        }

        /** Whether the groups of all the players enter putts. */
        boolean withPutts(List<String> players) {
            List<String> on = new ArrayList<>();
            for (JsonNode g : game.path("_Grupos")) {
                if ("S".equals(text(g.get("IngresoPuttsActivado")))) g.path("Participantes").forEach(p -> on.add(text(p.get("IDJugador"))));
            }
            return !players.isEmpty() && on.containsAll(players);
        }

        /** The players' putts on a hole, null if none entered them. */
        Integer putts(List<String> players, JsonNode hole) {
            Integer sum = null;
            for (String p : players) {
                Integer v = putts.getOrDefault(p, Map.of()).get(text(hole.get("Numero")));
                if (v != null) sum = (sum == null ? 0 : sum) + v;
            }
            return sum;
        }

        /** Strokes less the handicap strokes the hole gives the player (one more on the holes of lowest index). */
        Integer score(String player, JsonNode hole) {
            Integer g = gross(player, hole);
            int hcp = net ? handicaps.getOrDefault(player, 0) : 0;
            return g == null ? null : g - hcp / 18 - (number(hole.get("Handicap")) <= hcp % 18 ? 1 : 0);
        }

        /** A side's score on a hole: the sum of its best "count" scores (1: best ball), null if none played it. */
        Integer side(List<String> players, JsonNode hole, int count, boolean gross) {
            List<Integer> scores = new ArrayList<>();
            for (String p : players) {
                Integer v = gross ? gross(p, hole) : score(p, hole);
                if (v != null) scores.add(v);
            }
            scores.sort(null);
            return scores.isEmpty() ? null : scores.subList(0, Math.min(count, scores.size())).stream().mapToInt(Integer::intValue).sum();
        }
    }

    /** A side of a result: one player, a group or a couple, with its name and the group its card belongs to. */
    private static final class Side {
        final Scores scores;
        final List<String> players;
        final String name;
        final String group;

        Side(Scores scores, List<String> players, String name, String group) {
            this.scores = scores;
            this.players = players;
            this.name = name;
            this.group = group;
        }
    }

    static double decimal(String n) {
        try {
            return Double.parseDouble(n.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String toPar(int diff) {
        return diff == 0 ? "E" : (diff > 0 ? "+" + diff : String.valueOf(diff));
    }

    static String value(Integer n) {
        return n == null ? "" : String.valueOf(n);
    }

    private String playerName(Store store, String id) {
        ObjectNode p = store.first("golfPlayers", "IDJugador", id);
        return p == null ? id : text(p.get("Nombre"));
    }

    private String names(Store store, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) out.add(playerName(store, id));
        return String.join(" y ", out);
    }

    private static List<String> ids(JsonNode... nodes) {
        List<String> out = new ArrayList<>();
        for (JsonNode n : nodes) if (!text(n).isEmpty()) out.add(text(n));
        return out;
    }

    /** The format of the game that the request names (IDFormatoJuego and IDPartida). */
    private ObjectNode golfFormat(Call call, ObjectNode game, String idFormat, String idMatch) throws Refusal {
        for (JsonNode f : golfFormatsOf(call, game)) {
            if (text(f.get("IDFormatoJuego")).equals(idFormat) && (idMatch.isEmpty() || text(f.get("IDPartida")).equals(idMatch))) return (ObjectNode) f;
        }
        throw new Refusal("El formato no es parte del juego");
    }

    /** Stableford points of a hole played at diff strokes from par: the format's points, or the usual 5 to 0. */
    private static int stableford(JsonNode format, int diff) {
        String[] fields = {"PuntajeAlbatross", "PuntajeEagle", "PuntajeBirdie", "PuntajePar", "PuntajeBogey", "PuntajeDobleBogey", "PuntajeTripleBogey", "PuntajeCuadrupleBogey"};
        int i = Math.max(0, Math.min(fields.length - 1, diff + 3));
        return format.has(fields[i]) ? number(format.get(fields[i])) : Math.max(0, 5 - i);
    }

    /** A nine-hole card of a results row, with its totals. */
    private static ObjectNode card(ArrayNode holes, boolean net, boolean stableford, boolean putts) {
        int[] total = new int[5];
        for (JsonNode h : holes) {
            if (text(h.get("Score")).isEmpty()) continue;
            total[0] += number(h.get("Score"));
            total[1] += number(h.get("Par"));
            total[2] += number(h.get("Neto"));
            total[3] += number(h.get("Stableford"));
            total[4] += number(h.get("Putts"));
        }
        return obj("MostrarPar", "S", "MostrarHandicap", "S", "MostrarScore", "S", "MostrarNeto", net ? "S" : "N", "MostrarPutts", putts ? "S" : "N",
                "MostrarStableford", stableford ? "S" : "N", "Hoyos", holes,
                "Total", obj("Score", String.valueOf(total[0]), "Par", String.valueOf(total[1]), "Neto", String.valueOf(total[2]), "Stableford", String.valueOf(total[3]), "Putts", String.valueOf(total[4])));
    }

    /**
     * The rows of a results table, best first: each side's strokes and its net score to par over
     * the holes it played (stableford: its points), with its going and return cards.
     */
    private List<ObjectNode> tableRows(List<Side> sides, JsonNode format, int count, boolean stableford) {
        List<ObjectNode> rows = new ArrayList<>();
        Map<ObjectNode, int[]> rank = new HashMap<>();
        for (Side side : sides) {
            Scores s = side.scores;
            int gross = 0, net = 0, par = 0, points = 0, played = 0;
            ArrayNode going = MAPPER.createArrayNode(), back = MAPPER.createArrayNode();
            for (JsonNode hole : s.holes) {
                Integer g = s.side(side.players, hole, count, true), n = s.side(side.players, hole, count, false);
                int holePar = number(hole.get("Par")) * Math.min(count, side.players.size());
                int holePoints = n == null ? 0 : stableford(format, n - holePar);
                if (g != null) {
                    gross += g;
                    net += n;
                    par += holePar;
                    points += holePoints;
                    played++;
                }
                (going.size() < 9 ? going : back).add(obj("Numero", text(hole.get("Numero")), "Handicap", text(hole.get("Handicap")), "Par", String.valueOf(holePar),
                        "Score", value(g), "Neto", value(n), "Stableford", g == null ? "" : String.valueOf(holePoints), "Putts", value(s.putts(side.players, hole))));
            }
            ObjectNode cards = obj("ResultadoGeneral", obj("Par", String.valueOf(par), "Resultado", toPar(net - par)),
                    "TarjetaIda", card(going, s.net, stableford, s.withPutts(side.players)), "TarjetaVuelta", back.isEmpty() ? null : card(back, s.net, stableford, s.withPutts(side.players)));
            ObjectNode row = obj("Titulo", side.name, "SubTitulo", side.players.size() == 1 && s.net ? "Hándicap " + s.handicaps.getOrDefault(side.players.get(0), 0) : "",
                    "Puntaje", String.valueOf(stableford ? points : gross), "PuntajeAlPar", played == 0 ? "" : toPar(net - par),
                    "ColorPuntajeAlPar", net < par ? SIDE_COLORS[1] : "#000000", "HoyoActual", played == 0 ? "" : "Hoyos jugados: " + played,
                    "Tarjeta", cards, "IDGrupo", side.group);
            rank.put(row, new int[]{played == 0 ? 1 : 0, stableford ? -points : net - par});
            rows.add(row);
        }
        rows.sort(Comparator.comparing((ObjectNode r) -> rank.get(r)[0]).thenComparing(r -> rank.get(r)[1]));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("Posicion", String.valueOf(i + 1));
            ((ObjectNode) rows.get(i).get("Tarjeta").get("ResultadoGeneral")).put("Posicion", String.valueOf(i + 1));
        }
        return rows;
    }

    /** The table of an individual, group, subgroups or stableford format: a row per player, group or subgroup. */
    private Object golfTable(Call call, boolean stableford) throws Refusal {
        ObjectNode game = golfGame(call);
        ObjectNode format = golfFormat(call, game, call.param("IDFormatoJuego"), call.param("IDPartida"));
        Scores s = new Scores(call.store(), game, format);
        String type = text(format.get("Tipo"));
        List<Side> sides = new ArrayList<>();
        if (type.equals("grupal")) {
            for (JsonNode g : game.path("_Grupos")) {
                List<String> players = new ArrayList<>();
                for (JsonNode p : g.path("Participantes")) players.add(text(p.get("IDJugador")));
                sides.add(new Side(s, players, text(g.get("Nombre")).isEmpty() ? "Grupo " + text(g.get("IDGrupo")) : text(g.get("Nombre")), text(g.get("IDGrupo"))));
            }
        } else if (type.equals("sub_grupal")) {
            for (JsonNode g : format.path("SubGrupos")) {
                List<String> players = new ArrayList<>();
                for (JsonNode p : g.path("Jugadores")) players.add(text(p.get("IDJugador")));
                sides.add(new Side(s, players, names(call.store(), players), text(g.get("IDSubGrupo"))));
            }
        } else {
            for (JsonNode p : game.path("_Jugadores")) sides.add(new Side(s, List.of(p.asText()), playerName(call.store(), p.asText()), ""));
        }
        int count = type.equals("individual") || type.equals("stableford") ? 1 : Math.max(1, number(format.get("NumeroDeResultados")));
        return obj("Titulo", text(format.get("NombreFormatoJuego")), "Tabla", array(tableRows(sides, format, count, stableford)));
    }

    /**
     * Hole by hole of a match between two sides, best ball (count 1) or sum of their net scores:
     * number, par, each side's score, and the state after the hole ("AS", or "n UP" in the colour
     * of the side ahead) once both played it.
     */
    private static List<String[]> match(Scores s, List<JsonNode> holes, List<String> a, List<String> b, int count) {
        List<String[]> rows = new ArrayList<>();
        int diff = 0;
        for (JsonNode hole : holes) {
            Integer x = s.side(a, hole, count, false), y = s.side(b, hole, count, false);
            if (x != null && y != null) diff += Integer.signum(y - x);
            rows.add(new String[]{text(hole.get("Numero")), text(hole.get("Par")), value(x), value(y),
                    x == null || y == null ? "" : diff == 0 ? "AS" : Math.abs(diff) + " UP", diff == 0 ? "#2E7D32" : SIDE_COLORS[diff > 0 ? 0 : 1]});
        }
        return rows;
    }

    /** The last state of a match ("" before any hole both sides played). */
    private static String[] state(List<String[]> rows) {
        String[] last = {"", "", "", "", "", ""};
        for (String[] r : rows) if (!r[4].isEmpty()) last = r;
        return last;
    }

    private static int sum(List<String[]> rows, int column) {
        int total = 0;
        for (String[] r : rows) if (!r[2].isEmpty() && !r[3].isEmpty()) total += number(r[column]);
        return total;
    }

    /** The hole rows and totals of a match card, as its player 1 and player 2 columns. */
    private static ObjectNode matchCard(List<String[]> rows, String title, String name1, String name2) {
        ArrayNode holes = MAPPER.createArrayNode();
        for (String[] r : rows) {
            holes.add(obj("Numero", r[0], "Par", r[1], "ScoreJugador1", r[2], "ScoreJugador2", r[3], "Clasificacion", r[4], "ColorClasificacion", r[5]));
        }
        return obj("TituloTarjeta", title, "NombreJugador1", name1, "NombreJugador2", name2, "ColorJugador1", SIDE_COLORS[0], "ColorJugador2", SIDE_COLORS[1],
                "NombreCortoJugador1", name1.split(" ")[0], "NombreCortoJugador2", name2.split(" ")[0], "MostrarPar", "S", "MostrarClasificaciones", "S", "Hoyos", holes,
                "Total", obj("Par", String.valueOf(sum(rows, 1)), "ScoreJugador1", String.valueOf(sum(rows, 2)), "ScoreJugador2", String.valueOf(sum(rows, 3)), "Clasificacion", state(rows)[4]));
    }

    /** The two sides of an individual or pairs match format. */
    private static List<List<String>> versusSides(JsonNode format) {
        if (text(format.get("Tipo")).equals("pair_versus")) {
            JsonNode a = format.path("Pareja1"), b = format.path("Pareja2");
            return List.of(ids(a.get("IDJugador1"), a.get("IDJugador2")), ids(b.get("IDJugador1"), b.get("IDJugador2")));
        }
        return List.of(ids(format.get("IDJugador1")), ids(format.get("IDJugador2")));
    }

    /** The individual or pairs matches the request names (IDFormatosJuegos), each with its medal and match play cards. */
    private Object golfMatches(Call call, String type) throws Refusal {
        ObjectNode game = golfGame(call);
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode id : json(call, "IDFormatosJuegos")) {
            ObjectNode f = golfFormat(call, game, text(id.get("IDFormatoJuego")), text(id.get("IDPartida")));
            if (!text(f.get("Tipo")).equals(type)) continue;
            Scores s = new Scores(call.store(), game, f);
            List<List<String>> sides = versusSides(f);
            String name1 = names(call.store(), sides.get(0)), name2 = names(call.store(), sides.get(1));
            List<String[]> rows = match(s, s.holes, sides.get(0), sides.get(1), 1);
            String[] last = state(rows);
            int gross1 = 0, gross2 = 0;
            for (JsonNode hole : s.holes) {
                gross1 += Objects.requireNonNullElse(s.side(sides.get(0), hole, 1, true), 0);
                gross2 += Objects.requireNonNullElse(s.side(sides.get(1), hole, 1, true), 0);
            }
            int net1 = sum(rows, 2), net2 = sum(rows, 3);
            ObjectNode match = obj("IDFormatoJuego", text(f.get("IDFormatoJuego")), "IDPartida", text(f.get("IDPartida")),
                    "IDJugador1", sides.get(0).get(0), "IDJugador2", sides.get(1).get(0), "Titulo", name1 + " vs " + name2,
                    "Subtitulo", last[4].isEmpty() ? "" : last[4].equals("AS") ? "Empatados" : (last[5].equals(SIDE_COLORS[0]) ? name1 : name2) + " " + last[4]);
            if (!"N".equals(text(f.get("JuegoPorGolpesMedal")))) {
                match.set("TarjetaPorGolpesNeto", obj("TituloTarjeta", "Por golpes",
                        "Jugador1", obj("Nombre", name1, "Color", SIDE_COLORS[0], "Score", String.valueOf(gross1), "Neto", String.valueOf(net1), "Resultado", net1 < net2 ? "Gana" : net1 > net2 ? "Pierde" : "Empate"),
                        "Jugador2", obj("Nombre", name2, "Color", SIDE_COLORS[1], "Score", String.valueOf(gross2), "Neto", String.valueOf(net2), "Resultado", net2 < net1 ? "Gana" : net2 > net1 ? "Pierde" : "Empate")));
            }
            if (!"N".equals(text(f.get("JuegoPorHoyosMatch")))) match.set("TarjetaPorHoyosNeto", matchCard(rows, "Por hoyos", name1, name2));
            out.add(match);
        }
        return out;
    }

    /** The hole by hole card of an individual match, going and return nine. */
    private Object golfMatchCard(Call call) throws Refusal {
        ObjectNode game = golfGame(call);
        ObjectNode f = golfFormat(call, game, call.param("IDFormatoJuego"), call.param("IDPartida"));
        Scores s = new Scores(call.store(), game, f);
        List<List<String>> sides = versusSides(f);
        String name1 = names(call.store(), sides.get(0)), name2 = names(call.store(), sides.get(1));
        List<String[]> rows = match(s, s.holes, sides.get(0), sides.get(1), 1);
        int half = Math.min(9, rows.size());
        return obj("Titulo", name1 + " vs " + name2, "NombreJugador1", name1, "NombreJugador2", name2, "ColorJugador1", SIDE_COLORS[0], "ColorJugador2", SIDE_COLORS[1],
                "Tarjeta", obj("TarjetaIda", matchCard(rows.subList(0, half), "", name1, name2),
                        "TarjetaVuelta", half == rows.size() ? null : matchCard(rows.subList(half, rows.size()), "", name1, name2)));
    }

    /** One nine of a pairs match: per hole the best ball and the sum of each couple, and the state of both matches. */
    private static void pairsNine(ObjectNode out, String suffix, List<String[]> best, List<String[]> sum) {
        if (best.isEmpty()) return;
        ArrayNode holes = MAPPER.createArrayNode();
        for (int i = 0; i < best.size(); i++) {
            holes.add(obj("Numero", best.get(i)[0], "Par", best.get(i)[1], "MejorBola", obj("Pareja1", best.get(i)[2], "Pareja2", best.get(i)[3], "Clasificacion", best.get(i)[4]),
                    "Suma", obj("Pareja1", sum.get(i)[2], "Pareja2", sum.get(i)[3], "Clasificacion", sum.get(i)[4])));
        }
        out.set("Hoyos" + suffix, holes);
        out.set("Total" + suffix, obj("Par", String.valueOf(sum(best, 1)),
                "MejorBola", obj("Pareja1", String.valueOf(sum(best, 2)), "Pareja2", String.valueOf(sum(best, 3)), "Clasificacion", state(best)[4]),
                "Suma", obj("Pareja1", String.valueOf(sum(sum, 2)), "Pareja2", String.valueOf(sum(sum, 3)), "Clasificacion", state(sum)[4])));
    }

    /** The hole by hole card of a pairs match, going and return nine. */
    private Object golfPairsCard(Call call) throws Refusal {
        ObjectNode game = golfGame(call);
        ObjectNode f = golfFormat(call, game, call.param("IDFormatoJuego"), call.param("IDPartida"));
        Scores s = new Scores(call.store(), game, f);
        List<List<String>> sides = versusSides(f);
        List<String[]> best = match(s, s.holes, sides.get(0), sides.get(1), 1), sum = match(s, s.holes, sides.get(0), sides.get(1), 2);
        int half = Math.min(9, best.size());
        ObjectNode out = obj("Titulo", names(call.store(), sides.get(0)) + " vs " + names(call.store(), sides.get(1)),
                "NombrePareja1", names(call.store(), sides.get(0)), "NombrePareja2", names(call.store(), sides.get(1)));
        pairsNine(out, "Ida", best.subList(0, half), sum.subList(0, half));
        pairsNine(out, "Vuelta", best.subList(half, best.size()), sum.subList(half, sum.size()));
        return out;
    }

    /** A round robin card row: a cell per hole. */
    private static ArrayNode robinRow(List<String[]> rows, int column) {
        ArrayNode cells = MAPPER.createArrayNode();
        for (String[] r : rows) cells.add(obj("Texto", r[column]));
        return cells;
    }

    /**
     * A round robin of four players: three rounds over the thirds of the holes, the couples of each
     * round as the format sets them (drawn: 1-2 v 3-4, 1-3 v 2-4, 1-4 v 2-3; manual: defined by the
     * user, the next round waits for it). Each hole won gives each player of the couple a point, for
     * its best ball and for its sum.
     */
    private Object golfRobin(Call call) throws Refusal {
        ObjectNode game = golfGame(call);
        ObjectNode f = golfFormat(call, game, call.param("IDFormatoJuego"), call.param("IDPartida"));
        Scores s = new Scores(call.store(), game, f);
        List<String> p = new ArrayList<>();
        for (JsonNode j : f.path("Jugadores")) p.add(text(j.get("IDJugador")));
        boolean manual = "manual".equals(text(f.get("TipoSorteo")));
        Map<String, int[]> points = new LinkedHashMap<>();
        for (String id : p) points.put(id, new int[4]);
        ObjectNode out = MAPPER.createObjectNode();
        boolean waiting = false;
        int third = s.holes.size() / 3;
        for (int r = 0; r < 3; r++) {
            JsonNode round = f.path("Ronda" + (r + 1));
            List<String> a = ids(round.path("Pareja1").get("IDJugador1"), round.path("Pareja1").get("IDJugador2"));
            List<String> b = ids(round.path("Pareja2").get("IDJugador1"), round.path("Pareja2").get("IDJugador2"));
            if (a.size() < 2 && !manual && p.size() == 4) {
                a = List.of(p.get(0), p.get(r + 1));
                b = new ArrayList<>(p.subList(1, 4));
                b.remove(p.get(r + 1));
            }
            if (a.size() < 2 || b.size() < 2) {
                out.set("Ronda" + (r + 1), obj("Estado", waiting ? "bloqueada" : "pordefinir", "TextoEstado", waiting ? "Se define al terminar la ronda anterior" : "Defina las parejas de esta ronda"));
                waiting = true;
                continue;
            }
            List<JsonNode> holes = s.holes.subList(r * third, r == 2 ? s.holes.size() : (r + 1) * third);
            List<String[]> best = match(s, holes, a, b, 1), sum = match(s, holes, a, b, 2);
            boolean done = true;
            for (List<String[]> rows : List.of(best, sum)) {
                for (String[] row : rows) {
                    done &= !row[4].isEmpty();
                    if (row[4].isEmpty() || row[2].equals(row[3])) {
                        row[4] = row[4].isEmpty() ? "" : "0";
                        continue;
                    }
                    boolean first = number(row[2]) < number(row[3]);
                    for (String id : first ? a : b) points.get(id)[r]++;
                    row[4] = "1";
                    row[5] = SIDE_COLORS[first ? 0 : 1];
                }
            }
            ArrayNode headers = MAPPER.createArrayNode();
            for (JsonNode h : holes) headers.add(text(h.get("Numero")));
            String name1 = names(call.store(), a), name2 = names(call.store(), b);
            ObjectNode[] cards = new ObjectNode[2];
            for (int c = 0; c < 2; c++) {
                List<String[]> rows = c == 0 ? sum : best;
                ArrayNode result = MAPPER.createArrayNode();
                for (String[] row : rows) result.add(obj("Texto", row[4], "Color", row[4].equals("1") ? row[5] : "#9E9E9E"));
                cards[c] = obj("Pareja1", robinRow(rows, 2), "Pareja2", robinRow(rows, 3), "Resultado", result, "NombrePareja1", name1, "NombrePareja2", name2,
                        "ColorPareja1", SIDE_COLORS[0], "ColorPareja2", SIDE_COLORS[1]);
            }
            ArrayNode putts1 = MAPPER.createArrayNode(), putts2 = MAPPER.createArrayNode();
            for (JsonNode h : holes) {
                putts1.add(obj("Texto", value(s.putts(a, h))));
                putts2.add(obj("Texto", value(s.putts(b, h))));
            }
            List<String> four = new ArrayList<>(a);
            four.addAll(b);
            out.set("Ronda" + (r + 1), obj("Estado", done ? "terminada" : "definida", "TextoEstado", done ? "Ronda terminada" : "", "Hoyos", headers,
                    "MostrarSuma", "S", "MostrarMejorBola", "S", "MostrarPutts", s.withPutts(four) ? "S" : "N", "TarjetaSuma", cards[0], "TarjetaMejorBola", cards[1],
                    "TarjetaPutts", obj("Pareja1", putts1, "Pareja2", putts2, "NombrePareja1", name1, "NombrePareja2", name2,
                            "ColorPareja1", SIDE_COLORS[0], "ColorPareja2", SIDE_COLORS[1])));
        }
        ArrayNode players = MAPPER.createArrayNode();
        for (Map.Entry<String, int[]> e : points.entrySet()) {
            int[] v = e.getValue();
            players.add(obj("Nombre", playerName(call.store(), e.getKey()), "Color", "#000000", "Ronda1", obj("Valor", String.valueOf(v[0])),
                    "Ronda2", obj("Valor", String.valueOf(v[1])), "Ronda3", obj("Valor", String.valueOf(v[2])), "Total", obj("Valor", String.valueOf(v[0] + v[1] + v[2]))));
        }
        out.set("Resultado", obj("Jugadores", players));
        return out;
    }

    /** The finished games the member played (or, for his groups, that players of his groups played without him), newest first. */
    private Object myGolfGames(Call call, boolean groups) {
        ObjectNode me = golfPlayerOf(call, call.memberId());
        String myPlayer = me == null ? "" : text(me.get("IDJugador"));
        List<String> mates = new ArrayList<>();
        for (ObjectNode g : call.store().all("golfGroups")) {
            List<String> ids = new ArrayList<>();
            g.path("_Participantes").forEach(id -> ids.add(id.asText()));
            if (ids.contains(myPlayer) || call.memberId().equals(text(g.get("_IDSocio")))) mates.addAll(ids);
        }
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode g : call.store().find("golfGames", Map.of("Estado", "finalizado"))) {
            boolean mine = plays(call, g), theirs = false;
            for (JsonNode p : g.path("_Jugadores")) theirs |= mates.contains(p.asText());
            if (groups ? mine || !theirs : !mine) continue;
            if (call.has("Fecha") && !call.param("Fecha").equals(text(g.get("Fecha")))) continue;
            Scores s = new Scores(call.store(), g, MAPPER.createObjectNode());
            int strokes = 0;
            for (JsonNode hole : s.holes) strokes += Objects.requireNonNullElse(s.gross(myPlayer, hole), 0);
            ObjectNode course = call.store().first("golfCourses", "IDGolfCourse", text(g.get("IDGolfCourse")));
            out.add(obj("IDJuegoGolf", text(g.get("IDJuegoGolf")), "NombreJuego", "", "Fecha", text(g.get("Fecha")),
                    "NombreGolfCourse", course == null ? "" : text(course.get("Nombre")), "ScoreGeneral", mine ? String.valueOf(strokes) : ""));
        }
        out.sort(Comparator.comparing((ObjectNode g) -> text(g.get("Fecha"))).reversed());
        return array(out);
    }

    /** The enrollments of a tournament's category. */
    private List<ObjectNode> entries(Call call) {
        return call.store().find("golfTournamentEnrollments", Map.of("IDTorneoGolf", call.param("IDTorneo"), "IDCategoria", call.param("IDCategoria")));
    }

    private static String groupOf(ObjectNode game, String player) {
        for (JsonNode g : game.path("_Grupos")) {
            for (JsonNode p : g.path("Participantes")) if (text(p.get("IDJugador")).equals(player)) return text(g.get("IDGrupo"));
        }
        return "";
    }

    /** A tournament category's results: its general result and its tee times, once players are enrolled in it. */
    private Object tournamentResults(Call call) throws Refusal {
        ObjectNode category = required(call.store(), "golfTournamentCategories", "IDCategoria", call.param("IDCategoria"), "La categoría no existe");
        List<ObjectNode> entries = entries(call);
        ArrayNode results = MAPPER.createArrayNode();
        ObjectNode teeTimes = null;
        if (!entries.isEmpty()) {
            results.add(obj("Titulo", text(category.get("Nombre")), "Resultados",
                    array(List.of(obj("IDResultado", "1", "IDFormato", "1", "TipoResultado", "general", "Nombre", "Resultado general")))));
            ObjectNode game = call.store().first("golfGames", "IDJuegoGolf", text(entries.get(0).get("IDJuegoGolf")));
            teeTimes = obj("IDSalida", "", "Titulo", "Salidas", "Hora", game == null ? "" : text(game.get("Fecha")));
        }
        return obj("IDTorneo", call.param("IDTorneo"), "IDCategoria", call.param("IDCategoria"), "ResultadosCategoria", results, "SalidasCategoria", teeTimes);
    }

    /**
     * The general result of a tournament category: a row per enrolled player, his strokes and his
     * net score to par (with the handicap he enrolled with) over the holes of his game.
     */
    private Object tournamentTable(Call call) throws Refusal {
        ObjectNode t = required(call.store(), "golfTournaments", "IDTorneo", call.param("IDTorneo"), "El torneo no existe");
        ObjectNode category = required(call.store(), "golfTournamentCategories", "IDCategoria", call.param("IDCategoria"), "La categoría no existe");
        List<Side> sides = new ArrayList<>();
        for (ObjectNode e : entries(call)) {
            ObjectNode game = call.store().first("golfGames", "IDJuegoGolf", text(e.get("IDJuegoGolf")));
            if (game == null) continue;
            String player = text(e.get("IDJugador"));
            Scores s = new Scores(call.store(), game, obj("UsarHandicap", "S"));
            s.handicaps.put(player, (int) Math.round(decimal(text(e.get("Handicap")))));
            sides.add(new Side(s, List.of(player), playerName(call.store(), player), text(game.get("IDJuegoGolf")) + "-" + groupOf(game, player)));
        }
        List<ObjectNode> rows = tableRows(sides, MAPPER.createObjectNode(), 1, false);
        ObjectNode me = golfPlayerOf(call, call.memberId());
        String myName = me == null ? "" : text(me.get("Nombre"));
        ObjectNode mine = null;
        for (ObjectNode row : rows) {
            ((ObjectNode) row.get("Tarjeta")).put("MostrarDetalleTarjeta", "S").put("TextoBotonDetalleTarjeta", "Ver la tarjeta del grupo");
            if (text(row.get("Titulo")).equals(myName)) mine = row;
        }
        return obj("NombreTorneo", text(t.get("Nombre")), "NombreCategoria", text(category.get("Nombre")),
                "Puntaje", mine == null ? "" : text(mine.get("PuntajeAlPar")), "Posicion", mine == null ? "" : text(mine.get("Posicion")), "Tabla", array(rows));
    }

    /** The card of a group (IDGrupo: game-group) of a tournament category: the strokes of its enrolled players by hole. */
    private Object tournamentCard(Call call) throws Refusal {
        String[] id = call.param("IDGrupo").split("-");
        ObjectNode game = required(call.store(), "golfGames", "IDJuegoGolf", id[0], "El grupo no existe");
        Scores s = new Scores(call.store(), game, MAPPER.createObjectNode());
        ArrayNode players = MAPPER.createArrayNode();
        List<String> ids = new ArrayList<>();
        for (ObjectNode e : entries(call)) {
            String p = text(e.get("IDJugador"));
            if (!text(e.get("IDJuegoGolf")).equals(id[0]) || id.length < 2 || !groupOf(game, p).equals(id[1])) continue;
            ids.add(p);
            players.add(obj("IDJugador", p, "Nombre", playerName(call.store(), p), "NombreCorto", playerName(call.store(), p).split(" ")[0]));
        }
        ObjectNode card = MAPPER.createObjectNode();
        for (int half = 0; half * 9 < s.holes.size(); half++) {
            ArrayNode holes = MAPPER.createArrayNode();
            int par = 0;
            Map<String, Integer> totals = new LinkedHashMap<>();
            for (JsonNode hole : s.holes.subList(half * 9, Math.min(s.holes.size(), half * 9 + 9))) {
                ArrayNode scores = MAPPER.createArrayNode();
                for (String p : ids) {
                    scores.add(obj("IDJugador", p, "Puntaje", value(s.gross(p, hole))));
                    totals.merge(p, Objects.requireNonNullElse(s.gross(p, hole), 0), Integer::sum);
                }
                par += number(hole.get("Par"));
                holes.add(obj("Numero", text(hole.get("Numero")), "Par", text(hole.get("Par")), "PuntajeJugadores", scores));
            }
            ArrayNode total = MAPPER.createArrayNode();
            totals.forEach((p, v) -> total.add(obj("IDJugador", p, "Puntaje", String.valueOf(v))));
            card.set(half == 0 ? "TarjetaIda" : "TarjetaVuelta", obj("MostrarPar", "S", "MostrarTotal", "N", "Hoyos", holes, "Total", obj("Par", String.valueOf(par), "PuntajeJugadores", total)));
        }
        return obj("IDTorneoGolf", call.param("IDTorneo"), "IDCategoria", call.param("IDCategoria"), "IDResultado", call.param("IDResultado"),
                "IDFormato", call.param("IDFormato"), "IDGrupo", call.param("IDGrupo"), "TextoHeaderPantalla", "Tarjeta del grupo " + (id.length < 2 ? "" : id[1]),
                "Jugadores", players, "Tarjeta", card);
    }

    /** The tee times of a tournament category: each group of a game with players enrolled in it, its date, first hole and those players. */
    private Object tournamentTeeTimes(Call call) throws Refusal {
        ObjectNode category = required(call.store(), "golfTournamentCategories", "IDCategoria", call.param("IDCategoria"), "La categoría no existe");
        Map<String, ObjectNode> times = new LinkedHashMap<>();
        for (ObjectNode e : entries(call)) {
            ObjectNode game = call.store().first("golfGames", "IDJuegoGolf", text(e.get("IDJuegoGolf")));
            if (game == null) continue;
            String group = groupOf(game, text(e.get("IDJugador"))), key = text(game.get("IDJuegoGolf")) + "-" + group;
            if (call.has("IDSalida") && !call.param("IDSalida").equals(key)) continue;
            ObjectNode time = times.computeIfAbsent(key, k -> {
                String hole = "";
                for (JsonNode g : game.path("_Grupos")) if (text(g.get("IDGrupo")).equals(group)) hole = text(g.get("HoyoInicial"));
                return obj("IDSalida", k, "Titulo", "Grupo " + group, "Hora", text(game.get("Fecha")),
                        "HoyoInicial", hole.isEmpty() ? text(game.get("HoyoInicial")) : hole, "Jugadores", MAPPER.createArrayNode());
            });
            ObjectNode player = call.store().first("golfPlayers", "IDJugador", text(e.get("IDJugador")));
            if (player != null) ((ArrayNode) time.get("Jugadores")).add(player.deepCopy());
        }
        return obj("Titulo", "Salidas - " + text(category.get("Nombre")), "Salidas", array(new ArrayList<>(times.values())));
    }
}
