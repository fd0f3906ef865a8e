/*
 * Predicate that checks whether text consists entirely of digits.
 */
package boxsettings

private object IsDigitsTextPredicate : (String) -> Boolean {
    fun isDigitsText(s: String): Boolean {
        // Matches the full string, so "7a" fails even though it starts with a digit.
        return "\\d+".toRegex().matches(s)
    }

    override fun invoke(p1: String): Boolean {
        return isDigitsText(p1)
    }
}
