/*
 * Text transform that keeps only digits and commas.
 */
package boxsettings

private object StripNonDigitCommaTransform : (String) -> String {
    override fun invoke(p1: String): String {
        return stripNonDigitComma(p1)
    }

    fun stripNonDigitComma(s: String): String {
        // "a1,b2" becomes "1,2"; commas are kept even when repeated or trailing.
        return "[^\\d,]".toRegex().replace(s, "")
    }
}
