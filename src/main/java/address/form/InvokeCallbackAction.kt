/*
 * Wraps a given callback in a separate function object that simply calls it.
 */
package address.form

internal class InvokeCallbackAction(
    private val callback: () -> Unit,
) : () -> Unit {
    fun invokeCallback() {
        callback.invoke()
    }
    override fun invoke() {
        invokeCallback()
    }
}
