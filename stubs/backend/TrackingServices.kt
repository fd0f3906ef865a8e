// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the tracking family. Each class stands in for one service the tracking code
// calls, answering from the store:
//   "shipments"      NTT track-and-trace shipments (the service's shipment objects, as it sends them)
//   "accounts"       per signed-in user (by Authorization header): "incoming"/"outgoing" shipment ids
//   "subscriptions"  push registrations per device (written by the push service)
//   "jsonCache"      an object: file name -> the JSON file the cache host serves
//   "bffTrackings", "deliveryReports", "liveTracking", "images", "surveys", "inAppMessages",
//   "shortLinks"     see the class of each service
package backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun trackingServices(store: BackendStore): List<BackendService> = listOf(
    NttTrackAndTrace(store),
    EventSorter(store),
    PushRegistration(store),
    JsonCacheFiles(store),
    BffTracking(store),
    LiveTracking(store),
    ParcelImages(store),
    ShippingLabels(store),
    ExperienceSurvey(store),
    InAppMessages(store),
    UrlShortener(store),
)

/** The shipment that holds [id] as its shipment id or as one of its item ids. */
internal fun BackendStore.shipmentById(id: String): JsonObject? = find("shipments") { s ->
    s.str("shipmentId").equals(id, ignoreCase = true) ||
        (s["items"] as? JsonArray).orEmpty().any { it.jsonObject.str("itemId").equals(id, ignoreCase = true) }
}

/**
 * NTT track-and-trace (api2 .../shipment/v1/trackandtrace/): GET id/{id}/recipient. A known id
 * gives its shipment; an id of other than letters and digits is answered with a fault (an invalid
 * identifier); an unknown one with 404 and an empty shipment list.
 */
class NttTrackAndTrace(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/shipment/v1/trackandtrace/") {
    override fun answer(call: BackendCall): Answer? {
        val seg = call.segments
        if (call.method != "GET" || seg.size != 3 || seg[0] != "id" || seg[2] != "recipient") return null
        val id = seg[1]
        if (!id.matches(Regex("[A-Za-z0-9]{4,40}"))) {
            return Answer.json(response(emptyList(), fault = "INVALID_IDENTIFIER" to "Not a shipment or item id: $id"))
        }
        val shipment = store.shipmentById(id)
            ?: return Answer.json(response(emptyList(), fault = "NOT_FOUND" to "No shipment found for $id"), 404)
        return Answer.json(response(listOf(shipment), fault = null))
    }

    private fun response(shipments: List<JsonObject>, fault: Pair<String, String>?) = buildJsonObject {
        putJsonObject("TrackingInformationResponse") {
            put("shipments", JsonArray(shipments))
            if (fault == null) put("compositeFault", JsonNull) else putJsonObject("compositeFault") {
                putJsonArray("faults") { add(buildJsonObject { put("faultCode", fault.first); put("explanationText", fault.second) }) }
            }
        }
    }
}

/** The signed-in user's account in the store, by the bearer token the app sends. */
internal fun BackendStore.account(call: BackendCall): JsonObject? {
    val token = call.headers["authorization"]?.removePrefix("Bearer ")?.trim() ?: return null
    return find("accounts") { it.str("token") == token }
}

/**
 * The event sorter (eventsorter .../api/v1/, and the same endpoints that shipments/ShipmentsApi
 * reads): GET incoming/shipments and outgoing/shipments, the shipments of the signed-in user's
 * account in that direction, grouped as the service does by the account's id. No account: 401.
 */
class EventSorter(store: BackendStore) : BackendService(store, setOf("eventsorter"), "/api/v1/") {
    override fun answer(call: BackendCall): Answer? {
        val direction = call.segments.takeIf { call.method == "GET" && it.size == 2 && it[1] == "shipments" }?.get(0)
            ?.takeIf { it == "incoming" || it == "outgoing" } ?: return null
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "no signed-in user")
        val ids = (account[direction] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.content }
            .filter { store.shipmentById(it) != null }
        return Answer.json(buildJsonArray {
            add(buildJsonObject {
                put("id", account.str("id"))
                putJsonArray("shipments") { ids.forEach { add(buildJsonObject { put("id", it) }) } }
            })
        })
    }
}

