/*
 * Shows an error screen that offers to relocate a parcel after a box failure, choosing its icon
 * and title from the error type stored in the arguments. newInstance writes the item id and error
 * type into the arguments, and onViewCreated and the primary click handler read them back. Both
 * buttons disconnect through the view model and finish the host activity. Only the primary button
 * also logs analytics and opens relocation for the item.
 */
package com.zendeno.sydatix.ui.error

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.analytics.RelocateParcelAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.data.ItemId
import com.zendeno.sydatix.R
import com.zendeno.sydatix.databinding.FragmentSydaTixErrorRelocateBinding
import com.zendeno.sydatix.relocate.RelocateParcelActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * These keys are shared by newInstance, which writes the arguments, and the fragment, which reads
 * them, so both sides must use the same values.
 */
private const val ARGS_ITEM_ID = "arg_item_id"
private const val ARGS_ERROR_TYPE = "arg_error_type"

@AndroidEntryPoint
class SydaTixErrorRelocateFragment :
    Hilt_SydaTixErrorRelocateFragment(R.layout.fragment_swip_box_error_relocate) {

    private val binding by viewBinding(FragmentSydaTixErrorRelocateBinding::bind)
    private val viewModel by viewModels<SydaTixErrorViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the arguments are absent, and the cast fails if the value is not a
        // SydaTixErrorType, so the fragment must be created through newInstance.
        val type = requireArguments().getSerializable(ARGS_ERROR_TYPE) as SydaTixErrorType

        binding.errorInfo.setIcon(
            when (type) {
                SydaTixErrorType.BluetoothUnavailable -> R.drawable.ic_large_bluetooth_off
                SydaTixErrorType.Generic -> R.drawable.ic_large_upset
                // ReturnTechnicalIssue throws IllegalStateException, so callers must never show
                // this screen for returns.
                SydaTixErrorType.ReturnTechnicalIssue -> error("We don't allow relocation with returns")
            }
        )
        // The title uses the same type-to-case mapping as the icon, including the same rejection
        // of returns.
        binding.errorInfo.title = (
            context!!.getString(
                when (type) {
                    SydaTixErrorType.BluetoothUnavailable -> com.zendeno.common.translations.R.string.swip_box_bluetooth_error_title
                    SydaTixErrorType.Generic -> com.zendeno.common.translations.R.string.swip_box_generic_error_title
                    SydaTixErrorType.ReturnTechnicalIssue -> error("We don't allow relocation with returns")
                }
            )
        )

        // The relocation activity is started before this activity finishes, and the item id is
        // read from the arguments again, throwing if it is missing.
        binding.primaryAction.setOnClickListener {
            RelocateParcelAnalytics.logRelocateParcelInit()

            startActivity(
                RelocateParcelActivity.createIntent(
                    context,
                    ItemId(requireArguments().getString(ARGS_ITEM_ID)!!),
                    TrackingAnalytics.AnalyticsDistributionPointType.MyBox,
                )
            )
            viewModel.disconnectFromSydaTix()
            requireActivity().finish()
        }
        // Dismisses the screen without relocating, still releasing the box connection.
        binding.secondaryAction.setOnClickListener {
            viewModel.disconnectFromSydaTix()
            requireActivity().finish()
        }
    }

    companion object {

        /**
         * Stores only the id string and the enum, which onViewCreated turns back into an ItemId
         * and a type.
         */
        fun newInstance(itemId: ItemId, type: SydaTixErrorType) = SydaTixErrorRelocateFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_ITEM_ID, itemId.id)
                putSerializable(ARGS_ERROR_TYPE, type)
            }
        }
    }
}
