/*
 * Same as InvokeCallbackAction: a function object whose invocation calls the wrapped callback
 * once.
 */
package address.form

internal class InvokeCallbackActionAlt(
    private val callback: () -> Unit,
) : () -> Unit {
    fun invokeCallbackAlt() {
        callback.invoke()
    }
    override fun invoke() {
        invokeCallbackAlt()
    }
}
