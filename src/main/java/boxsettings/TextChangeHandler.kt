/*
 * Forwards each text change unchanged to the onChange callback.
 */
package boxsettings

private class TextChangeHandler(private val onChange: (String) -> Unit) : (String) -> Unit {
    override fun invoke(text: String) = onChange(text)
}
