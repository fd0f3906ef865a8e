/*
 * Text transform that keeps uppercase letters, commas and digits.
 */
package boxsettings

private object StripNonUpperCommaDigitsTransform : (String) -> String {
    override fun invoke(p1: String): String {
        return stripNonUpperCommaDigits(p1)
    }

    fun stripNonUpperCommaDigits(s: String): String {
        // Removes whole runs of other characters at once: "se-1,A" becomes "1,A"; lowercase is
        // dropped, not converted.
        return "[^A-Z,\\d]*".toRegex().replace(s, "")
    }
}