/**
 * Push registration (push .../api/v1/ and /api/v2/): POST handlenotifications (tracking pushes)
 * and handlegetparcels. The posted list replaces the device's subscriptions of that type; the
 * answer is the device's subscriptions as the service stores them (moments joined by commas).
 */
class PushRegistration(store: BackendStore) : BackendService(store, setOf("push"), "/api/") {
    override fun answer(call: BackendCall): Answer? {
        val seg = call.segments
        if (call.method != "POST" || seg.size != 2 || seg[1] !in setOf("handlenotifications", "handlegetparcels")) return null
        val body = call.jsonBody()
        val device = body.str("deviceid") ?: throw BadBody("deviceid is missing")
        body.str("identifier") ?: throw BadBody("identifier is missing")
        val type = if (seg[1] == "handlenotifications") "mobileapp" else "getparcels"
        val notifications = (body["notifications"] as? JsonArray ?: throw BadBody("notifications is missing")).map { it.jsonObject }
        store.remove("subscriptions", "device $device type $type") { it.str("deviceid") == device && it.str("type") == type }
        notifications.forEach { n ->
            store.put("subscriptions", buildJsonObject {
                put("deviceid", device); put("identifier", body.str("identifier")); put("type", type)
                put("parcelid", n.str("parcelid")); put("nickname", n.str("nickname"))
                put("moments", (n["moments"] as? JsonArray).orEmpty().joinToString(",") { (it as JsonPrimitive).content })
            }, "device $device ${n.str("parcelid") ?: type}") { false }
        }
        return Answer.json(buildJsonObject {
            putJsonArray("subscriptions") {
                // per parcel: a getparcels subscription names none
                store.all("subscriptions").filter { it.str("deviceid") == device && it.str("parcelid") != null }.forEach { s ->
                    add(buildJsonObject { put("nickname", s.str("nickname")); put("parcelid", s.str("parcelid")); put("moments", s.str("moments")) })
                }
            }
        })
    }
}

/** The JSON cache host (jsoncache .../app/): GET <file> serves the stored file; a file it lacks is 404. */
class JsonCacheFiles(store: BackendStore) : BackendService(store, setOf("jsoncache"), "/app/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET") return null
        val file = call.path.trim('/')
        val content = store.obj("jsonCache")?.get(file) ?: return Answer.error(404, "NOT_FOUND", "no file $file")
        return Answer.json(content)
    }
}

/**
 * The tracking BFF (bff .../app/v1/): the signed-in user's stored trackings ("bffTrackings", one
 * object per account and shipment, with its archivedStatus and the time it last changed).
 * POST tracking adds, PATCH tracking changes status and user data, DELETE tracking marks deleted,
 * GET tracking?summary=true lists ids by status, GET tracking?modifiedSince= gives what changed
 * since then; POST deliveryreports/notifications records a push delivery report. No account: 401.
 */
class BffTracking(store: BackendStore) : BackendService(store, setOf("bff"), "/app/v1/") {
    private var clock = 0L

    /** Strictly increasing change times, so that a change made in the same millisecond is still newer. */
    @Synchronized
    private fun now(): String = java.time.Instant.ofEpochMilli(maxOf(System.currentTimeMillis(), clock + 1).also { clock = it }).toString()

