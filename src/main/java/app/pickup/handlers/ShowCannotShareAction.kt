/*
 * Zero-argument callback that tells the receiver that sharing is not available.
 */
package app.pickup.handlers

internal class ShowCannotShareAction(
    private val receiver: SysaLor,
) : Function0<Unit> {

    fun showCannotShareJalleVanSendReturn2() = receiver.onSharedNotAvailable()

    override fun invoke() = showCannotShareJalleVanSendReturn2()
}
