// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the shipment return service (return pickup, JalraVexApi), answering from the store:
//   "returnPickupSlots"  the courier's pickup time slots: id, from, to (UTC instants), capacity
//                        (pickups still free in the slot)
//   "returnPickups"      per returnable shipment: shipmentId, returnToServicePoint (may also be
//                        dropped off), carryOut, accessCodeMaxLength, proofOfPickupValues,
//                        localities (id, priority, highlighted, texts by language), and what the
//                        service writes: options (per slot, as last put) and booking
package backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun jalraVexServices(store: BackendStore): List<BackendService> = listOf(ShipmentReturn(store))

/**
 * The shipment return service (api2 .../shipment/v1/shipmentreturn/), in HAL: the root of a
 * shipment (GET shipments/{id}) links its return instructions and, once booked, its latest
 * selection. Each pickup instruction is one free time slot, with its options rule set, the link
 * that takes its options (PUT) and the link that books it (POST selection); the latest selection
 * carries the cancellation link (POST). A booking takes a place in its slot and changes the
 * shipment's record; cancelling gives the place back. A slot with no place left is answered with
 * 409 TIMESLOT_NOT_AVAILABLE, options outside the rules with 400, an unknown shipment with 404.
 */
class ShipmentReturn(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/shipment/v1/shipmentreturn/") {

    override fun answer(call: BackendCall): Answer? {
        val seg = call.segments
        if (seg.size < 2 || seg[0] != "shipments") return null
        val pickup = store.find("returnPickups") { it.str("shipmentId").equals(seg[1], ignoreCase = true) }
            ?: return Answer.error(404, "SHIPMENT_NOT_FOUND", "No return for shipment ${seg[1]}")
        val base = "https://${call.host}$pathPrefix"
        return when {
            call.method == "GET" && seg.size == 2 -> Answer.json(root(pickup, base))
            call.method == "GET" && seg.size == 3 && seg[2] == "returninstructions" -> Answer.json(instructions(pickup, base))
            call.method == "GET" && seg.size == 3 && seg[2] == "latestselection" -> latestSelection(pickup, base)
            call.method == "POST" && seg.size == 3 && seg[2] == "cancellation" -> cancel(pickup)
            seg.size == 5 && seg[2] == "timeslots" -> {
                val slot = store.find("returnPickupSlots") { it.str("id") == seg[3] }
                    ?: return Answer.error(404, "TIMESLOT_NOT_FOUND", "No time slot ${seg[3]}")
                when {
                    call.method == "PUT" && seg[4] == "returnoptions" -> putOptions(pickup, slot, call.jsonBody())
                    call.method == "POST" && seg[4] == "selection" -> select(pickup, slot)
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun JsonObject.shipmentId() = str("shipmentId")!!
    private fun link(href: String) = buildJsonObject { put("href", href) }
    private fun JsonObject.booking(): JsonObject? = this["booking"] as? JsonObject

    private fun root(pickup: JsonObject, base: String) = buildJsonObject {
        val id = pickup.shipmentId()
        put("shipmentId", id)
        putJsonObject("_links") {
            put("self", link("${base}shipments/$id"))
            put("requiredReturnInstructions", link("${base}shipments/$id/returninstructions"))
            if (pickup.booking() != null) put("latestSelection", link("${base}shipments/$id/latestselection"))
        }
    }

    /** The slots the shipment may book: those with a place left, and the one it holds. */
    private fun instructions(pickup: JsonObject, base: String) = buildJsonObject {
        val bookedSlot = pickup.booking()?.str("slotId")
        val slots = store.all("returnPickupSlots").filter { slot ->
            slot.str("id") == bookedSlot || ((slot["capacity"] as? JsonPrimitive)?.intOrNull ?: 0) > 0
        }
        putJsonObject("_embedded") {
            putJsonArray("returnInstructions") {
                slots.forEach { add(pickupInstruction(pickup, it, base, withCancellation = false)) }
                if ((pickup["returnToServicePoint"] as? JsonPrimitive)?.booleanOrNull == true) {
                    add(buildJsonObject { put("modeOfReturn", "returnToServicePoint") })
                }
            }
        }
    }

    private fun latestSelection(pickup: JsonObject, base: String): Answer {
        val booking = pickup.booking() ?: return Answer.error(404, "NO_SELECTION", "No pickup booked for ${pickup.shipmentId()}")
        val slot = store.find("returnPickupSlots") { it.str("id") == booking.str("slotId") }
            ?: return Answer.error(404, "TIMESLOT_NOT_FOUND", "No time slot ${booking.str("slotId")}")
        return Answer.json(buildJsonObject {
            putJsonObject("_embedded") { put("returnInstruction", pickupInstruction(pickup, slot, base, withCancellation = true)) }
        })
    }

    private fun pickupInstruction(pickup: JsonObject, slot: JsonObject, base: String, withCancellation: Boolean) = buildJsonObject {
        val id = pickup.shipmentId()
        val slotLink = "${base}shipments/$id/timeslots/${slot.str("id")}"
        val booking = pickup.booking()?.takeIf { it.str("slotId") == slot.str("id") }
        val options = booking?.get("options") as? JsonObject
            ?: (pickup["options"] as? JsonObject)?.get(slot.str("id")!!) as? JsonObject
        put("modeOfReturn", "pickupFromSender")
        putJsonObject("_embedded") {
            putJsonObject("pickupFromSender") {
                putJsonObject("timeslot") { put("from", slot.str("from")); put("to", slot.str("to")) }
                putJsonObject("returnOptions") {
                    put("accessCode", options?.get("accessCode") ?: JsonNull)
                    put("localityId", options?.get("localityId") ?: JsonNull)
                    put("proofOfPickupRequired", options?.get("proofOfPickupRequired") ?: JsonNull)
                }
                putJsonObject("_links") { put("pickupFromSenderReturnOptions", link("$slotLink/returnoptions")) }
            }
            put("returnOptionsRuleSet", ruleSet(pickup))
            putJsonObject("carryout") {
                putJsonArray("values") { add(JsonPrimitive((pickup["carryOut"] as? JsonPrimitive)?.booleanOrNull ?: false)) }
            }
        }
        putJsonObject("_links") {
            put("selection", link("$slotLink/selection"))
            if (withCancellation) put("cancellation", link("${base}shipments/$id/cancellation"))
        }
    }

    private fun ruleSet(pickup: JsonObject) = buildJsonObject {
        putJsonObject("_embedded") {
            putJsonObject("schema") {
                putJsonObject("definitions") { putJsonObject("accessCode") { put("maxLength", pickup.maxAccessCode()) } }
            }
            putJsonArray("rules") {
                add(buildJsonObject { put("field", "accessCode") })
                add(buildJsonObject {
                    put("field", "localityId")
                    putJsonObject("_embedded") {
                        putJsonObject("values") {
                            putJsonObject("_embedded") {
                                putJsonArray("localities") { pickup.localities().forEach { add(locality(it)) } }
                            }
                        }
                    }
                })
                add(buildJsonObject {
                    put("field", "proofOfPickupRequired")
                    putJsonObject("_embedded") { putJsonObject("values") { put("values", JsonArray(pickup.proofValues().map { JsonPrimitive(it) })) } }
                })
            }
        }
    }

    private fun locality(l: JsonObject) = buildJsonObject {
        put("localityId", l.str("id"))
        put("priority", l["priority"] ?: JsonPrimitive(1))
        put("highlighted", l["highlighted"] ?: JsonPrimitive(false))
        putJsonObject("_embedded") {
            putJsonObject("text") {
                putJsonObject("_embedded") {
                    putJsonArray("textTranslations") {
                        (l["texts"] as? JsonObject).orEmpty().forEach { (language, text) ->
                            add(buildJsonObject { put("language", language); put("translatedText", text) })
                        }
                    }
                }
            }
        }
    }

    private fun JsonObject.maxAccessCode() = (this["accessCodeMaxLength"] as? JsonPrimitive)?.intOrNull ?: 0
    private fun JsonObject.localities() = (this["localities"] as? JsonArray).orEmpty().map { it.jsonObject }
    private fun JsonObject.proofValues() = (this["proofOfPickupValues"] as? JsonArray).orEmpty()
        .mapNotNull { (it as? JsonPrimitive)?.booleanOrNull }.ifEmpty { listOf(true) }

    /** Options for a slot, as the rules allow them; kept until the slot is booked. */
    private fun putOptions(pickup: JsonObject, slot: JsonObject, body: JsonObject): Answer {
        val accessCode = body.str("accessCode")
        val localityId = body.str("localityId")
        val proof = (body["proofOfPickupRequired"] as? JsonPrimitive)?.booleanOrNull
        if (accessCode != null && accessCode.length > pickup.maxAccessCode()) {
            return Answer.error(400, "VALIDATION_FAILED", "accessCode is longer than ${pickup.maxAccessCode()}")
        }
        if (localityId != null && pickup.localities().none { it.str("id") == localityId }) {
            return Answer.error(400, "VALIDATION_FAILED", "unknown localityId $localityId")
        }
        if (proof != null && proof !in pickup.proofValues()) {
            return Answer.error(400, "VALIDATION_FAILED", "proofOfPickupRequired may not be $proof")
        }
        val options = buildJsonObject {
            put("accessCode", accessCode); put("localityId", localityId); put("proofOfPickupRequired", proof)
        }
        val all = JsonObject((pickup["options"] as? JsonObject).orEmpty() + (slot.str("id")!! to options))
        store.put("returnPickups", pickup.with("options" to all), "${pickup.shipmentId()} options for ${slot.str("id")}") {
            it.str("shipmentId") == pickup.shipmentId()
        }
        return Answer.empty(204)
    }

    /** Books the slot: a place in it is taken, a place in the slot booked before is given back. */
    private fun select(pickup: JsonObject, slot: JsonObject): Answer {
        val slotId = slot.str("id")!!
        val before = pickup.booking()?.str("slotId")
        if (before != slotId) {
            val capacity = (slot["capacity"] as? JsonPrimitive)?.intOrNull ?: 0
            if (capacity <= 0) return Answer.error(409, "TIMESLOT_NOT_AVAILABLE", "Time slot $slotId is fully booked")
            changeCapacity(slotId, -1)
            before?.let { changeCapacity(it, +1) }
        }
        val options = (pickup["options"] as? JsonObject)?.get(slotId) ?: JsonObject(emptyMap())
        val booking = buildJsonObject { put("slotId", slotId); put("from", slot.str("from")); put("to", slot.str("to")); put("options", options) }
        store.put("returnPickups", pickup.with("booking" to booking), "${pickup.shipmentId()} booked pickup $slotId") {
            it.str("shipmentId") == pickup.shipmentId()
        }
        return Answer.empty(204)
    }

    private fun cancel(pickup: JsonObject): Answer {
        val slotId = pickup.booking()?.str("slotId")
            ?: return Answer.error(404, "NO_SELECTION", "No pickup booked for ${pickup.shipmentId()}")
        changeCapacity(slotId, +1)
        store.put("returnPickups", JsonObject(pickup - "booking"), "${pickup.shipmentId()} cancelled pickup $slotId") {
            it.str("shipmentId") == pickup.shipmentId()
        }
        return Answer.empty(204)
    }

    private fun changeCapacity(slotId: String, by: Int) {
        val slot = store.find("returnPickupSlots") { it.str("id") == slotId } ?: return
        val capacity = ((slot["capacity"] as? JsonPrimitive)?.intOrNull ?: 0) + by
        store.put("returnPickupSlots", slot.with("capacity" to JsonPrimitive(capacity)), "$slotId capacity $capacity") { it.str("id") == slotId }
    }
}
