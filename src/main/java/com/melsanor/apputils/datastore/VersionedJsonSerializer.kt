package com.melsanor.apputils.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream
import okio.Buffer
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

/**
 * JSON Serializer for [androidx.datastore.DataStore].
 *
 * Supports [Migration]s into the current [Migrations.currentVersion].
 * Migrations receive a [JsonReader] positioned at the data key, whereas the version key
 * has already been read by the parent [readFrom] call.
 *
 * Custom [Migration]s can either be created with the helpers in the companion object or by
 * implementing [Migration.migrate] manually.
 *
 * Versions are integers starting at 1.
 * A [CorruptionException] is thrown if a version lower than 1 is encountered on read.
 *
 * The JSON document format is as follows:
 * ```json
 * {
 *     "$versionKey": Int,
 *     "$dataKey": Object
 * }
 * ```
 */
@ExperimentalBonapputilsDatastore
class VersionedJsonSerializer<S>(
    private val adapter: () -> JsonAdapter<S>,
    private val initialData: () -> S,
    private val migrations: Migrations = Migrations.empty,
    private val dataKey: String = "data",
    private val versionKey: String = "version",
) : Serializer<S> {
    /**
     * Equal keys would make the version and data lookups hit the same entry.
     */
    init {
        require(dataKey != versionKey) {
            "The data key ($dataKey) must not be the same as the version key ($versionKey)"
        }
    }

    val currentVersion: Int get() = migrations.currentVersion

    override val defaultValue: S get() = initialData()

    override suspend fun readFrom(input: InputStream): S {
        return try {
            input.source().buffer().use { source ->
                val version = source.readVersion()
                // Ensure version is valid to initiate parsing
                when {
                    version < 1 -> throw CorruptionException("Invalid version $version")
                    // Older files are migrated forward; files newer than the app are rejected
                    // below rather than read with an adapter that may not fit them.
                    version < currentVersion -> source.readMigrated(fromVersion = version)
                    version == currentVersion -> source.readData()
                    else -> throw CorruptionException(
                        "Cannot downgrade from version $version to $currentVersion"
                    )
                }
            }
        } catch (e: JsonDataException) {
            throw CorruptionException("Invalid JSON", e)
        } catch (e: JsonEncodingException) {
            throw CorruptionException("Malformed JSON", e)
        } catch (e: EOFException) {
            throw CorruptionException("Malformed JSON", e)
        }
    }

    override suspend fun writeTo(t: S, output: OutputStream) {
        JsonWriter.of(output.sink().buffer()).use { writer ->
            writer.beginObject()
            // The version is written first so the version probe usually finds it without skipping
            // the data.
            writer.name(versionKey).value(currentVersion)
            writer.name(dataKey)
            // Only the current version is ever written, so a migrated file is saved back in the
            // new format on the next write.
            adapter().toJson(writer, t)
            writer.endObject()
        }
    }

    private suspend fun BufferedSource.readMigrated(fromVersion: Int): S {
        // This reader walks the same source as the version probe; readVersion only peeked, so the
        // version key is still ahead and is skipped here while seeking the data key.
        var reader = JsonReader.of(this)
        reader.readTopLevelKey(dataKey) {
            // Do nothing, just moves the "read head"
        }
        // Each migration consumes the previous output and writes into a fresh buffer, so a chain
        // from version 1 to 3 feeds step 1's output into step 2 and the last buffer into the
        // adapter.
        migrations.forVersion(fromVersion).forEach { migration ->
            val buffer = Buffer()
            val writer = JsonWriter.of(buffer)
            migration.migrate(reader, writer)
            // An empty buffer would make the next reader fail at end of input, so a migration that
            // writes nothing fails here instead.
            if (buffer.size > 0) {
                reader = JsonReader.of(buffer)
            } else {
                error("Migrations must write data")
            }
        }

        // The adapter always reads the current version's shape, whether from the raw source or the
        // last migration's buffer.
        return adapter().fromJson(reader) ?: throw JsonDataException("Null data is not supported")
    }

    /**
     * Reads through peek() so the source is not consumed; readData and readMigrated then start
     * again from the opening brace.
     */
    private fun BufferedSource.readVersion(): Int = JsonReader.of(peek()).use { reader ->
        reader.readTopLevelKey(versionKey) {
            reader.nextInt()
        }
    }

    private fun BufferedSource.readData(): S =
        JsonReader.of(this).use { reader ->
            val dataAdapter = adapter()
            reader.readTopLevelKey(dataKey) {
                dataAdapter.fromJson(reader) ?: throw JsonDataException("Null data is not supported")
            }
        }

    /**
     * Scans only the outermost object: other keys and their whole values are skipped until the key
     * matches, and the matching value is left for the block to read.
     */
    private inline fun <T> JsonReader.readTopLevelKey(key: String, block: () -> T): T {
        val options = JsonReader.Options.of(key)

        beginObject()
        while (true) {
            // Reaching the end of the object without a match is treated as bad data, which
            // readFrom turns into a CorruptionException.
            if (!hasNext()) throw JsonDataException("Key $key not found in JSON")

            when (selectName(options)) {
                0 -> return block()
                else -> {
                    skipName()
                    skipValue()
                }
            }
        }
    }

    /**
     * Migrates the data of one version to the next one: the previous version's data is read
     * from [migrate]'s reader and the next version's data is written to its writer.
     */
    interface Migration {
        suspend fun migrate(reader: JsonReader, writer: JsonWriter)
    }

    companion object {
        /**
         * Provides a mapper-based implementation of [Migration] where the data is read and
         * written with the same adapter.
         */
        inline fun <reified T : Any> Migration(
            crossinline adapter: () -> JsonAdapter<T?>,
            crossinline mapper: (T?) -> (T?)
        ) = Migration(
            fromAdapter = adapter,
            toAdapter = adapter,
            mapper = mapper
        )

        /**
         * Provides a mapper-based implementation of [Migration]: the data is read with
         * [fromAdapter], converted with [mapper] and written with [toAdapter].
         */
        inline fun <reified I : Any, reified R : Any> Migration(
            crossinline fromAdapter: () -> JsonAdapter<I?>,
            crossinline toAdapter: () -> JsonAdapter<R?>,
            crossinline mapper: (I?) -> (R?)
        ): Migration = object : Migration {
            override suspend fun migrate(reader: JsonReader, writer: JsonWriter) {
                val fromValue = fromAdapter().fromJson(reader)
                val toValue = mapper(fromValue)
                toAdapter().toJson(writer, toValue)
            }
        }
    }
}
