package address.form

// Lambda that invokes the given callback
internal class InvokeCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {
    /**
     * Calls the wrapped callback each time, passing nothing and adding no behaviour of its own.
     */
    override fun invoke() {
        callback()
    }
}
