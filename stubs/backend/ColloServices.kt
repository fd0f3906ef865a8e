// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the collo subscription family (api2 .../rest/collo/v1/, as the app's
// com.zendeno.collo.api.ColloApi calls it): an e-mail address or phone number (the key) that gets
// its parcels. Store:
//   "colloSubscriptions"  one per key: key, deviceId, language, country, licenseVersion (the terms
//                         version the device accepted), status (PENDING until its code is validated),
//                         code (the four-digit validation code the service sends to the key; each send
//                         is recorded as "code <code> sent to <key>").
// Errors answer {"faults":[{"faultCode":"API-0xx","paramValues":[{"param":..,"value":..}]}]}.
package backend

import java.security.SecureRandom
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun colloServices(store: BackendStore): List<BackendService> = listOf(ColloSubscriptionsService(store))

private val codes = SecureRandom()

private fun fault(code: Int, faultCode: String) = Answer.json(buildJsonObject {
    putJsonArray("faults") { add(buildJsonObject { put("faultCode", faultCode); putJsonArray("paramValues") {} }) }
}, code)

/**
 * subscriptions/{key}: GET answers the key's subscription (404 API-010 when it has none); PUT
 * registers it for the device of the body (deviceId/deviceid, language, country, licenseVersion/
 * licenseversion): 400 API-001 for a key that is no e-mail address or phone number, 400 API-012
 * without accepted terms, 409 API-006 when the key is already registered or waits for its code.
 */
class ColloSubscriptionsService(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/collo/v1/subscriptions/") {
    override fun answer(call: BackendCall): Answer? {
        val key = call.segments.singleOrNull() ?: return null
        val existing = store.all("colloSubscriptions").firstOrNull { it.str("key") == key }
        return when (call.method) {
            "GET" -> existing?.let { Answer.json(remote(it)) } ?: fault(404, "API-010")
            "PUT" -> register(key, existing, call.jsonBody())
            else -> null
        }
    }

    private fun register(key: String, existing: JsonObject?, body: JsonObject): Answer {
        val isEmail = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(key)
        val isPhone = Regex("\\+?[0-9]{8,15}").matches(key)
        if (!isEmail && !isPhone) return fault(400, "API-001")
        val licenseVersion = (body["licenseVersion"] ?: body["licenseversion"])?.jsonPrimitive?.intOrNull ?: 0
        if (licenseVersion < 1) return fault(400, "API-012")
        if (existing != null) return fault(409, "API-006")
        val code = (codes.nextInt(9_000) + 1_000).toString()
        val subscription = buildJsonObject {
            put("key", key)
            put("deviceId", (body["deviceId"] ?: body["deviceid"])?.jsonPrimitive?.contentOrNull)
            put("language", body["language"]?.jsonPrimitive?.contentOrNull)
            put("country", body["country"]?.jsonPrimitive?.contentOrNull)
            put("licenseVersion", licenseVersion)
            put("status", "PENDING")
            put("code", code)
        }
        store.put("colloSubscriptions", subscription, "collo subscription of $key registered; code $code sent to $key") { it.str("key") == key }
        return Answer.json(remote(subscription), 201)
    }

    private fun remote(subscription: JsonObject) = buildJsonObject {
        put("key", subscription.str("key"))
        put("status", subscription.str("status"))
        putJsonObject("device") { put("deviceid", subscription.str("deviceId")) }
    }
}
