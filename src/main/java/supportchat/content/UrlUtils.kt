package supportchat.content

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import ib0.a_2

fun String.ensureScheme(): String {
    val uri = Uri.parse(this)
    return if (uri.scheme.isNullOrEmpty()) "https://$this" else this
}

fun openCustomTab(context: Context, uri: Uri, builder: CustomTabsIntent.Builder): Boolean {
    try {
        builder.build().launchUrl(context, uri)
        return true
    } catch (e: ActivityNotFoundException) {
        // Returns false only when no activity can handle the intent; other exceptions propagate to
        // the caller.
        a_2.a.d(e, "Couldn't find custom tabs supported browser activity")
    }

    return false
}
