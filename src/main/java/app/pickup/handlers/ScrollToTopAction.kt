/*
 * Zero-argument callback that asks the receiver to scroll to the top.
 */
package app.pickup.handlers

internal class ScrollToTopAction(
    private val receiver: SysaLor,
) : Function0<Unit> {

    fun scrollToTop2() = receiver.onScrollToTop()

    override fun invoke() = scrollToTop2()
}
