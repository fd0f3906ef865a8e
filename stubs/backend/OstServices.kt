// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the postage (OST) family, the backend of ost/api/OstApiService. It answers from
// the store:
//   "ostCountries"       the countries one can send to: code, name per language, EU membership
//   "ostProducts"        per sending country a product template and its prices per destination
//                        zone ("domestic", "eu", "world") and weight step
//   "ostPaymentMethods"  per country the payment methods the checkout offers
//   "ostCarts"           carts as the cart service stores them (written by the app's calls)
//   "ostPayments"        payments of the carts; a payment stays CREATED (unpaid) until someone
//                        pays it: the payment apps and the card terminal are other programs, and
//                        only a test's own call marks a payment PAID (payOstCart)
package backend

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun ostServices(store: BackendStore): List<BackendService> = listOf(Ost(store))

/** Marks the latest payment of [cartId] PAID, as the payment provider reports a completed payment; false when there is none. */
fun BackendStore.payOstCart(cartId: String): Boolean {
    val payment = all("ostPayments").lastOrNull { it.str("cartId") == cartId } ?: return false
    val id = payment.str("paymentOrderId")
    put("ostPayments", payment.with("status" to JsonPrimitive("PAID")), "$id of $cartId PAID") { it.str("paymentOrderId") == id }
    return true
}

/** A weight in grams ({"value": 2, "unit": "kg"} is 2000). */
internal fun JsonObject.grams(): Int = this["value"]!!.jsonPrimitive.int * if (str("unit") == "kg") 1000 else 1

/**
 * The zone of a destination seen from [from]: its own country is domestic, an EU member state
 * "eu", any other "world"; null for a country the store lacks.
 */
internal fun BackendStore.ostZone(from: String, to: String): String? {
    val country = find("ostCountries") { it.str("countryCode") == to } ?: return null
    return when {
        to == from -> "domestic"
        country.str("euMemberState") == "true" -> "eu"
        else -> "world"
    }
}

/**
 * The products one can send from [from] to [to], priced for the destination's zone. Each
 * product entry has prices per zone, one per weight step (ascending); a zone without prices is
 * not served; goods (not letters) to a non-EU country carry the customs label document. A Swedish product is one product at its first step, with a weight choice for each
 * step (priced as the extra over the first, which is free); a Danish one is a product per step.
 */
fun BackendStore.ostProducts(from: String, to: String, language: String): List<JsonObject> {
    val zone = ostZone(from, to) ?: return emptyList()
    return all("ostProducts").filter { it.str("fromCountry") == from }.flatMap { entry ->
        val steps = (entry["prices"] as? JsonObject)?.get(zone) as? JsonArray ?: return@flatMap emptyList()
        val template = localized(entry["product"]!!.jsonObject, language)
        val id = entry["productId"]!!.jsonPrimitive.int
        // goods to a country outside the EU travel with a customs declaration (the customs label document)
        val documents = if (zone == "world" && template.str("type") != "letter") JsonArray(listOf(buildJsonObject { put("type", "customsLabel") })) else JsonNull
        fun priced(step: JsonObject, productId: Int, minWeight: JsonElement) = template.with(
            "productId" to JsonPrimitive(productId), "destination" to (template["destination"] ?: JsonPrimitive(zone)),
            "maxWeight" to step["maxWeight"]!!, "minWeight" to minWeight, "price" to step["price"]!!,
            "documents" to documents,
        )
        val stepList = steps.map { it.jsonObject }
        if (from == "SE") {
            val base = stepList.first()
            val basePrice = base["price"]!!.jsonPrimitive.int
            val choices = stepList.map { step ->
                val w = step["maxWeight"]!!.jsonObject
                val label = "${w.str("value")} ${w.str("unit")}"
                buildJsonObject {
                    put("additionalServiceId", "weight-${step["maxWeight"]!!.jsonObject.grams()}g")
                    put("additionalServiceName", label); put("name", label); put("type", "weightChoice")
                    put("additionalWeight", w); put("price", step["price"]!!.jsonPrimitive.int - basePrice)
                    put("priceUnit", template.str("priceUnit")); put("vat", template["vat"]!!)
                }
            }
            val services = (template["additionalServices"] as? JsonArray).orEmpty() + choices
            listOf(priced(base, id, JsonNull).with("additionalServices" to JsonArray(services)))
        } else {
            stepList.mapIndexed { i, step -> priced(step, id + i, if (i == 0) JsonNull else stepList[i - 1]["maxWeight"]!!) }
        }
    }
}

