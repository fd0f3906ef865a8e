// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the collect code service (SysaLorApiService), answering from the store:
//   "shipments", "accounts"  as the tracking family reads them (an account may hold its "name")
//   "collectCodeLocations"   an object: the distribution points where collect codes are offered
//                            (countryCode, enableAll, locations), as the locations file serves it
//   "collectCodes"           what the service writes: itemId, code, account, issuer, deviceid
package backend

import java.security.SecureRandom
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

fun sysaLorServices(store: BackendStore): List<BackendService> = listOf(CollectCode(store))

/**
 * The collect code service (api2 .../shipment/v1/collectcode/): GET locations serves the points
 * where collect codes are offered; GET sysalor?itemid&issuer&deviceid
 * gives the signed-in user (bearer token) a collect code for an item of a shipment addressed to
 * them, the same code again while it stands; DELETE sysalor/{code}?itemid... withdraws it. Faults
 * as the service sends them (400 with faultCode and paramValues): ITEM_NO_MATCH for an item the
 * store lacks or a code it doesn't hold, ITEM_DELIVERED once the item is delivered, INFO_NOT_MATCH
 * (with the addressee's name) when the account's name is not the consignee's.
 */
class CollectCode(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/shipment/v1/collectcode/") {
    private val random = SecureRandom()

    override fun answer(call: BackendCall): Answer? {
        val seg = call.segments
        if (call.method == "GET" && seg == listOf("locations")) {
            return store.obj("collectCodeLocations")?.let { Answer.json(it) } ?: Answer.error(404, "NOT_FOUND", "no locations file")
        }
        if (seg.firstOrNull() != "sysalor") return null
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "no signed-in user")
        val itemId = call.params["itemid"] ?: return fault("VALIDATION_FAILED", "itemid is missing")
        return when {
            call.method == "GET" && seg.size == 1 -> create(account, itemId, call)
            call.method == "DELETE" && seg.size == 2 -> delete(account, itemId, seg[1])
            else -> null
        }
    }

    private fun fault(code: String, message: String, vararg params: Pair<String, String>) = Answer.json(
        buildJsonObject {
            put("faultCode", code)
            put("message", message)
            putJsonArray("paramValues") { params.forEach { (p, v) -> add(buildJsonObject { put("param", p); put("value", v) }) } }
        },
        400,
    )

    private fun create(account: JsonObject, itemId: String, call: BackendCall): Answer {
        val shipment = store.shipmentById(itemId) ?: return fault("ITEM_NO_MATCH", "No item $itemId")
        val item = (shipment["items"] as? JsonArray).orEmpty().map { it.jsonObject }
            .firstOrNull { it.str("itemId").equals(itemId, ignoreCase = true) }
            ?: return fault("ITEM_NO_MATCH", "No item $itemId")
        if (item.str("status") == "DELIVERED") return fault("ITEM_DELIVERED", "Item $itemId is delivered")
        val consignee = (shipment["consignee"] as? JsonObject)?.str("name")
        val name = account.str("name")
        if (consignee != null && name != null && !consignee.equals(name, ignoreCase = true)) {
            return fault("INFO_NOT_MATCH", "The item is addressed to someone else", "name" to consignee)
        }
        val held = store.find("collectCodes") { it.str("itemId") == itemId && it.str("account") == account.str("id") }
        val code = held?.str("code") ?: newCode()
        if (held == null) {
            store.put("collectCodes", buildJsonObject {
                put("itemId", itemId); put("code", code); put("account", account.str("id"))
                put("issuer", call.params["issuer"]); put("deviceid", call.params["deviceid"])
            }, "collect code $code for $itemId") { false }
        }
        return Answer.json(buildJsonObject { put("code", code) })
    }

    private fun delete(account: JsonObject, itemId: String, code: String): Answer {
        val removed = store.remove("collectCodes", "collect code $code of $itemId") {
            it.str("itemId") == itemId && it.str("code") == code && it.str("account") == account.str("id")
        }
        return if (removed == 0) fault("ITEM_NO_MATCH", "No collect code $code for $itemId") else Answer.empty(204)
    }

    private fun newCode(): String = (1..8).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")

    private companion object {
        const val ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    }
}
