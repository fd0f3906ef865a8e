// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): one request as a service sees it, its answer, and the base of a service family.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.RecordedRequest

/** One request: [service] is the host without ".parcels.example"; [path] is relative to the owner's prefix. */
data class BackendCall(
    val method: String,
    val host: String,
    val path: String,
    val query: String,
    val params: Map<String, String?>,
    val headers: Map<String, String>,
    val body: String,
) {
    val service: String get() = host.removeSuffix(".parcels.example")

    /** The path split at '/', without empty parts. */
    val segments: List<String> get() = path.split('/').filter { it.isNotEmpty() }

    /** The body as a JSON object; a body that is no JSON object is the service's bad request. */
    fun jsonBody(): JsonObject = try {
        Json.parseToJsonElement(body).jsonObject
    } catch (e: Exception) {
        throw BadBody("body is no JSON object: ${e.message}")
    }

    companion object {
        fun of(r: RecordedRequest): BackendCall {
            val host = (r.getHeader("Host") ?: r.getHeader(":authority") ?: "").substringBefore(':')
            val url = "https://$host${r.path ?: "/"}".toHttpUrl()
            return BackendCall(
                method = r.method ?: "GET",
                host = host,
                path = url.encodedPath,
                query = url.query ?: "",
                params = url.queryParameterNames.associateWith { url.queryParameter(it) },
                headers = r.headers.associate { (k, v) -> k.lowercase() to v },
                body = r.body.readUtf8(),
            )
        }
    }
}

/** A body the service cannot read: answered with the service's error. */
class BadBody(message: String) : Exception(message)

class Answer(val code: Int, val body: ByteArray, val contentType: String? = "application/json", val headers: Map<String, String> = emptyMap()) {
    companion object {
        private val json = Json { prettyPrint = false }
        fun json(element: JsonElement, code: Int = 200) = Answer(code, json.encodeToString(JsonElement.serializer(), element).toByteArray())
        fun empty(code: Int = 200) = Answer(code, ByteArray(0), null)
        fun error(code: Int, errorCode: String, message: String) = json(
            buildJsonObject { put("code", errorCode); put("message", message) },
            code,
        )
    }
}

/**
 * A service family: the hosts it answers on (by service name; the acceptance stage "at<name>" is
 * the same service), the path prefix it owns there, and its endpoints. [answer] returns null for a
 * path it has no endpoint for.
 */
abstract class BackendService(val store: BackendStore, val hosts: Set<String>, val pathPrefix: String = "/") {
    abstract fun answer(call: BackendCall): Answer?

    fun owns(call: BackendCall) = hosts.any { call.service == it || call.service == "at$it" } && call.path.startsWith(pathPrefix)
}
