package app.core

import android.content.Context
import org.threeten.bp.OffsetDateTime

/**
 * Formats date-times as instants using the given context.
 */
class InstantFormatter(private val context: Context) {
    /**
     * The offset is dropped before formatting, so the same instant formats alike whatever the
     * offset.
     */
    fun formatInstant(offsetDateTime: OffsetDateTime): String {
        return JalleVanConfigRepository.format(offsetDateTime.toInstant(), context)
    }
}
