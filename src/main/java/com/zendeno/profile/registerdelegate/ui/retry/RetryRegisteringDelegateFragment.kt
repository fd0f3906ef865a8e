/*
 * Shows a full-screen Compose loading screen for retrying a delegate registration and routes its
 * outcomes back to the parent register-delegate flow. The view model supplies the screen state,
 * and button clicks either leave the flow or start a new registration attempt. The private
 * callbacks pass results (an OTP sent or an approval requested) to the parent from
 * getRegisterDelegateParent. The lifecycle methods keep the view model's started flag in line with
 * whether the fragment is resumed.
 */
package com.zendeno.profile.registerdelegate.ui.retry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.setDarkStatusBar
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateStep
import com.zendeno.profile.registerdelegate.ui.getRegisterDelegateParent
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * Loading screen step that lets the user retry registering a delegate.
 */
@AndroidEntryPoint
class RetryRegisteringDelegateFragment : Hilt_RetryRegisteringDelegateFragment(0), RegisterDelegateStep {

    /**
     * Scoped to this fragment, so the same view model instance outlives view recreation.
     */
    private val viewModel by viewModels<RetryRegisteringDelegateViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return fragmentComposeScaffold(context) {
            applyEdgeToEdge()
            setDarkStatusBar()
            // collectAsState recomposes the screen each time viewStateFlow emits a new state.
            val viewState = viewModel.viewStateFlow.collectAsState().value
            LoadingScreen(
                viewState = viewState,
                onButtonClick = { clickedButton ->
                    when (clickedButton) {
                        // Close, Cancel and Done all end the flow the same way.
                        ButtonId.Close -> exit()
                        ButtonId.Cancel -> exit()
                        // Passing both callbacks lets the retry report its result to the parent,
                        // just as onStart does.
                        ButtonId.TryAgain -> viewModel.registerDelegate(::onOtpSent, ::onApprovalRequested)
                        ButtonId.Done -> exit()
                        else -> Unit
                    }
                }
            )
        }
    }

    private fun onApprovalRequested(delegateName: DelegateName) {
        getRegisterDelegateParent().onApprovalRequested(delegateName)
    }

    internal fun exit() {
        // Passes null for both arguments, so the parent is handed no values when leaving.
        getRegisterDelegateParent().exit(null, null)
    }

    private fun onOtpSent(delegateId: DelegateId, delegateOrigin: ProfileAnalytics.DelegateOrigin) {
        getRegisterDelegateParent().onOtpSent(delegateId, delegateOrigin)
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause so the view model can tell the fragment is no longer in the foreground.
        viewModel.started = false
    }

    override fun onResume() {
        super.onResume()
        // Set before onStart so the view model already sees itself as started when that call runs.
        viewModel.started = true
        viewModel.onStart(::onOtpSent, ::onApprovalRequested)
    }

    companion object {
        fun newInstance(
            delegateId: DelegateId,
            delegateName: DelegateName,
            delegateOrigin: ProfileAnalytics.DelegateOrigin,
        ): RetryRegisteringDelegateFragment =
            RetryRegisteringDelegateFragment().apply {
                // Fragment arguments are restored by the framework after recreation, unlike
                // constructor parameters.
                arguments = bundleOf(
                    ARG_DELEGATE_ID to delegateId,
                    ARG_DELEGATE_NAME to delegateName,
                    ARG_DELEGATE_ORIGIN to delegateOrigin,
                )
            }
    }
}

/**
 * Keys for the arguments bundle built in newInstance.
 */
const val ARG_DELEGATE_ID = "arg_delegate_id"
const val ARG_DELEGATE_NAME = "arg_delegate_name"
const val ARG_DELEGATE_ORIGIN = "arg_delegate_origin"
