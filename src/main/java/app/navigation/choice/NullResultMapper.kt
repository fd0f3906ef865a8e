/*
 * A mapper function that ignores its argument and always returns null.
 */
package app.navigation.choice

object NullResultMapper : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
