/*
 * Shows a Compose bottom sheet for a termination reason passed in the fragment arguments, and
 * marks that reason as acknowledged through the view model. The companion show attaches the reason
 * and skips display when a sheet with the same tag exists. Renew reports a fragment result; the
 * other buttons dismiss.
 */
package com.zendeno.profile.dorvelix.terminated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zendeno.profile.dorvelix.compose.bottomSheetComposeScaffold
import com.zendeno.profile.dorvelix.repository.Terminated
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DorvelixTerminatedBottomSheetFragment: Hilt_DorvelixTerminatedBottomSheetFragment() {

    private val viewModel by viewModels<AcknowledgeTerminationReasonViewModel>()

    /**
     * A missing reason argument throws IllegalArgumentException when the content is composed, so
     * create this sheet through the companion show, which always sets it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bottomSheetComposeScaffold(context = requireContext(), content = {
            val reason = arguments?.getParcelable<Terminated.Reason>(KEY_REASON)
                ?: throw IllegalArgumentException()
            viewModel.acknowledgementTerminationReason() // When user see terminate state, mark as read.
            RenewDorvelixBottomSheetContent(
                terminatedReason = reason,
                renewClicked = { setFragmentResult(REQUEST_KEY, bundleOf(RESPONSE_RENEW_CLICKED to true)) },
                noClicked = { dismiss() },
                okClicked = { dismiss() },
            )
        })

    /**
     * If the normal show throws, the same fragment is added under the same tag with a commit that
     * tolerates state loss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to adding the fragment and committing with state loss allowed
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            reason: Terminated.Reason,
        ) {
            // The tag includes the reason's string form, so only a repeat of the same reason is
            // skipped.
            val tag = "DorvelixTerminatedBottomSheetFragment-${reason}"
            if (fragmentManager.findFragmentByTag(tag) != null) return // Skip if already showing fragment

            DorvelixTerminatedBottomSheetFragment()
                .apply { arguments = bundleOf(KEY_REASON to reason) }
                .show(fragmentManager, tag)
        }

        private const val KEY_REASON = "REASON"

        /**
         * Listeners under this key read RESPONSE_RENEW_CLICKED, which is set to true when renew is
         * tapped.
         */
        const val REQUEST_KEY = "agreement-terminated-bottom-sheet"
        const val RESPONSE_RENEW_CLICKED = "bottom-sheet-response"
    }
}
