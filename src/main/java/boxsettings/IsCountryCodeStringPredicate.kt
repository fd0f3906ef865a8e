/*
 * Predicate for country-code lists drawn only from SE, DK, FI and NO.
 */
package boxsettings

private object IsCountryCodeStringPredicate : (String) -> Boolean {
    fun isCountryCodeString(s: String): Boolean {
        // "SE,DK" passes and so does "SEDK", because the comma is optional; "se", "SE," and ""
        // fail.
        return "(((SE|DK|FI|NO),?)*(SE|DK|FI|NO))".toRegex().matches(s)
    }

    override fun invoke(p1: String): Boolean {
        return isCountryCodeString(p1)
    }
}
