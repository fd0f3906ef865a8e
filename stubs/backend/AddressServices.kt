// Part of the local backend that stands in for the app's address services (see LocalBackend): the
// postal code search and validation of network/postalcode/PostalCodeApiService (api2) and the
// people and company search of ost/renvaren/RenvaRenApiService, whose host (api.hitta.se) the app
// names in its code; the backend's proxy answers that host too. From the store:
//   "postalCodes"  per country and postal code its city, kind and streets (with house number range)
//   "renvaRen"     an object: "persons" and "companies", each as the search service lists them
package backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun addressServices(store: BackendStore): List<BackendService> = listOf(PostalCodeSearch(store), PostalCodeValidation(store), RenvaRenSearch(store))

private fun JsonObject.postalCode() = buildJsonObject {
    put("CountryCode", str("countryCode")); put("PostalCode", str("postalCode")); put("PostalCity", str("city"))
}

/**
 * Address search (api2 .../rest/location/v1/address/): GET search?q=&country=. A query of digits
 * (spaces ignored) gives the postal codes that start with it and their streets; other text gives
 * the streets and the cities that start with it. Without country every country is searched.
 */
class PostalCodeSearch(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/location/v1/address/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET" || call.segments != listOf("search")) return null
        val q = call.params["q"]?.trim() ?: return Answer.error(400, "BAD_REQUEST", "q is missing")
        val codes = store.all("postalCodes").filter { c -> call.params["country"].let { it == null || it.equals(c.str("countryCode"), true) } }
        val digits = q.replace(" ", "")
        val byCode = digits.isNotEmpty() && digits.all(Char::isDigit)
        val streets = codes.flatMap { c -> (c["streets"] as? JsonArray).orEmpty().map { c to it.jsonObject } }
            .filter { (c, s) -> if (byCode) c.str("postalCode")!!.startsWith(digits) else s.str("street")!!.startsWith(q, ignoreCase = true) }
        val cities = codes.filter { c -> if (byCode) c.str("postalCode")!!.startsWith(digits) else c.str("city")!!.startsWith(q, ignoreCase = true) }
        return Answer.json(buildJsonObject {
            put("PostalCodes", JsonArray(cities.map { it.postalCode() }))
            putJsonArray("Addresses") {
                streets.forEach { (c, s) ->
                    add(buildJsonObject {
                        put("Street", s.str("street")); put("NumberFrom", s.str("numberFrom")); put("NumberTo", s.str("numberTo"))
                        put("Postalcode", c.postalCode())
                    })
                }
            }
        })
    }
}

/**
 * Postal code validation (api2 .../rest/shipment/v1/sac/postalcode/): POST validate with a list
 * of {countryCode, postalCode}; each comes back VALID with its city and kind when the store holds
 * it, else INVALID.
 */
class PostalCodeValidation(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/shipment/v1/sac/postalcode/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "POST" || call.segments != listOf("validate")) return null
        val asked = try {
            kotlinx.serialization.json.Json.parseToJsonElement(call.body).jsonArray.map { it.jsonObject }
        } catch (e: Exception) {
            throw BadBody("body is no list of postal codes: ${e.message}")
        }
        return Answer.json(JsonArray(asked.map { a ->
            val country = a.str("countryCode") ?: throw BadBody("countryCode is missing")
            val code = a.str("postalCode")?.replace(" ", "") ?: throw BadBody("postalCode is missing")
            val known = store.find("postalCodes") { it.str("countryCode") == country && it.str("postalCode") == code }
            buildJsonObject {
                put("postalCode", code); put("countryCode", country)
                put("city", known?.str("city")); put("postalCodeType", known?.str("postalCodeType"))
                put("validationResult", if (known != null) "VALID" else "INVALID")
            }
        }))
    }
}

/**
 * People and company search (api.hitta.se .../publicsearch/v1/): GET companies, persons and
 * combined?what=&page.number=&page.size=. An entry matches when every word of "what" starts a word
 * of its name, street or city; total counts all matches, included those of the page.
 */
class RenvaRenSearch(store: BackendStore) : BackendService(store, setOf("api.hitta.se"), "/publicsearch/v1/") {
    override fun answer(call: BackendCall): Answer? {
        val kind = call.segments.singleOrNull()?.takeIf { call.method == "GET" && it in setOf("companies", "persons", "combined") } ?: return null
        val what = call.params["what"]?.trim().orEmpty()
        if (what.isEmpty()) return Answer.json(buildJsonObject { putJsonObject("error") { put("status", 400); put("message", "what is missing") } }, 400)
        val page = call.params["page.number"]?.toIntOrNull() ?: 1
        val size = call.params["page.size"]?.toIntOrNull() ?: 25
        val words = what.lowercase().split(Regex("\\s+"))
        fun matches(e: JsonObject): Boolean {
            val text = (listOf(e.str("displayName")) + (e["address"] as? JsonArray).orEmpty().flatMap { a ->
                listOf(a.jsonObject.str("street"), a.jsonObject.str("city"))
            }).filterNotNull().joinToString(" ").lowercase().split(Regex("[\\s,]+"))
            return words.all { w -> text.any { it.startsWith(w) } }
        }
        fun list(key: String, item: String, asked: Boolean) = buildJsonObject {
            val all = if (asked) (store.obj("renvaRen")?.get(key) as? JsonArray).orEmpty().map { it.jsonObject }.filter(::matches) else emptyList()
            val shown = all.drop((page - 1) * size).take(size)
            put("total", all.size); put("included", shown.size); put(item, JsonArray(shown))
        }
        return Answer.json(buildJsonObject {
            putJsonObject("result") {
                put("companies", list("companies", "company", kind != "persons"))
                put("persons", list("persons", "person", kind != "companies"))
            }
        })
    }
}
