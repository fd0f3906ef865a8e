/*
 * Supplies Moshi adapters that turn OffsetDateTime, LocalDate and LocalTime into ISO-8601 strings
 * and back. The factory picks an adapter by exact type and ignores annotations. All three adapters
 * share one shape: JSON null maps to null in both directions, and text that fails to parse is
 * reported and read as null instead of throwing.
 */
package app.preferences

import app.errorreporting.reportError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalTime
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime as Timestamp
import org.threeten.bp.format.DateTimeFormatter
import java.lang.reflect.Type

object ThreeTenAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation?>, moshi: Moshi): JsonAdapter<*>? {
        // Only the exact class matches; other types return null so Moshi tries further factories.
        return when(type) {
            Timestamp::class.java -> DateTimeAdapter
            LocalDate::class.java -> DateAdapter
            LocalTime::class.java -> TimeAdapter
            else -> null
        }
    }

    private object DateTimeAdapter : JsonAdapter<Timestamp>() {
        override fun fromJson(reader: JsonReader): Timestamp? {
            // A JSON null is consumed and returned as null by this adapter.
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Timestamp>()
            // The string is consumed before parsing, so on failure the reader is already past the
            // value and the enclosing read can go on.
            return try {
                // Expects a local date-time followed by an offset, such as a trailing Z or +02:00;
                // text without the offset fails and is reported.
                Timestamp.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(reader.nextString()))
            } catch (e: Exception) {
                reportError(e, "Failed to parse date")
                null
            }
        }

        override fun toJson(writer: JsonWriter, value: Timestamp?) {
            if (value == null) {
                writer.nullValue()
            } else {
                writer.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value))
            }
        }
    }

    private object DateAdapter : JsonAdapter<LocalDate>() {
        override fun fromJson(reader: JsonReader): LocalDate? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<LocalDate>()
            return try {
                // Accepts year-month-day with no time or zone part.
                LocalDate.from(DateTimeFormatter.ISO_LOCAL_DATE.parse(reader.nextString()))
            } catch (e: Exception) {
                reportError(e, "Failed to parse date")
                null
            }
        }

        override fun toJson(writer: JsonWriter, value: LocalDate?) {
            if (value == null) {
                writer.nullValue()
            } else {
                writer.value(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
            }
        }
    }

    private object TimeAdapter : JsonAdapter<LocalTime>() {
        override fun fromJson(reader: JsonReader): LocalTime? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<LocalTime>()
            return try {
                // Hours and minutes are required; seconds and fractions are optional. The error
                // message names a date even when a time fails to parse.
                LocalTime.from(DateTimeFormatter.ISO_LOCAL_TIME.parse(reader.nextString()))
            } catch (e: Exception) {
                reportError(e, "Failed to parse date")
                null
            }
        }

        override fun toJson(writer: JsonWriter, value: LocalTime?) {
            if (value == null) {
                writer.nullValue()
            } else {
                writer.value(DateTimeFormatter.ISO_LOCAL_TIME.format(value))
            }
        }
    }
}
