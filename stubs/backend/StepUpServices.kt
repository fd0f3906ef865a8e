// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the step-up instructions of BankIdSigningSybeTraApiService (StepUpSybeTraApi),
// which give a parcel box's credentials to the recipient once identified with BankID:
//   "accounts"        as the tracking family reads them (the items of "incoming" are the user's)
//   "stepUpLockers"   per item in a box that asks for BankID: itemId, lockProvider ("cleveron" is a
//                     big box), lockType, lockMethod, courierAllowed, minimumAge (optional)
//   "lockerAccess"    as the locker family keeps it: the item's access id and locker credentials
//   "stepUpRequests"  what the service writes: requestId, itemId, userId
package backend

import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.json.addJsonObject

fun stepUpServices(store: BackendStore): List<BackendService> = listOf(StepUpInstructions(store))

/**
 * api2 .../rest/v2/lockedspace/stepupinstructions/: POST permission (the identified user's bearer
 * token; body colloKey, deviceId, hash, itemId) asks for an item's box credentials and answers a
 * request id; GET instruction/{requestId} answers DONE with the item's instruction (access id and
 * the box key: the credentials JSON, gzipped, in Base64, as the recipient instructions send it).
 * No account: 401. An item that is not the user's: 400 with the name fault (the identified name);
 * an item under its box's minimum age for the user: 400 with the AGECHECK fault; an item with no
 * step-up box, or an unknown request: 404.
 */
class StepUpInstructions(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/v2/lockedspace/stepupinstructions/") {
    override fun answer(call: BackendCall): Answer? = when {
        call.method == "POST" && call.segments == listOf("permission") -> permission(call)
        call.method == "GET" && call.segments.size == 2 && call.segments[0] == "instruction" -> instruction(call.segments[1])
        else -> null
    }

    private fun permission(call: BackendCall): Answer {
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "no signed-in user")
        val itemId = call.jsonBody().str("itemId") ?: return Answer.error(400, "VALIDATION_FAILED", "itemId is missing")
        val box = store.find("stepUpLockers") { it.str("itemId") == itemId } ?: return Answer.error(404, "NOT_FOUND", "No step-up box for $itemId")
        val incoming = (account["incoming"] as? kotlinx.serialization.json.JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.content }
        if (itemId !in incoming) return fault("400", null, "name", account.str("name").orEmpty())
        val minimumAge = box.str("minimumAge")
        val age = account.str("age")?.toIntOrNull()
        if (minimumAge != null && (age == null || age < minimumAge.toInt())) return fault("400", "AGECHECK", "minimumAge", minimumAge)
        val requestId = UUID.randomUUID().toString()
        store.put("stepUpRequests", buildJsonObject { put("requestId", requestId); put("itemId", itemId); put("userId", account.str("id")) },
            "step-up permission $requestId for $itemId of ${account.str("id")}") { false }
        return Answer.json(buildJsonObject { put("requestId", requestId) })
    }

    private fun instruction(requestId: String): Answer {
        val request = store.find("stepUpRequests") { it.str("requestId") == requestId } ?: return Answer.error(404, "NOT_FOUND", "No request $requestId")
        val itemId = request.str("itemId")!!
        val box = store.find("stepUpLockers") { it.str("itemId") == itemId }!!
        val access = store.find("lockerAccess") { it.str("itemId") == itemId } ?: return Answer.error(404, "ACCESS_NOT_FOUND", "No access for $itemId")
        return Answer.json(buildJsonObject {
            put("status", "DONE")
            putJsonObject("instruction") {
                putJsonObject(itemId) {
                    put("obletiaAccessId", access.str("accessId"))
                    put("parcelboxkey", credentials(access["locker"] as JsonObject))
                    put("lockType", box.str("lockType"))
                    put("lockMethod", box.str("lockMethod"))
                    put("lockProvider", box.str("lockProvider"))
                    put("courierAllowed", (box["courierAllowed"] as? JsonPrimitive)?.booleanOrNull ?: true)
                }
            }
        })
    }

    private fun fault(code: String, reason: String?, param: String, value: String) = Answer.json(buildJsonObject {
        putJsonArray("faults") {
            addJsonObject {
                put("faultCode", code)
                reason?.let { put("reasonCode", it) }
                putJsonArray("paramValues") { addJsonObject { put("param", param); put("value", value) } }
            }
        }
    }, 400)
}
