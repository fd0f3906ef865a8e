/*
 * Text transform that deletes separator-like characters from input.
 */
package boxsettings

private object RemoveWhitespaceTransform : (String) -> String {
    override fun invoke(p1: String): String {
        return removeWhitespace(p1)
    }

    fun removeWhitespace(s: String): String {
        // Removes every character the class matches, including whitespace and dots; the result may
        // be empty.
        return "[\\s-_.\\n]".toRegex().replace(s, "")
    }
}
