/*
 * Text transform that keeps only uppercase letters and commas.
 */
package boxsettings

private object StripNonUpperCommaTextTransform : (String) -> String {
    override fun invoke(p1: String): String {
        return stripNonUpperCommaText(p1)
    }

    fun stripNonUpperCommaText(s: String): String {
        // "se,DK" becomes ",DK", because lowercase letters are removed rather than upper-cased.
        return "[^,A-Z]".toRegex().replace(s, "")
    }
}
