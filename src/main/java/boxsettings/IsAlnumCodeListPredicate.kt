/*
 * Predicate for comma-separated codes of digits and uppercase letters, usable as a plain (String)
 * -> Boolean.
 */
package boxsettings

private object IsAlnumCodeListPredicate : (String) -> Boolean {
    fun isAlnumCodeList(s: String): Boolean {
        // The whole string must match, and it must end on a code character: "A1,B" and "AB" pass,
        // while "A,", "a1" and "" fail.
        return "(((\\d|[A-Z]),?)*(\\d|[A-Z]))".toRegex().matches(s)
    }

    override fun invoke(p1: String): Boolean {
        return isAlnumCodeList(p1)
    }
}
