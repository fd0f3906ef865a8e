/*
 * Pairs a file's URI with the folder name it is filed under inside the diagnostics archive.
 */
package app.contact.ui

import android.net.Uri

internal data class DiagnosticFile(
    val fileUri: Uri,
    val folder: String,
) {
    override fun toString() = "ZipFile(fileUri=$fileUri, folder=$folder)"
}
