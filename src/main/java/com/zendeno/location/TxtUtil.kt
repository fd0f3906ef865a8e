package com.zendeno.location

import java.text.Normalizer
import java.util.Locale

/**
 * Loose text matching for search fields typed by the user.
 */
object TxtUtil {

    private val combiningMarks = "\\p{Mn}+".toRegex()

    /**
     * True when [text] contains [query] once both ignore case and accents, so "malmo" finds
     * "Malmö" and "MALMÖ". An empty query matches every text.
     */
    fun weakMatch(query: String, text: String): Boolean =
        text.loosened().contains(query.loosened())

    private fun String.loosened(): String =
        Normalizer.normalize(lowercase(Locale.ROOT), Normalizer.Form.NFD).replace(combiningMarks, "")
}
