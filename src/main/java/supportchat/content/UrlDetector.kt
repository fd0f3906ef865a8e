package supportchat.content

import android.util.Patterns
import app.chat.LinkRange

/**
 * Provides methods for detecting and tracking URLs in a given plain text string.
 *
 * Uses explicit Patterns.WEB_URL pattern to detect URLs
 */
object UrlDetector {
    /**
     * Finds all links with their locations
     *
     * @param text plain text string in which the URLs are found
     * @return list of the found URLs with their start and end positions in the given string
     */
    fun findUrls(text: String): List<LinkRange> {
        val result = mutableListOf<LinkRange>()
        val matcher = Patterns.WEB_URL.matcher(text)

        while (matcher.find()) {
            // filter out email addresses, such as email@address.com, that are picked up by the WEB_URL pattern
            val em = matcher.start() > 0 && text[matcher.start() - 1] == '@'
            if (em) continue

            val regexStr = matcher.group()
            val strippedStr = trimTrailingPunctuation(regexStr)
            // The end offset uses the trimmed length, so the range excludes any stripped
            // punctuation.
            result.add(LinkRange(strippedStr, matcher.start(), matcher.start() + strippedStr.length))
        }
        return result
    }

    // Punctuation marks that are removed from the end of a found URL
    private val punctuationChars = listOf('?', ')', '(')

    // Removes a single trailing punctuation mark
    private fun trimTrailingPunctuation(
        str: String
    ): String {
        if (str.isEmpty()) return str
        val ending = str.last()
        // A closing ')' at the end is kept when the string also contains an opening '('
        val res = !(ending == ')' && str.contains("("))
        return if (ending in punctuationChars && res) {
            str.dropLast(1)
        } else str
    }
}
