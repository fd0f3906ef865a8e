/*
 * Predicate for lists of uppercase letters and digits, usable anywhere a (String) -> Boolean is
 * expected.
 */
package boxsettings

private object IsAlnumListPredicate : (String) -> Boolean {
    override fun invoke(p1: String): Boolean {
        return isAlnumList(p1)
    }

    fun isAlnumList(s: String): Boolean {
        // The match must cover the whole string, commas are optional single separators, and there
        // is no trailing comma: "X,9" passes, "X,,9" fails.
        return "(((\\d|[A-Z]),?)*(\\d|[A-Z]))".toRegex().matches(s)
    }
}
