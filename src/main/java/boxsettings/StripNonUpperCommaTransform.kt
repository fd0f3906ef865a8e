/*
 * Text transform that strips everything except commas and uppercase letters.
 */
package boxsettings

private object StripNonUpperCommaTransform : (String) -> String {
    fun stripNonUpperComma(s: String): String {
        // Digits are removed as well: "SE1,NO" becomes "SE,NO".
        return "[^,A-Z]".toRegex().replace(s, "")
    }

    override fun invoke(p1: String): String {
        return stripNonUpperComma(p1)
    }
}
