/*
 * Shows profile delivery statistics. On attach, the presenter is bound to the fragment's lifecycle
 * and saved state, and it later pushes a view model into onViewModelLoaded. That method fills the
 * destination rows with animated bars that share one maximum, then fills the sender rows. A
 * GlobalLayoutListener on the root view then makes the destination labels equal in width after
 * layout. maxParcelLimitReached only reveals the sender description.
 */
package com.zendeno.profile.statistics.statistics

import android.content.Context
import androidx.core.view.isVisible
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.common.views.R as CommonViewsR
import com.zendeno.profile.statistics.R
import com.zendeno.profile.statistics.databinding.FragmentProfileStatisticsBinding
import com.zendeno.profile.statistics.statistics.mvp.ProfileStatisticsPresenter
import com.zendeno.profile.statistics.statistics.mvp.ProfileStatisticsView
import com.zendeno.profile.statistics.statistics.mvp.ProfileStatisticsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfileStatisticsFragment :
    Hilt_ProfileStatisticsFragment(R.layout.fragment_profile_statistics),
    ProfileStatisticsView {

    private val binding by viewBinding(FragmentProfileStatisticsBinding::bind)

    @Inject
    lateinit var presenter: ProfileStatisticsPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
        setStatusBarColor(CommonViewsR.color.surfaceTertiary, !isDarkMode)
    }

    override fun onViewModelLoaded(viewModel: ProfileStatisticsViewModel) {
        var maxQuantity: Int
        with(binding) {
            deliveryToHeader.isVisible = viewModel.topDeliveriesToDestination.isNotEmpty()

            if (viewModel.topDeliveriesToDestination.isNotEmpty()) {
                // Every row gets the same maxQuantity, so the bars share one scale: quantities 10,
                // 4 and 2 all get 10.
                maxQuantity = viewModel.topDeliveriesToDestination.maxOf { it.quantity }
                for ((i, delivery) in viewModel.topDeliveriesToDestination.withIndex()) {
                    // Rows are only ever made visible here, so rows without data keep their layout
                    // visibility.
                    deliveryViews[i].isVisible = true
                    deliveryViews[i].destination = delivery.destination
                    deliveryViews[i].maxQuantity = maxQuantity
                    deliveryViews[i].quantity = delivery.quantity
                    deliveryViews[i].animateBar(300L)
                }
            }
            // Align the destination labels to the widest one once the layout is measured
            view?.let { rootView ->
                val listener = GlobalLayoutListener(rootView, this@ProfileStatisticsFragment)
                rootView.addOnAttachStateChangeListener(listener)
                // A listener added to a view that is already attached gets no attach callback, so
                // it is called directly to register for layout passes.
                if (rootView.isAttachedToWindow) listener.onViewAttachedToWindow(rootView)
            }

            senderHeader.isVisible = viewModel.topDeliveriesPerSender.isNotEmpty()
            for ((i, sender) in viewModel.topDeliveriesPerSender.withIndex()) {
                senderViews[i].isVisible = true
                senderViews[i].sender = sender.sender
                senderViews[i].quantity = sender.quantity
                // There are two dividers for three sender rows, so getOrNull shows a divider only
                // before the second and third rows and skips the last index.
                senderDividers.getOrNull(i)?.isVisible = true
            }
        }
    }

    override fun maxParcelLimitReached() {
        with(binding) {
            senderDescription.isVisible = true
        }
    }

    private val isDarkMode
        get() = context!!.resources.getBoolean(CommonViewsR.bool.isDarkMode)

    /**
     * This list is built again from the binding on each read. It is internal because
     * GlobalLayoutListener reads and resizes these rows.
     */
    internal val deliveryViews
        get() = listOf(binding.deliveryTo1, binding.deliveryTo2, binding.deliveryTo3)

    private val senderDividers
        get() = listOf(binding.senderDivider1, binding.senderDivider2)

    /**
     * Indexed in step with topDeliveriesPerSender, so the rows fill top to bottom in list order.
     */
    private val senderViews
        get() = listOf(binding.sender1, binding.sender2, binding.sender3)

    companion object {
        fun newInstance() = ProfileStatisticsFragment()
    }
}
