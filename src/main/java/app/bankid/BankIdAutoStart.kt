package app.bankid

import android.content.Intent
import android.net.Uri

/**
 * The token is query-encoded by the builder; redirect is the literal string "null".
 */
internal fun autoStartUri(autoStartToken: String): Uri = Uri.parse("bankid:///")
    .buildUpon()
    .appendQueryParameter("autostarttoken", autoStartToken)
    .appendQueryParameter("redirect", "null")
    .build()

/**
 * Targets the BankID package explicitly so no other app handles the view intent.
 */
internal fun autoStartIntent(autoStartToken: String): Intent = Intent().apply {
    `package` = "com.bankid.bus"
    action = Intent.ACTION_VIEW
    data = autoStartUri(autoStartToken)
}
