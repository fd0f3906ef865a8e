/*
 * Predicate that accepts digit-only strings.
 */
package boxsettings

private object IsDigitsPredicate : (String) -> Boolean {
    fun isDigits(s: String): Boolean {
        // "15" passes; an empty string, a sign or spaces make it fail.
        return "\\d+".toRegex().matches(s)
    }

    override fun invoke(p1: String): Boolean {
        return isDigits(p1)
    }
}
