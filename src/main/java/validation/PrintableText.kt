/*
 * Returns true only if every code point is printable ASCII or in U+00A0–U+00FF. An empty string
 * gives true.
 */
package validation

private val printablePattern = "[ -~\u00a0-\u00ff]".toRegex()

fun isPrintable(input: String): Boolean {
    var index = 0
    while (index < input.length) {
        val codePoint = input.codePointAt(index)
        if (!printablePattern.matches(String(Character.toChars(codePoint)))) {
            return false
        }
        // Steps over both halves of a surrogate pair, so that pair is checked once as one code
        // point.
        index += Character.charCount(codePoint)
    }
    return true
}