/** Values that are objects of languages ({"en": ..., "sv": ...}), at any depth, take the [language]'s text, else the English. */
private fun localized(o: JsonObject, language: String): JsonObject = localized(o as JsonElement, language).jsonObject

private fun localized(e: JsonElement, language: String): JsonElement = when {
    e is JsonObject && e.keys.isNotEmpty() && e.keys.all { it.length == 2 } && e.values.all { it is JsonPrimitive } -> e[language] ?: e["en"] ?: e.values.first()
    e is JsonObject -> JsonObject(e.mapValues { (_, v) -> localized(v, language) })
    e is JsonArray -> JsonArray(e.map { localized(it, language) })
    else -> e
}

/**
 * The OST backend (ost .../): pricing (countries, products), the cart service, checkout (payment
 * methods, payments and their 3-D Secure verification), booking, the shipment history of carts
 * and the documents of a booked cart. Errors come as the service's {code, message}.
 */
class Ost(store: BackendStore) : BackendService(store, setOf("ost"), "/") {
    override fun answer(call: BackendCall): Answer? {
        val s = call.segments
        return when {
            call.method == "GET" && s == listOf("pricing", "countries") -> countries(call)
            call.method == "GET" && s == listOf("pricing", "products") -> products(call)
            call.method == "POST" && s == listOf("cart", "carts", "items", "ST") -> addItem(call)
            s.size == 5 && s.take(2) == listOf("cart", "carts") && s[3] == "items" && call.method == "PUT" -> updateItem(s[2], s[4], call)
            s.size == 5 && s.take(2) == listOf("cart", "carts") && s[3] == "items" && call.method == "DELETE" -> deleteItem(s[2], s[4])
            call.method == "GET" && s.size == 4 && s.take(3) == listOf("cart", "carts", "public") -> cart(s[3])
            call.method == "GET" && s.size == 8 && s[0] == "checkout" && s.last() == "paymentmethods" -> paymentMethods(s[4])
            call.method == "POST" && s.size == 4 && s[0] == "checkout" && s[3] == "payments" -> initPayment(s[2], call)
            call.method == "POST" && s.size == 5 && s[0] == "checkout" && s[4] == "verification" -> verify(s[2])
            call.method == "POST" && s == listOf("booking", "bookings", "book") -> book(call)
            call.method == "POST" && s == listOf("shipment-history", "carts", "public") -> history(call)
            call.method == "GET" && s.size == 3 && s.take(2) == listOf("document", "google-pay-pass") -> pass(s[2])
            else -> null
        }
    }

    private fun countries(call: BackendCall): Answer {
        val language = call.params["language"] ?: "en"
        return Answer.json(buildJsonObject {
            putJsonArray("countries") {
                store.all("ostCountries").forEach { c ->
                    add(buildJsonObject {
                        put("countryCode", c.str("countryCode"))
                        put("name", localized(c, language).str("name"))
                        putJsonObject("meta") { put("euMemberState", c["euMemberState"] ?: JsonPrimitive(false)) }
                        put("blockedPostalCodes", c["blockedPostalCodes"] ?: JsonArray(emptyList()))
                    })
                }
            }
        })
    }

    private fun products(call: BackendCall): Answer {
        val from = call.params["fromCountry"] ?: return Answer.error(400, "BAD_REQUEST", "fromCountry is missing")
        val to = call.params["toCountry"] ?: return Answer.error(400, "BAD_REQUEST", "toCountry is missing")
        store.ostZone(from, to) ?: return Answer.error(404, "COUNTRY_NOT_FOUND", "no destination $to")
        return Answer.json(buildJsonObject { put("products", JsonArray(store.ostProducts(from, to, call.params["language"] ?: "en"))) })
    }

    private fun cartItems(cartId: String) = store.find("ostCarts") { it.str("cartId") == cartId }?.let { c ->
        (c["items"] as JsonArray).map { it.jsonObject }
    }

