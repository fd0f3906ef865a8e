/*
 * Predicate for comma-separated single digits.
 */
package boxsettings

private object IsDigitListPredicate : (String) -> Boolean {
    fun isDigitList(s: String): Boolean {
        // Each item is one digit, with at most one comma between items: "1,2,3" and "123" pass,
        // "1,,2" and "" fail.
        return "(((\\d),?)*(\\d))".toRegex().matches(s)
    }

    override fun invoke(p1: String): Boolean {
        return isDigitList(p1)
    }
}
