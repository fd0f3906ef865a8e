// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the collo subscription family (api2 .../rest/collo/v1/, as the app's
// com.zendeno.collo.api.ColloApi calls it): an e-mail address or phone number (the key) that gets
// its parcels. Store:
//   "colloSubscriptions"  one per key: key, deviceId, language, country, licenseVersion (the terms
//                         version the device accepted), status (PENDING until its code is validated, then ACTIVE),
//                         code (the four-digit validation code the service sends to the key; each send
//                         is recorded as "code <code> sent to <key>").
// Validation: POST subscriptions/{key}/validate with the device and the code (token) it got.
// Errors answer {"faults":[{"faultCode":"API-0xx","paramValues":[{"param":..,"value":..}]}]}.
package backend

import java.security.SecureRandom
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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
 * without accepted terms, 409 API-006 when the key is already registered or waits for its code on
 * another device (the same device asking again gets a new code); DELETE unregisters it for the
 * device of the body (404 API-010 when the device has none). {key}/validate (POST deviceid, token)
 * validates a waiting key: 400 API-002 for another code, 404 API-010 when the device has no
 * subscription waiting there.
 */
class ColloSubscriptionsService(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/collo/v1/subscriptions/") {
    override fun answer(call: BackendCall): Answer? {
        val key = call.segments.firstOrNull() ?: return null
        val existing = store.all("colloSubscriptions").firstOrNull { it.str("key") == key }
        if (call.segments.drop(1) == listOf("validate") && call.method == "POST") return validate(key, existing, call.jsonBody())
        if (call.segments.size != 1) return null
        return when (call.method) {
            "GET" -> existing?.let { Answer.json(remote(it)) } ?: fault(404, "API-010")
            "PUT" -> register(key, existing, call.jsonBody())
            "DELETE" -> {
                val deviceId = deviceId(call.jsonBody())
                if (existing == null || existing.str("deviceId") != deviceId) return fault(404, "API-010")
                store.remove("colloSubscriptions", "collo subscription of $key unregistered") { it.str("key") == key }
                Answer.empty(204)
            }
            else -> null
        }
    }

    private fun deviceId(body: JsonObject) = (body["deviceId"] ?: body["deviceid"])?.jsonPrimitive?.contentOrNull

    private fun validate(key: String, existing: JsonObject?, body: JsonObject): Answer {
        if (existing == null || existing.str("status") != "PENDING" || existing.str("deviceId") != deviceId(body)) return fault(404, "API-010")
        if (body["token"]?.jsonPrimitive?.contentOrNull != existing.str("code")) return fault(400, "API-002")
        val validated = JsonObject(existing + ("status" to JsonPrimitive("ACTIVE")) - "code")
        store.put("colloSubscriptions", validated, "collo subscription of $key validated") { it.str("key") == key }
        return Answer.json(remote(validated))
    }

    private fun register(key: String, existing: JsonObject?, body: JsonObject): Answer {
        val isEmail = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(key)
        val isPhone = Regex("\\+?[0-9]{8,15}").matches(key)
        if (!isEmail && !isPhone) return fault(400, "API-001")
        val licenseVersion = (body["licenseVersion"] ?: body["licenseversion"])?.jsonPrimitive?.intOrNull ?: 0
        if (licenseVersion < 1) return fault(400, "API-012")
        val again = existing?.str("status") == "PENDING" && existing.str("deviceId") == deviceId(body)
        if (existing != null && !again) return fault(409, "API-006")
        val code = (codes.nextInt(9_000) + 1_000).toString()
        val subscription = buildJsonObject {
            put("key", key)
            put("deviceId", deviceId(body))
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
