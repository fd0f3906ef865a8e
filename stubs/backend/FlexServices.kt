// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the delivery change (flex) family, flexchange .../api/ as FlexApi calls it. The
// service is HAL: the shipment's root (shipments/{id}/) links the delivery instructions on offer,
// the latest selection, the pending payment, the payment methods and the client fallback, and each
// instruction links its own selection, options and payment request. From the store:
//   "flexShipments" per shipment: authorizationIsSignificant, returnDate, selectionRequired, the
//                   offered "options" (id, modeOfDelivery, sortIndex, location or price ...), the
//                   chosen "selection" (an option id), paymentMethods, an optional pToken and the
//                   fallbackUrl of a change that only the web page can make
//   "flexPayments"  the payments started for a paid option (PENDING until paid, PAID, CANCELLED)
// A payment stays PENDING: the payment app (Swish) is another program, and only a test's own call
// (payFlexPayment) pays it, which also makes its option the selection.
package backend

import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun flexServices(store: BackendStore): List<BackendService> = listOf(FlexChange(store))

private const val SHIPMENTS = "flexShipments"
private const val PAYMENTS = "flexPayments"

/** Marks the payment paid, as the payment provider reports it; its option becomes the shipment's selection. */
fun BackendStore.payFlexPayment(paymentId: String) {
    val p = find(PAYMENTS) { it.str("paymentId") == paymentId } ?: error("no flex payment $paymentId")
    put(PAYMENTS, p.with("state" to JsonPrimitive("PAID")), "payment $paymentId PAID") { it.str("paymentId") == paymentId }
    val id = p.str("shipmentId")!!
    val s = find(SHIPMENTS) { it.str("shipmentId") == id }!!
    put(SHIPMENTS, s.with("selection" to JsonPrimitive(p.str("optionId"))), "$id selection ${p.str("optionId")} (paid)") { it.str("shipmentId") == id }
}

/**
 * GET shipments/{id}/ (the root) and the resources it links; POST .../selection selects a free
 * option (the latest selection links its own while its rules leave a field to change), PUT .../options sets the delivery options of a home delivery or the service point of an
 * optional service point option, POST
 * .../paymentrequest starts a payment for a paid one, GET payments/{pid} gives its state and
 * .../deliveryinstruction whether it completed, POST .../cancellation cancels it. An unknown
 * shipment is 404; a bearer token other than the shipment's p-token (after its id) is 401.
 */
class FlexChange(store: BackendStore) : BackendService(store, setOf("flexchange"), "/api/") {
    override fun answer(call: BackendCall): Answer? {
        val seg = call.segments
        if (seg.size < 2 || seg[0] != "shipments") return null
        val id = seg[1]
        val s = shipment(id) ?: return Answer.error(404, "NOT_FOUND", "no flex shipment $id")
        val bearer = call.headers["authorization"]?.removePrefix("Bearer ")?.trim()
        // the app signs in with the link's p-token as "<shipment id><p>"
        if (bearer != null && bearer != s.str("shipmentId") + s.str("pToken")) return Answer.error(401, "UNAUTHORIZED", "token not valid for $id")
        val base = "https://${call.host}/api/shipments/$id/"
        val rest = seg.drop(2)
        val option = if (rest.size >= 2 && rest[0] == "deliveryinstructions") options(s).firstOrNull { it.str("id") == rest[1] } else null
        return when {
            call.method == "GET" && rest.isEmpty() -> Answer.json(root(s, base))
            call.method == "GET" && rest == listOf("deliveryinstructions") -> Answer.json(buildJsonObject {
                putJsonObject("_embedded") { put("deliveryInstructions", JsonArray(offered(s).map { instruction(s, it, base, true) })) }
            })
            call.method == "GET" && rest == listOf("latestselection") -> {
                val selected = options(s).firstOrNull { it.str("id") == s.str("selection") } ?: return notFound(call)
                // a free selection whose rules leave a field modifiable may be selected again with changed options
                val changeable = selected["price"] == null && rules(selected).any { it.str("modifiable") == "true" }
                Answer.json(buildJsonObject { putJsonObject("_embedded") { put("deliveryInstruction", instruction(s, selected, base, changeable)) } })
            }
            call.method == "GET" && rest == listOf("pendingdeliveryinstruction") -> {
                val p = pending(id) ?: return notFound(call)
                Answer.json(instruction(s, options(s).first { it.str("id") == p.str("optionId") }, base, false))
            }
            call.method == "GET" && rest == listOf("paymentmethods") -> Answer.json(buildJsonObject {
                putJsonArray("availablePaymentMethods") { methods(s).forEach { m -> add(buildJsonObject { put("paymentMethodId", m) }) } }
            })
            call.method == "GET" && rest == listOf("clientfallback") -> {
                val url = s.str("fallbackUrl") ?: return notFound(call)
                Answer.json(buildJsonObject { putJsonObject("_links") { putJsonObject("clientFallbackUrl") { put("href", url) } } })
            }
            option != null && rest.size == 3 -> optionCall(call, s, option, rest[2], base)
            rest.size >= 2 && rest[0] == "payments" -> paymentCall(call, s, rest, base)
            else -> null
        }
    }

