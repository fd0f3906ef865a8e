/*
 * Shows a returns error screen with two choices. Tapping either cell replaces the activity's
 * fragment container with a follow-up screen built from the same intent data. It then logs an
 * analytics event unless that data is in mock mode. The intent data comes lazily from the
 * arguments bundle that newInstance fills.
 */
package com.zendeno.sydatix.ui.error

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.databinding.FragmentSydaTixErrorReturnsBinding
import com.zendeno.sydatix.ui.SydaTixActivity
import com.zendeno.sydatix.ui.SydaTixAnalyticsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class SydaTixReturnsErrorFragment :
    Hilt_SydaTixReturnsErrorFragment(R.layout.fragment_swip_box_error_returns) {

    private val binding by viewBinding(FragmentSydaTixErrorReturnsBinding::bind)

    private val viewModel: SydaTixAnalyticsViewModel by viewModels()

    /**
     * Read on first access, after the fragment has arguments. It throws if the bundle or the key
     * is missing, so the key must match the one newInstance writes.
     */
    private val intentData by lazy {
        requireArguments().getParcelable<SydaTixIntentData>("extra_sydatix_data")!!
    }

    private val shouldMock by lazy { intentData.shouldMock }

    private fun showDidNotFitScreen() {
        // Skips the transition when the container already holds this screen, so repeated taps
        // don't stack copies. The cast below assumes the host activity is SydaTixActivity.
        if (parentFragmentManager.findFragmentById(R.id.fragment_container) !is SydaTixDidNotFitFragment) {
            (activity as SydaTixActivity).animatedFragmentTransition(
                SydaTixDidNotFitFragment.newInstance(intentData),
            )
        }
    }

    private fun showTechnicalIssuesScreen() {
        if (parentFragmentManager.findFragmentById(R.id.fragment_container) !is SydaTixErrorFragment) {
            (activity as SydaTixActivity).animatedFragmentTransition(
                SydaTixErrorFragment.newInstance(intentData, SydaTixErrorType.ReturnTechnicalIssue),
            )
        }
    }

    private fun onDidNotFitClicked(ignoredView: View) {
        showDidNotFitScreen()
        // Navigation happens in every case; mock mode only suppresses the analytics call.
        if (shouldMock.not()) {
            viewModel.logDidNotFitErrorAnalytics()
        }
    }

    private fun onTechnicalIssuesClicked(ignoredView: View) {
        showTechnicalIssuesScreen()
        if (shouldMock.not()) {
            viewModel.logTechnicalIssuesAnalytics()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The function references fit View.OnClickListener's single View parameter, which the
        // handlers ignore.
        binding.didNotFitCell.setOnClickListener(::onDidNotFitClicked)
        binding.technicalIssuesCell.setOnClickListener(::onTechnicalIssuesClicked)
    }

    companion object {

        fun newInstance(sydaTixIntentData: SydaTixIntentData): SydaTixReturnsErrorFragment {
            val fragment = SydaTixReturnsErrorFragment()
            fragment.arguments = Bundle().apply {
                // Written under the same key that intentData reads back.
                putParcelable("extra_sydatix_data", sydaTixIntentData)
            }
            return fragment
        }
    }
}
