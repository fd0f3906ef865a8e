/*
 * Text transform that reduces input to uppercase letters, digits and commas.
 */
package boxsettings

private object StripToCodeCharsTransform : (String) -> String {
    override fun invoke(p1: String): String {
        return stripToCodeChars(p1)
    }

    fun stripToCodeChars(s: String): String {
        // Runs of excluded characters are deleted together: "a b,C3" becomes ",C3".
        return "[^A-Z,\\d]*".toRegex().replace(s, "")
    }
}
