package com.zendeno.supportchat.messaginginapp.utils

import android.net.Uri
import android.util.Patterns
import com.zendeno.supportchat.messaginginapp.data.Link

object LinkUtils {
    /**
     * Characters that Patterns.WEB_URL may pick up from the surrounding sentence.
     */
    private val trailingPunctuation = listOf('?', ')', '(')

    private fun String.trimTrailingPunctuation(): String {
        if (isEmpty()) return this
        // A closing parenthesis is kept when the URL also contains "(", as in a balanced path
        // segment.
        if (this[length - 1] == ')' && contains("(")) return this
        // Only one trailing character is removed, so "x.com))" keeps one ")".
        return if (this[length - 1] in trailingPunctuation) dropLast(1) else this
    }

    fun linksInText(
        text: String
    ): List<Link> {
        val matches = mutableListOf<Link>()
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            // Very rudimentary, but ignores things like @domain.entity
            // Preferably there would be some logic to compare with a domain list or something
            // but pragmatically this is probably sufficient.
            if (matcher.start() > 0 && text[matcher.start() - 1] == '@') {
                continue
            }

            val url = matcher.group().trimTrailingPunctuation()

            matches.add(
                Link(
                    url = url,
                    start = matcher.start(),
                    end = matcher.start() + url.length
                )
            )
        }
        return matches
    }
}

internal fun String.addingHttpsIfNeeded() =
    if (!Uri.parse(this).scheme.isNullOrEmpty()) this else "https://$this"
