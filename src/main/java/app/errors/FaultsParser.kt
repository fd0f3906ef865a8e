/*
 * Reads the "faults" array from a HAL resource's raw JSON and decodes it into Fault values.
 */
package app.errors

import app.hal.RemoteHalResource
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

fun RemoteHalResource.parseFaults(): List<Fault>? {
    val json = Json

    // Throws unless the root is an object and "faults", if present, is an array; a missing key
    // gives null.
    val faultsArray = json.parseToJsonElement(data).jsonObject["faults"]?.jsonArray

    return faultsArray?.let {
        json.decodeFromJsonElement<List<Fault>>(it)
    }
}