    private fun saveCart(cartId: String, items: List<JsonObject>, what: String) = store.put(
        "ostCarts", buildJsonObject { put("cartId", cartId); put("items", JsonArray(items)) }, "$cartId $what",
    ) { it.str("cartId") == cartId }

    private fun JsonObject.paid() = str("paymentStatus") == "PAID"

    /**
     * The cart item the request asks for: its product as priced for the sender's and receiver's
     * countries (an unknown product or a weight it does not take is the service's 400), with the
     * services the request selects (a Swedish product's weight choice of the requested weight
     * included, its other weight choices left out), the addresses, quantity and customs lines.
     */
    private fun cartItem(body: JsonObject, cartId: String, itemId: String, language: String): Pair<JsonObject?, Answer?> {
        val from = body["sender"]?.jsonObject?.get("address")?.jsonObject?.str("countryCode") ?: throw BadBody("sender address is missing")
        val to = body["receiver"]?.jsonObject?.get("address")?.jsonObject?.str("countryCode") ?: throw BadBody("receiver address is missing")
        val productId = body.str("productId") ?: throw BadBody("productId is missing")
        val weight = (body["maxWeight"] as? JsonObject ?: throw BadBody("maxWeight is missing")).grams()
        val product = store.ostProducts(from, to, language).firstOrNull { it.str("productId") == productId }
            ?: return null to Answer.error(400, "PRODUCT_NOT_FOUND", "no product $productId from $from to $to")
        val quantity = body.str("quantity")?.toInt()
        if (quantity != null && quantity < 1) return null to Answer.error(400, "INVALID_QUANTITY", "quantity $quantity")
        val services = (product["additionalServices"] as JsonArray).map { it.jsonObject }
        val choices = services.filter { it.str("type") == "weightChoice" }
        val choice = choices.firstOrNull { it["additionalWeight"]!!.jsonObject.grams() == weight }
        if (weight != product["maxWeight"]!!.jsonObject.grams() && choice == null) {
            return null to Answer.error(400, "WEIGHT_NOT_OFFERED", "product $productId takes no weight of $weight g")
        }
        val asked = (body["additionalServices"] as? JsonArray).orEmpty().associate { s ->
            s.jsonObject.str("additionalServiceId") to (s.jsonObject.str("selected") != "false")
        }
        val kept = services.filter { it.str("type") != "weightChoice" || it === choice }.mapNotNull { svc ->
            when (asked[svc.str("additionalServiceId")]) {
                false -> null
                true -> svc.with("included" to JsonPrimitive(true))
                null -> if (svc === choice) svc.with("included" to JsonPrimitive(true)) else svc
            }
        }
        val content = product.with(
            "additionalServices" to JsonArray(kept),
            "sender" to body["sender"]!!, "receiver" to body["receiver"]!!,
            "quantity" to (body["quantity"] ?: JsonNull),
            "customsInformation" to (body["customsInformation"] ?: JsonNull),
            "customServicePoint" to (body["customServicePoint"] ?: product["customServicePoint"] ?: JsonNull),
            "itemAmount" to JsonPrimitive(quantity ?: 1),
        )
        return buildJsonObject {
            put("itemId", itemId); put("cartId", cartId); put("content", content)
            putJsonObject("analyticsInfo") { put("sku", product.str("baseProductId")); put("productName", product.str("name")) }
        } to null
    }

    private fun addItem(call: BackendCall): Answer {
        val body = call.jsonBody()
        val cartId = body.str("cartId") ?: "cart-${store.all("ostCarts").size + 1}"
        val items = body.str("cartId")?.let { cartItems(it) ?: return Answer.error(404, "CART_NOT_FOUND", "no cart $it") }.orEmpty()
        if (items.any { it.paid() }) return Answer.error(409, "CART_BOOKED", "cart $cartId is booked")
        val itemId = "$cartId-item-${(items.mapNotNull { it.str("itemId")?.substringAfterLast('-')?.toIntOrNull() }.maxOrNull() ?: 0) + 1}"
        val (item, error) = cartItem(body, cartId, itemId, call.params["language"] ?: "en")
        item ?: return error!!
        saveCart(cartId, items + item, "item $itemId added")
        return Answer.json(buildJsonObject { put("cartId", cartId); put("itemId", itemId) })
    }

