// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the customs (VAT) family, api2 .../rest/customs/vat/ as CustomsApiService calls it.
// From the store:
//   "customsInvoices"       one object per item as the service sends it (internationalBarCode, the
//                           invoice number itemReference, its PIN pinCode, status, fee ...)
//   "customsPaymentMethods" the payment methods the carts API offers
//   "customsCarts"          the payments started (cartId, itemReference, method, status)
// A cart starts as WORKING and stays so: the payment apps and the card terminal are other programs,
// and only a test's own call (payCustomsCart) pays it, which also marks its invoice DONE.
package backend

import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun customsServices(store: BackendStore): List<BackendService> = listOf(CustomsVat(store))

/** Marks the cart paid (DONE) and its invoice DONE, as the payment provider reports a completed payment. */
fun BackendStore.payCustomsCart(cartId: String) {
    val cart = find("customsCarts") { it.str("cartId") == cartId } ?: error("no customs cart $cartId")
    put("customsCarts", cart.with("status" to JsonPrimitive("DONE")), "cart $cartId DONE") { it.str("cartId") == cartId }
    val ref = cart.str("itemReference")
    find("customsInvoices") { it.str("itemReference") == ref }?.let { inv ->
        put("customsInvoices", inv.with("status" to JsonPrimitive("DONE")), "invoice $ref DONE") { it.str("itemReference") == ref }
    }
}

/**
 * GET items/barcode/{barcode} and items/{ref}/postal/{pin}: the invoice ({item}); an unknown
 * barcode, or a number and PIN that don't match, is a 404 with a fault; an unpaid invoice past its
 * paymentExpiryDate is a 404 with MaxItemPayableWindowExceededException. GET .../ga sends the
 * receipt of a paid invoice. GET carts/paymentmethods lists the active methods. POST
 * items/{ref}/{pin}/pay starts a cart for a pending invoice (card: a terminal URL; MobilePay:
 * the app's URL and an order id; Google Pay: an order id), .../verify takes a 3-D Secure result
 * for the cart of that order, carts/{cartId}/status reports the cart's status and
 * carts/payment/reject returns a pending invoice to the sender (RETURNED).
 */
