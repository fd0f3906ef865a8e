/*
 * Holds an optional from/to time window, a ReturnStep selection, a country and a private
 * cancellation link.
 */
package app.tracking3

import android.net.Uri
import app.core.SupportedCountry
import org.threeten.bp.Instant as Timestamp

data class TrackingJalraVexData(
    val from: Timestamp?,
    val to: Timestamp?,
    private val cancellationLink: Uri?,
    val selectionMode: ReturnStep,
    val country: SupportedCountry
)
