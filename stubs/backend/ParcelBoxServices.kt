// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the parcel box reservation for a return or a sending (JalleVanReturnApi) and the
// locker key request (ObletiaApiService), answering from the store:
//   "parcelBoxes"     per parcel box: lockId, lockedSpaceId, displayName, the locker (as "lockerAccess"
//                     holds it, without compartmentId and auth) and servicePoint (name, address_1,
//                     city, zip, country_iso, capacity [depth, width, height, free, size, used] in mm)
//   "lockerAccess"    as the locker family reads it: a booking adds the item's access to its box
//   "accessKeyRequests" what the key request writes: requestId, keyUserId, items, key (the
//                     device's certificate, Base64 DER)
package backend

import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.RSAEncrypter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun parcelBoxServices(store: BackendStore): List<BackendService> =
    listOf("v3/lockedspace/delivery/", "v3/lockedspace/access/booking", "v3/lockedspace/accessid/", "v2/lockedspace/access/key")
        .map { ParcelBoxReservations(store, "/rest/$it") }

/**
 * api2 .../rest/: POST v3/lockedspace/delivery/options (deliveryInstruction.deliveryAddress.lockId)
 * gives the box's locked space with the free compartments of each size; POST
 * v3/lockedspace/access/booking (lockedSpaceId, deliveryInstruction.deliveryItem with the
 * compartment's dimension) takes one free compartment of that size and gives the item an access to
 * it (200), none free: 409; GET v3/lockedspace/accessid/{itemId} gives the booking's access id.
 * POST v2/lockedspace/access/key (requestId, keyUserId, deliveryItems, encryption.key) keeps the
 * request, pending; GET v2/lockedspace/access/key/{requestId} gives each booked item's key: its
 * locker credentials (the JSON gzipped in Base64), encrypted to the device's certificate as a JWE
 * (RSA-OAEP, A256GCM). An unknown box, item or request: 404; a body without its field: 400.
 */
class ParcelBoxReservations(store: BackendStore, prefix: String) : BackendService(store, setOf("api2"), prefix) {
    override fun answer(call: BackendCall): Answer? = when {
        pathPrefix.endsWith("delivery/") && call.method == "POST" && call.path.trim('/') == "options" -> options(call.jsonBody())
        pathPrefix.endsWith("booking") && call.method == "POST" -> book(call.jsonBody())
        pathPrefix.endsWith("accessid/") && call.method == "GET" -> status(call.path.trim('/'))
        pathPrefix.endsWith("key") && call.method == "POST" -> requestKeys(call.jsonBody())
        pathPrefix.endsWith("key") && call.method == "GET" -> keys(call.path.trim('/'))
        else -> null
    }

    private fun JsonObject.obj(key: String) = this[key] as? JsonObject ?: throw BadBody("$key is missing")

    private fun options(body: JsonObject): Answer {
        val lockId = body.obj("deliveryInstruction").obj("deliveryAddress").str("lockId") ?: throw BadBody("lockId is missing")
        val box = store.find("parcelBoxes") { it.str("lockId") == lockId } ?: return Answer.json(buildJsonObject { putJsonArray("lockedspaces") {} })
        return Answer.json(buildJsonObject {
            putJsonArray("lockedspaces") {
                add(buildJsonObject {
                    put("dimension", null as String?)
                    put("displayName", box.str("displayName")); put("lockProvider", "SydaTix"); put("systemProvider", "SydaTix")
                    put("lockMethod", "Bluetooth"); put("lockId", lockId); put("lockedSpaceId", box.str("lockedSpaceId"))
                    put("servicePoint", box["servicePoint"]!!); put("ttl", body["ttl"]?.jsonPrimitive?.content?.toLongOrNull() ?: 0L)
                })
            }
        })
    }

