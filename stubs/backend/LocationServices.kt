// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the location family. Each class stands in for one service the map code calls,
// answering from the store:
//   "servicePoints"         service points as the distribution point API sends them, each with the
//                           day it last changed ("modified", yyyy-MM-dd) and its "popularTimes"
//   "removedServicePoints"  {servicePointId, countryCode, removed: yyyy-MM-dd}
//   "mailboxes"             mailboxes as the mailbox API sends them, with "modified"
//   "removedMailboxes"      {id, countrycode, removed}
//   "servicePointImages"    {id, name, typeName, images}: the images of a parcel box
package backend

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.add
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun locationServices(store: BackendStore): List<BackendService> = listOf(
    DistributionPoints(store),
    Mailboxes(store),
    ServicePointImages(store),
)

private fun JsonObject.countryCode(): String? = (this["visitingAddress"] as? JsonObject)?.str("countryCode")

/** The store's own fields are not part of the service's answer. */
private fun JsonObject.asSent(vararg own: String): JsonObject = JsonObject(filterKeys { it !in own })

private fun date(text: String?): LocalDate? = text?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

/** Distance in metres on a sphere. */
internal fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).let { it * it } +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).let { it * it }
    return 2 * r * atan2(sqrt(a), sqrt(1 - a))
}

/**
 * The distribution point API (api2 .../rest/businesslocation/v5/servicepoints/):
 * - GET ids?countryCode=&ids=a,b&responseFilter=: the points asked for; the "popularTimes" filter
 *   gives each point's name, id, opening hours and busy hours (the busy hours screen), any other
 *   the whole point. Unknown ids are left out.
 * - GET delta/file/ALL-DELTA-SE-FI-DK-NO-<date>.json.gz: every point changed on or after the date
 *   and, per country, the ids added, changed and removed since then (the app's diff sync).
 */
class DistributionPoints(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/businesslocation/v5/servicepoints/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET") return null
        val rest = call.path.removePrefix(pathPrefix)
        return when {
            rest == "ids" -> byIds(call)
            rest.startsWith("delta/file/") -> delta(rest.removePrefix("delta/file/"))
            else -> null
        }
    }

    private fun byIds(call: BackendCall): Answer {
        val country = call.params["countryCode"]
            ?: return Answer.error(400, "INVALID_PARAMETER", "countryCode is required")
        val ids = call.params["ids"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        val points = ids.mapNotNull { id ->
            store.find("servicePoints") { it.str("servicePointId") == id && it.countryCode() == country }
        }
        val popularTimes = call.params["responseFilter"] == "popularTimes"
        return Answer.json(buildJsonObject {
            putJsonObject("servicePointInformationResponse") {
                putJsonArray("servicePoints") {
                    points.forEach { p ->
                        if (popularTimes) {
                            add(buildJsonObject {
                                put("name", p.str("name"))
                                put("servicePointId", p.str("servicePointId"))
                                put("popularTimes", p["popularTimes"] ?: buildJsonObject { putJsonArray("popularity") {} })
                                put("openingHours", p["openingHours"] ?: buildJsonObject {})
                            })
                        } else {
                            add(p.asSent("modified", "popularTimes"))
                        }
                    }
                }
            }
        })
    }

    private fun delta(file: String): Answer {
        val since = Regex("""ALL-DELTA-SE-FI-DK-NO-(\d{4}-\d{2}-\d{2})\.json\.gz""").matchEntire(file)?.groupValues?.get(1)
            ?.let { date(it) } ?: return Answer.error(404, "NOT_FOUND", "No delta file $file")
        val changed = store.all("servicePoints").filter { (date(it.str("modified")) ?: LocalDate.MIN) >= since }
        val removed = store.all("removedServicePoints").filter { (date(it.str("removed")) ?: LocalDate.MIN) >= since }
        return Answer.json(buildJsonObject {
            putJsonObject("servicePointInformationResponse") {
                putJsonArray("servicePoints") { changed.forEach { add(it.asSent("modified", "popularTimes")) } }
                putJsonObject("countries") {
                    listOf("SE", "DK", "FI", "NO").forEach { cc ->
                        putJsonObject(cc) {
                            val mine = changed.filter { it.countryCode() == cc }
                            putJsonArray("added") { mine.filter { it.str("created")?.let(::date)?.let { d -> d >= since } == true }.forEach { add(it.str("servicePointId")) } }
                            putJsonArray("changed") { mine.filter { it.str("created")?.let(::date)?.let { d -> d >= since } != true }.forEach { add(it.str("servicePointId")) } }
                            putJsonArray("removed") { removed.filter { it.str("countryCode") == cc }.forEach { add(it.str("servicePointId")) } }
                        }
                    }
                }
            }
        }, 200)
    }
}

/**
 * The mailbox APIs on api2 .../rest/location/v2/:
 * - GET mailbox/diff?startDate=&stopDate=&countryCode=: the country's mailboxes changed in the
 *   range (both days included), and per country the ids added, changed and removed in it.
 * - GET mailbox/{id}: one mailbox.
 * - GET mailboxes/coordinate?countryCode=&lat=&lon=&maxHits=: the country's mailboxes within 5 km,
 *   nearest first, with their next emptying times computed from their weekday/weekend times.
 * - GET mailboxes/{id}: one mailbox with its next emptying times.
 */
