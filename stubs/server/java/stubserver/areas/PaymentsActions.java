// Stand-in for the club's server (test code): the payments area's actions that need logic (bills
// and their portal pay code, the pay flow shared by bills, orders, wallet recharges, pay forms,
// hotel reservations, golf tokens and school route approvals, the digital wallet, recurrent
// payments, saved Wompi sources, the credit simulator), and the stand-ins of the two payment
// platforms the app calls directly (Wompi's API, IA Pago's API and its sign-in). Neither platform
// stand-in ever approves a payment.
package stubserver.areas;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import stubserver.Actions;
import stubserver.AreaActions;
import stubserver.Call;
import stubserver.Raw;
import stubserver.Refusal;
import stubserver.Store;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Payments and shops: every payable thing (a bill, an order, a wallet recharge, a pay form, a hotel
 * reservation, a token purchase, a school route approval, a paid invitation or cart of invitations)
 * gets a record in "payments" when the member asks to pay it; the member's choice of pay type is
 * stored there (settipopago…: one settled outside the app, offlinePayTypes, sets its state); the
 * validapago… actions answer "paid" only for a payment whose Estado is "Aprobado", which no
 * stand-in ever sets: the web gateway page, Wompi and IA Pago all leave payments unpaid.
 */
public class PaymentsActions implements AreaActions {

    static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void register(Actions actions) {
        // bills
        actions.on("getfacturav2", call -> bills(call, "Pendiente"));
        actions.on("getfacturahistorial", call -> bills(call, "Pagada"));
        actions.on("getdetallefactura", this::billDetail);
        actions.on("getdetallevariasfacturas", this::billDetail);
        actions.on("getdetallefacturadetallado", this::billItems);
        actions.on("setdetallefacturaparapago", this::billToPay);
        actions.on("setdetallevariasfacturasparapago", this::billToPay);
        actions.on("settipopagofactura", call -> setPayType(call, "factura", "IDFactura"));
        actions.on("validapagofactura", call -> validatePay(call, "factura", "IDFactura"));
        actions.on("setformularioreportefactura", this::reportBillPayment);
        actions.on("setcodigopago", this::billPayCode);
        actions.on("setcodigopagovariasfacturas", this::billPayCode);
        actions.on("getestadosegundaclave", call -> {
            boolean set = !text(call.member().get("_SegundaClave")).isEmpty();
            call.message(set ? "" : "Para pagar esta factura debe configurar su segunda clave");
            return obj("Estado", set ? "configurado" : "no_configurado");
        });
        // the pay screens
        actions.on("getfuentespagowompi", this::wompiSources);
        actions.on("settransaccionpago", this::iaPagoReport);
        actions.on("mensajepagowebviewv2", call -> {
            call.message("El pago no ha sido confirmado por la pasarela. Si ya pagó, la confirmación puede tardar unos minutos.");
            return null;
        });
        actions.on("POST /pasarela", Actions.Auth.NONE, call -> new Raw(200, obj(
                "Estado", "PENDIENTE",
                "Mensaje", "La pasarela de pagos no está disponible en este entorno: el pago queda pendiente. Vuelva atrás para regresar a la aplicación.")));
        actions.on("GET /pasarela", Actions.Auth.NONE, call -> new Raw(200, obj(
                "Estado", "PENDIENTE",
                "Mensaje", "La pasarela de pagos no está disponible en este entorno: el pago queda pendiente.")));
        // electronic invoice data kept by the member
        actions.on("getdatosfacturaelectronicaguardados", this::invoiceData);
        // pay forms (module "FormularioPago")
        actions.on("setformulariopago", this::payForm);
        actions.on("settipopagoformulariopago", call -> setPayType(call, "formulario", "IDRegistroFormulario"));
        actions.on("validapagoformulariopago", call -> validatePay(call, "formulario", "IDRegistroFormulario"));
        // school route approvals with a price (their records: authSchoolApprovals, content.json and payments.json)
        actions.on("getparametrospagoaprobacionrutaspermisos", this::schoolRoutePay);
        actions.on("settipopagoaprobacionrutaspermisos", call -> setPayType(call, "aprobacionruta", "IDAprobacion"));
        actions.on("validapagoaprobacionrutaspermisos", call -> validatePay(call, "aprobacionruta", "IDAprobacion"));
        // credit simulator
        actions.on("getsimulacioncredito", this::simulateCredit);
        // digital wallet
        actions.on("getbilleteradigital", this::walletBalance);
        actions.on("getbeneficiariosbilleteradigital", this::walletBeneficiaries);
        actions.on("cambiarpinbilleteradigital", this::walletPin);
        actions.on("setrecargabilleteradigital", this::walletRecharge);
        actions.on("settipopagorecargabilleteradigital", call -> setPayType(call, "recarga", "IDRecarga"));
        actions.on("validapagorecargabilleteradigital", call -> validatePay(call, "recarga", "IDRecarga"));
        actions.on("getsolicitudporaprobar", this::walletRequest);
        actions.on("respondersolicitudporaprobar", this::walletAnswerRequest);
        actions.on("getmovimientosbilleteradigital", this::walletMovements);
        actions.on("getextractosbilleteradigital", this::walletExtracts);
        actions.on("getdetalleextractobilleteradigital", this::walletExtractDetail);
        actions.on("settransferirsaldobeneficiario", this::walletTransfer);
        actions.on("getbeneficiarioslimitesbilleteradigital", this::walletLimits);
        actions.on("setlimitesbeneficiariosbilleteradigital", this::walletSetLimits);
        // recurrent payments and saved Wompi sources
        actions.on("seteditarfuentepagowompi", call -> renameSource(call, "Nombre"));
        actions.on("actualizarfuentepagowompi", call -> renameSource(call, "NombrePago"));
        actions.on("seteliminarfuentepagowompi", this::deleteSource);
        actions.on("seteliminarpagoautomatico", this::deleteRecurrent);
        actions.on("seteditarpagoautomatico", this::moveRecurrent);
        actions.on("setcompartirfuentepagowompi", this::shareSource);
        // the club's side of Wompi
        actions.on("getwompiuserinfo", this::wompiUser);
        actions.on("setwompiuserinfo", this::saveWompiUser);
        actions.on("setcrearfuentepagowompi", this::createSource);
        actions.on("settransaccionwompi", this::linkWompiTransaction);
        actions.on("setcreartransaccionwompifuentepago", this::payWithSource);
        // Wompi's API (base URL: server URL + "wompi/sandbox/v1/" or "wompi/production/v1/")
        for (String env : new String[]{"sandbox", "production"}) {
            actions.on("GET /wompi/" + env + "/v1/merchants", Actions.Auth.NONE, this::wompiMerchant);
            actions.on("POST /wompi/" + env + "/v1/transactions", Actions.Auth.NONE, this::wompiCreateTransaction);
            actions.on("GET /wompi/" + env + "/v1/transactions", Actions.Auth.NONE, this::wompiTransaction);
        }
        // IA Pago's API (server URL + "ia/") and its sign-in (server URL + "auth/realms/IAPaGo/protocol/openid-connect/")
        actions.on("POST /auth/realms/IAPaGo/protocol/openid-connect/token", Actions.Auth.NONE, this::iaToken);
        // Logout answers 204 without reading the refresh token sent and without removing any
        // stored token, so earlier access tokens keep working. An OpenID Connect provider's logout
        // ends the session that the refresh token belongs to.
        actions.on("POST /auth/realms/IAPaGo/protocol/openid-connect/logout", Actions.Auth.NONE, call -> new Raw(204, null));
        actions.on("GET /ia/status", Actions.Auth.NONE, call -> iaAuthorized(call) ? new Raw(200, obj("statusCode", "00", "message", "Servicio disponible")) : iaUnauthorized());
        actions.on("GET /ia/user/validate", Actions.Auth.NONE, this::iaValidateUser);
        actions.on("POST /ia/user/auth", Actions.Auth.NONE, this::iaAuthUser);
        actions.on("POST /ia/user/logout", Actions.Auth.NONE, this::iaLogout);
        actions.on("GET /ia/cards", Actions.Auth.NONE, this::iaCards);
        actions.on("DELETE /ia/cards", Actions.Auth.NONE, this::iaDeleteCard);
        actions.on("POST /ia/cards/microdebit", Actions.Auth.NONE, this::iaMicrodebit);
        actions.on("POST /ia/pay", Actions.Auth.NONE, this::iaPay);
    }