    private fun updateItem(cartId: String, itemId: String, call: BackendCall): Answer {
        val items = cartItems(cartId) ?: return Answer.error(404, "CART_NOT_FOUND", "no cart $cartId")
        if (items.none { it.str("itemId") == itemId }) return Answer.error(404, "ITEM_NOT_FOUND", "no item $itemId in $cartId")
        if (items.any { it.paid() }) return Answer.error(409, "CART_BOOKED", "cart $cartId is booked")
        val (item, error) = cartItem(call.jsonBody(), cartId, itemId, "en")
        item ?: return error!!
        saveCart(cartId, items.map { if (it.str("itemId") == itemId) item else it }, "item $itemId replaced")
        return Answer.empty()
    }

    private fun deleteItem(cartId: String, itemId: String): Answer {
        val items = cartItems(cartId) ?: return Answer.error(404, "CART_NOT_FOUND", "no cart $cartId")
        if (items.none { it.str("itemId") == itemId }) return Answer.error(404, "ITEM_NOT_FOUND", "no item $itemId in $cartId")
        if (items.any { it.paid() }) return Answer.error(409, "CART_BOOKED", "cart $cartId is booked")
        saveCart(cartId, items.filter { it.str("itemId") != itemId }, "item $itemId removed")
        return Answer.empty()
    }

    private fun cart(cartId: String): Answer {
        val items = cartItems(cartId) ?: return Answer.error(404, "CART_NOT_FOUND", "no cart $cartId")
        return Answer.json(buildJsonObject { put("items", JsonArray(items)) })
    }

    private fun methodsOf(country: String) =
        (store.find("ostPaymentMethods") { it.str("country") == country }?.get("methods") as? JsonArray).orEmpty().map { it.jsonObject }

    private fun paymentMethods(country: String) = Answer.json(buildJsonObject { put("methods", JsonArray(methodsOf(country))) })

    /**
     * Starts a payment of a cart that holds items and is not booked yet, with a method the
     * checkout offers in the request's country; an earlier unpaid payment of the cart is replaced.
     * The reply names what opens the payment: the card terminal's page, the Swish token, the
     * MobilePay link (Google Pay needs no 3-D Secure check here). The invoice address goes on
     * the cart's items.
     */
    private fun initPayment(cartId: String, call: BackendCall): Answer {
        val body = call.jsonBody()
        val items = cartItems(cartId) ?: return Answer.error(404, "CART_NOT_FOUND", "no cart $cartId")
        if (items.isEmpty()) return Answer.error(400, "CART_EMPTY", "cart $cartId has no items")
        if (items.any { it.paid() }) return Answer.error(409, "CART_BOOKED", "cart $cartId is booked")
        val method = body.str("paymentMethod") ?: throw BadBody("paymentMethod is missing")
        val country = body.str("countryCode") ?: throw BadBody("countryCode is missing")
        val offered = methodsOf(country).firstOrNull { it.str("method") == method && it.str("paymentProvider") == body.str("paymentProvider") }
            ?: return Answer.error(400, "PAYMENT_METHOD_NOT_AVAILABLE", "$method is not offered in $country")
        val email = body["invoiceInfo"]?.jsonObject?.str("email")
        val id = "po-${store.all("ostPayments").size + 1}"
        store.remove("ostPayments", "unpaid payments of $cartId") { it.str("cartId") == cartId && it.str("status") != "PAID" }
        store.put("ostPayments", buildJsonObject {
            put("paymentOrderId", id); put("cartId", cartId); put("method", method)
            put("paymentProvider", offered.str("paymentProvider")); put("email", email); put("status", "CREATED")
        }, "$id for $cartId ($method)") { false }
        if (email != null) {
            saveCart(cartId, items.map { it.with("content" to it["content"]!!.jsonObject.with("invoice" to buildJsonObject { put("email", email) })) }, "invoice $email")
        }
        val redirect = body.str("redirectUrl").orEmpty()
        return Answer.json(buildJsonObject {
            put("paymentOrderId", id)
            when (method) {
                "SWISH-MCOMMERCE" -> put("terminalUrl", "https://checkout.parcels.example/swish?token=$id&callbackurl=$redirect")
                "MOBILE-PAY-APP" -> put("terminalUrl", "mobilepay://merchant_payments?payment_id=$id&redirect_url=$redirect")
                "GOOGLE-PAY" -> put("threeDSData", JsonNull)
                else -> put("terminalUrl", "https://checkout.parcels.example/terminal/$id?redirectUrl=$redirect")
            }
        })
    }