class Mailboxes(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/location/v2/") {
    private val zone = ZoneId.of("Europe/Stockholm")

    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET") return null
        val seg = call.path.removePrefix(pathPrefix).split('/').filter { it.isNotEmpty() }
        return when {
            seg == listOf("mailbox", "diff") -> diff(call)
            seg.size == 2 && seg[0] == "mailbox" -> mailbox(seg[1])?.let { Answer.json(it.asSent("modified")) } ?: notFound(seg[1])
            seg == listOf("mailboxes", "coordinate") -> nearby(call)
            seg.size == 2 && seg[0] == "mailboxes" -> mailbox(seg[1])?.let { Answer.json(precise(it)) } ?: notFound(seg[1])
            else -> null
        }
    }

    private fun notFound(id: String) = Answer.error(404, "NOT_FOUND", "No mailbox $id")

    private fun mailbox(id: String) = store.find("mailboxes") { it["id"]?.toString() == id }

    private fun diff(call: BackendCall): Answer {
        val start = date(call.params["startDate"]) ?: return Answer.error(400, "INVALID_PARAMETER", "startDate is required")
        val stop = date(call.params["stopDate"]) ?: return Answer.error(400, "INVALID_PARAMETER", "stopDate is required")
        val country = call.params["countryCode"] ?: return Answer.error(400, "INVALID_PARAMETER", "countryCode is required")
        fun inRange(d: LocalDate?) = d != null && d >= start && d <= stop
        val changed = store.all("mailboxes").filter { it.str("countrycode") == country && inRange(date(it.str("modified"))) }
        val removed = store.all("removedMailboxes").filter { it.str("countrycode") == country && inRange(date(it.str("removed"))) }
        return Answer.json(buildJsonObject {
            putJsonObject("countries") {
                putJsonObject(country) {
                    putJsonArray("Added") { changed.filter { inRange(date(it.str("created"))) }.forEach { add(it["id"].toString()) } }
                    putJsonArray("Changed") { changed.filterNot { inRange(date(it.str("created"))) }.forEach { add(it["id"].toString()) } }
                    putJsonArray("Removed") { removed.forEach { add(it["id"].toString()) } }
                }
            }
            putJsonArray("mailboxes") { changed.forEach { add(it.asSent("modified", "created")) } }
        })
    }

    private fun JsonObject.lat() = ((this["geometry"] as? JsonObject)?.get("coordinates") as? JsonArray)?.getOrNull(1)?.let { (it as JsonPrimitive).doubleOrNull }
    private fun JsonObject.lon() = ((this["geometry"] as? JsonObject)?.get("coordinates") as? JsonArray)?.getOrNull(0)?.let { (it as JsonPrimitive).doubleOrNull }

    private fun nearby(call: BackendCall): Answer {
        val country = call.params["countryCode"] ?: return Answer.error(400, "INVALID_PARAMETER", "countryCode is required")
        val lat = call.params["lat"]?.toDoubleOrNull() ?: return Answer.error(400, "INVALID_PARAMETER", "lat is required")
        val lon = call.params["lon"]?.toDoubleOrNull() ?: return Answer.error(400, "INVALID_PARAMETER", "lon is required")
        val maxHits = call.params["maxHits"]?.toIntOrNull() ?: 100
        val near = store.all("mailboxes")
            .filter { it.str("countrycode") == country && it.lat() != null && it.lon() != null }
            .map { it to distance(lat, lon, it.lat()!!, it.lon()!!) }
            .filter { it.second <= 5_000 }
            .sortedBy { it.second }
            .take(maxHits)
        return Answer.json(JsonArray(near.map { precise(it.first) }))
    }

    /** "1600" (or "DAILY", emptied at noon) as a time of day. */
    private fun time(text: String?): LocalTime? = when {
        text == null -> null
        text == "DAILY" -> LocalTime.NOON
        text.matches(Regex("\\d{4}")) -> LocalTime.of(text.take(2).toInt(), text.drop(2).toInt())
        else -> null
    }

    private fun precise(m: JsonObject): JsonObject {
        val pickup = m["pickup"] as? JsonObject
        val weekday = time(pickup?.str("weekday"))
        val weekend = time(pickup?.str("weekend"))
        val now = ZonedDateTime.now(zone)
        // the next two emptyings from now, day by day over the coming week
        val next = (0L..7L).asSequence().mapNotNull { plus ->
            val day = now.toLocalDate().plusDays(plus)
            val at = if (day.dayOfWeek == DayOfWeek.SATURDAY || day.dayOfWeek == DayOfWeek.SUNDAY) weekend else weekday
            at?.let { ZonedDateTime.of(day, it, zone) }?.takeIf { it.isAfter(now) }
        }.take(2).toList()
        return buildJsonObject {
            put("id", m["id"] ?: JsonPrimitive(0))
            put("countrycode", m.str("countrycode"))
            putJsonObject("pickup") {
                putJsonArray("next_pickup") { next.forEach { add(DateTimeFormatter.ISO_INSTANT.format(it.toInstant())) } }
                put("weekday", weekday?.format(DateTimeFormatter.ISO_LOCAL_TIME))
                put("weekend", weekend?.format(DateTimeFormatter.ISO_LOCAL_TIME))
            }
        }
    }
}

/** The parcel box images (api2 .../rest/businesslocation/v1/images/NOTIS/PRODUCTIONPOINTID/{id}). */
class ServicePointImages(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/businesslocation/v1/images/NOTIS/PRODUCTIONPOINTID/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET") return null
        val id = call.path.removePrefix(pathPrefix).trim('/')
        val entry = store.find("servicePointImages") { it.str("id") == id }
            ?: return Answer.error(404, "NOT_FOUND", "No images for $id")
        return Answer.json(entry)
    }
}
