/*
 * Holds the app IDs and link targets for the Swedish and Danish postcard apps. It builds the
 * Swedish link with view, language, region, device and optional user query parameters.
 */
package com.zendeno.common.utils

import android.net.Uri
import android.os.Build

object PostcardsLinkout {

    const val sePostcardsAppId = "se.posten.riktigavykort"
    const val dkDeepLink = "https://links.example/download3"
    const val dkPostcardsAppId = "dk.post.postkortet"

    fun seDeepLink(
        view: String,
        language: String,
        region: String,
        userId: String?,
    ): String {
        return Uri.parse("https://links.example/privat_app")
            .buildUpon()
            .apply {
                appendQueryParameter("view", view)
                appendQueryParameter("language", language.lowercase())
                appendQueryParameter("region", region.lowercase())
                appendQueryParameter("deviceDescription", "${Build.MANUFACTURER} ${Build.MODEL}")
                appendQueryParameter("deviceVersion", "Android ${Build.VERSION.RELEASE}")
                if (!userId.isNullOrBlank()) {
                    appendQueryParameter("user", userId)
                }
            }
            .build()
            .toString()
    }
}
