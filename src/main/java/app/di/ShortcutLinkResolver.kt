/*
 * Expands a link on the short host through the URL shortener and passes the result to one of the
 * caller's callbacks. A flex link goes to onFlexLink and any other target goes to onResult. A
 * failed lookup runs onFallback and then onResult(null). Links on other hosts return without
 * calling any callback.
 */
package app.di

import android.net.Uri
import androidx.core.net.toUri
import com.zendeno.common.utils.isFlexLink
import com.zendeno.common.utils.isShortCutLink as isShortHostLink
import app.errorreporting.reportError
import app.logging.ErrorLogger
import app.urlshortener.UrlShortenerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resolveShortcut(
    uri: Uri,
    urlShortenerRepository: UrlShortenerRepository,
    onFlexLink: (Uri) -> Unit,
    onResult: (Uri?) -> Unit,
    onFallback: () -> Unit = {
        IllegalArgumentException("uriString was null")
            .reportError("Failed to get redirect URI, expired? uri=$uri")
    }
) {
    if (!uri.isShortHostLink()) {
        return
    }
    ErrorLogger.log("Got shortcut link $uri")

    val redirectedUrl = withContext(Dispatchers.Main) {
        urlShortenerRepository.resolveRedirect(uri.toString())
    }

    if (redirectedUrl != null) {
        // Shadows the uri parameter, so the check, the log and the callbacks in this branch all
        // see the expanded target.
        val uri = redirectedUrl.toUri()

        if (uri.isFlexLink()) {
            ErrorLogger.log("Got shortened flex link $uri")
            onFlexLink(uri)
        } else {
            onResult(uri)
        }
    } else {
        onFallback()
        onResult(null)
    }
}
