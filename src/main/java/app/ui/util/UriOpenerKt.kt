/*
 * Opens a URI through Compose's UriHandler. When no activity can handle it, the URI is logged and
 * a short toast shows a string resource from StringIds.
 */
package app.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.UriHandler
import app.resources2.StringIds
import logging.ErrorLogger

fun UriHandler.openUri(context: Context, uri: String, onFailure: (() -> Unit)? = null): Unit? =
    try {
        openUri(uri)
        onFailure?.invoke()
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught, so other exceptions from openUri propagate to
        // the caller.
        ErrorLogger.error("""Failed to open uri: $uri""")
        Toast.makeText(
            context,
            context.getString(StringIds.general_noWebBrowserAvailable_label),
            Toast.LENGTH_SHORT
        ).show()
    }