    // ---- helpers ----

    static String text(JsonNode n) {
        return Store.text(n);
    }

    /** An object from alternating names and values (String, Number, Boolean, JsonNode, null). */
    static ObjectNode obj(Object... kv) {
        ObjectNode o = MAPPER.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.putNull(k);
            else if (v instanceof JsonNode) o.set(k, (JsonNode) v);
            else if (v instanceof Integer || v instanceof Long) o.put(k, ((Number) v).longValue());
            else if (v instanceof Number) o.put(k, ((Number) v).doubleValue());
            else if (v instanceof Boolean) o.put(k, (Boolean) v);
            else o.put(k, v.toString());
        }
        return o;
    }

    static ArrayNode arr(Iterable<? extends JsonNode> items) {
        ArrayNode a = MAPPER.createArrayNode();
        for (JsonNode n : items) a.add(n);
        return a;
    }

    static ObjectNode copy(JsonNode n) {
        return (ObjectNode) n.deepCopy();
    }

    /** "$ 185.000" (no decimals, dot as thousands separator), for texts the app shows as they come. */
    static String money(double value) {
        return "$ " + amount(value);
    }

    /** "185.000": an amount that the app shows after its own currency symbol. */
    static String amount(double value) {
        DecimalFormat f = new DecimalFormat("#,##0", new DecimalFormatSymbols(new Locale("es", "CO")));
        DecimalFormatSymbols s = f.getDecimalFormatSymbols();
        s.setGroupingSeparator('.');
        f.setDecimalFormatSymbols(s);
        return f.format(Math.round(value));
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A JSON text parameter (a list sent as one field), or an empty array. */
    static JsonNode json(Call call, String field) {
        try {
            JsonNode n = MAPPER.readTree(call.param(field).isEmpty() ? "[]" : call.param(field));
            return n == null ? MAPPER.createArrayNode() : n;
        } catch (Exception e) {
            return MAPPER.createArrayNode();
        }
    }

    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** The one record of a configuration collection (its first record), copied. */
    static ObjectNode config(Store store, String collection) throws Refusal {
        List<ObjectNode> all = store.all(collection);
        if (all.isEmpty()) throw new Refusal("El módulo no está configurado");
        return copy(all.get(0));
    }

    // ---- the pay flow shared by every payable thing ----

    /**
     * Opens (or reopens) the payment of one thing and returns the pay data the app's pay screens
     * read: the id under idField, the amount, the summary, the web gateway's post parameters, the
     * Wompi parameters and the IA Pago purchase (amounts in cents, as those platforms take them), and
     * the options of a partial payment where the kind's pay options offer them.
     */
    static ObjectNode openPayment(Call call, String kind, String idField, String id, double amount, String summary) {
        Store store = call.store();
        ObjectNode payment;
        synchronized (store) {
            List<ObjectNode> found = store.find("payments", Map.of("_Objeto", kind, "IDObjeto", id));
            if (found.isEmpty()) {
                payment = obj("_Objeto", kind, "IDObjeto", id, "IDSocio", call.memberId(),
                        "Referencia", "MC-" + kind.toUpperCase(Locale.ROOT) + "-" + id + "-" + UUID.randomUUID().toString().substring(0, 8),
                        "Valor", amount, "Estado", "Pendiente", "IDTipoPago", "", "Fecha", Call.now());
                store.insert("payments", payment, "IDPago");
            } else {
                payment = found.get(0);
                payment.put("Valor", amount);
            }
            payment.put("Resumen", summary);
            payment.put("ValorTotal", amount);
        }
        String reference = text(payment.get("Referencia"));
        long cents = Math.round(amount * 100);
        ObjectNode data = obj(idField, id,
                "SolicitarPago", "S",
                "ValorPago", String.valueOf(Math.round(amount)),
                "ValorPagoTexto", money(amount),
                "ResumenParaPago", summary,
                "MensajePago", "Valor a pagar: " + money(amount),
                "PagarTotalLabel", "Pagar",
                "LabelValorAPagarEs", "El valor a pagar es",
                "TituloSeleccionMetodoPago", "Seleccione el medio de pago",
                "PermitePagarMasTarde", "N",
                "PermiteSistemaAbono", "N",
                "PermiteBonos", "N",
                "PermitePagoAutomatico", "N",
                "PermiteFacturaElectronica", store.all("electronicBillingConfig").isEmpty() ? "N" : "S");
        // pay later, partial payment and automatic payment: as the kind's pay options allow them
        ObjectNode options = store.first("payOptions", "_Objeto", kind);
        if (options != null) data.setAll((ObjectNode) Store.visible(options));
        data.set("ParametrosPost", gatewayPost(reference, amount, summary));
        data.set("ParametrosWompi", wompi(store, reference, cents, summary));
        data.set("ParametrosPaGo", paGo(id, reference, cents));
        // partial payment: the share of this amount for each percentage the kind's pay options offer
        if (options != null) for (JsonNode percent : options.path("_Abonos")) {
            double share = Math.round(amount * percent.asDouble() / 100);
            data.withArray("OpcionesSistemaAbono").add(obj("IDPorcentajeAbono", percent.asText(), "ValorPorcentaje", percent.asText() + "%",
                    "ValorAPagarPorcentajeTexto", money(share), "ParametrosPost", gatewayPost(reference, share, summary),
                    "ParametrosPaGo", paGo(id, reference, Math.round(share * 100))));
            // the app takes a share's Wompi parameters from SistemaBonos (one for any share, so the last one offered)
            data.set("SistemaBonos", obj("ParametrosPago", obj("ParametrosWompi", wompi(store, reference, Math.round(share * 100), summary))));
        }
        return data;
    }

    /** What the pay page is posted for a payment: its reference, the amount and the summary. */
    private static ArrayNode gatewayPost(String reference, double amount, String summary) {
        ArrayNode post = MAPPER.createArrayNode();
        post.add(obj("llave", "Referencia", "valor", reference));
        post.add(obj("llave", "Valor", "valor", String.valueOf(Math.round(amount))));
        post.add(obj("llave", "Descripcion", "valor", summary));
        return post;
    }

    /** Wompi's parameters for paying an amount (in cents) of a payment. */
    private static ObjectNode wompi(Store store, String reference, long cents, String summary) {
        // The signature here is the hex of Java's String hash of the reference joined to the
        // cents. Wompi's own integrity signature is a SHA-256 hash of the reference, the amount in
        // cents and the currency, followed by the merchant's integrity secret. A checkout served
        // by Wompi itself would therefore not match this value.
        return obj("mode", "sandbox", "merchantPublicKey", store.setting("wompiPublicKey"), "totalInCents", cents, "currency", "COP",
                "reference", reference, "NumCuotasMaximo", 12, "payment_description", summary,
                "signature", Integer.toHexString((reference + cents).hashCode()));
    }

    private static ObjectNode paGo(String id, String reference, long cents) {
        return obj("IDObject", id, "purchaseCode", reference, "totalAmount", cents, "iva", 0L, "ipAddress", "127.0.0.1");
    }

    /** The payment record of one thing, or a refusal. */
    static ObjectNode payment(Call call, String kind, String id) throws Refusal {
        ObjectNode p = call.store().find("payments", Map.of("_Objeto", kind, "IDObjeto", id)).stream().findFirst().orElse(null);
        if (p == null) throw new Refusal("No hay un pago iniciado para este registro");
        return p;
    }

    /** settipopago…: stores the pay type the member chose for the thing's payment. */
    static Object setPayType(Call call, String kind, String idField) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode p = payment(call, kind, call.param(idField));
            p.put("IDTipoPago", call.param("IDTipoPago"));
            p.put("Wompi", call.param("Wompi"));
            p.put("FechaTipoPago", Call.now());
            // a partial payment (its option's id is its percentage): the share of the whole is what is asked
            if (call.has("IDPorcentajeAbono")) p.put("Valor", (double) Math.round(p.path("ValorTotal").asDouble() * number(call.param("IDPorcentajeAbono")) / 100));
            if (call.has("UsuarioRequiereFacturaElectronica")) {
                p.put("FacturaElectronica", call.param("UsuarioRequiereFacturaElectronica"));
                if ("S".equals(call.param("UsuarioDeseaGuardarDatosFactura"))) saveInvoiceData(call);
            }
            ObjectNode type = store.first("offlinePayTypes", "IDTipoPago", call.param("IDTipoPago"));
            if (type != null) {
                // a pay type settled outside the app (paid on delivery): the thing stays ordered
                // and its payment pending, to be paid when it is handed over
                p.put("Estado", text(type.get("EstadoPago")));
                call.message(text(type.get("Mensaje")));
            } else {
                call.message("");
            }
            return null;
        }
    }

    /** validapago…: paid only when the payment was approved; refused otherwise. */
    static Object validatePay(Call call, String kind, String idField) throws Refusal {
        ObjectNode p = payment(call, kind, call.param(idField));
        if ("Aprobado".equals(text(p.get("Estado")))) {
            call.message("El pago fue aprobado. Referencia " + text(p.get("Referencia")));
            return null;
        }
        throw new Refusal("El pago no ha sido confirmado: la transacción " + text(p.get("Referencia")) + " quedó pendiente o fue rechazada.");
    }

    private static void saveInvoiceData(Call call) {
        Store store = call.store();
        store.delete("invoiceData", Map.of("_IDSocio", call.memberId(), "NumeroDocumento", call.param("NumeroDocumentoFacturaElectronica")));
        store.insert("invoiceData", obj("_IDSocio", call.memberId(),
                "IDTipoPersona", call.param("IDTipoPersonaFacturaElectronica"),
                "IDTipoDocumento", call.param("IDTipoDocumentoFacturaElectronica"),
                "NumeroDocumento", call.param("NumeroDocumentoFacturaElectronica"),
                "Nombre", call.param("NombreFacturaElectronica"),
                "Telefono", call.param("TelefonoFacturaElectronica"),
                "Correo", call.param("CorreoFacturaElectronica"),
                "Direccion", call.param("DireccionFacturaElectronica"),
                "Observaciones", call.param("ObservacionesFacturaElectronica")), "IDDatosFactura");
    }

    // ---- bills ----

    private Object bills(Call call, String state) {
        Map<String, ArrayNode> byCategory = new LinkedHashMap<>();
        double total = 0;
        List<ObjectNode> mine = call.store().find("bills", Map.of("_IDSocio", call.memberId(), "_Estado", state));
        mine.sort((a, b) -> text(b.get("Fecha")).compareTo(text(a.get("Fecha"))));
        for (ObjectNode bill : mine) {
            String date = text(bill.get("Fecha"));
            if (call.has("FechaInicio") && date.compareTo(call.param("FechaInicio")) < 0) continue;
            if (call.has("FechaFin") && date.compareTo(call.param("FechaFin") + "\uffff") > 0) continue;
            if (call.has("IDSeccionFacturacion") && !call.param("IDSeccionFacturacion").equals(text(bill.get("_IDSeccionFacturacion")))) continue;
            // a bill of another billing module (Facturacion modules other than 27 send their IDModulo)
            if (!call.param("IDModulo").equals(text(bill.get("_IDModulo")))) continue;
            byCategory.computeIfAbsent(text(bill.get("_Categoria")), k -> MAPPER.createArrayNode()).add(billCell(bill, state));
            total += bill.path("_Valor").asDouble();
        }
        ArrayNode categories = MAPPER.createArrayNode();
        byCategory.forEach((name, list) -> categories.add(obj("Nombre", name, "SeleccionUnica", "N", "Facturas", list)));
        ArrayNode data = MAPPER.createArrayNode();
        data.add(obj("Categorias", categories, "LabelTotal", "Total pendiente", "ValorTotal", "Pendiente".equals(state) ? money(total) : ""));
        return data;
    }

    private static ObjectNode billCell(ObjectNode bill, String state) {
        ObjectNode cell = copy(bill);
        cell.put("BotonPago", "Pendiente".equals(state) ? "S" : "N");
        cell.put("LabelBotonPago", "Pagar");
        cell.put("TotalPagar", text(bill.get("ValorFactura")));
        cell.put("ValorNumeroFactura", String.valueOf(Math.round(bill.path("_Valor").asDouble())));
        return cell;
    }

    private static List<ObjectNode> billsOf(Call call) throws Refusal {
        List<ObjectNode> out = new ArrayList<>();
        for (String id : ids(call.param("IDFactura"))) {
            ObjectNode bill = call.store().first("bills", "IDFactura", id);
            if (bill == null || !call.memberId().equals(text(bill.get("_IDSocio")))) throw new Refusal("La factura no existe");
            out.add(bill);
        }
        if (out.isEmpty()) throw new Refusal("Falta el dato IDFactura");
        return out;
    }

    private Object billDetail(Call call) throws Refusal {
        List<ObjectNode> bills = billsOf(call);
        ObjectNode detail;
        if (bills.size() == 1) {
            detail = billCell(bills.get(0), text(bills.get(0).get("_Estado")));
        } else {
            double total = 0;
            StringBuilder body = new StringBuilder();
            ArrayNode fields = MAPPER.createArrayNode();
            for (ObjectNode b : bills) {
                total += b.path("_Valor").asDouble();
                body.append(text(b.get("NumeroFactura"))).append(": ").append(text(b.get("ValorFactura"))).append("\n");
                fields.add(obj("Nombre", text(b.get("NumeroFactura")), "Valor", text(b.get("ValorFactura"))));
            }
            detail = obj("IDFactura", call.param("IDFactura"), "NumeroFactura", call.param("NumeroFactura"),
                    "Fecha", Call.today(), "ValorFactura", money(total), "TotalPagar", money(total),
                    "CuerpoFactura", body.toString().trim(), "Campos", fields, "BotonPago", "S", "LabelBotonPago", "Pagar");
            // bills paid in a web portal are paid there together, with one pay code
            for (String web : new String[]{"UrlWebView", "OcultarCodigoPago", "ObligatorioCodigoPago", "TextoConfirmacionPago", "Observacion", "LabelBotonPago"}) {
                if (bills.get(0).has(web)) detail.put(web, text(bills.get(0).get(web)));
            }
        }
        ArrayNode data = MAPPER.createArrayNode();
        data.add(detail);
        return data;
    }

    private Object billItems(Call call) throws Refusal {
        List<ObjectNode> bills = billsOf(call);
        ArrayNode items = MAPPER.createArrayNode();
        double total = 0;
        for (ObjectNode b : bills) {
            for (JsonNode item : b.path("_Items")) items.add(item);
            total += b.path("_Valor").asDouble();
        }
        ObjectNode config = config(call.store(), "billingConfig");
        ObjectNode data = obj("TituloDetalle", "Detalle de la cuenta", "Items", items,
                "TituloTotal", "Total", "Total", amount(total),
                "TotalNumero", String.valueOf(Math.round(total)),
                "TotalNumeroAntesImpuestos", String.valueOf(Math.round(total / 1.19)),
                "PermiteRegistrarPropinaSugerida", "S",
                "TituloPropinaSugerida", "Propina sugerida",
                "TituloOtraPropina", "Otro valor de propina",
                "PorcentajePropinaSugerida", "10",
                "PermiteFacturaElectronica", "S",
                "TituloFacturaElectronica", "Requiero factura electrónica");
        ArrayNode percents = MAPPER.createArrayNode();
        for (String p : new String[]{"0", "5", "10"}) percents.add(obj("Porcentaje", p, "Texto", p + "%"));
        data.set("Porcentajes", percents);
        data.set("ConfiguracionFacturaElectronica", config.path("_FacturaElectronica"));
        return data;
    }

    /** setdetalle…parapago: adds the tip to the bills' total and opens their payment. */
    private Object billToPay(Call call) throws Refusal {
        List<ObjectNode> bills = billsOf(call);
        double total = 0;
        for (ObjectNode b : bills) {
            if (!"Pendiente".equals(text(b.get("_Estado")))) throw new Refusal("La factura " + text(b.get("NumeroFactura")) + " ya fue pagada");
            total += b.path("_Valor").asDouble();
        }
        double tip = 0;
        if ("S".equals(call.param("IncluirPropina"))) {
            // the suggested tip is a percent of the total before tax, as the detail screen shows it
            tip = call.has("ValorPropina") ? number(call.param("ValorPropina")) : Math.round(Math.round(total / 1.19) * number(call.param("PorcentajePropina")) / 100.0);
        }
        String numbers = call.param("NumeroFactura");
        ObjectNode data = openPayment(call, "factura", "IDFactura", call.param("IDFactura"), total + tip,
                "Pago de " + (bills.size() == 1 ? "la factura " + numbers : bills.size() + " facturas") + (tip > 0 ? " (incluye propina de " + money(tip) + ")" : ""));
        if ("S".equals(call.param("SolicitaFacturaElectronica"))) {
            payment(call, "factura", call.param("IDFactura")).put("FacturaElectronica", call.param("FacturaElectronicaDocumento"));
        }
        call.message("Factura lista para pago");
        return data;
    }

    /** setformularioreportefactura: the member reports a payment made outside the app. */
    private Object reportBillPayment(Call call) throws Refusal {
        billsOf(call);
        ObjectNode report = obj("IDSocio", call.memberId(), "IDFactura", call.param("IDFactura"),
                "NumeroFactura", call.param("NumeroFactura"), "CamposFormulario", call.param("CamposFormulario"),
                "ParametrosEnvioFactura", call.param("ParametrosEnvioFactura"), "Fecha", Call.now(), "Estado", "Por verificar");
        for (Call.Upload u : call.uploads()) {
            report.put(u.field, call.baseUrl() + call.store().saveFile(u.fileName, u.bytes, u.contentType));
        }
        synchronized (call.store()) {
            call.store().insert("billPaymentReports", report, "IDReporte");
        }
        call.message("Recibimos el reporte de su pago. El club lo verificará y actualizará el estado de la factura.");
        return null;
    }

    /**
     * setcodigopago, setcodigopagovariasfacturas: the code that the bills' web portal gave for their
     * payment. The club checks it with the bank later; until then the bills stay pending.
     */
    private Object billPayCode(Call call) throws Refusal {
        List<ObjectNode> bills = billsOf(call);
        for (ObjectNode b : bills) {
            if (!"Pendiente".equals(text(b.get("_Estado")))) throw new Refusal("La factura " + text(b.get("NumeroFactura")) + " ya fue pagada");
            if ("S".equals(text(b.get("ObligatorioCodigoPago"))) && !call.has("Codigo")) throw new Refusal(text(b.get("TextoConfirmacionPago")));
        }
        synchronized (call.store()) {
            call.store().insert("billPayCodes", obj("IDSocio", call.memberId(), "IDFactura", call.param("IDFactura"), "Codigo", call.param("Codigo"),
                    "IDModulo", call.param("IDModulo"), "Fecha", Call.now(), "Estado", "Por verificar"), "IDCodigoPago");
        }
        call.message("Recibimos el código de pago " + call.param("Codigo") + (bills.size() == 1 ? " de la factura " + text(bills.get(0).get("NumeroFactura")) : " de " + bills.size() + " facturas")
                + ". El club lo verificará con el banco y actualizará el estado.");
        return null;
    }

    // ---- pay screens ----

    /** getfuentespagowompi: the member's saved Wompi sources (of one shop when IDComercio is sent). */
    private Object wompiSources(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode s : call.store().find("wompiSources", Map.of("_IDSocio", call.memberId()))) {
            if (call.has("IDComercio") && !call.param("IDComercio").equals(text(s.get("_IDComercio")))) continue;
            out.add(s);
        }
        return arr(out);
    }

    /**
     * settransaccionpago: the app reports an IA Pago result. The club trusts IA Pago's own record of
     * the purchase, not the app's word: the payment is approved only when the IA Pago stand-in
     * approved that purchase code, which it never does.
     */
    private Object iaPagoReport(Call call) {
        Store store = call.store();
        synchronized (store) {
            store.insert("iaPagoReports", obj("IDSocio", call.memberId(), "IDModulo", call.param("IDModulo"),
                    "PurchaseCode", call.param("PurchaseCode"), "IDObjecto", call.param("IDObjecto"),
                    "AprobadaSegunApp", call.param("Aprobada"), "Resultado", call.param("ResultadoTranssacion"), "Fecha", Call.now()), "IDReporte");
            ObjectNode approved = store.first("iaPagoPurchases", "purchaseCode", call.param("PurchaseCode"));
            if (approved != null && "APPROVED".equals(text(approved.get("_Estado")))) {
                for (ObjectNode p : store.find("payments", Map.of("Referencia", call.param("PurchaseCode")))) p.put("Estado", "Aprobado");
            }
        }
        call.message("");
        return null;
    }

    // ---- electronic invoice data ----

    /** getdatosfacturaelectronicaguardados: the invoice data the member chose to keep, as key/value lists. */
    private Object invoiceData(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode d : call.store().find("invoiceData", Map.of("_IDSocio", call.memberId()))) {
            ArrayNode values = MAPPER.createArrayNode();
            for (String key : new String[]{"IDTipoPersona", "IDTipoDocumento", "Documento", "Nombre", "Telefono", "Correo", "Direccion", "Observaciones"}) {
                String field = key.equals("Documento") ? "NumeroDocumento" : key;
                values.add(obj("llave", key, "valor", text(d.get(field))));
            }
            out.add(obj("Titulo", text(d.get("Nombre")) + " - " + text(d.get("NumeroDocumento")), "Valores", values));
        }
        return arr(out);
    }

    // ---- pay forms ----

    /**
     * setformulariopago: stores the filled form and opens its payment; the amount is the value of
     * the form's field whose option carries a price ("Concepto|Valor" options) or its "valor" field;
     * the payment is named by the option chosen.
     */
    private Object payForm(Call call) throws Refusal {
        JsonNode answers = json(call, "CamposFormulario");
        ObjectNode config = config(call.store(), "payFormConfig");
        double amount = 0;
        String concept = text(config.get("TextoIntro"));
        for (JsonNode a : answers) {
            String id = text(a.get("IDCampo"));
            String value = text(a.get("Valor"));
            for (JsonNode field : config.path("Campos")) {
                if (!id.equals(text(field.get("IDCampo")))) continue;
                if ("select".equals(text(field.get("TipoCampo"))) && !value.isEmpty()) concept = value;
                for (JsonNode price : field.path("_Precios")) {
                    if (value.equals(text(price.get("Opcion")))) amount += price.path("Valor").asDouble();
                }
                if ("number".equals(text(field.get("TipoCampo"))) && field.path("_EsValor").asBoolean(false)) amount += number(value);
            }
        }
        if (amount <= 0) throw new Refusal("Indique el valor a pagar");
        ObjectNode record = obj("IDSocio", call.memberId(), "IDModulo", call.param("IDModulo"), "CamposFormulario", call.param("CamposFormulario"),
                "Valor", amount, "Fecha", Call.now());
        synchronized (call.store()) {
            call.store().insert("payFormRecords", record, "IDRegistroFormulario");
        }
        String id = text(record.get("IDRegistroFormulario"));
        call.message("Formulario registrado. Continúe con el pago.");
        return openPayment(call, "formulario", "IDRegistroFormulario", id, amount, "Pago: " + concept);
    }

    // ---- school route approvals ----

    /** getparametrospagoaprobacionrutaspermisos: opens the payment of the member's approval that has a price. */
    private Object schoolRoutePay(Call call) throws Refusal {
        ObjectNode a = call.store().first("authSchoolApprovals", "IDAprobacion", call.param("IDAprobacion"));
        if (a == null || !call.memberId().equals(text(a.get("_IDSocio")))) throw new Refusal("La aprobación no existe");
        if (!"S".equals(text(a.get("PermitePago"))) || a.path("_Valor").asDouble() <= 0) throw new Refusal("Esta aprobación no tiene valor a pagar");
        ObjectNode data = openPayment(call, "aprobacionruta", "IDAprobacion", text(a.get("IDAprobacion")), a.path("_Valor").asDouble(),
                text(a.get("Titulo")) + " - " + text(a.get("TituloDetalle")));
        data.put("IDCategoria", text(a.get("IDCategoria")));
        call.message("Pago de " + text(a.get("Titulo")));
        return data;
    }

    // ---- credit simulator ----

    /** getsimulacioncredito: fixed monthly payment (French amortisation) of the line's monthly rate. */
    private Object simulateCredit(Call call) throws Refusal {
        ObjectNode config = config(call.store(), "creditSimulatorConfig");
        JsonNode line = null;
        for (JsonNode l : config.path("LineasCredito")) {
            if (call.param("IDLineaCredito").equals(text(l.get("IDLineaCredito")))) line = l;
        }
        if (line == null) throw new Refusal("Seleccione una línea de crédito");
        double amount = number(call.param("Valor").replaceAll("[^0-9.]", ""));
        int months = (int) number(call.param("Plazo"));
        if (amount <= 0) throw new Refusal("Indique el valor del crédito");
        if (months <= 0 || months > line.path("PlazoMaximo").asInt()) throw new Refusal("El plazo debe estar entre 1 y " + line.path("PlazoMaximo").asInt() + " meses");
        double rate = number(text(line.get("TasaMensual"))) / 100.0;
        double payment = rate == 0 ? amount / months : amount * rate / (1 - Math.pow(1 + rate, -months));
        ArrayNode out = MAPPER.createArrayNode();
        out.add(obj("Titulo", "Línea de crédito", "Valor", text(line.get("Nombre"))));
        out.add(obj("Titulo", "Valor del crédito", "Valor", money(amount)));
        out.add(obj("Titulo", "Plazo", "Valor", months + " meses"));
        out.add(obj("Titulo", "Tasa mensual", "Valor", text(line.get("TasaMensual")) + "%"));
        out.add(obj("Titulo", "Cuota mensual", "Valor", money(payment)));
        out.add(obj("Titulo", "Total intereses", "Valor", money(payment * months - amount)));
        out.add(obj("Titulo", "Total a pagar", "Valor", money(payment * months)));
        call.message("Simulación informativa; no constituye una aprobación de crédito.");
        return out;
    }

    // ---- digital wallet ----

    private static List<ObjectNode> movementsOf(Call call) {
        List<ObjectNode> list = call.store().find("walletMovements", Map.of("_IDSocio", call.memberId()));
        list.sort((a, b) -> text(b.get("Fecha")).compareTo(text(a.get("Fecha"))));
        return list;
    }

    private static double balance(Store store, String memberId, String origin) {
        double total = 0;
        for (ObjectNode m : store.find("walletMovements", Map.of("_IDSocio", memberId))) {
            double v = m.path("Valor").asDouble();
            boolean credit = "credito".equals(text(m.get("TipoMovimiento")));
            if (origin == null) total += credit ? v : -v;
            else if (credit && origin.equals(text(m.get("_Origen")))) total += v;
        }
        return total;
    }

    private Object walletBalance(Call call) {
        Store store = call.store();
        return obj("SaldoDisponible", balance(store, call.memberId(), null),
                "SaldoRecargas", balance(store, call.memberId(), "Recarga"),
                "SaldoBonos", balance(store, call.memberId(), "Bono"));
    }

    /** The member's family group, as the start data lists it (NucleoFamiliar). */
    private static List<ObjectNode> family(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        ObjectNode member = call.store().first("members", "IDSocio", call.memberId());
        if (member == null) return out;
        for (JsonNode f : member.path("NucleoFamiliar")) {
            if (!call.memberId().equals(text(f.get("IDSocio")))) out.add((ObjectNode) f);
        }
        return out;
    }

    private Object walletBeneficiaries(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode f : family(call)) out.add(obj("IDBeneficiario", text(f.get("IDSocio")), "Nombre", text(f.get("Socio"))));
        return arr(out);
    }

    private static ObjectNode wallet(Call call) {
        Store store = call.store();
        ObjectNode w = store.first("wallets", "_IDSocio", call.memberId());
        if (w == null) {
            w = obj("_IDSocio", call.memberId(), "_Pin", "");
            store.insert("wallets", w, null);
        }
        return w;
    }

    private Object walletPin(Call call) throws Refusal {
        synchronized (call.store()) {
            ObjectNode w = wallet(call);
            String current = text(w.get("_Pin"));
            if (!current.isEmpty() && !current.equals(call.param("PinActual"))) throw new Refusal("El PIN actual no es correcto");
            if (!call.param("PinNuevo").matches("[0-9]{4,6}")) throw new Refusal("El nuevo PIN debe tener de 4 a 6 números");
            w.put("_Pin", call.param("PinNuevo"));
        }
        call.message("Su PIN fue actualizado");
        return null;
    }

    /** setrecargabilleteradigital: the recharge is credited only once its payment is approved. */
    private Object walletRecharge(Call call) throws Refusal {
        double value = number(call.param("ValorRecarga"));
        if (value < 10000) throw new Refusal("El valor mínimo de recarga es " + money(10000));
        String beneficiary = call.has("IDBeneficiario") ? call.param("IDBeneficiario") : call.memberId();
        ObjectNode record = obj("IDSocio", call.memberId(), "IDBeneficiario", beneficiary, "Valor", value, "Fecha", Call.now(), "Estado", "Pendiente de pago");
        synchronized (call.store()) {
            call.store().insert("walletRecharges", record, "IDRecarga");
        }
        String id = text(record.get("IDRecarga"));
        call.message("Recarga registrada. Continúe con el pago.");
        return openPayment(call, "recarga", "IDRecarga", id, value, "Recarga de billetera digital por " + money(value));
    }

    private Object walletRequest(Call call) throws Refusal {
        ObjectNode r = call.store().first("walletRequests", "IDSolicitud", call.param("IDSolicitud"));
        if (r == null || !call.memberId().equals(text(r.get("_IDSocio")))) throw new Refusal("La solicitud no existe");
        if (!"Pendiente".equals(text(r.get("_Estado")))) throw new Refusal("La solicitud ya fue respondida");
        return r;
    }

    /** respondersolicitudporaprobar: an approved charge request debits the wallet. */
    private Object walletAnswerRequest(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode r = (ObjectNode) walletRequest(call);
            boolean approve = "S".equals(call.param("Aprobado"));
            double value = number(text(r.get("_Valor")));
            if (approve && balance(store, call.memberId(), null) < value) throw new Refusal("Saldo insuficiente para aprobar la solicitud");
            r.put("_Estado", approve ? "Aprobada" : "Rechazada");
            if (approve) {
                store.insert("walletMovements", obj("_IDSocio", call.memberId(), "Fecha", Call.now(), "Descripcion", text(r.get("Titulo")),
                        "TipoMovimiento", "debito", "Valor", value, "_Origen", "Consumo"), "IDMovimiento");
            }
            call.message(approve ? "Solicitud aprobada" : "Solicitud rechazada");
        }
        return null;
    }

    private Object walletMovements(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode m : movementsOf(call)) {
            String day = text(m.get("Fecha"));
            if (call.has("FechaIncial") && day.compareTo(call.param("FechaIncial")) < 0) continue;
            if (call.has("FechaFinal") && day.compareTo(call.param("FechaFinal") + "\uffff") > 0) continue;
            out.add(signed(m));
        }
        return arr(out);
    }

    /** A movement as the app shows it: a debit's value is negative. */
    private static ObjectNode signed(ObjectNode m) {
        if ("credito".equals(text(m.get("TipoMovimiento")))) return m;
        return m.deepCopy().put("Valor", -m.path("Valor").asDouble());
    }

    /** One extract per month that has movements ("2025-05"). */
    private Object walletExtracts(Call call) {
        Map<String, ObjectNode> months = new LinkedHashMap<>();
        for (ObjectNode m : movementsOf(call)) {
            String month = text(m.get("Fecha")).substring(0, 7);
            months.computeIfAbsent(month, k -> obj("IDExtracto", k, "Nombre", "Extracto " + k, "Fecha", k + "-01"));
        }
        return arr(months.values());
    }

    private Object walletExtractDetail(Call call) throws Refusal {
        String month = call.param("IDExtracto");
        double before = 0;
        double after = 0;
        ArrayNode list = MAPPER.createArrayNode();
        List<ObjectNode> all = movementsOf(call);
        for (ObjectNode m : all) {
            double v = m.path("Valor").asDouble() * ("credito".equals(text(m.get("TipoMovimiento"))) ? 1 : -1);
            String day = text(m.get("Fecha"));
            if (day.compareTo(month) < 0) before += v;
            if (day.startsWith(month)) list.add(signed(m));
            if (day.compareTo(month + "\uffff") <= 0) after += v;
        }
        if (list.isEmpty()) throw new Refusal("El extracto no existe");
        return obj("IDExtracto", month, "Nombre", "Extracto " + month, "SaldoInicial", before, "SaldoFinal", after, "Movimientos", list);
    }

    private Object walletTransfer(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            String to = call.param("IDBeneficiario");
            ObjectNode target = null;
            for (ObjectNode f : family(call)) if (to.equals(text(f.get("IDSocio")))) target = f;
            if (target == null) throw new Refusal("Seleccione un beneficiario de su núcleo familiar");
            double value = number(call.param("ValorTransferencia"));
            if (value <= 0) throw new Refusal("Indique el valor a transferir");
            if (balance(store, call.memberId(), null) < value) throw new Refusal("Saldo insuficiente");
            String now = Call.now();
            store.insert("walletMovements", obj("_IDSocio", call.memberId(), "Fecha", now, "Descripcion", "Transferencia a " + text(target.get("Socio")),
                    "TipoMovimiento", "debito", "Valor", value, "_Origen", "Transferencia"), "IDMovimiento");
            store.insert("walletMovements", obj("_IDSocio", to, "Fecha", now, "Descripcion", "Transferencia recibida",
                    "TipoMovimiento", "credito", "Valor", value, "_Origen", "Transferencia"), "IDMovimiento");
        }
        call.message("Transferencia realizada");
        return null;
    }

    private Object walletLimits(Call call) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode f : family(call)) {
            String id = text(f.get("IDSocio"));
            ObjectNode limit = call.store().find("walletLimits", Map.of("_IDSocio", call.memberId(), "IDBeneficiario", id)).stream().findFirst().orElse(null);
            out.add(obj("IDBeneficiario", id, "Nombre", text(f.get("Socio")), "LimiteBilletera", limit == null ? 0.0 : limit.path("LimiteBilletera").asDouble()));
        }
        return arr(out);
    }

    private Object walletSetLimits(Call call) {
        Store store = call.store();
        synchronized (store) {
            for (JsonNode b : json(call, "Beneficiarios")) {
                String id = text(b.get("IDBeneficiario"));
                store.delete("walletLimits", Map.of("_IDSocio", call.memberId(), "IDBeneficiario", id));
                store.insert("walletLimits", obj("_IDSocio", call.memberId(), "IDBeneficiario", id, "LimiteBilletera", b.path("LimiteBilletera").asDouble()), null);
            }
        }
        call.message("Límites guardados");
        return null;
    }

    // ---- saved Wompi sources and recurrent payments ----

    private static ObjectNode source(Call call) throws Refusal {
        ObjectNode s = call.store().first("wompiSources", "IDFuentePagoWompi", call.param("IDFuentePagoWompi"));
        if (s == null || !call.memberId().equals(text(s.get("_IDSocio")))) throw new Refusal("El medio de pago no existe");
        return s;
    }

    private Object renameSource(Call call, String field) throws Refusal {
        synchronized (call.store()) {
            if (call.param(field).trim().isEmpty()) throw new Refusal("Indique el nombre del medio de pago");
            source(call).put("Nombre", call.param(field).trim());
        }
        call.message("Medio de pago actualizado");
        return null;
    }

    private Object deleteSource(Call call) throws Refusal {
        synchronized (call.store()) {
            ObjectNode s = source(call);
            if (s.path("PagosAutomaticos").size() > 0) throw new Refusal("El medio de pago tiene pagos automáticos; muévalos o elimínelos primero");
            call.store().delete("wompiSources", Map.of("IDFuentePagoWompi", call.param("IDFuentePagoWompi")));
        }
        call.message("Medio de pago eliminado");
        return null;
    }

    private static int indexOfRecurrent(ObjectNode source, String id) {
        for (int i = 0; i < source.path("PagosAutomaticos").size(); i++) {
            if (id.equals(text(source.path("PagosAutomaticos").get(i).get("IDPagoAutomatico")))) return i;
        }
        return -1;
    }

    private Object deleteRecurrent(Call call) throws Refusal {
        synchronized (call.store()) {
            ObjectNode s = source(call);
            int i = indexOfRecurrent(s, call.param("IDPagoAutomatico"));
            if (i < 0) throw new Refusal("El pago automático no existe");
            ((ArrayNode) s.get("PagosAutomaticos")).remove(i);
        }
        call.message("Pago automático eliminado");
        return null;
    }

    private Object moveRecurrent(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode from = store.first("wompiSources", "IDFuentePagoWompi", call.param("IDFuentePagoWompiAnterior"));
            ObjectNode to = store.first("wompiSources", "IDFuentePagoWompi", call.param("IDFuentePagoWompiNueva"));
            if (from == null || to == null || !call.memberId().equals(text(from.get("_IDSocio"))) || !call.memberId().equals(text(to.get("_IDSocio")))) {
                throw new Refusal("El medio de pago no existe");
            }
            int i = indexOfRecurrent(from, call.param("IDPagoAutomatico"));
            if (i < 0) throw new Refusal("El pago automático no existe");
            JsonNode recurrent = ((ArrayNode) from.get("PagosAutomaticos")).remove(i);
            if (!to.has("PagosAutomaticos")) to.set("PagosAutomaticos", MAPPER.createArrayNode());
            ((ArrayNode) to.get("PagosAutomaticos")).add(recurrent);
        }
        call.message("El pago automático se cobrará al nuevo medio de pago");
        return null;
    }

    private Object shareSource(Call call) throws Refusal {
        synchronized (call.store()) {
            source(call);
            boolean family = family(call).stream().anyMatch(f -> call.param("IDBeneficiario").equals(text(f.get("IDSocio"))));
            if (!family) throw new Refusal("Seleccione un beneficiario de su núcleo familiar");
            call.store().insert("wompiSourceShares", obj("_IDSocio", call.memberId(), "IDFuentePagoWompi", call.param("IDFuentePagoWompi"),
                    "IDBeneficiario", call.param("IDBeneficiario"), "ValoresCompartir", call.param("ValoresCompartir"), "Fecha", Call.now()), "IDCompartir");
        }
        call.message("Medio de pago compartido");
        return null;
    }

    // ---- the club's side of Wompi ----

    private Object wompiUser(Call call) {
        ObjectNode saved = call.store().first("wompiUsers", "_IDSocio", call.memberId());
        if (saved != null) return saved;
        ObjectNode m = call.member();
        return obj("nombres", text(m.get("Socio")), "correo", text(m.get("CorreoElectronico")), "celular", text(m.get("Celular")),
                "documento", text(m.get("NumeroDocumento")), "tipoDocumento", "CC", "idPais", "1", "indicativo", "57");
    }

    private Object saveWompiUser(Call call) throws Refusal {
        if (!call.param("Correo").contains("@")) throw new Refusal("Indique un correo válido");
        synchronized (call.store()) {
            call.store().delete("wompiUsers", Map.of("_IDSocio", call.memberId()));
            ObjectNode m = call.member();
            call.store().insert("wompiUsers", obj("_IDSocio", call.memberId(), "nombres", call.param("Nombres"), "correo", call.param("Correo"),
                    "celular", call.param("Celular"), "documento", text(m.get("NumeroDocumento")), "tipoDocumento", "CC",
                    "idPais", call.param("IDPais"), "indicativo", call.param("Indicativo")), null);
        }
        call.message("Datos guardados");
        return null;
    }

    /** setcrearfuentepagowompi: keeps a tokenized card or account as a saved source (no charge). */
    private Object createSource(Call call) throws Refusal {
        if (!call.has("token") || !call.has("acceptance_token")) throw new Refusal("El medio de pago no fue tokenizado");
        ObjectNode s;
        synchronized (call.store()) {
            String type = call.has("TipoPago") ? call.param("TipoPago") : "CARD";
            s = obj("TipoPago", type, "Nombre", call.has("NombrePago") ? call.param("NombrePago") : type,
                    "PagosAutomaticos", MAPPER.createArrayNode(), "PermiteCompartir", "S", "LabelBotonCompartir", "Compartir",
                    "_IDSocio", call.memberId(), "_Token", call.param("token"), "_IDComercio", call.param("IDComercio"));
            call.store().insert("wompiSources", s, "IDFuentePagoWompi");
        }
        call.message("Medio de pago guardado");
        return obj("IDFuentePagoWompi", text(s.get("IDFuentePagoWompi")), "TipoPago", text(s.get("TipoPago")), "Nombre", text(s.get("Nombre")));
    }

    /** settransaccionwompi: ties a Wompi transaction to the payment of its reference. */
    private Object linkWompiTransaction(Call call) throws Refusal {
        Store store = call.store();
        synchronized (store) {
            ObjectNode p = store.first("payments", "Referencia", call.param("reference"));
            if (p == null) throw new Refusal("No hay un pago con esa referencia");
            p.put("IDTransaccionWompi", call.param("IDTransaccion"));
            ObjectNode tx = store.first("wompiTransactions", "id", call.param("IDTransaccion"));
            p.put("EstadoWompi", tx == null ? "" : text(tx.get("status")));
        }
        call.message("");
        return null;
    }

    /** setcreartransaccionwompifuentepago: the club asks Wompi to charge a saved source. */
    private Object payWithSource(Call call) throws Refusal {
        ObjectNode s = source(call);
        ObjectNode tx = newWompiTransaction(call.store(), call.param("reference"), (long) number(call.param("amount_in_cents")),
                call.param("currency"), text(call.member().get("CorreoElectronico")), text(s.get("TipoPago")));
        synchronized (call.store()) {
            ObjectNode p = call.store().first("payments", "Referencia", call.param("reference"));
            if (p != null) {
                p.put("IDTransaccionWompi", text(tx.get("id")));
                p.put("EstadoWompi", text(tx.get("status")));
            }
            // an automatic payment asked with a card: the club charges this card for it from now on
            if (p != null && "S".equals(call.param("ActivarPagoAutomatico")) && "CARD".equals(text(s.get("TipoPago")))) {
                s.withArray("PagosAutomaticos").add(obj("IDPagoAutomatico", "PA-" + text(p.get("IDPago")), "Nombre", text(p.get("Resumen")),
                        "Descripcion", "Activado el " + Call.today()));
            }
        }
        call.message("Transacción enviada a Wompi");
        return obj("IDTransaccion", text(tx.get("id")), "Estado", text(tx.get("status")));
    }

    // ---- Wompi's API ----

    private static boolean wompiKeyOk(Call call) {
        String h = call.header("Authorization");
        return h.regionMatches(true, 0, "Bearer ", 0, 7) && h.substring(7).trim().equals(call.store().setting("wompiPublicKey"));
    }

    private static Raw wompiError(int status, String type, String reason) {
        return new Raw(status, obj("error", obj("type", type, "reason", reason)));
    }

    private static String lastSegment(Call call) {
        String p = call.path();
        return p.substring(p.lastIndexOf('/') + 1);
    }

    private Object wompiMerchant(Call call) {
        if (!lastSegment(call).equals(call.store().setting("wompiPublicKey"))) return wompiError(404, "NOT_FOUND_ERROR", "El comercio no existe");
        ArrayNode methods = MAPPER.createArrayNode();
        for (String m : new String[]{"CARD", "PSE", "NEQUI", "BANCOLOMBIA_TRANSFER"}) methods.add(m);
        // The merchant answer has a fixed id and name whatever key is asked for. The acceptance
        // token is a fresh random value that is not stored, and the permalink is a local path.
        // Wompi instead returns the data and terms link of the merchant that owns the key.
        return new Raw(200, obj("data", obj("id", 174L, "name", "Club Campestre Los Robles", "public_key", call.store().setting("wompiPublicKey"),
                "accepted_payment_methods", methods,
                "presigned_acceptance", obj("acceptance_token", "acc-" + UUID.randomUUID(), "permalink", "@/static/wompi-terminos.html", "type", "END_USER_POLICY"))));
    }

    private static ObjectNode newWompiTransaction(Store store, String reference, long cents, String currency, String email, String type) {
        synchronized (store) {
            String n = store.nextId("wompiTransactions", "_n");
            ObjectNode tx = obj("id", "174-" + n + "-" + (System.currentTimeMillis() % 1000000), "status", "PENDING",
                    "status_message", "", "reference", reference, "customer_email", email, "amount_in_cents", cents,
                    "currency", currency.isEmpty() ? "COP" : currency, "payment_method_type", type, "created_at", Call.now(), "_n", n);
            store.insert("wompiTransactions", tx, null);
            return tx;
        }
    }

    /** POST transactions: accepted as PENDING; the sandbox never approves it. */
    private Object wompiCreateTransaction(Call call) {
        if (!wompiKeyOk(call)) return wompiError(401, "INVALID_ACCESS_TOKEN", "Se esperaba una llave pública válida");
        // Only the presence of reference and acceptance_token is checked. The token's value, the
        // amount and the payment method's data pass as sent, so any acceptance token is taken.
        // Wompi refuses a transaction whose acceptance token it did not issue.
        if (!call.has("reference") || !call.has("acceptance_token")) return wompiError(422, "INPUT_VALIDATION_ERROR", "Faltan reference o acceptance_token");
        String type = "";
        try {
            type = MAPPER.readTree(call.param("payment_method")).path("type").asText("");
        } catch (Exception ignored) {
        }
        ObjectNode tx = newWompiTransaction(call.store(), call.param("reference"), (long) number(call.param("amount_in_cents")),
                call.param("currency"), call.param("customer_email"), type);
        return new Raw(201, obj("data", Store.visible(tx)));
    }

    /** GET transactions/{id}: a sandbox transaction ends DECLINED. */
    private Object wompiTransaction(Call call) {
        if (!wompiKeyOk(call)) return wompiError(401, "INVALID_ACCESS_TOKEN", "Se esperaba una llave pública válida");
        Store store = call.store();
        synchronized (store) {
            ObjectNode tx = store.first("wompiTransactions", "id", lastSegment(call));
            if (tx == null) return wompiError(404, "NOT_FOUND_ERROR", "La transacción no existe");
            // Every lookup turns the transaction DECLINED, whatever its payment method, and also
            // marks the payments of its reference. In Wompi's sandbox the outcome follows the test
            // data sent, so a transaction can end APPROVED there. A lookup there reads the status
            // without changing it.
            tx.put("status", "DECLINED");
            tx.put("status_message", "Transacción rechazada: el entorno de pruebas no aprueba pagos");
            for (ObjectNode p : store.find("payments", Map.of("Referencia", text(tx.get("reference"))))) p.put("EstadoWompi", "DECLINED");
            return new Raw(200, obj("data", Store.visible(tx)));
        }
    }

    // ---- IA Pago's API ----

    private Object iaToken(Call call) {
        // Any non-empty username and client_id get a token here. The password, the client secret
        // and the grant type are not read. An OpenID Connect token endpoint authenticates the
        // client and the user before issuing tokens.
        if (call.param("username").isEmpty() || call.param("client_id").isEmpty()) {
            return new Raw(401, obj("error", "invalid_client", "error_description", "Credenciales del cliente no válidas"));
        }
        String token = "ia-" + UUID.randomUUID();
        synchronized (call.store()) {
            call.store().insert("iaPagoAccessTokens", obj("token", token), null);
        }
        // The refresh token is not stored, and no lifetime is kept for the access token. So the
        // 300 and 1800 seconds announced here are never enforced by this stub.
        return new Raw(200, obj("access_token", token, "refresh_token", "iar-" + UUID.randomUUID(), "expires_in", 300L, "refresh_expires_in", 1800L));
    }

    private static boolean iaAuthorized(Call call) {
        String h = call.header("Authorization");
        String token = h.regionMatches(true, 0, "bearer ", 0, 7) ? h.substring(7).trim() : "";
        // A token counts as valid as long as it is in iaPagoAccessTokens, and nothing here removes
        // one. This holds even after the expires_in announced at issue or after a logout, unlike
        // an OpenID Connect provider, where tokens lapse.
        return !token.isEmpty() && call.store().first("iaPagoAccessTokens", "token", token) != null;
    }

    private static Raw iaUnauthorized() {
        return new Raw(401, obj("error", "invalid_token", "error_description", "Token de acceso no válido"));
    }

    /** The IA Pago user of the sessionToken header, or null. */
    private static ObjectNode iaUser(Call call) {
        String s = call.header("sessionToken");
        return s.isEmpty() ? null : call.store().first("iaPagoSessions", "_Token", s);
    }

    private Object iaValidateUser(Call call) {
        if (!iaAuthorized(call)) return iaUnauthorized();
        if (!call.param("user").contains("@")) return new Raw(200, obj("statusCode", "41", "message", "El correo no es válido"));
        return new Raw(200, obj("statusCode", "40", "message", "Enviamos un código de verificación a " + call.param("user")));
    }

    private Object iaAuthUser(Call call) {
        if (!iaAuthorized(call)) return iaUnauthorized();
        if (!call.param("otp").equals(call.store().setting("iaPagoOtp"))) return new Raw(200, obj("statusCode", "44", "message", "El código no es válido"));
        String token = "ias-" + UUID.randomUUID();
        synchronized (call.store()) {
            call.store().insert("iaPagoSessions", obj("_User", call.param("user"), "_Token", token), null);
        }
        return new Raw(200, obj("statusCode", "42", "message", "Autenticación exitosa", "token", token));
    }

    private Object iaLogout(Call call) {
        if (!iaAuthorized(call)) return iaUnauthorized();
        ObjectNode user = iaUser(call);
        if (user == null) return new Raw(200, obj("statusCode", "48", "message", "Error al cerrar la sesión"));
        call.store().delete("iaPagoSessions", Map.of("_Token", text(user.get("_Token"))));
        return new Raw(200, obj("statusCode", "47", "message", "Se cerró la sesión exitosamente"));
    }

    private Object iaCards(Call call) {
        if (!iaAuthorized(call)) return iaUnauthorized();
        ObjectNode user = iaUser(call);
        if (user == null) return new Raw(200, obj("statusCode", "52", "message", "La sesión ha expirado"));
        List<ObjectNode> cards = call.store().find("iaPagoCards", Map.of("_User", text(user.get("_User"))));
        return new Raw(200, obj("statusCode", "50", "message", "Lista de tarjetas", "cards", arr(cards)));
    }

    private Object iaDeleteCard(Call call) {
        if (!iaAuthorized(call)) return iaUnauthorized();
        ObjectNode user = iaUser(call);
        if (user == null) return new Raw(200, obj("statusCode", "62", "message", "La sesión ha expirado"));
        ObjectNode card = call.store().first("iaPagoCards", "cardToken", lastSegment(call));
        if (card == null) return new Raw(200, obj("statusCode", "60", "message", "Tarjeta no encontrada"));
        if (!text(user.get("_User")).equals(text(card.get("_User")))) return new Raw(200, obj("statusCode", "63", "message", "La tarjeta no está registrada con el usuario"));
        call.store().delete("iaPagoCards", Map.of("cardToken", lastSegment(call)));
        return new Raw(200, obj("statusCode", "59", "message", "Se borró la tarjeta exitosamente"));
    }

    private Object iaMicrodebit(Call call) {
        if (!iaAuthorized(call)) return iaUnauthorized();
        return new Raw(200, obj("statusCode", "58", "message", "El valor del microdébito no coincide"));
    }

    /** POST pay: for the club's commerce and terminal (getconfiguracionpago) and its dues, recorded, never approved. */
    private Object iaPay(Call call) {
        if (!iaAuthorized(call)) return iaUnauthorized();
        ObjectNode user = iaUser(call);
        if (user == null) return new Raw(200, obj("statusCode", "38", "message", "La sesión ha expirado"));
        ObjectNode commerce = call.store().first("iaPagoConfig", "CodigoComercio", call.param("commerceCode"));
        if (commerce == null || !text(commerce.get("IDComercio")).equals(call.param("commerceId"))
                || !text(commerce.get("CodigoTerminal")).equals(call.param("terminalCode"))) {
            return iaNotPaid("Comercio o terminal no registrados");
        }
        if (number(call.param("numberDues")) < 1 || number(call.param("numberDues")) > number(text(commerce.get("CuotasMaximas")))) {
            return iaNotPaid("Número de cuotas no permitido");
        }
        synchronized (call.store()) {
            call.store().insert("iaPagoPurchases", obj("purchaseCode", call.param("purchaseCode"), "cardToken", call.param("cardToken"),
                    "totalAmount", call.param("totalAmount"), "numberDues", call.param("numberDues"), "terminalCode", call.param("terminalCode"),
                    "_User", text(user.get("_User")), "_Estado", "DECLINED", "Fecha", Call.now()), null);
        }
        return iaNotPaid("Rechazada: el entorno de pruebas no aprueba pagos");
    }

    private static Raw iaNotPaid(String reason) {
        return new Raw(200, obj("statusCode", "36", "message", "Transacción no aprobada",
                "responseEntity", obj("errorCode", "05", "errorMessage", reason, "authorizationCode", "")));
    }
}
