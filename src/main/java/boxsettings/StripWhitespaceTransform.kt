/*
 * Text transform that deletes spacing and separator characters.
 */
package boxsettings

private object StripWhitespaceTransform : (String) -> String {
    fun stripWhitespace(s: String): String {
        // Deletes each character in the class, including spaces, tabs and dots: "1 2.3" becomes
        // "123".
        return "[\\s-_.\\n]".toRegex().replace(s, "")
    }

    override fun invoke(p1: String): String {
        return stripWhitespace(p1)
    }
}