class CustomsVat(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/customs/vat/") {
    override fun answer(call: BackendCall): Answer? {
        val seg = call.segments
        return when {
            call.method == "GET" && seg.size == 3 && seg[0] == "items" && seg[1] == "barcode" ->
                invoiceAnswer(store.find(INVOICES) { it.str("internationalBarCode").equals(seg[2], ignoreCase = true) })
            call.method == "GET" && seg.size == 4 && seg[0] == "items" && seg[2] == "postal" ->
                invoiceAnswer(invoice(seg[1], seg[3]))
            call.method == "GET" && seg.size == 5 && seg[0] == "items" && seg[2] == "postal" && seg[4] == "ga" -> receipt(seg[1], seg[3])
            call.method == "GET" && seg == listOf("carts", "paymentmethods") ->
                Answer.json(JsonArray(store.all("customsPaymentMethods").filter { it.str("active") == "true" }))
            call.method == "POST" && seg.size == 4 && seg[0] == "items" && seg[3] == "pay" -> pay(seg[1], seg[2], call.jsonBody())
            call.method == "POST" && seg.size == 4 && seg[0] == "items" && seg[3] == "verify" -> verify(call.jsonBody())
            call.method == "POST" && seg.size == 3 && seg[0] == "carts" && seg[2] == "status" -> status(seg[1], call.jsonBody())
            call.method == "POST" && seg == listOf("carts", "payment", "reject") -> reject(call.jsonBody())
            else -> null
        }
    }

    private fun invoice(ref: String, pin: String) = store.find(INVOICES) { it.str("itemReference") == ref && it.str("pinCode") == pin }

    private fun isExpired(inv: JsonObject) = inv.str("status") == "PENDING" &&
        inv.str("paymentExpiryDate")?.let { LocalDate.parse(it).isBefore(LocalDate.now()) } == true

    private fun invoiceAnswer(inv: JsonObject?): Answer = when {
        inv == null -> fault(404, "ItemNotFoundException")
        isExpired(inv) -> fault(404, "MaxItemPayableWindowExceededException")
        else -> Answer.json(buildJsonObject { put("item", inv) })
    }

    private fun receipt(ref: String, pin: String): Answer {
        val inv = invoice(ref, pin) ?: return fault(404, "ItemNotFoundException")
        if (inv.str("status") != "DONE") return fault(409, "ItemNotPaidException")
        store.record("customs receipt of $ref sent")
        return Answer.empty()
    }

    private fun pay(ref: String, pin: String, body: JsonObject): Answer {
        val inv = invoice(ref, pin) ?: return fault(404, "ItemNotFoundException")
        if (isExpired(inv)) return fault(404, "MaxItemPayableWindowExceededException")
        if (inv.str("status") != "PENDING") return fault(409, "ItemNotPayableException")
        val method = body.str("paymentMethod") ?: throw BadBody("paymentMethod is missing")
        if (store.all("customsPaymentMethods").none { it.str("method") == method && it.str("active") == "true" }) {
            return fault(400, "PaymentMethodNotSupportedException")
        }
        (body["customer"] as? JsonObject)?.str("email") ?: throw BadBody("customer.email is missing")
        val cartId = UUID.randomUUID().toString()
        val orderId = "order-$cartId"
        store.put(CARTS, buildJsonObject {
            put("cartId", cartId); put("orderId", orderId); put("itemReference", ref); put("pinCode", pin)
            put("method", method); put("redirectUrl", body.str("redirectUrl")); put("status", "WORKING")
        }, "cart $cartId for $ref by $method WORKING") { false }
        return Answer.json(buildJsonObject {
            put("cartId", cartId)
            when (method) {
                "CARD" -> put("terminalUrl", "https://payment.parcels.example/terminal?TransactionID=$cartId")
                "MOBILE-PAY-APP" -> {
                    put("terminalUrl", "https://payment.parcels.example/mobilepay?orderId=$orderId")
                    put("serviceSpecifiedOrderId", orderId)
                }
                else -> put("serviceSpecifiedOrderId", orderId)
            }
        })
    }

    private fun verify(body: JsonObject): Answer {
        val orderId = body.str("orderId") ?: throw BadBody("orderId is missing")
        (body["threeDSResultDetails"] as? JsonObject)?.str("redirectResult") ?: throw BadBody("redirectResult is missing")
        store.find(CARTS) { it.str("orderId") == orderId } ?: return fault(404, "CartNotFoundException")
        return Answer.empty()
    }

    private fun status(cartId: String, body: JsonObject): Answer {
        val cart = store.find(CARTS) { it.str("cartId") == cartId } ?: return fault(404, "CartNotFoundException")
        if (body.str("itemId") != cart.str("itemReference") || body.str("postCode") != cart.str("pinCode")) {
            return fault(404, "CartNotFoundException")
        }
        return Answer.json(buildJsonObject { put("status", cart.str("status")) })
    }

    private fun reject(body: JsonObject): Answer {
        val ref = body.str("itemId") ?: throw BadBody("itemId is missing")
        val barcode = body.str("internationalBarCode") ?: throw BadBody("internationalBarCode is missing")
        body.str("email") ?: throw BadBody("email is missing")
        val inv = store.find(INVOICES) { it.str("itemReference") == ref && it.str("internationalBarCode") == barcode }
            ?: return fault(404, "ItemNotFoundException")
        if (inv.str("status") != "PENDING") return fault(409, "ItemNotRejectableException")
        store.put(INVOICES, inv.with("status" to JsonPrimitive("RETURNED")), "invoice $ref RETURNED") { it.str("itemReference") == ref }
        return Answer.empty()
    }

    private fun fault(code: Int, faultCode: String) = Answer.json(buildJsonObject {
        putJsonObject("compositeFault") { putJsonArray("faults") { add(buildJsonObject { put("faultCode", faultCode) }) } }
    }, code)

    private companion object {
        const val INVOICES = "customsInvoices"
        const val CARTS = "customsCarts"
    }
}
