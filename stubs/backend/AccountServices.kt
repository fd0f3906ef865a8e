// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the signed-in customer's preferences (api2 .../rest/customer/v1/, as
// profile/userpreferences/UserPreferencesApiService calls it). Store:
//   "userPreferenceOptions"  an object: each preference's name with the values it takes, the first
//                            being the value of an account that has chosen none
//   "userPreferences"        the chosen values: account (the account's id), name, value
package backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun accountServices(store: BackendStore): List<BackendService> = listOf(UserPreferencesService(store))

/**
 * GET preferences: every preference with the account's value (or the first option) and its options;
 * PUT preferences/{name} ({"value"}): stores a value the preference offers and answers the list; an
 * unknown preference is 404, a value it does not offer 400. Without a known bearer token: 401.
 */
class UserPreferencesService(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/customer/v1/") {
    override fun answer(call: BackendCall): Answer? {
        val account = store.account(call)?.str("id") ?: return Answer.error(401, "UNAUTHORIZED", "Not signed in")
        val s = call.segments
        return when {
            call.method == "GET" && s == listOf("preferences") -> list(account)
            call.method == "PUT" && s.size == 2 && s[0] == "preferences" -> {
                val options = options(s[1]) ?: return Answer.error(404, "NOT_FOUND", "no preference ${s[1]}")
                val value = call.jsonBody().str("value") ?: throw BadBody("value missing")
                if (value !in options) return Answer.error(400, "BAD_REQUEST", "${s[1]} takes none of $value")
                val chosen = buildJsonObject { put("account", account); put("name", s[1]); put("value", value) }
                store.put("userPreferences", chosen, "${s[1]} of $account: $value") { it.str("account") == account && it.str("name") == s[1] }
                list(account)
            }
            else -> null
        }
    }

    private fun options(name: String): List<String>? =
        (store.obj("userPreferenceOptions")?.get(name) as? JsonArray)?.mapNotNull { it.jsonPrimitive.contentOrNull }

    private fun list(account: String) = Answer.json(buildJsonObject {
        put("preferences", buildJsonArray {
            store.obj("userPreferenceOptions")?.keys?.forEach { name ->
                val options = options(name).orEmpty()
                val value = store.find("userPreferences") { it.str("account") == account && it.str("name") == name }?.str("value")
                add(buildJsonObject {
                    put("name", name)
                    put("value", value ?: options.firstOrNull())
                    put("options", JsonArray(options.map { JsonPrimitive(it) }))
                })
            }
        })
    })
}