    override fun answer(call: BackendCall): Answer? {
        val seg = call.segments
        if (seg == listOf("deliveryreports", "notifications") && call.method == "POST") return deliveryReport(call)
        if (seg != listOf("tracking")) return null
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "no signed-in user")
        val user = account.str("id")!!
        fun mine(id: String? = null) = { t: JsonObject -> t.str("account") == user && (id == null || t.str("shipmentId") == id) }
        return when (call.method) {
            "POST" -> {
                shipmentsOf(call.jsonBody()).forEach { s ->
                    val id = s.str("shipmentId") ?: throw BadBody("a shipment without shipmentId")
                    store.put("bffTrackings", buildJsonObject {
                        put("account", user); put("shipmentId", id); put("archivedStatus", "ACTIVE"); put("modified", now()); put("shipment", s)
                    }, "$user $id ACTIVE", mine(id))
                }
                Answer.empty()
            }
            "PATCH" -> {
                val patches = shipmentsOf(call.jsonBody())
                val unknown = patches.mapNotNull { it.str("shipmentId") }.filter { store.find("bffTrackings", mine(it)) == null }
                if (unknown.isNotEmpty()) return Answer.error(404, "NOT_FOUND", "no tracking $unknown")
                patches.forEach { p ->
                    val id = p.str("shipmentId") ?: throw BadBody("a shipment without shipmentId")
                    val t = store.find("bffTrackings", mine(id))!!
                    val shipment = t["shipment"]!!.jsonObject
                    val userData = JsonObject((shipment["userData"] as? JsonObject).orEmpty() +
                        (p["userData"] as? JsonObject).orEmpty().filterValues { it !is JsonNull })
                    val status = p.str("archivedStatus") ?: t.str("archivedStatus")
                    store.put("bffTrackings", t.with(
                        "archivedStatus" to JsonPrimitive(status), "modified" to JsonPrimitive(now()),
                        "shipment" to shipment.with("userData" to userData),
                    ), "$user $id $status", mine(id))
                }
                Answer.empty()
            }
            "DELETE" -> {
                val ids = (call.jsonBody()["shipmentIds"] as? JsonArray ?: throw BadBody("shipmentIds is missing"))
                    .map { (it as JsonPrimitive).content }
                ids.forEach { id ->
                    store.find("bffTrackings", mine(id))?.let { t ->
                        store.put("bffTrackings", t.with("archivedStatus" to JsonPrimitive("DELETED"), "modified" to JsonPrimitive(now())), "$user $id DELETED", mine(id))
                    }
                }
                Answer.empty()
            }
            "GET" -> {
                val all = store.all("bffTrackings").filter(mine())
                fun byStatus(status: String) = all.filter { it.str("archivedStatus") == status }
                if (call.params["summary"] == "true") {
                    Answer.json(buildJsonObject {
                        listOf("ACTIVE" to "activeShipments", "DELETED" to "deletedShipments", "ARCHIVED" to "archivedShipments").forEach { (status, key) ->
                            putJsonArray(key) { byStatus(status).forEach { add(buildJsonObject { put("shipmentId", it.str("shipmentId")) }) } }
                        }
                    })
                } else {
                    val since = call.params["modifiedSince"]?.let { runCatching { java.time.Instant.parse(it) }.getOrNull() }
                    val wanted = (call.params["archivedStatus"] ?: "ACTIVE,DELETED,ARCHIVED").split(',')
                    val changed = all.filter { since == null || java.time.Instant.parse(it.str("modified")).isAfter(since) }
                        .filter { it.str("archivedStatus") in wanted }
                    Answer.json(buildJsonObject {
                        put("activeShipments", JsonArray(changed.filter { it.str("archivedStatus") == "ACTIVE" }.map { it["shipment"]!! }))
                        putJsonArray("deletedShipments") {
                            changed.filter { it.str("archivedStatus") == "DELETED" }.forEach { add(buildJsonObject { put("shipmentId", it.str("shipmentId")) }) }
                        }
                        put("archivedShipments", JsonArray(changed.filter { it.str("archivedStatus") == "ARCHIVED" }.map { it["shipment"]!! }))
                        put("lastModifiedDate", (all.mapNotNull { it.str("modified") }.maxOrNull() ?: since?.toString()))
                    })
                }
            }
            else -> null
        }
    }

    private fun shipmentsOf(body: JsonObject) =
        (body["shipments"] as? JsonArray ?: throw BadBody("shipments is missing")).map { it as? JsonObject ?: throw BadBody("a shipment is no object") }

    private fun deliveryReport(call: BackendCall): Answer {
        val body = call.jsonBody()
        val installation = body.str("appInstallationId") ?: throw BadBody("appInstallationId is missing")
        val data = body["messageData"] as? JsonObject ?: throw BadBody("messageData is missing")
        val trigger = body.str("trigger") ?: throw BadBody("trigger is missing")
        val uuid = "report-${store.all("deliveryReports").size + 1}"
        val report = buildJsonObject {
            put("notifUuid", uuid); put("appInstallationId", installation); put("userId", store.account(call)?.str("id"))
            put("appPlatform", "android"); put("trigger", trigger); put("messageData", data)
        }
        store.put("deliveryReports", report, "$uuid ${data.str("shipmentId")} $trigger") { false }
        return Answer.json(report)
    }
}

