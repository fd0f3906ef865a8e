/*
 * Converts a HAL-style JSON object into a RemoteHalResource by sorting its keys into embedded
 * resources, links and plain fields. toHalResource hands "_embedded" to parseEmbedded, which calls
 * back into toHalResource for each child, so nested resources are built recursively. It also
 * decodes "_links" into RemoteLink lists and re-encodes the remaining fields as a JSON string.
 */
package com.zendeno.net.hal

import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Array-valued children go into the list map and every other child into the single map; input that
 * is not an object fails require with IllegalArgumentException.
 */
private fun JsonElement.parseEmbedded(): Pair<HashMap<String, RemoteHalResource>, HashMap<String, List<RemoteHalResource>>> {
    val singleResourceMap = lazy { hashMapOf<String, RemoteHalResource>() }
    val resourceListMap = lazy { hashMapOf<String, List<RemoteHalResource>>() }
    require(this is JsonObject)
    for (child in jsonObject) {
        if (child.value is JsonArray) {
            resourceListMap.value[child.key] = child.value.jsonArray.map { it.toHalResource() }
        } else {
            singleResourceMap.value[child.key] = child.value.toHalResource()
        }
    }
    return singleResourceMap.value to resourceListMap.value
}

fun JsonElement.toHalResource(): RemoteHalResource {
    val values: MutableMap<String, JsonElement> = hashMapOf()
    // linkedMapOf keeps links in the order they appear in the JSON.
    val links: MutableMap<String, RemoteLinkWrapper> = linkedMapOf()
    // These stay null when there is no "_embedded" key, and orEmpty later turns that into empty
    // maps.
    var embedded: HashMap<String, RemoteHalResource>? = null
    var embeddedLists: HashMap<String, List<RemoteHalResource>>? = null

    // Everything except _embedded and _links is kept as the resource's raw value
    jsonObject.forEach { (key, value) ->
        when (key) {
            "_embedded" -> {
                val (parsedEmbedded, parsedEmbeddedLists) = value.parseEmbedded()
                embedded = parsedEmbedded
                embeddedLists = parsedEmbeddedLists
            }
            "_links" -> {
                value.jsonObject.forEach { (linkKey, linkValue) ->
                    if (linkValue is JsonArray) {
                        val linkList = linkValue.jsonArray.mapNotNull {
                            require(it is JsonObject)
                            JsonConverterFactory.json.decodeFromJsonElement<RemoteLink>(it)
                        }
                        // An empty link array adds no entry for its key.
                        if (linkList.isNotEmpty()) {
                            links[linkKey] = RemoteLinkWrapper(linkList)
                        }
                    } else {
                        // A lone link object is wrapped as a one-element list, so every entry has
                        // the same shape.
                        links[linkKey] = RemoteLinkWrapper(listOf(JsonConverterFactory.json.decodeFromJsonElement<RemoteLink>(linkValue)))
                    }
                }
            }
            else -> values[key] = value
        }
    }

    // For example, {"id":1,"_links":{}} gives data {"id":1}.
    val jsonElementString = JsonConverterFactory.json.encodeToString(values)
    return RemoteHalResource(
        _embedded = embedded.orEmpty(),
        _embeddedList = embeddedLists.orEmpty(),
        _links = links,
        data = jsonElementString,
    )
}
