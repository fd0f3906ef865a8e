package app.intents

import android.content.Intent

/**
 * A copy of this intent that can be started without handing anything to the receiving app: the
 * URI read/write grant flags and any selector are removed, so a redirected intent cannot reach
 * this app's private content.
 */
fun Intent.asSafe(): Intent =
    Intent(this).apply {
        removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        selector = null
    }
