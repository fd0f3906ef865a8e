/*
 * Shows the shipment-direction screen and passes its button taps on. Hilt injects the presenter.
 * onAttach checks the host activity, then binds the presenter to the fragment's lifecycle and
 * saved-state registry under a fixed key. onViewCreated splits the system-bar padding and wires
 * the three buttons. Both direction buttons go through the presenter, while the close button skips
 * it and calls the host activity directly.
 */
package com.zendeno.tracking.search.directionpicker

import android.content.Context
import android.os.Bundle
import android.view.View
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.utils.applySystemBarsPadding
import com.zendeno.tracking.search.R
import com.zendeno.tracking.search.ElleDorParent
import com.zendeno.tracking.search.databinding.FragmentElleDorDirectionPickerBinding
import com.zendeno.tracking.search.directionpicker.mvp.ElleDorDirectionPickerPresenter
import com.zendeno.tracking.search.directionpicker.mvp.ElleDorDirectionPickerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Screen where the user picks whether a searched shipment is incoming or outgoing; it can only be
 * hosted by an activity implementing ElleDorParent.
 */
@AndroidEntryPoint
class ElleDorDirectionPickerFragment : Hilt_ElleDorDirectionPickerFragment(
    R.layout.fragment_tracking_search_direction_picker
), ElleDorDirectionPickerView {

    companion object {
        fun newInstance(): ElleDorDirectionPickerFragment = ElleDorDirectionPickerFragment()
    }

    @Inject
    lateinit var presenter: ElleDorDirectionPickerPresenter

    private val binding by viewBinding(FragmentElleDorDirectionPickerBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        when {
            // Fail on attach rather than later, because the close handler casts the activity to
            // ElleDorParent without a check.
            activity !is ElleDorParent -> throw IllegalArgumentException("Activity must implement ElleDorParent interface")
        }

        // Hilt sets the injected presenter during super.onAttach, so this binding must stay after
        // that call and after the host check.
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root skips the bottom inset and the button container skips the top one, so the
        // system-bar padding is split between them.
        binding.root.applySystemBarsPadding(applyBottom = false)
        binding.buttonsContainer.applySystemBarsPadding(applyTop = false)

        // Method references must match View.OnClickListener, which is why each handler keeps a
        // view parameter it never reads.
        binding.receiving.setOnClickListener(::handleIncomingClick)
        binding.sending.setOnClickListener(::handleOutgoingClick)
        binding.closeButton.setOnClickListener(::handleCloseClick)
    }

    private fun handleIncomingClick(view: View) {
        presenter.onIncomingClicked()
    }

    private fun handleOutgoingClick(view: View) {
        presenter.onOutgoingClicked()
    }

    /**
     * This bypasses the presenter, so on close no direction is logged or stored.
     */
    private fun handleCloseClick(view: View) {
        (activity as ElleDorParent).exitWithFailure()
    }
}
