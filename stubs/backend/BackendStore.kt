// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): its store, loaded from the JSON file named by -Dbackend.data (a sample lies
// beside this file). Each top-level key is a collection of JSON objects (or one object); every
// change is recorded: printed as "BACKEND changed ..." and kept in [changes].
package backend

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class BackendStore(val source: String, data: JsonObject) {
    private val collections: MutableMap<String, MutableList<JsonObject>> = data
        .filterValues { it is JsonArray }
        .mapValues { (_, v) -> v.jsonArray.map { it.jsonObject }.toMutableList() }
        .toMutableMap()
    private val objects: MutableMap<String, JsonObject> = data
        .filterValues { it is JsonObject }
        .mapValues { (_, v) -> v.jsonObject }
        .toMutableMap()

    val changes: MutableList<String> = mutableListOf()

    @Synchronized
    fun all(collection: String): List<JsonObject> = collections[collection].orEmpty().toList()

    @Synchronized
    fun find(collection: String, match: (JsonObject) -> Boolean): JsonObject? = collections[collection]?.firstOrNull(match)

    @Synchronized
    fun obj(name: String): JsonObject? = objects[name]

    /** Replaces the first object that [match]es, or adds [value] when none does. */
    @Synchronized
    fun put(collection: String, value: JsonObject, what: String, match: (JsonObject) -> Boolean) {
        val list = collections.getOrPut(collection) { mutableListOf() }
        val i = list.indexOfFirst(match)
        if (i >= 0) list[i] = value else list += value
        record("${if (i >= 0) "replaced" else "added"} in $collection: $what")
    }

    /** Removes every object that [match]es; returns how many. */
    @Synchronized
    fun remove(collection: String, what: String, match: (JsonObject) -> Boolean): Int {
        val list = collections[collection] ?: return 0
        val before = list.size
        list.removeAll(match)
        val n = before - list.size
        if (n > 0) record("removed $n from $collection: $what")
        return n
    }

    @Synchronized
    fun record(change: String) {
        changes += change
        println("BACKEND changed $change")
    }

    companion object {
        fun load(file: File): BackendStore = BackendStore(
            file.absolutePath,
            Json.parseToJsonElement(file.readText()).jsonObject,
        )
    }
}

/** The string value of [key], or null when it is missing, null or not a primitive. */
fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

fun JsonObject.with(vararg pairs: Pair<String, JsonElement>): JsonObject = JsonObject(this + pairs)