    private fun verify(cartId: String): Answer {
        val payment = store.all("ostPayments").lastOrNull { it.str("cartId") == cartId }
            ?: return Answer.error(404, "PAYMENT_NOT_FOUND", "no payment of $cartId")
        return Answer.json(buildJsonObject { put("paymentOrderId", payment.str("paymentOrderId")); put("paymentStatus", payment.str("status")) })
    }

    /**
     * Books a cart whose payment is PAID: each item gets its codes (a Swedish letter its digital
     * stamps, one a letter, valid a year; a Danish letter its porto codes; a parcel its
     * consignment number) and the cart its receipt. An unpaid cart is FAILED; a booked one is
     * answered with its booking again.
     */
    private fun book(call: BackendCall): Answer {
        val cartId = call.jsonBody().str("cartId") ?: throw BadBody("cartId is missing")
        val items = cartItems(cartId) ?: return Answer.error(404, "CART_NOT_FOUND", "no cart $cartId")
        val payment = store.all("ostPayments").lastOrNull { it.str("cartId") == cartId && it.str("status") == "PAID" }
            ?: return Answer.json(buildJsonObject { put("status", "FAILED"); put("message", "The payment of $cartId is not completed") })
        val receipt = "R" + payment.str("paymentOrderId")!!.removePrefix("po-").padStart(8, '0')
        val remotePayment = buildJsonObject {
            put("receiptNumber", receipt); put("paymentMethod", payment.str("method")); put("easyPayment", JsonNull)
        }
        val booked = if (items.all { it.paid() }) items else {
            var serial = store.all("ostCarts").sumOf { c -> (c["items"] as JsonArray).count { it.jsonObject.paid() } }
            val now = Instant.now()
            items.map { item ->
                serial++
                val content = item["content"]!!.jsonObject
                val from = content["sender"]!!.jsonObject["address"]!!.jsonObject.str("countryCode")!!
                val letter = content.str("type") in setOf("letter", "untrackedInternationalLetter")
                val count = content.str("quantity")?.toInt() ?: 1
                val codes = (1..count).map { letterCode(serial * 100 + it) }
                var booked = content.with("bookingInfo" to buildJsonObject { put("payment", remotePayment) })
                if (letter && from == "SE") booked = booked.with("digitalStamps" to buildJsonObject {
                    putJsonArray("stamps") {
                        codes.forEachIndexed { i, code ->
                            add(buildJsonObject {
                                put("stampCode", code); put("stampNumber", i + 1)
                                put("technicalStampExpiryDateTime", now.plusSeconds(YEAR_SECONDS + DAY_SECONDS).toString())
                                put("userCommunicatedStampExpiryDateTime", now.plusSeconds(YEAR_SECONDS).toString())
                            })
                        }
                    }
                })
                if (letter && from != "SE") booked = booked.with("portoCodes" to buildJsonObject {
                    put("codes", JsonArray(codes.map(::JsonPrimitive)))
                    put("quickletter", (content["additionalServices"] as JsonArray).any { it.jsonObject.str("additionalServiceId") == "QB" && it.jsonObject.str("included") == "true" })
                })
                item.with(
                    "content" to booked, "paymentStatus" to JsonPrimitive("PAID"), "paymentDate" to JsonPrimitive(now.toString()),
                    "consignmentNumber" to (if (letter) JsonNull else JsonPrimitive(consignmentNumber(serial, from))),
                    "paymentInfo" to buildJsonObject {
                        putJsonObject("paymentDetails") { put("paymentMethod", payment.str("method")); put("receiptNumber", receipt) }
                        putJsonArray("paymentItems") { add(buildJsonObject { put("paymentItemId", item.str("itemId")) }) }
                    },
                )
            }.also { saveCart(cartId, it, "booked, receipt $receipt") }
        }
        return Answer.json(buildJsonObject {
            put("status", "DONE"); put("message", "Booked")
            putJsonObject("booking") {
                put("success", true)
                putJsonArray("items") { booked.forEach { add(bookedItem(it)) } }
            }
            put("payment", remotePayment)
        })
    }