    private fun notFound(call: BackendCall) = Answer.error(404, "NOT_FOUND", "nothing at ${call.path}")

    private fun shipment(id: String) = store.find(SHIPMENTS) { it.str("shipmentId").equals(id, ignoreCase = true) }

    private fun options(s: JsonObject) = (s["options"] as? JsonArray).orEmpty().map { it.jsonObject }

    /** The instructions on offer: every option but the one already selected. */
    private fun offered(s: JsonObject) = options(s).filter { it.str("id") != s.str("selection") }

    private fun rules(o: JsonObject) = (o["deliveryOptionsRules"] as? JsonArray).orEmpty().map { it.jsonObject }

    private fun methods(s: JsonObject) = (s["paymentMethods"] as? JsonArray).orEmpty().map { (it as JsonPrimitive).content }

    private fun pending(id: String) = store.find(PAYMENTS) { it.str("shipmentId") == id && it.str("state") == "PENDING" }

    private fun save(s: JsonObject, what: String, vararg change: Pair<String, JsonElement>) =
        store.put(SHIPMENTS, s.with(*change), "${s.str("shipmentId")} $what") { it.str("shipmentId") == s.str("shipmentId") }

    private fun root(s: JsonObject, base: String) = buildJsonObject {
        put("authorizationIsSignificant", (s["authorizationIsSignificant"] as? JsonPrimitive)?.content?.toBoolean() ?: false)
        put("returnDate", s["returnDate"] ?: JsonNull)
        putJsonObject("_links") {
            link("self", base)
            val open = offered(s).isNotEmpty()
            when {
                pending(s.str("shipmentId")!!) != null -> link("pendingDeliveryInstruction", base + "pendingdeliveryinstruction")
                open && s.str("selection") == null && s.str("selectionRequired") == "true" -> link("requiredDeliveryInstructions", base + "deliveryinstructions")
                open -> link("optionalDeliveryInstructions", base + "deliveryinstructions")
            }
            if (s.str("selection") != null) link("latestSelection", base + "latestselection")
            if (methods(s).isNotEmpty()) link("paymentmethods", base + "paymentmethods")
            if (s.str("fallbackUrl") != null) link("clientFallback", base + "clientfallback")
        }
    }

    /** One offered option as the service sends it; [selectable] adds its selection (or payment) link. */
    private fun instruction(s: JsonObject, o: JsonObject, base: String, selectable: Boolean): JsonObject = buildJsonObject {
        val mode = o.str("modeOfDelivery")!!
        val href = base + "deliveryinstructions/${o.str("id")}/"
        put("modeOfDelivery", mode)
        put("sortIndex", (o["sortIndex"] as? JsonPrimitive)?.content?.toInt() ?: 0)
        val price = o["price"] as? JsonObject
        if (price != null) put("payablePrice", price)
        putJsonObject("_embedded") {
            when (mode) {
                "pickupAtLocation", "deliveryToServicePoint" -> putJsonObject(mode) {
                    put("countryCode", o.str("countryCode")); put("locationType", o.str("locationType")); put("locationId", o.str("locationId"))
                    put("predictableDeliveryTime", o.str("predictableDeliveryTime") == "true")
                }
                "deliveryToRecipient" -> {
                    putJsonObject(mode) {
                        put("timeslot", o["timeslot"] ?: JsonNull)
                        put("deliveryOptions", o["deliveryOptions"] ?: buildJsonObject { put("proofOfDeliveryRequired", false) })
                        putJsonObject("_links") { link("deliveryToRecipientDeliveryOptions", href + "options") }
                    }
                    putJsonObject("deliveryOptionsRuleSet") { putJsonObject("_embedded") { put("deliveryOptionsRules", o["deliveryOptionsRules"] ?: JsonArray(emptyList())) } }
                }
                "deliveryToOptionalServicePoint" -> {
                    putJsonObject(mode) {
                        put("centerAt", o["centerAt"] ?: JsonNull)
                        putJsonObject("deliveryOptions") {
                            put("countryCode", o.str("countryCode")); put("locationId", o.str("locationId")); put("locationType", o.str("locationType"))
                        }
                        put("servicePointTypeIds", o["servicePointTypeIds"] ?: JsonNull)
                        putJsonObject("_links") { link("deliveryToOptionalServicePointOptions", href + "options") }
                    }
                    pending(s.str("shipmentId")!!)?.takeIf { it.str("optionId") == o.str("id") }?.let { p ->
                        putJsonObject("pendingPayment") {
                            putJsonObject("_links") { link("paymentCancellation", base + "payments/${p.str("paymentId")}/cancellation") }
                        }
                    }
                }
            }
        }
        putJsonObject("_links") {
            if (selectable) link(if (price != null) "selectionPaymentRequest" else "selection", href + if (price != null) "paymentrequest" else "selection")
        }
    }

