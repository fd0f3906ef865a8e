/*
 * Opens a URI through the Compose UriHandler; when no activity can handle it, it logs the URI and
 * shows a short toast instead of letting the exception escape.
 */
package com.zendeno.ui.compose.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.UriHandler
import com.zendeno.common.translations.R
import timber.log.Timber

fun UriHandler.tryOpenUri(
    context: Context,
    uri: String,
    onSuccess: (() -> Unit)? = null,
): Unit? = try {
    openUri(uri)
    // Runs only when openUri returned without throwing.
    onSuccess?.invoke()
} catch (ex: ActivityNotFoundException) {
    Timber.e("Failed to open uri: $uri")

    Toast.makeText(
        context,
        context.getString(R.string.general_noWebBrowserAvailable_label),
        Toast.LENGTH_SHORT,
    ).show()
}
