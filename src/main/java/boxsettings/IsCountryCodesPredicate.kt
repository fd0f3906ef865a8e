/*
 * Predicate for a string of the codes SE, DK, FI and NO.
 */
package boxsettings

private object IsCountryCodesPredicate : (String) -> Boolean {
    override fun invoke(p1: String): Boolean {
        return isCountryCodes(p1)
    }

    fun isCountryCodes(s: String): Boolean {
        // Only uppercase codes match the whole string: "NO,FI" passes, while "NO,FI," and "NL"
        // fail.
        return "(((SE|DK|FI|NO),?)*(SE|DK|FI|NO))".toRegex().matches(s)
    }
}
