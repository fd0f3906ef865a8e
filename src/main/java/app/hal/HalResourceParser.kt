/*
 * Converts a HAL JSON object into a RemoteHalResource by sorting its keys: _embedded entries are
 * parsed into single or list maps, _links entries become link wrappers, and every other field is
 * re-serialized into the data string. parseResource is the entry point; it calls
 * parseEmbeddedMaps, which calls parseResource again for each nested resource.
 */
package app.hal

import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RemoteLinkWrapper
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import serializers.JsonConfig

object HalResourceParser {

  /**
   * Each map is created lazily on first write, but the return reads both values, so callers get
   * empty maps rather than null.
   */
  private fun parseEmbeddedMaps(embeddedResources: JsonElement): Pair<Map<String, RemoteHalResource>?, Map<String, List<RemoteHalResource>>?> {
    val embeddedMap: Lazy<HashMap<String, RemoteHalResource>> = lazy { HashMap() }
    val embeddedListMap: Lazy<HashMap<String, List<RemoteHalResource>>> = lazy { HashMap() }
    // A non-object _embedded value fails here with IllegalArgumentException.
    require(embeddedResources is JsonObject)
    embeddedResources.jsonObject.entries.forEach { embeddedObject ->
      if (embeddedObject.value is JsonArray) {
        embeddedListMap.value[embeddedObject.key] = embeddedObject.value.jsonArray.map {
          parseResource(it)
        }
      } else {
        embeddedMap.value[embeddedObject.key] = parseResource(embeddedObject.value)
      }
    }
    return Pair(embeddedMap.value, embeddedListMap.value)
  }

  fun parseResource(input: JsonElement): RemoteHalResource {
    val remainingData = HashMap<String, JsonElement>()
    val links = mutableMapOf<String, RemoteLinkWrapper>()
    var embeddedResources: Map<String, RemoteHalResource>? = null
    var embeddedResourcesList: Map<String, List<RemoteHalResource>>? = null
    // input.jsonObject throws if the element is not a JSON object.
    input.jsonObject.forEach { entry ->
      when {
        entry.key == "_embedded" -> {
          with(parseEmbeddedMaps(entry.value)) {
            embeddedResources = first
            embeddedResourcesList = second
          }
        }
        entry.key == "_links" -> {
          entry.value.jsonObject.forEach { jsonLinkEntry ->
            if (jsonLinkEntry.value is JsonArray) {
              val linkList = mutableListOf<RemoteLink>()
              jsonLinkEntry.value.jsonArray.forEach {
                require(it is JsonObject)
                JsonConfig.json.decodeFromJsonElement<RemoteLink>(it)?.let { remoteLink ->
                  linkList += remoteLink
                }
              }
              // An empty link array leaves no key, so hasResource reports false for that name.
              if (linkList.isNotEmpty()) {
                links[jsonLinkEntry.key] =
                  RemoteLinkWrapper(linkList)
              }
            } else {
              // A single link object is wrapped in a one-element list, so both JSON forms look the
              // same to callers.
              links[jsonLinkEntry.key] =
                RemoteLinkWrapper(listOf(JsonConfig.json.decodeFromJsonElement<RemoteLink>(jsonLinkEntry.value)))
            }
          }
        }
        else -> remainingData[entry.key] = entry.value
      }
    }
    // For example {"id":1,"_links":{}} yields data {"id":1}; remainingData is a HashMap, so field
    // order in data is not preserved.
    return RemoteHalResource(
      _embedded = embeddedResources ?: emptyMap(), _embeddedList = embeddedResourcesList ?: emptyMap(),
      _links = links, data = JsonConfig.json.encodeToString(MapSerializer(String.serializer(), JsonElement.serializer()), remainingData)
    )
  }
}
