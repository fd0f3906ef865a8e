// Part of the local backend (see LocalBackend): Google Directions, an outside server that the app
// names by its host (maps.googleapis.com, GmapsDirectionsApiServiceKt); the backend's proxy answers
// that host too. A plain replacement with no road network: the route is the straight line from the
// origin to the destination, its distance the great-circle distance and its duration that distance
// at a walking (5 km/h) or driving (40 km/h) pace. Nothing comes from the store.
package backend

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import kotlin.math.roundToLong

fun directionsServices(store: BackendStore): List<BackendService> = listOf(GoogleDirections(store))

/** GET .../maps/api/directions/json?origin=lat,lng&destination=lat,lng&mode=walking|driving: one route of one leg. */
class GoogleDirections(store: BackendStore) : BackendService(store, setOf("maps.googleapis.com"), "/maps/api/directions/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET" || call.segments != listOf("json")) return null
        fun point(name: String) = call.params[name]?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }?.let { LatLng(it[0], it[1]) }
        val from = point("origin")
        val to = point("destination")
        if (from == null || to == null) {
            return Answer.json(buildJsonObject { put("status", "INVALID_REQUEST"); put("routes", JsonArray(emptyList())); put("error_message", "origin and destination must be lat,lng") })
        }
        val meters = distance(from.latitude, from.longitude, to.latitude, to.longitude).roundToLong()
        val seconds = meters * 3600 / if (call.params["mode"] == "walking") 5000 else 40000
        val minutes = (seconds + 59) / 60
        return Answer.json(buildJsonObject {
            put("status", "OK")
            putJsonArray("routes") {
                add(buildJsonObject {
                    putJsonArray("legs") {
                        add(buildJsonObject {
                            putJsonObject("distance") { put("text", if (meters < 1000) "$meters m" else "%.1f km".format(meters / 1000.0)); put("value", meters) }
                            putJsonObject("duration") { put("text", if (minutes < 60) "$minutes mins" else "${minutes / 60} hours ${minutes % 60} mins"); put("value", seconds) }
                            putJsonArray("steps") { add(buildJsonObject { putJsonObject("polyline") { put("points", PolyUtil.encode(listOf(from, to))) } }) }
                        })
                    }
                })
            }
        })
    }
}
