package com.zendeno

import android.net.Uri
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.isFlexLink
import com.zendeno.common.utils.isShortCutLink
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Handles short links.
 * The short link is resolved to the link it redirects to.
 *
 * A flex link result is passed to [handleFlexLink], any other result to [startMainActivity].
 * If no redirect link is found, [logIfNoRedirectUriFound] is called and the main activity is started without a link.
 */
internal suspend fun handleShortLink(
    intentUri: Uri,
    repository: URLShortenerRepository,
    handleFlexLink: (Uri) -> Unit,
    startMainActivity: (Uri?) -> Unit,
    logIfNoRedirectUriFound: () -> Unit = {
        log(IllegalArgumentException("uriString was null"), "Failed to get redirect URI, expired? uri=$intentUri")
    }
) {
    // A URI that is not a short link returns here, and neither callback nor the log is called, so
    // the caller must start the activity itself.
    if (!intentUri.isShortCutLink()) {
        return
    }

    Timber.d("Got shortcut link $intentUri")
    // The redirect lookup runs on the IO dispatcher so the caller's context is not blocked by it.
    val redirectUri = withContext(Dispatchers.IO) { repository.getRedirectedUrlFromUrl(intentUri.toString()) }
    if (redirectUri != null) {
        val uri = Uri.parse(redirectUri)
        if (uri.isFlexLink()) {
            Timber.d("Got shortened flex link $uri")
            handleFlexLink(uri)
        } else {
            startMainActivity(uri)
        }
    } else {
        // A null redirect still starts the main activity, just without a link, so the user is
        // never left without a screen.
        logIfNoRedirectUriFound()
        startMainActivity(null)
    }
}