/** Live tracking (livetracking .../api/v1/): GET delivery/{liveTrackId}, the stored delivery ("liveTracking"), else 404. */
class LiveTracking(store: BackendStore) : BackendService(store, setOf("livetracking"), "/api/v1/") {
    override fun answer(call: BackendCall): Answer? {
        val seg = call.segments
        if (call.method != "GET" || seg.size != 2 || seg[0] != "delivery") return null
        val delivery = store.find("liveTracking") { it.str("liveTrackId") == seg[1] }
            ?: return Answer.error(404, "NOT_FOUND", "no live tracking ${seg[1]}")
        return Answer.json(JsonObject(delivery - "liveTrackId"))
    }
}

/**
 * Parcel images (images .../api/v1/luk/): GET {itemId}?country=, the images stored for that item
 * ("images": itemId, country, productionPoint, activity, images [{name, tag, time, file}]), else 404.
 */
class ParcelImages(store: BackendStore) : BackendService(store, setOf("images"), "/api/v1/luk/") {
    override fun answer(call: BackendCall): Answer? {
        val item = call.segments.singleOrNull()?.takeIf { call.method == "GET" } ?: return null
        val country = call.params["country"]
        val entry = store.find("images") { it.str("itemId") == item && (country == null || it.str("country").equals(country, true)) }
            ?: return Answer.error(404, "NOT_FOUND", "no images for $item")
        val images = (entry["images"] as? JsonArray).orEmpty().map { it.jsonObject }
        fun list(key: String) = JsonArray(images.map { JsonPrimitive(it.str(key) ?: "") })
        return Answer.json(buildJsonObject {
            put("numberOfImages", images.size)
            put("productionPointId", entry.str("productionPointId")); put("productionPointName", entry.str("productionPointName"))
            put("imageDateTimes", list("time")); put("imageTags", list("tag")); put("imageNames", list("name"))
            put("activity", entry.str("activity")); put("file", list("file"))
        })
    }
}

/**
 * Shipping labels (api2 .../shipment/v1/): POST labels/ids/pdf with [{id, labelType}]. Each id
 * names a stored shipment (its id or a reference value); the answer holds one PDF per id, written
 * from that shipment. An unknown id: 404.
 */
