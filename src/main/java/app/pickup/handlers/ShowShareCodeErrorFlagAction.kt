/*
 * Callback that forwards a boolean flag unchanged to the receiver's share network error handler.
 */
package app.pickup.handlers

internal class ShowShareCodeErrorFlagAction(
    private val receiver: SysaLor,
) : Function1<Boolean, Unit> {

    fun showShareCodeErrorFlag(param: Boolean) = receiver.onShareNetworkError(param)

    override fun invoke(param: Boolean) = showShareCodeErrorFlag(param)
}
