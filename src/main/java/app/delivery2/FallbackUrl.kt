/*
 * Wraps a nullable fallback Uri; toString prints it on a labelled line.
 */
package app.delivery2

import android.net.Uri

data class FallbackUrl(
    val fallbackUrl: Uri?
) {
    override fun toString(): String = """
        |SelectFallbackUrlForShipmentId [
        |  fallbackUrl: $fallbackUrl
        |]
        """.trimMargin()
}
