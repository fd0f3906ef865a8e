/*
 * Callback that hands a received share link string unchanged to the receiver.
 */
package app.pickup.handlers

internal class ShowShareMenuAction(
    private val receiver: SysaLor,
) : Function1<String, Unit> {

    fun showShareMenu2(shareLink: String) = receiver.onShareLinkReceived(shareLink)

    override fun invoke(shareLink: String) = showShareMenu2(shareLink)
}
