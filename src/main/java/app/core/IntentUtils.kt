package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.startIntentSafely
import com.melsanor.apputils.common.intent.openInNewTask

/**
 * Builds and opens the plain intents the app hands to other apps: dialler, browser, email and SMS.
 */
object IntentUtils {
    /** Opens [uri] in whatever app handles it (usually the browser); false when none can. */
    fun openUri(context: Context, uri: Uri): Boolean =
        context.startIntentSafely(createUrlIntent(uri.toString()).openInNewTask())

    fun openUrl(context: Context, uri: Uri): Boolean = openUri(context, uri)

    /** The dialler with [phoneNumber] filled in; the user still presses call. */
    fun dialIntent(phoneNumber: String): Intent =
        Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))

    fun createDialIntent(phoneNumber: String): Intent = dialIntent(phoneNumber)

    fun createUrlIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /** An email to [email] with the given subject and, when there is one, body text. */
    fun createEmailIntent(email: String, subject: String, text: String?): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            if (text != null) putExtra(Intent.EXTRA_TEXT, text)
        }

    /** An email to [email] carrying [attachment] (a content Uri the receiving app may read). */
    fun createEmail(attachment: Uri, email: String, subject: String): Intent =
        Intent(Intent.ACTION_SEND).apply {
            type = "application/zip"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_STREAM, attachment)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

    /** The SMS app with [message] as the text and no recipient chosen. */
    fun smsIntent(message: String): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", message)

    fun createSmsIntent(message: String): Intent = smsIntent(message)
}
