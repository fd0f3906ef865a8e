/*
 * Parses a URL string into a Uri and hands it to the callback.
 */
package app.navigation.choice

import android.net.Uri

class UriParseAction(
    private val onUriParsed: (Uri) -> Unit
) {
    fun handleUri(url: String) {
        val uri = Uri.parse(url)
        onUriParsed(uri)
    }
}
