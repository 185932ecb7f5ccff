// Stand-in for the club's server (test code): the start, login, modules and splash actions.
package stubserver;

import clubs.zerotwo.com.miclubapp.managers.SCManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Members ("members" of start.json: ClubMember's fields, plus the server-only _Usuario, _Clave,
 * _SegundaClave, _Google (e-mail of the Google account), _Microsoft (user name of the Microsoft
 * account), _Modulos
 * (ids of the modules the member may use; absent = all of the member's type)), the API clients
 * ("apiClients": _Usuario, _Clave), the clubs' site options ("siteOptions": ClubInformation's fields),
 * the modules ("modules": ClubAppModule's fields, plus _Secciones, _Perfiles: the user types that see
 * it, "Socio", "Empleado", "Publico", and _IDClub; an area adds its modules in its own data file) and
 * the labels ("labels"). The login data and the member's info travel encrypted with the app's own SCManager.
 */
public class StartActions implements AreaActions {

    @Override
    public void register(Actions actions) {
        actions.on("gettoken", Actions.Auth.NONE, this::apiToken);
        actions.on("getsesiontoken", Actions.Auth.API, this::sessionToken);
        actions.on("getinfosocio", this::memberInfo);
        actions.on("siteoption", Actions.Auth.API, this::siteOptions);
        actions.on("getlabels", Actions.Auth.API, this::labels);
        actions.on("setcerrarsesion", Actions.Auth.API, this::closeSession);
        actions.on("getrecuperarclave", Actions.Auth.API, call -> recoverPassword(call, "Socio"));
        actions.on("getrecuperarclaveempleado", Actions.Auth.API, call -> recoverPassword(call, "Empleado"));
        actions.on("setcambiarclave", call -> changePassword(call, false));
        actions.on("setcambiarclaveempleado", call -> changePassword(call, false));
        actions.on("setcambiarsegundaclave", call -> changePassword(call, true));
        actions.on("validareditarperfilusuario", call -> profileCheck(call, "DebeEditarPerfil", "LabelEditarPerfil"));
        actions.on("validarcambiofotoperfilusuario", call -> profileCheck(call, "DebeCambiarFoto", "LabelCambiarFoto"));
        actions.on("setactualizadatossocio", this::updateProfile);
        actions.on("getactualizarfotosocio", this::mayChangePhoto);
        actions.on("getactualizarfotoempleado", this::mayChangePhoto);
        actions.on("setfotosocio", this::setPhoto);
        actions.on("setfotoempleado", this::setPhoto);
        actions.on("getseccionespreferenciasclub", this::preferenceSections);
        actions.on("setpreferenciasv2", this::setPreferences);
        actions.on("setemaileliminarcuenta", this::deleteAccountEmail);
        actions.on("setcodigoeliminarcuenta", this::deleteAccountCode);
        actions.on("getverificaaccion", Actions.Auth.API, this::localNotificationFlags);
    }

    /**
     * getverificaaccion: "IDNotificacion" is the list of the member's scheduled notifications
     * ("localNotifications"); each comes back with whether the member already answered it
     * (_Respondida), as {"respNot": [{"id", "responded"}]}.
     */
    private Object localNotificationFlags(Call call) throws Refusal {
        JsonNode ids;
        try {
            ids = Store.MAPPER.readTree(call.param("IDNotificacion").isEmpty() ? "[]" : call.param("IDNotificacion"));
        } catch (Exception e) {
            throw new Refusal("La lista de notificaciones no es válida");
        }
        ObjectNode data = Store.MAPPER.createObjectNode();
        ArrayNode flags = data.putArray("respNot");
        for (JsonNode id : ids) {
            ObjectNode n = call.store().first("localNotifications", "IDNotificacionLocal", id.asText());
            if (n == null || !Store.text(n.get("_IDSocio")).equals(call.memberId())) continue;
            ObjectNode flag = flags.addObject();
            flag.put("id", id.asText());
            flag.put("responded", Store.text(n.get("_Respondida")).isEmpty() ? "N" : Store.text(n.get("_Respondida")));
        }
        return data;
    }

    // ---- profile (edit profile, photo, preferences, delete account) ----

    /**
     * validareditarperfilusuario / validarcambiofotoperfilusuario: whether the member must update her
     * profile or photo, and the message, from her record (_DebeEditarPerfil, _LabelEditarPerfil,
     * _DebeCambiarFoto, _LabelCambiarFoto; "N" when absent). Saving the profile or a photo clears it.
     */
    private Object profileCheck(Call call, String flag, String label) {
        ObjectNode m = call.member();
        ObjectNode data = Store.MAPPER.createObjectNode();
        data.put(flag, Store.text(m.get("_" + flag)).isEmpty() ? "N" : Store.text(m.get("_" + flag)));
        data.put(label, Store.text(m.get("_" + label)));
        return data;
    }

    /**
     * setactualizadatossocio: "Campos" is [{"IDCampoEditarSocio", "Valor"}]; each value becomes the
     * ValorActual of the member's field (CampoEditar) with that id, and the member's own field
     * named by its _CampoSocio.
     */
    private Object updateProfile(Call call) throws Refusal {
        ObjectNode m = call.member();
        JsonNode values;
        try {
            values = Store.MAPPER.readTree(call.param("Campos"));
        } catch (Exception e) {
            throw new Refusal("Los datos del perfil no son válidos");
        }
        synchronized (call.store()) {
            for (JsonNode value : values) {
                for (JsonNode field : m.path("CampoEditar")) {
                    if (Store.text(field.get("IDCampoEditarSocio")).equals(Store.text(value.get("IDCampoEditarSocio")))) {
                        if ("S".equalsIgnoreCase(Store.text(field.get("Obligatorio"))) && Store.text(value.get("Valor")).trim().isEmpty()) {
                            throw new Refusal("Falta el dato " + Store.text(field.get("EtiquetaCampo")));
                        }
                        ((ObjectNode) field).put("ValorActual", Store.text(value.get("Valor")));
                        String own = Store.text(field.get("_CampoSocio"));
                        if (!own.isEmpty()) m.put(own, Store.text(value.get("Valor")));
                    }
                }
            }
            m.put("_DebeEditarPerfil", "N");
        }
        call.message("Sus datos fueron actualizados");
        return null;
    }

    /** The member (or employee) whose photo is asked about: the session's member or one of the family. */
    private static ObjectNode photoMember(Call call) throws Refusal {
        ObjectNode self = call.member();
        String id = call.has("IDSocio") ? call.param("IDSocio") : call.param("IDUsuario");
        if (id.isEmpty() || id.equals(Store.text(self.get("IDSocio")))) return self;
        for (JsonNode relative : self.path("NucleoFamiliar")) {
            if (Store.text(relative.get("IDSocio")).equals(id)) {
                ObjectNode m = call.store().first("members", "IDSocio", id);
                if (m != null) return m;
            }
        }
        throw new Refusal("No puede cambiar la foto de este usuario");
    }

    /** getactualizarfoto(socio|empleado): refused when the member's photo may not be changed (_PermiteCambiarFoto "N"). */
    private Object mayChangePhoto(Call call) throws Refusal {
        if ("N".equalsIgnoreCase(Store.text(photoMember(call).get("_PermiteCambiarFoto")))) {
            throw new Refusal("La foto ya fue cambiada; para cambiarla de nuevo comuníquese con el club");
        }
        return Store.MAPPER.createArrayNode();
    }

    /** setfoto(socio|empleado): the multipart "Archivo" becomes the member's photo (Foto). */
    private Object setPhoto(Call call) throws Refusal {
        ObjectNode m = photoMember(call);
        Call.Upload photo = call.upload("Archivo");
        if (photo == null || photo.bytes.length == 0) throw new Refusal("Debe seleccionar una foto");
        String path = call.store().saveFile(photo.fileName, photo.bytes, photo.contentType);
        synchronized (call.store()) {
            m.put("Foto", call.baseUrl() + path);
            m.put("_DebeCambiarFoto", "N");
        }
        call.message("La foto fue actualizada");
        return null;
    }

    /**
     * getseccionespreferenciasclub: the club's preference categories ("preferenceCategories", each
     * with its Preferencias), each preference with the member's choice (PreferenciaSocio: the
     * member's record in "memberPreferences", else the preference's default).
     */
    private Object preferenceSections(Call call) throws Refusal {
        String member = call.memberId();
        ArrayNode data = Store.MAPPER.createArrayNode();
        for (ObjectNode category : call.store().all("preferenceCategories")) {
            ObjectNode out = (ObjectNode) Store.visible(category);
            for (JsonNode preference : out.path("Preferencias")) {
                ObjectNode p = (ObjectNode) preference;
                p.put("IDCategoria", Store.text(category.get("IDCategoria")));
                ObjectNode chosen = null;
                for (ObjectNode c : call.store().find("memberPreferences", java.util.Map.of("IDSocio", member,
                        "IDPreferencia", Store.text(p.get("IDPreferencia"))))) {
                    chosen = c;
                }
                if (chosen != null) p.put("PreferenciaSocio", Store.text(chosen.get("PreferenciaSocio")));
            }
            data.add(out);
        }
        return data;
    }

    /** setpreferenciasv2: "Preferencias" is [{"IDCategoria", "IDPreferencia", "PreferenciaSocio"}], kept per member. */
    private Object setPreferences(Call call) throws Refusal {
        String member = call.memberId();
        JsonNode values;
        try {
            values = Store.MAPPER.readTree(call.param("Preferencias"));
        } catch (Exception e) {
            throw new Refusal("Las preferencias no son válidas");
        }
        Store store = call.store();
        synchronized (store) {
            for (JsonNode value : values) {
                String id = Store.text(value.get("IDPreferencia"));
                store.delete("memberPreferences", java.util.Map.of("IDSocio", member, "IDPreferencia", id));
                ObjectNode r = Store.MAPPER.createObjectNode();
                r.put("IDSocio", member);
                r.put("IDCategoria", Store.text(value.get("IDCategoria")));
                r.put("IDPreferencia", id);
                r.put("PreferenciaSocio", Store.text(value.get("PreferenciaSocio")));
                store.insert("memberPreferences", r, "IDRegistro");
            }
        }
        call.message("Preferencias guardadas");
        return null;
    }

    /**
     * setemaileliminarcuenta: the member's own e-mail gets a code (kept in the "outbox" collection
     * under _Codigo) to confirm deleting the account.
     */
    private Object deleteAccountEmail(Call call) throws Refusal {
        ObjectNode m = call.member();
        if (!Store.text(m.get("CorreoElectronico")).equalsIgnoreCase(call.param("Email").trim())) {
            throw new Refusal("El correo no corresponde al usuario");
        }
        ObjectNode mail = Store.MAPPER.createObjectNode();
        mail.put("IDSocio", Store.text(m.get("IDSocio")));
        mail.put("Para", Store.text(m.get("CorreoElectronico")));
        mail.put("Asunto", "Eliminar cuenta");
        mail.put("Fecha", Call.now());
        mail.put("_Codigo", String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000)));
        call.store().insert("outbox", mail, "IDCorreo");
        call.message("Enviamos a " + Store.text(m.get("CorreoElectronico")) + " un código para confirmar");
        return null;
    }

    /** setcodigoeliminarcuenta: the code sent to the member's e-mail deletes the account and ends its sessions. */
    private Object deleteAccountCode(Call call) throws Refusal {
        ObjectNode m = call.member();
        String id = Store.text(m.get("IDSocio"));
        Store store = call.store();
        synchronized (store) {
            boolean sent = false;
            for (ObjectNode mail : store.find("outbox", java.util.Map.of("IDSocio", id, "Asunto", "Eliminar cuenta"))) {
                sent |= Store.text(mail.get("_Codigo")).equals(call.param("Codigo").trim());
            }
            if (!sent || !Store.text(m.get("CorreoElectronico")).equalsIgnoreCase(call.param("Email").trim())) {
                throw new Refusal("El código no es válido");
            }
            store.delete("members", java.util.Map.of("IDSocio", id));
        }
        ClubServer.tokens().revokeMember(id);
        call.message("Su cuenta fue eliminada");
        return null;
    }

    /** gettoken: Usuario/Clave of an API client give a token for the TokenID header. */
    private Object apiToken(Call call) throws Refusal {
        for (ObjectNode client : call.store().all("apiClients")) {
            if (Store.text(client.get("_Usuario")).equals(call.param("Usuario"))
                    && Store.text(client.get("_Clave")).equals(call.param("Clave"))) {
                ArrayNode data = Store.MAPPER.createArrayNode();
                ObjectNode token = data.addObject();
                token.put("Token", ClubServer.tokens().issueApiToken());
                token.put("Expira", String.valueOf(ClubServer.tokens().seconds("apiTokenSeconds")));
                return data;
            }
        }
        throw new Refusal("Credenciales de la aplicación no válidas");
    }

    /**
     * getsesiontoken: "data" holds the encrypted login (user and password, or the Google id token, or
     * the Microsoft account id and access token: JSON web tokens whose claims are checked: expiry,
     * audience / app id when the settings googleClientId / microsoftClientId name one, the e-mail or
     * user name of a member); "Token" the session token being replaced; "AccionClub" the action number
     * typed at login; "IDClub" the club. The same call renews an expired session: the credentials are
     * checked again each time.
     */
    private Object sessionToken(Call call) throws Refusal {
        String plain = SCManager.getInstance().decnc(call.param("data"));
        JsonNode login;
        try {
            login = Store.MAPPER.readTree(plain == null || plain.isEmpty() ? "{}" : plain);
        } catch (Exception e) {
            login = Store.MAPPER.createObjectNode();
        }
        String type = login.path("tipo").asText("");
        if (type.isEmpty()) throw refused("Los datos de ingreso no son válidos");
        ObjectNode member;
        String googleExpires = "";
        Store store = call.store();
        switch (type) {
            case "google": {
                JsonNode claims = jwtClaims(login.path("id_token").asText(""));
                long exp = claims.path("exp").asLong(0);
                String audience = store.setting("googleClientId");
                if (claims.path("email").asText("").isEmpty() || exp * 1000 < System.currentTimeMillis()
                        || (!audience.isEmpty() && !audience.equals(claims.path("aud").asText()))) {
                    throw refused("El inicio de sesión con Google no es válido");
                }
                member = findMember(store, "_Google", claims.path("email").asText());
                if (member == null) throw refused("La cuenta de Google no está registrada en el club");
                googleExpires = String.valueOf(Math.max(0, exp - System.currentTimeMillis() / 1000));
                break;
            }
            case "microsoft": {
                String account = login.path("mc_account_id").asText("");
                String accessToken = login.path("mc_access_token").asText("");
                JsonNode claims = jwtClaims(accessToken);
                String app = store.setting("microsoftClientId");
                if (account.isEmpty() || !claims.path("oid").asText().equals(account)
                        || claims.path("exp").asLong(0) * 1000 < System.currentTimeMillis()
                        || (!app.isEmpty() && !app.equals(claims.path("appid").asText()))) {
                    throw refused("El inicio de sesión con Microsoft no es válido");
                }
                member = findMember(store, "_Microsoft", claims.path("preferred_username").asText());
                if (member == null) throw refused("La cuenta de Microsoft no está registrada en el club");
                break;
            }
            default: {
                String user = login.path("ax").asText("");
                member = findMember(store, "_Usuario", user);
                if (member == null) member = findMember(store, "CorreoElectronico", user);
                if (member == null) member = findMember(store, "NumeroDocumento", user);
                if (member == null || user.isEmpty() || !Store.text(member.get("_Clave")).equals(login.path("az").asText())) {
                    throw refused("Usuario o contraseña incorrectos");
                }
            }
        }
        String action = call.param("AccionClub").trim();
        boolean actionOk = action.isEmpty() || action.equalsIgnoreCase(Store.text(member.get("NumeroDerecho")));
        for (JsonNode a : member.path("OpcionesSeleccionNumeroAccion")) {
            actionOk |= action.equalsIgnoreCase(Store.text(a.get("NumeroAccion")));
        }
        if (!actionOk) throw refused("El número de acción no corresponde al usuario");
        String club = call.param("IDClub");
        if (!club.isEmpty() && !clubsOf(member).contains(club)) {
            throw refused("El usuario no pertenece a este club");
        }
        Tokens tokens = ClubServer.tokens();
        Tokens.Session previous = tokens.session(call.param("Token"));
        if (previous != null && previous.memberId.equals(Store.text(member.get("IDSocio")))) {
            tokens.revoke(call.param("Token"));
        }
        ObjectNode data = Store.MAPPER.createObjectNode();
        data.put("Token", tokens.issueSession(Store.text(member.get("IDSocio")), type));
        data.put("IDUsuario", Store.text(member.get("IDSocio")));
        data.put("Expira", String.valueOf(tokens.seconds("sessionSeconds")));
        data.put("ExpiraGoogle", googleExpires);
        data.put("TipoUsuario", userType(member));
        return data;
    }

    /**
     * getinfosocio: "data" holds the encrypted id of the member asked for: the session's member, one
     * of its family, or anyone of the club for an employee. The reply's data is the member, encrypted,
     * in the club the request carries (IDClub) when she belongs to it; once her security card is
     * activated (setactivarcarnetseguridad keeps it in "securityCards"), it no longer asks for
     * activation (ActivarCarnetSeguridad "N"), and so for each of her family. Her action number is
     * the one chosen at login (NumeroAccionSeleccionado) when it is one of hers.
     */
    private Object memberInfo(Call call) throws Refusal {
        String id = SCManager.getInstance().decnc(call.param("data"));
        ObjectNode self = call.member();
        boolean allowed = id != null && id.equals(Store.text(self.get("IDSocio")));
        for (JsonNode relative : self.path("NucleoFamiliar")) {
            allowed |= Store.text(relative.get("IDSocio")).equals(id) || Store.text(relative.get("IDUsuario")).equals(id);
        }
        allowed |= userType(self).equalsIgnoreCase("Empleado");
        ObjectNode member = id == null || id.isEmpty() ? null : call.store().first("members", "IDSocio", id);
        if (member == null || !allowed) throw new Refusal("No se encontró la información del socio");
        ObjectNode visible = (ObjectNode) Store.visible(member);
        if (clubsOf(member).contains(call.param("IDClub"))) visible.put("IDClub", call.param("IDClub"));
        if (!call.store().find("securityCards", java.util.Map.of("_IDSocio", id)).isEmpty()) visible.put("ActivarCarnetSeguridad", "N");
        for (JsonNode relative : visible.path("NucleoFamiliar")) {
            String relativeId = Store.text(relative.get("IDSocio"));
            if (!call.store().find("securityCards", java.util.Map.of("_IDSocio", relativeId)).isEmpty()) ((ObjectNode) relative).put("ActivarCarnetSeguridad", "N");
        }
        for (JsonNode a : member.path("OpcionesSeleccionNumeroAccion")) {
            String chosen = Store.text(a.get("NumeroAccion"));
            if (chosen.equals(call.param("NumeroAccionSeleccionado"))) visible.put("NumeroDerecho", chosen);
        }
        try {
            return SCManager.getInstance().ednc(Store.MAPPER.writeValueAsString(visible));
        } catch (Exception e) {
            throw new Refusal("No se pudo preparar la información del socio");
        }
    }

    /**
     * siteoption: the club's options, splash images and app version, with the modules of the
     * "modules" collection (of every data file) that the caller sees, by "Orden": those whose
     * _Secciones name "Modulos" on the home, "ModulosLateral" in the drawer. With a member (IDSocio or
     * IDUsuario field) they are the modules of the member's type and _Modulos; without one, the
     * public ones. A module with _IDClub belongs to that club only. A member's options also say
     * whether she must still see the club's mandatory splash (_SplashObligatorio, until
     * _SplashObligatorioVisto) and whether to greet her on her birthday.
     */
    private Object siteOptions(Call call) throws Refusal {
        Store store = call.store();
        ObjectNode site = store.first("siteOptions", "IDClub", call.param("IDClub"));
        if (site == null) throw new Refusal("El club no está configurado");
        ObjectNode member = call.memberId().isEmpty() ? null : store.first("members", "IDSocio", call.memberId());
        List<ObjectNode> modules = store.all("modules");
        modules.sort(java.util.Comparator.comparingInt(StartActions::order));
        ObjectNode out = site.deepCopy();
        if (member != null) {
            out.put("SolicitarSplashObligatorio", "S".equals(Store.text(member.get("_SplashObligatorio")))
                    && Store.text(member.get("_SplashObligatorioVisto")).isEmpty() ? "S" : "N");
            out.put("MostrarMensajeCumpleanos", birthdayToday(store, member) ? "S" : "N");
        }
        for (String section : new String[]{"Modulos", "ModulosLateral"}) {
            ArrayNode list = out.putArray(section);
            for (ObjectNode module : modules) {
                boolean inSection = false;
                for (JsonNode s : module.path("_Secciones")) {
                    inSection |= s.asText().equals(section);
                }
                String club = Store.text(module.get("_IDClub"));
                if (inSection && (club.isEmpty() || club.equals(call.param("IDClub"))) && sees(member, module)) {
                    list.add(module);
                }
            }
        }
        ArrayNode data = Store.MAPPER.createArrayNode();
        data.add(out);
        return data;
    }

    /** Today is the member's birthday (_FechaNacimiento) and she has not read this year's greeting ("birthdayReads"). */
    private static boolean birthdayToday(Store store, ObjectNode member) {
        String born = Store.text(member.get("_FechaNacimiento"));
        java.time.LocalDate today = java.time.LocalDate.now();
        return born.length() == 10 && born.substring(5).equals(today.toString().substring(5))
                && store.find("birthdayReads", java.util.Map.of("IDSocio", Store.text(member.get("IDSocio")),
                "Anio", String.valueOf(today.getYear()))).isEmpty();
    }

    private static int order(ObjectNode module) {
        try {
            return Integer.parseInt(Store.text(module.get("Orden")));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static boolean sees(ObjectNode member, JsonNode module) {
        String type = member == null ? "Publico" : userType(member);
        JsonNode profiles = module.path("_Perfiles");
        boolean typeOk = !profiles.isArray();
        for (JsonNode p : profiles) {
            typeOk |= p.asText().equalsIgnoreCase(type);
        }
        if (!typeOk) return false;
        if (member == null || !member.path("_Modulos").isArray()) return true;
        for (JsonNode id : member.path("_Modulos")) {
            if (id.asText().equals(Store.text(module.get("IDModulo")))) return true;
        }
        return false;
    }

    /** getlabels: the app's texts of the club (the "labels" record of the club, else the first). */
    private Object labels(Call call) throws Refusal {
        List<ObjectNode> labels = call.store().all("labels");
        for (ObjectNode l : labels) {
            if (Store.text(l.get("_IDClub")).equals(call.param("IDClub"))) return l;
        }
        if (labels.isEmpty()) throw new Refusal("No hay textos configurados");
        return labels.get(0);
    }

    /** setcerrarsesion: the member's sessions end. */
    private Object closeSession(Call call) throws Refusal {
        if (call.memberId().isEmpty()) throw new Refusal("No hay una sesión abierta");
        ClubServer.tokens().revokeMember(call.memberId());
        call.message("Sesión cerrada");
        return null;
    }

    /**
     * getrecuperarclave(empleado): a member (or employee) with that e-mail (and document, when sent)
     * gets a recovery mail: kept in the "outbox" collection.
     */
    private Object recoverPassword(Call call, String type) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            for (ObjectNode m : store.all("members")) {
                if (userType(m).equalsIgnoreCase(type)
                        && Store.text(m.get("CorreoElectronico")).equalsIgnoreCase(call.param("email").trim())
                        && (!call.has("Documento") || Store.text(m.get("NumeroDocumento")).equals(call.param("Documento").trim()))) {
                    ObjectNode mail = Store.MAPPER.createObjectNode();
                    mail.put("IDSocio", Store.text(m.get("IDSocio")));
                    mail.put("Para", Store.text(m.get("CorreoElectronico")));
                    mail.put("Asunto", "Recuperación de clave");
                    mail.put("Fecha", Call.now());
                    store.insert("outbox", mail, "IDCorreo");
                    call.message("Enviamos a " + Store.text(m.get("CorreoElectronico")) + " las instrucciones para recuperar su clave");
                    return null;
                }
            }
        }
        throw new Refusal("Los datos no corresponden a ningún usuario del club");
    }

    /**
     * setcambiarclave(empleado): ClaveOriginal must be the current password; Clave becomes the password
     * (SegundaClave the second one, when sent); Correo and Documento, when sent, must be the member's.
     * setcambiarsegundaclave: Clave becomes the second password. The member's sessions end (the app
     * signs in again).
     */
    private Object changePassword(Call call, boolean secondOnly) throws Refusal {
        ObjectNode m = call.member();
        if (!call.has("Clave")) throw new Refusal("Escriba la nueva clave");
        if (call.has("Correo") && !Store.text(m.get("CorreoElectronico")).equalsIgnoreCase(call.param("Correo").trim())) {
            throw new Refusal("El correo no corresponde al usuario");
        }
        if (call.has("Documento") && !Store.text(m.get("NumeroDocumento")).equals(call.param("Documento").trim())) {
            throw new Refusal("El documento no corresponde al usuario");
        }
        synchronized (call.store()) {
            if (secondOnly) {
                m.put("_SegundaClave", call.param("Clave"));
                m.put("CambioSegundaClave", "N");
            } else {
                if (!Store.text(m.get("_Clave")).equals(call.param("ClaveOriginal"))) {
                    throw new Refusal("La clave actual no es correcta");
                }
                m.put("_Clave", call.param("Clave"));
                m.put("CambioClave", "N");
                if (call.has("SegundaClave")) {
                    m.put("_SegundaClave", call.param("SegundaClave"));
                    m.put("CambioSegundaClave", "N");
                }
            }
        }
        if (!secondOnly) ClubServer.tokens().revokeMember(Store.text(m.get("IDSocio")));
        call.message("La clave fue cambiada. Ingrese de nuevo con la nueva clave");
        return null;
    }

    // ---- helpers ----

    /** A login refusal: HTTP 401 with an error code, which the session-token client shows. */
    private static Refusal refused(String message) {
        ObjectNode error = Store.MAPPER.createObjectNode();
        error.put("code", 401);
        return new Refusal(401, message, error);
    }

    private static ObjectNode findMember(Store store, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (ObjectNode m : store.all("members")) {
            if (Store.text(m.get(field)).equalsIgnoreCase(value.trim())) return m;
        }
        return null;
    }

    private static List<String> clubsOf(ObjectNode member) {
        List<String> clubs = new java.util.ArrayList<>();
        clubs.add(Store.text(member.get("IDClub")));
        for (JsonNode c : member.path("OpcionesSeleccionClubesHijos")) {
            clubs.add(Store.text(c.get("IDClub")));
        }
        return clubs;
    }

    static String userType(ObjectNode member) {
        String t = Store.text(member.get("TipoUsuario"));
        return t.isEmpty() ? "Socio" : t;
    }

    /** The claims of a JSON web token (its middle part), or an empty object when it is none. */
    private static JsonNode jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return Store.MAPPER.createObjectNode();
        try {
            return Store.MAPPER.readTree(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return Store.MAPPER.createObjectNode();
        }
    }
}