    private fun optionCall(call: BackendCall, s: JsonObject, o: JsonObject, what: String, base: String): Answer? {
        val optionId = o.str("id")!!
        return when {
            call.method == "POST" && what == "selection" -> {
                if (o["price"] != null) return Answer.error(409, "PAYMENT_REQUIRED", "$optionId is paid for")
                save(s, "selection $optionId", "selection" to JsonPrimitive(optionId))
                Answer.empty(204)
            }
            call.method == "PUT" && what == "options" && o.str("modeOfDelivery") == "deliveryToRecipient" -> {
                val body = call.jsonBody()
                if (body["proofOfDeliveryRequired"] !is JsonPrimitive) throw BadBody("proofOfDeliveryRequired is missing")
                val options = options(s).map { if (it.str("id") != optionId) it else it.with("deliveryOptions" to body) }
                save(s, "$optionId options $body", "options" to JsonArray(options))
                Answer.empty(204)
            }
            call.method == "PUT" && what == "options" -> {
                val body = call.jsonBody()
                val location = body.str("locationId") ?: throw BadBody("locationId is missing")
                val type = body.str("locationType") ?: throw BadBody("locationType is missing")
                val options = options(s).map {
                    if (it.str("id") != optionId) it else it.with("locationId" to JsonPrimitive(location), "locationType" to JsonPrimitive(type))
                }
                save(s, "$optionId at $type $location", "options" to JsonArray(options))
                Answer.empty(204)
            }
            call.method == "POST" && what == "paymentrequest" -> {
                val method = call.jsonBody().str("paymentMethodId") ?: throw BadBody("paymentMethodId is missing")
                if (method !in methods(s)) return Answer.error(400, "BAD_REQUEST", "payment method $method is not offered")
                if (o.str("locationId") == null) return Answer.error(409, "CONFLICT", "$optionId has no service point yet")
                val pid = UUID.randomUUID().toString()
                store.put(PAYMENTS, buildJsonObject {
                    put("paymentId", pid); put("shipmentId", s.str("shipmentId")); put("optionId", optionId)
                    put("paymentMethodId", method); put("state", "PENDING")
                }, "payment $pid for ${s.str("shipmentId")} $optionId PENDING") { false }
                Answer.json(buildJsonObject {
                    put("paymentId", pid); put("paymentMethodId", method)
                    putJsonObject("_links") {
                        link("self", base + "payments/$pid")
                        link("terminalUrl", "swish://paymentrequest?token=$pid&callbackurl=${base}payments/$pid")
                        link("paymentCancellation", base + "payments/$pid/cancellation")
                    }
                })
            }
            else -> null
        }
    }

    private fun paymentCall(call: BackendCall, s: JsonObject, rest: List<String>, base: String): Answer? {
        val pid = rest[1]
        val p = store.find(PAYMENTS) { it.str("paymentId") == pid && it.str("shipmentId") == s.str("shipmentId") } ?: return notFound(call)
        val state = p.str("state")
        return when {
            call.method == "GET" && rest.size == 2 -> Answer.json(buildJsonObject {
                put("state", if (state == "PENDING") "PENDING" else "NOT_APPLICABLE")
                putJsonObject("_links") { link("deliveryInstruction", base + "payments/$pid/deliveryinstruction") }
            })
            call.method == "GET" && rest.size == 3 && rest[2] == "deliveryinstruction" -> Answer.json(buildJsonObject {
                putJsonObject("_links") { if (state == "PAID") link("completedPayment", base + "payments/$pid") }
            })
            call.method == "POST" && rest.size == 3 && rest[2] == "cancellation" -> {
                if (state != "PENDING") return Answer.error(409, "CONFLICT", "payment $pid is $state")
                store.put(PAYMENTS, p.with("state" to JsonPrimitive("CANCELLED")), "payment $pid CANCELLED") { it.str("paymentId") == pid }
                Answer.empty(204)
            }
            else -> null
        }
    }

    private fun JsonObjectBuilder.link(name: String, href: String) = putJsonObject(name) { put("href", href) }
}
