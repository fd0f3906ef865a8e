// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the recipient instructions (IamSybeTraApiService) and the locked-space access
// reports (ObletiaApiService: events, deviations, revoke), answering from the store:
//   "accounts"      as the tracking family reads them (the items of "incoming" are the user's)
//   "lockerAccess"  per item in a parcel locker: itemId, accessId, locker (lockerName, lockerModel,
//                   lockerUid, lockerLocation, compartmentId, compartmentCount, auth [challenge,
//                   response], parcelToken) and what the service writes: events, deviations,
//                   pickedUp, revoked
package backend

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.GZIPOutputStream
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

fun lockerServices(store: BackendStore): List<BackendService> = listOf(RecipientInstructions(store), LockedSpaceAccess(store))

private fun JsonObject.flag(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull == true

/**
 * GET instructions (api2 .../shipment/v1/recipient/): the signed-in user's (bearer token) items
 * that wait in a parcel locker, each with its access id and the locker's credentials as the service
 * sends them (the credentials JSON, gzipped, in Base64); an access that was revoked or whose parcel
 * was picked up is no longer given. No account: 401.
 */
class RecipientInstructions(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/shipment/v1/recipient/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET" || call.segments != listOf("instructions")) return null
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "no signed-in user")
        val incoming = (account["incoming"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.content }.toSet()
        val access = store.all("lockerAccess").filter { it.str("itemId") in incoming && !it.flag("revoked") && !it.flag("pickedUp") }
        return Answer.json(buildJsonObject {
            putJsonObject("instructions") {
                access.forEach { a ->
                    putJsonObject(a.str("itemId")!!) {
                        put("sesamaccessid", a.str("accessId"))
                        put("swipboxaccessdata", credentials(a["locker"] as JsonObject))
                    }
                }
            }
        })
    }
}

/** A locker's credentials as the SDK takes them: its JSON, gzipped, in Base64. */
internal fun credentials(locker: JsonObject): String {
    val json = buildJsonObject { put("locker", locker) }.toString()
    val zipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(json.toByteArray()) } }.toByteArray()
    return Base64.getEncoder().encodeToString(zipped)
}

/**
 * The locked-space access reports (api2 .../rest/v3/lockedspace/): POST access/event and
 * access/deviation (keyUserId, accessId, eventTime, event or deviation, other) are kept on the
 * access they name; a HandoverDelivered event marks its parcel picked up. POST revoke (itemId)
 * revokes the item's access. An unknown access id or item: 404; a body without its field: 400.
 */
class LockedSpaceAccess(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/v3/lockedspace/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "POST") return null
        return when (call.segments) {
            listOf("access", "event") -> report(call.jsonBody(), "events", "event")
            listOf("access", "deviation") -> report(call.jsonBody(), "deviations", "deviation")
            listOf("revoke") -> revoke(call.jsonBody())
            else -> null
        }
    }

    private fun report(body: JsonObject, list: String, field: String): Answer {
        val what = body.str(field) ?: return Answer.error(400, "VALIDATION_FAILED", "$field is missing")
        val accessId = body.str("accessId")
        val access = store.find("lockerAccess") { accessId != null && it.str("accessId") == accessId }
            ?: return Answer.error(404, "ACCESS_NOT_FOUND", "No access $accessId")
        val kept = JsonArray((access[list] as? JsonArray).orEmpty() + body)
        val pickedUp = access.flag("pickedUp") || (field == "event" && what == "HandoverDelivered")
        store.put("lockerAccess", access.with(list to kept, "pickedUp" to JsonPrimitive(pickedUp)), "access $field $what for ${access.str("itemId")}") {
            it.str("accessId") == accessId
        }
        return Answer.empty(200)
    }

    private fun revoke(body: JsonObject): Answer {
        val itemId = body.str("itemId") ?: return Answer.error(400, "VALIDATION_FAILED", "itemId is missing")
        val access = store.find("lockerAccess") { it.str("itemId") == itemId } ?: return Answer.error(404, "ACCESS_NOT_FOUND", "No access for $itemId")
        store.put("lockerAccess", access.with("revoked" to JsonPrimitive(true)), "access revoked for $itemId") { it.str("itemId") == itemId }
        return Answer.empty(200)
    }
}
