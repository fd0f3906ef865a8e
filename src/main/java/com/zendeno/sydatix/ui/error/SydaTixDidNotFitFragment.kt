/*
 * Shows the screen for a parcel that did not fit its compartment and lets the user cancel the
 * return. The subtitle text comes from service point info emitted by one view model, while the
 * exit path goes through a second view model and the navigator. The fragment reads its
 * SydaTixIntentData from arguments that newInstance stores under the same key.
 */
package com.zendeno.sydatix.ui.error

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.Navigator
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.common.fonts.getHighlightBoldTagsSpannable
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.databinding.FragmentSydaTixErrorReturnsDidNotFitBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SydaTixDidNotFitFragment : Hilt_SydaTixDidNotFitFragment(R.layout.fragment_swip_box_error_returns_did_not_fit) {

    @Inject
    lateinit var navigator: Navigator

    private val binding by viewBinding(FragmentSydaTixErrorReturnsDidNotFitBinding::bind)

    private val didNotFitViewModel by viewModels<DidNotFitViewModel>()

    /**
     * Resolved only on first access, which happens in cancelAndExit. requireArguments() throws
     * when no arguments were set, and the !! throws when the key is absent, so the fragment must
     * be built through newInstance.
     */
    private val sydaTixData: SydaTixIntentData by lazy {
        requireArguments().getParcelable("extra_sydatix_data")!!
    }

    private val errorViewModel by viewModels<SydaTixErrorViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed
        // and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            didNotFitViewModel.servicePointInfoFlow.collect {
                // Falls back to the street address when the service point has no name
                binding.chooseAnotherCompartment.subtitle = (
                    context.getHighlightBoldTagsSpannable(
                        getString(
                            com.zendeno.common.translations.R.string.swip_box_return_did_not_fit_desc,
                            it.servicePointName ?: it.streetAddress
                        )
                    )
                )
            }
        }

        // The primary action is the only shown path that leaves this screen.
        binding.primaryAction.setOnClickListener {
            cancelAndExit()
        }
    }

    private fun cancelAndExit() {
        // Disconnects before the cancellation screen is launched and the activity finishes.
        errorViewModel.disconnectFromSydaTix()
        // The intent carries the item's id and ParcelDidNotFit as the cancellation source.
        startActivity(
            navigator.jalleVanReturnCancellationIntent(
                context,
                sydaTixData.itemId.id,
                CancellationSource.ParcelDidNotFit
            )
        )
        // Finishes the whole host activity, not only this fragment, so back navigation from the
        // cancellation screen does not return here.
        requireActivity().finish()
    }

    companion object {
        /**
         * The key must match the one read in sydaTixData, or that read throws.
         */
        fun newInstance(sydaTixIntentData: SydaTixIntentData): SydaTixDidNotFitFragment {
            val fragment = SydaTixDidNotFitFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_sydatix_data", sydaTixIntentData)
            fragment.arguments = bundle
            return fragment
        }
    }
}
