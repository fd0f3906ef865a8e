/*
 * Fills a profile statistics screen from a ProfileStatisticsViewModel. It shows up to three
 * destination rows with animated bars, all scaled against the largest destination quantity, and up
 * to three sender rows with dividers between them. setPresenter draws the screen and also
 * registers a LayoutSyncListener on the root view. On every global layout, that listener gives
 * each destination row the width of the widest destination text, so the rows line up. onAttach
 * binds the presenter to this view through PresenterStateBinder and sets the status bar colour, so
 * presenter must be assigned before the fragment is attached.
 */
package profile.statistics.overlay

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import app.core.applyStatusBarColor
import app.feature2.FeatureView
import app.feature2.ProfileStatisticsPresenter
import app.feature2.ProfileStatisticsViewModel
import app.profile.resources.LayoutRes
import com.melsanor.apputils.appcompat.ui.FragmentViewBindingHelper
import com.melsanor.apputils.appcompat.ui.ViewAttachedHelper
import com.zendeno.common.views.BoolResIds
import com.zendeno.common.views.ColorResIds
import com.zendeno.profile.statistics.databinding.FragmentProfileStatisticsBinding
import u8.PresenterStateBinder
import z8.CancellableListener

class DeliveryStatisticsFragment : BookingResult(LayoutRes.fragment_profile_statistics), FeatureView {

    /**
     * Must be assigned before onAttach, which passes it to PresenterStateBinder; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ProfileStatisticsPresenter

    private val binding: FragmentProfileStatisticsBinding by FragmentViewBindingHelper.viewBinding(
        this,
        FragmentProfileStatisticsBinding::bind
    )
    /**
     * Rebuilt from binding on every access, so it always refers to the current view; entry i of
     * topDeliveriesPerSender is drawn into element i.
     */
    private val senderViews
        get() = listOf(
            binding.sender1,
            binding.sender2,
            binding.sender3
        )

    private val senderDividers get() = listOf(binding.senderDivider1, binding.senderDivider2)

    private val destinationViews
        get() = listOf(
            binding.deliveryTo1,
            binding.deliveryTo2,
            binding.deliveryTo3
        )

    private fun isDarkMode(): Boolean {
        // Read from a boolean resource, so the value follows the resource qualifiers of the
        // current configuration.
        return context.resources.getBoolean(BoolResIds.isDarkMode)
    }

    override fun showSenderDescription() {
        binding.senderDescription.isVisible = true
    }

    // paint the screen
    override fun setPresenter(viewModel: ProfileStatisticsViewModel) {
        // The same emptiness check also guards maxOf below, which throws NoSuchElementException on
        // an empty list.
        val headerVisibility = if (viewModel.topDeliveriesToDestination.isNotEmpty())
            View.VISIBLE
        else
            View.GONE
        binding.deliveryToHeader.visibility = headerVisibility
        if (headerVisibility == View.VISIBLE) {
            // Every row gets the same maximum, so bars are comparable; for quantities 10, 5 and 2,
            // each row receives 10.
            val maxQuantity = viewModel.topDeliveriesToDestination.maxOf { it.quantity }
            viewModel.topDeliveriesToDestination.forEachIndexed { index, bean ->
                val deliveryDestinationQuantityView = destinationViews[index]

                deliveryDestinationQuantityView.isVisible = true
                deliveryDestinationQuantityView.destination = bean.destination
                // The maximum is set before the quantity, and animateBar starts last with a 300 ms
                // delay, once both values are in place.
                deliveryDestinationQuantityView.setMaxQuantity(maxQuantity)
                deliveryDestinationQuantityView.quantity = bean.quantity
                deliveryDestinationQuantityView.animateBar(presentDelayMillis = 300)
            }
        }

        // view is null before the view is created or after it is destroyed, and then no listener
        // is registered; otherwise each call adds a new listener.
        view?.apply {
            val changeSupportListener = LayoutSyncListener(this, this@DeliveryStatisticsFragment)
            addOnAttachStateChangeListener(changeSupportListener)
            // onViewAttachedToWindow only fires on a later attachment, so when the view is already
            // attached it is called directly to register the global-layout listener now.
            if (isAttachedToWindow) {
                changeSupportListener.onViewAttachedToWindow(this)
            }
        }
        binding.senderHeader.isVisible = viewModel.topDeliveriesPerSender.isNotEmpty()
        viewModel.topDeliveriesPerSender.forEachIndexed { index, bean ->
            val senderView = senderViews[index]

            senderView.isVisible = true
            senderView.sender = bean.sender
            senderView.quantity = bean.quantity

            // Only two dividers exist, so for index 2 getOrNull returns null and nothing is shown;
            // with two senders, both dividers become visible.
            senderDividers.getOrNull(index)?.isVisible = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PresenterStateBinder.bind(
            presenter,
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
        // Dark status bar icons are requested only in light mode, because lightStatusBar is the
        // inverse of isDarkMode.
        applyStatusBarColor(statusBarRes = ColorResIds.surfaceTertiary, lightStatusBar = !isDarkMode())
    }

    /**
     * Moves between states as the view attaches and detaches: attaching registers the
     * global-layout listener, detaching removes it, and cancel removes both listeners for good.
     */
    class LayoutSyncListener(private val view: View, private val fragment: DeliveryStatisticsFragment) : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener, CancellableListener {
        var isCancelled = false
        /**
         * Cached because an observer can die; it is refreshed on attach and in unregisterListener.
         */
        var viewTreeObserver: ViewTreeObserver = view.viewTreeObserver

        private fun unregisterListener() {
            // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so
            // this falls back to the view's current observer and caches it.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver
            } else {
                view.viewTreeObserver.also {
                    viewTreeObserver = it
                }
            }.removeOnGlobalLayoutListener(this)
        }
        override fun onGlobalLayout() {
            if (isCancelled || !ViewAttachedHelper.isViewAttached(fragment)) {
                return
            }

            // All three rows are read, including hidden ones; measured widths of 80, 120 and 95
            // all become 120.
            val maxTextWidth = fragment.destinationViews.maxOf { it.destinationTextWidth }
            fragment.destinationViews.forEach { destination ->
                destination.destinationTextWidth = maxTextWidth
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            viewTreeObserver = v.viewTreeObserver
            if (!isCancelled) {
                viewTreeObserver.addOnGlobalLayoutListener(this)
            }
        }

        /**
         * Only the global-layout listener is removed, and the attach-state listener stays, so a
         * later re-attach registers it again.
         */
        override fun onViewDetachedFromWindow(v: View) {
            unregisterListener()
        }

        /**
         * Idempotent; setting isCancelled makes any later onGlobalLayout or onViewAttachedToWindow
         * call do nothing.
         */
        override fun cancel() {
            if (!isCancelled) {
                view.removeOnAttachStateChangeListener(this)
                unregisterListener()
                isCancelled = true
            }
        }
    }

    companion object {

        fun newInstance() = DeliveryStatisticsFragment()
    }
}
