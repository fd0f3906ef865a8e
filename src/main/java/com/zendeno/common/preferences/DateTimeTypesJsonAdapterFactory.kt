/*
 * Moshi adapter factory that serializes threetenbp OffsetDateTime, LocalDate and Instant as
 * ISO-8601 strings. create matches the requested type and hands back one shared, stateless adapter
 * object for each of these types, or null so that Moshi tries the next factory. Each adapter reads
 * a JSON null as null and parses strings with the matching ISO formatter. Any parse failure is
 * logged and becomes a null value, so the adapter does not throw. Writing mirrors reading and
 * emits JSON null for a null value.
 */
package com.zendeno.common.preferences

import com.zendeno.common.errorreporting.log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

object DateTimeTypesJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Matching uses Type equality, so only the plain class matches, and annotations are not
        // checked, so annotated uses of these types also get these adapters.
        return when (type) {
            OffsetDateTime::class.java -> OffsetDateTimeJsonAdapter
            LocalDate::class.java -> LocalDateJsonAdapter
            Instant::class.java -> InstantJsonAdapter
            else -> null
        }
    }

    private object OffsetDateTimeJsonAdapter : JsonAdapter<OffsetDateTime>() {
        override fun fromJson(reader: JsonReader): OffsetDateTime? {
            return when {
                // A JSON null is consumed from the reader and returned as null.
                reader.peek() == JsonReader.Token.NULL -> reader.nextNull<OffsetDateTime>()
                else -> {
                    // A string without the offset part fails to parse and is caught below.
                    try {
                        DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(reader.nextString())
                            .let(OffsetDateTime::from)
                    } catch (e: Exception) {
                        // Logging and returning null keeps a malformed date from throwing out of
                        // this adapter.
                        e.log("Failed to parse date")
                        null
                    }
                }
            }
        }

        override fun toJson(writer: JsonWriter, value: OffsetDateTime?) {
            when (value) {
                // A null value is written as JSON null, matching what fromJson accepts.
                null -> writer.nullValue()
                else -> writer.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value))
            }
        }
    }

    private object LocalDateJsonAdapter : JsonAdapter<LocalDate>() {
        override fun fromJson(reader: JsonReader): LocalDate? {
            return when {
                reader.peek() == JsonReader.Token.NULL -> reader.nextNull<LocalDate>()
                else -> {
                    try {
                        // ISO_LOCAL_DATE takes only year-month-day, so a string with a time part
                        // fails to parse and is caught below.
                        DateTimeFormatter.ISO_LOCAL_DATE.parse(reader.nextString())
                            .let(LocalDate::from)
                    } catch (e: Exception) {
                        e.log("Failed to parse date")
                        null
                    }
                }
            }
        }

        override fun toJson(writer: JsonWriter, value: LocalDate?) {
            when (value) {
                null -> writer.nullValue()
                else -> writer.value(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
            }
        }
    }

    private object InstantJsonAdapter : JsonAdapter<Instant>() {
        override fun fromJson(reader: JsonReader): Instant? {
            return when {
                reader.peek() == JsonReader.Token.NULL -> reader.nextNull<Instant>()
                else -> {
                    try {
                        DateTimeFormatter.ISO_INSTANT.parse(reader.nextString())
                            .let(Instant::from)
                    } catch (e: Exception) {
                        e.log("Failed to parse date")
                        null
                    }
                }
            }
        }

        override fun toJson(writer: JsonWriter, value: Instant?) {
            when (value) {
                // ISO_INSTANT writes the instant in UTC with a trailing Z.
                null -> writer.nullValue()
                else -> writer.value(DateTimeFormatter.ISO_INSTANT.format(value))
            }
        }
    }
}