    private fun bookedItem(item: JsonObject): JsonObject {
        val content = item["content"]!!.jsonObject
        val stamps = (content["digitalStamps"] as? JsonObject)?.get("stamps") as? JsonArray
        val porto = content["portoCodes"] as? JsonObject
        return buildJsonObject {
            put("itemId", item.str("itemId")); put("consignmentNumber", item.str("consignmentNumber"))
            put("sku", content.str("baseProductId")); put("productName", content.str("name"))
            porto?.let { put("portoCodes", it["codes"]!!); put("quickletter", it["quickletter"]!!) }
            stamps?.let { s ->
                put("digitalStamps", JsonArray(s.map { it.jsonObject["stampCode"]!! }))
                put("expiryDate", Instant.parse(s.first().jsonObject.str("userCommunicatedStampExpiryDateTime")).atOffset(ZoneOffset.UTC).toLocalDate().toString())
            }
        }
    }

    /**
     * The booked carts among the asked ones, each with the tracking status of its parcels when
     * asked for (as the tracking store knows them; a parcel it lacks is CREATED); a cart that is
     * unknown or not booked is obsolete.
     */
    private fun history(call: BackendCall): Answer {
        val asked = (call.jsonBody()["cartIds"] as? JsonArray ?: throw BadBody("cartIds is missing")).map { it.jsonObject }
        val carts = asked.mapNotNull { a ->
            val items = cartItems(a.str("cartId")!!)?.filter { it.paid() }?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            JsonObject(mapOf("items" to JsonArray(items.map { item ->
                val number = item.str("consignmentNumber")
                if (a.str("fetchStatus") == "true" && number != null) {
                    item.with("consignmentStatus" to JsonPrimitive(store.shipmentById(number)?.str("status") ?: "CREATED"))
                } else item
            })))
        }
        val found = carts.map { (it["items"] as JsonArray).first().jsonObject.str("cartId") }
        return Answer.json(buildJsonObject {
            put("carts", JsonArray(carts))
            put("obsoleteCartIds", JsonArray(asked.mapNotNull { it.str("cartId") }.filter { it !in found }.map(::JsonPrimitive)))
        })
    }

    /** The Google Pay pass of a booked cart: a token that names the cart, its receipt and its codes. */
    private fun pass(cartId: String): Answer {
        val items = cartItems(cartId)?.filter { it.paid() }?.takeIf { it.isNotEmpty() }
            ?: return Answer.error(404, "CART_NOT_FOUND", "no booked cart $cartId")
        val payload = buildJsonObject {
            put("cartId", cartId)
            put("receiptNumber", items.first()["paymentInfo"]!!.jsonObject["paymentDetails"]!!.jsonObject.str("receiptNumber"))
            put("items", JsonArray(items.map { bookedItem(it) }))
        }.toString()
        val b64 = java.util.Base64.getUrlEncoder().withoutPadding()
        return Answer(200, "${b64.encodeToString("""{"alg":"none"}""".toByteArray())}.${b64.encodeToString(payload.toByteArray())}.".toByteArray(), "text/plain")
    }

    companion object {
        private const val DAY_SECONDS = 86_400L
        private const val YEAR_SECONDS = 365 * DAY_SECONDS
        private const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

        /** A letter code: eight characters of the serial in base 32 (no look-alike I, O, 0, 1), then a check character. */
        fun letterCode(serial: Int): String {
            var n = serial.toLong() * 7_919 + 1_000_003
            val chars = (0 until 8).map { CODE_CHARS[(n % 32).toInt()].also { n /= 32 } }.reversed()
            val check = CODE_CHARS[chars.withIndex().sumOf { (i, c) -> (i + 1) * CODE_CHARS.indexOf(c) } % 32]
            return chars.joinToString("") + check
        }

        /** A UPU S10 item number (prefix, eight digits, check digit, sending country). */
        fun consignmentNumber(serial: Int, country: String): String {
            val digits = (10_000_000 + serial).toString().takeLast(8)
            val sum = digits.toList().zip(listOf(8, 6, 4, 2, 3, 5, 9, 7)).sumOf { (d, w) -> d.digitToInt() * w }
            val check = (11 - sum % 11).let { if (it == 10) 0 else if (it == 11) 5 else it }
            return "UA$digits$check$country"
        }
    }
}