    private fun book(body: JsonObject): Answer {
        val lockedSpaceId = body.str("lockedSpaceId") ?: throw BadBody("lockedSpaceId is missing")
        val item = body.obj("deliveryInstruction").obj("deliveryItem")
        val itemId = item.str("id") ?: throw BadBody("deliveryItem.id is missing")
        val dim = item.obj("dimension")
        val box = store.find("parcelBoxes") { it.str("lockedSpaceId") == lockedSpaceId }
            ?: return Answer.error(404, "LOCKED_SPACE_NOT_FOUND", "No locked space $lockedSpaceId")
        val point = box["servicePoint"]!!.jsonObject
        val capacity = (point["capacity"] as JsonArray).map { it.jsonObject }
        fun JsonObject.mm(key: String) = this[key]!!.jsonPrimitive.int
        val size = capacity.firstOrNull { c -> c.mm("depth") == dim.mm("length") && c.mm("width") == dim.mm("width") && c.mm("height") == dim.mm("height") }
            ?: return Answer.error(400, "VALIDATION_FAILED", "No compartment of that size")
        if (size.mm("free") <= 0) return Answer.error(409, "NO_CAPACITY", "No free ${size.str("size")} compartment")
        val taken = size.with("free" to JsonPrimitive(size.mm("free") - 1), "used" to JsonPrimitive(size.mm("used") + 1))
        val boxes = store.all("lockerAccess").count { it.str("lockedSpaceId") == lockedSpaceId }
        store.put("parcelBoxes", box.with("servicePoint" to point.with("capacity" to JsonArray(capacity.map { if (it === size) taken else it }))),
            "$lockedSpaceId ${size.str("size")} free ${size.mm("free") - 1}") { it.str("lockedSpaceId") == lockedSpaceId }
        val locker = (box["locker"] as JsonObject).with(
            "compartmentId" to JsonPrimitive(boxes + 1),
            "auth" to JsonArray(listOf(buildJsonObject { put("challenge", "ch-$itemId"); put("response", "resp-$itemId") })),
        )
        store.put("lockerAccess", buildJsonObject {
            put("itemId", itemId); put("accessId", "acc-$itemId"); put("lockedSpaceId", lockedSpaceId); put("locker", locker)
        }, "access booked for $itemId in ${box.str("displayName")}") { it.str("itemId") == itemId }
        return Answer.empty(200)
    }

    private fun status(itemId: String): Answer {
        val access = store.find("lockerAccess") { it.str("itemId") == itemId } ?: return Answer.error(404, "ACCESS_NOT_FOUND", "No booking for $itemId")
        return Answer.json(buildJsonObject { put("requestId", itemId); put("accessId", access.str("accessId")); put("reason", null as String?); put("accessType", "Handover") })
    }

    private fun requestKeys(body: JsonObject): Answer {
        val requestId = body.str("requestId") ?: throw BadBody("requestId is missing")
        val key = body.obj("encryption").str("key") ?: throw BadBody("encryption.key is missing")
        val items = body["deliveryItems"] as? JsonArray ?: throw BadBody("deliveryItems is missing")
        store.put("accessKeyRequests", buildJsonObject {
            put("requestId", requestId); put("keyUserId", body.str("keyUserId")); put("items", items); put("key", key)
        }, "access keys requested $requestId") { it.str("requestId") == requestId }
        return Answer.json(response(requestId, body.str("keyUserId"), items.map { buildJsonObject { put("lockProvider", "SydaTix"); put("status", "PENDING") } }))
    }

    private fun keys(requestId: String): Answer {
        val request = store.find("accessKeyRequests") { it.str("requestId") == requestId } ?: return Answer.error(404, "REQUEST_NOT_FOUND", "No request $requestId")
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(Base64.getDecoder().decode(request.str("key"))))
        val items = (request["items"] as JsonArray).map { id ->
            val itemId = id.jsonPrimitive.content
            val access = store.find("lockerAccess") { it.str("itemId") == itemId && it.str("revoked") != "true" }
                ?: return Answer.error(404, "ACCESS_NOT_FOUND", "No access for $itemId")
            val locker = access["locker"] as JsonObject
            val jwe = JWEObject(JWEHeader(JWEAlgorithm.RSA_OAEP, EncryptionMethod.A256GCM), Payload(credentials(locker)))
                .apply { encrypt(RSAEncrypter(cert.publicKey as RSAPublicKey)) }.serialize()
            buildJsonObject {
                putJsonArray("accessKeys") {
                    add(buildJsonObject {
                        put("accessId", access.str("accessId")); put("accessKey", jwe); put("lockMethod", "Bluetooth"); put("reason", null as String?)
                        put("lockType", locker.str("lockerModel")); put("displayName", locker.str("lockerName")); put("lockLocation", locker.str("lockerLocation"))
                        put("instructions", null as String?); putJsonArray("itemIds") { add(JsonPrimitive(itemId)) }
                    })
                }
                put("lockProvider", "SydaTix"); put("status", "OK")
            }
        }
        return Answer.json(response(requestId, request.str("keyUserId"), items))
    }

    private fun response(requestId: String, keyUserId: String?, items: List<JsonObject>) = buildJsonObject {
        put("requestId", requestId); put("keyUserId", keyUserId); put("deliveryItems", JsonArray(items))
    }
}
