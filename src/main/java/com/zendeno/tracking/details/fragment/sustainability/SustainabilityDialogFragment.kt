/*
 * Shows a Compose sustainability bottom sheet in a fragment. newInstance stores two flags in the
 * arguments bundle, onCreateView reads them back by the same keys, and the sheet's dismiss
 * callback pops the back stack.
 */
package com.zendeno.tracking.details.fragment.sustainability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import com.zendeno.common.R
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SustainabilityDialogFragment : Hilt_SustainabilityDialogFragment() {

    /**
     * A transparent scaffold background lets whatever lies behind the sheet show through.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fragmentComposeScaffold(requireContext(), backgroundColor = Color.Transparent) {
            // The keys must match those written in newInstance. requireArguments throws if the
            // fragment was created without arguments.
            SustainabilityDialogBottomSheet(
                greenDelivery = requireArguments().getBoolean("show_swan"),
                fossilFree = requireArguments().getBoolean("show_fossil_free"),
                dismiss = { dismiss() }
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDarkStatusBarColor(R.color.transparent)
    }

    private fun dismiss() {
        // Pops the activity's back stack synchronously. This closes the fragment only if its
        // transaction was added to that back stack.
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    companion object {
        fun newInstance(showSwan: Boolean, showFossilFree: Boolean) =
            SustainabilityDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("show_swan", showSwan)
                    putBoolean("show_fossil_free", showFossilFree)
                }
            }
    }
}
