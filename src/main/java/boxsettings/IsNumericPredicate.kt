/*
 * Predicate for strings of one or more digits.
 */
package boxsettings

private object IsNumericPredicate : (String) -> Boolean {
    override fun invoke(p1: String): Boolean {
        return isNumeric(p1)
    }

    fun isNumeric(s: String): Boolean {
        // "-5" and "1.0" fail, because only digit characters are accepted.
        return "\\d+".toRegex().matches(s)
    }
}