class ShippingLabels(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/shipment/v1/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "POST" || call.path.trim('/') != "labels/ids/pdf") return null
        val ids = try {
            kotlinx.serialization.json.Json.parseToJsonElement(call.body).jsonArray.map { it.jsonObject.str("id")!! }
        } catch (e: Exception) {
            throw BadBody("expected [{\"id\": ...}]")
        }
        val shipments = ids.map { id ->
            store.shipmentById(id) ?: store.find("shipments") { s ->
                (s["shipmentReferences"] as? JsonArray).orEmpty().any { it.jsonObject.str("value") == id }
            } ?: return Answer.error(404, "NOT_FOUND", "no shipment for label $id")
        }
        return Answer.json(JsonArray(shipments.map { s ->
            buildJsonObject { putJsonObject("printout") { put("data", java.util.Base64.getEncoder().encodeToString(labelPdf(s))) } }
        }))
    }

    /** A one-page PDF with the shipment's id, sender and recipient. */
    private fun labelPdf(s: JsonObject): ByteArray {
        fun party(key: String) = (s[key] as? JsonObject)?.let { p ->
            listOfNotNull(p.str("name"), (p["address"] as? JsonObject)?.let { a -> listOfNotNull(a.str("postCode"), a.str("city"), a.str("countryCode")).joinToString(" ") })
                .joinToString(", ")
        } ?: ""
        val lines = listOf("Shipment ${s.str("shipmentId")}", "From: ${party("consignor")}", "To: ${party("consignee")}")
        val text = lines.mapIndexed { i, l -> "BT /F1 14 Tf 40 ${780 - 24 * i} Td (${l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET" }
            .joinToString("\n")
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}

/**
 * Experience feedback (api2 .../experience/v1/): POST survey. A smiley of 1 to 5 with a country,
 * service and item list is stored in "surveys"; anything else is a bad request.
 */
class ExperienceSurvey(store: BackendStore) : BackendService(store, setOf("api2"), "/rest/experience/v1/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "POST" || call.path.trim('/') != "survey") return null
        val body = call.jsonBody()
        val smiley = body.str("smiley")?.toIntOrNull()
        if (smiley == null || smiley !in 1..5) throw BadBody("smiley must be 1 to 5")
        listOf("countryCode", "serviceCode", "itemIdList", "time").forEach { if (body.str(it).isNullOrBlank()) throw BadBody("$it is missing") }
        store.put("surveys", body, "smiley $smiley for ${body.str("itemIdList")}") { false }
        return Answer.empty()
    }
}

/**
 * In-app messages (api2 .../inappmessaging/): GET message/messages.json, the stored messages
 * ("inAppMessages") whose optional validFrom/validTo window holds now.
 */
class InAppMessages(store: BackendStore) : BackendService(store, setOf("api2"), "/inappmessaging/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET" || call.path.trim('/') != "message/messages.json") return null
        val now = java.time.Instant.now()
        val current = store.all("inAppMessages").filter { m ->
            m.str("validFrom")?.let { java.time.Instant.parse(it).isBefore(now) } != false &&
                m.str("validTo")?.let { java.time.Instant.parse(it).isAfter(now) } != false
        }
        return Answer.json(buildJsonObject {
            put("formatVersion", "1")
            put("messages", JsonArray(current.map { JsonObject(it - "validFrom" - "validTo") }))
        })
    }
}

/**
 * The URL shortener (links .../api/): POST urlshortner/ with long_url makes a short link (kept in
 * "shortLinks") on the short-link host l.parcels.example; GET {code} there (or on the shortener's
 * host) redirects to its long URL; an unknown code is 404.
 */
class UrlShortener(store: BackendStore) : BackendService(store, setOf("links", "l"), "/") {
    override fun answer(call: BackendCall): Answer? {
        val seg = call.segments
        if (call.method == "POST" && seg == listOf("api", "urlshortner")) {
            val long = call.jsonBody().str("long_url")?.takeIf { it.startsWith("http") } ?: throw BadBody("long_url is missing")
            val existing = store.find("shortLinks") { it.str("longUrl") == long }
            val code = existing?.str("code") ?: "s${store.all("shortLinks").size + 1}"
            if (existing == null) store.put("shortLinks", buildJsonObject { put("code", code); put("longUrl", long) }, "$code -> $long") { false }
            return Answer.json(buildJsonObject { put("short_url", "https://l.parcels.example/$code") })
        }
        val code = seg.singleOrNull()?.takeIf { call.method == "GET" } ?: return null
        val link = store.find("shortLinks") { it.str("code") == code } ?: return Answer.error(404, "NOT_FOUND", "no short link $code")
        return Answer(302, ByteArray(0), null, mapOf("Location" to link.str("longUrl")!!))
    }
}
