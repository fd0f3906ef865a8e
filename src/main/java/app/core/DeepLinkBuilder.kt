/*
 * Builds a link string by appending query parameters to a fixed base URI; Uri.Builder
 * percent-encodes each value.
 */
package app.core

import android.net.Uri
import android.os.Build

/**
 * Builds app links containing the view to show, language, region, device information
 * and an optional user.
 */
object DeepLinkBuilder {
    fun buildLink(
        view: String,
        language: String,
        region: String,
        user: String?
    ): String =
        Uri.parse("https://links.example/app").buildUpon().run {
            appendQueryParameter("view", view)
            // lowercase() uses the invariant locale, so "SE" always becomes "se".
            appendQueryParameter("language", language.lowercase())
            appendQueryParameter("region", region.lowercase())
            appendQueryParameter(
                "deviceDescription",
                Build.MANUFACTURER + " " + Build.MODEL
            )
            appendQueryParameter("deviceVersion", "Android " + Build.VERSION.RELEASE)
            // The user parameter is left out entirely when it is null, empty or whitespace only.
            if (!user.isNullOrBlank()) {
                appendQueryParameter("user", user)
            }
            build().toString()
        }
}
