/*
 * Predicate that accepts a string made only of digits.
 */
package boxsettings

private object IsDigitsOnlyPredicate : (String) -> Boolean {
    override fun invoke(p1: String): Boolean {
        return isDigitsOnly(p1)
    }

    fun isDigitsOnly(s: String): Boolean {
        // Needs at least one digit across the whole string: "042" passes, while "" and "4 2" fail.
        return "\\d+".toRegex().matches(s)
    }
}
