/*
 * Function object that runs the wrapped action each time it is invoked.
 */
package boxsettings

private class InvokeWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
