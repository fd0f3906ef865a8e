/*
 * Callback that passes a ShareCodeError unchanged to the receiver's share code error handler.
 */
package app.pickup.handlers

import app.tracking3.ShareCodeError

internal class ShowShareCodeErrorAction(
    private val receiver: SysaLor,
) : Function1<ShareCodeError, Unit> {

    fun showShareCodeError2(error: ShareCodeError) = receiver.onShareCodeError(error)

    override fun invoke(error: ShareCodeError) = showShareCodeError2(error)
}
