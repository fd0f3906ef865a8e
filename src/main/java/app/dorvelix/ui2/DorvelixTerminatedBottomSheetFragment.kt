/*
 * Shows a bottom sheet explaining why an agreement was terminated, using one tag per reason. The
 * companion's show puts the reason into the fragment arguments. onCreateView reads the reason
 * back, asks the view model to load the agreement and renders the renew content. One button
 * reports back through a fragment result, and the other two close the sheet.
 */
package app.dorvelix.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.ui.bottomsheet.createBottomSheetScaffold
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendeno.profile.dorvelix.repository.Terminated

class DorvelixTerminatedBottomSheetFragment : BottomSheetDialogFragment() {

    private val viewModel: DorvelixViewModel by viewModels()

    companion object {
        // The tag includes the reason, so sheets for different reasons can coexist. A second
        // request for the same reason is ignored while a sheet with that tag is found.
        fun show(fragmentManager: FragmentManager, reason: Terminated.Reason) {
            "DorvelixTerminatedBottomSheetFragment-$reason".let { tag ->
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    DorvelixTerminatedBottomSheetFragment()
                        .apply {
                            arguments = bundleOf(
                                "REASON" to reason
                            )
                        }.show(fragmentManager, tag)
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException when the REASON argument is missing. loadAgreement is called
     * each time this content lambda runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        createBottomSheetScaffold(
            composableContent = {
                (arguments?.getParcelable<Terminated.Reason>("REASON") ?: throw IllegalArgumentException())
                    .also { viewModel.loadAgreement() }
                    .let { reason ->
                        val ignoreTerminatedBottomSheetKey = "agreement-terminated-bottom-sheet"
                        // Ordering a new number posts true under the
                        // agreement-terminated-bottom-sheet result key and leaves the sheet open.
                        // Both other buttons only dismiss it.
                        RenewDorvelixBottomSheetContent(
                            reason = reason,
                            onOrderNewFlexNumberClick = { setFragmentResult(ignoreTerminatedBottomSheetKey, bundleOf("bottom-sheet-response" to true)) },
                            onPrimaryButtonClick = { dismissSheet() },
                            onSecondaryButtonClick = { dismissSheet() },
                        )
                    }
            },
            context = requireContext(),
        )

    override fun show(manager: FragmentManager, tag: String?) {
        // If the regular show throws, the fragment is still added through a state-loss commit.
        try {
            super.show(manager, tag)
        } catch (exception: Exception) {
            // Fall back to adding the fragment and committing with state loss allowed
            manager.beginTransaction().apply {
                // The tag is kept here as well, so the findFragmentByTag check in the companion's
                // show still finds this sheet.
                add(this@DorvelixTerminatedBottomSheetFragment, tag)
                commitAllowingStateLoss()
            }
        }
    }

}
