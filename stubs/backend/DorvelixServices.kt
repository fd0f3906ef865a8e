// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the Dorvelix family, the recipient's delivery agreement per address (api2
// .../rest/dorvelix/v2/). Store:
//   "dorvelix"            an object: "validOptions" ({"house": [...], "apartment": [...]}, each option
//                         {id, name, type "option"|"freetext"})
//   "dorvelixAgreements"  one per address of a signed-in account ("account" = the account's id):
//                         addressId, partyId, address, status (unsigned|signed|occupied|terminated),
//                         optionId, optionFreeText, terminationReason
package backend

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun dorvelixServices(store: BackendStore): List<BackendService> = listOf(DorvelixAgreements(store))

/**
 * GET agreements: the signed-in account's agreements and the valid options. POST agreement signs an
 * unsigned address's agreement with an option valid for its address type; PATCH agreement changes
 * the option of a signed one; DELETE agreement/address/{id} ends it (the address is unsigned
 * again); PATCH agreement/terminated/acknowledge removes the agreements that the service terminated.
 * Without a known bearer token: 401; an address the account lacks: 404; a wrong state: 409; an
 * option that its address type does not offer: 400 — each with the service's composite fault.
 */
class DorvelixAgreements(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/dorvelix/v2/") {
    override fun answer(call: BackendCall): Answer? {
        val account = store.account(call)?.str("id") ?: return fault(401, "UNAUTHORIZED", "Not signed in")
        val mine = { a: JsonObject -> a.str("account") == account }
        return when (call.method to call.path) {
            "GET" to "agreements" -> Answer.json(buildJsonObject {
                put("agreements", buildJsonArray { store.all("dorvelixAgreements").filter(mine).forEach { add(JsonObject(it - "account")) } })
                put("validOptions", store.obj("dorvelix")?.get("validOptions") ?: buildJsonObject {
                    putJsonArray("house") {}
                    putJsonArray("apartment") {}
                })
            })
            "POST" to "agreement" -> choose(call, mine, from = "unsigned", what = "signed")
            "PATCH" to "agreement" -> choose(call, mine, from = "signed", what = "changed")
            "PATCH" to "agreement/terminated/acknowledge" -> {
                store.remove("dorvelixAgreements", "terminated agreements of $account acknowledged") { mine(it) && it.str("status") == "terminated" }
                Answer.empty()
            }
            else -> {
                val seg = call.segments
                if (call.method != "DELETE" || seg.size != 3 || seg[0] != "agreement" || seg[1] != "address") return null
                val agreement = store.find("dorvelixAgreements") { mine(it) && it.str("addressId") == seg[2] }
                    ?: return fault(404, "ADDRESS_NOT_FOUND", "No agreement for address ${seg[2]}")
                if (agreement.str("status") != "signed") return fault(409, "NOT_SIGNED", "The agreement is not signed")
                val ended = agreement.with("status" to JsonPrimitive("unsigned"), "optionId" to JsonPrimitive(0), "optionFreeText" to JsonNull)
                store.put("dorvelixAgreements", ended, "agreement of ${seg[2]} ended") { it === agreement }
                Answer.empty()
            }
        }
    }

    /** Signs or changes the agreement that the body names, to the option that it names. */
    private fun choose(call: BackendCall, mine: (JsonObject) -> Boolean, from: String, what: String): Answer {
        val body = call.jsonBody()
        val addressId = body.str("addressId") ?: throw BadBody("addressId is missing")
        val optionId = body["optionId"]?.jsonPrimitive?.int ?: throw BadBody("optionId is missing")
        val agreement = store.find("dorvelixAgreements") { mine(it) && it.str("addressId") == addressId }
            ?: return fault(404, "ADDRESS_NOT_FOUND", "No agreement for address $addressId")
        if (agreement.str("status") != from) return fault(409, "WRONG_STATUS", "The agreement is ${agreement.str("status")}")
        val type = agreement["address"]?.let { it as? JsonObject }?.str("type") ?: "house"
        val option = store.obj("dorvelix")?.get("validOptions")?.jsonObject?.get(type)?.jsonArray.orEmpty()
            .map { it.jsonObject }.firstOrNull { it["id"]?.jsonPrimitive?.int == optionId }
            ?: return fault(400, "INVALID_OPTION", "Option $optionId is not offered for a $type")
        val freeText = if (option.str("type") == "freetext") body["optionFreeText"] ?: JsonNull else JsonNull
        val chosen = agreement.with("status" to JsonPrimitive("signed"), "optionId" to JsonPrimitive(optionId), "optionFreeText" to freeText)
        store.put("dorvelixAgreements", chosen, "agreement of $addressId $what: option $optionId") { it === agreement }
        return Answer.empty()
    }

    private fun fault(code: Int, faultCode: String, text: String) = Answer.json(buildJsonObject {
        put("message", text)
        putJsonObject("compositeFault") {
            putJsonArray("faults") {
                add(buildJsonObject { put("faultCode", faultCode); put("explanationText", text); putJsonArray("paramValues") {} })
            }
        }
    }, code)
}
