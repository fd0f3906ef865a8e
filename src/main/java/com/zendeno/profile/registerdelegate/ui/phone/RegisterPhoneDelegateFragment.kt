/*
 * Hosts the phone-entry step of delegate registration as a Compose screen inside a fragment. The
 * screen draws from the view model's state flow and sends user input back to it. The view model's
 * outcomes come back through two callbacks, which pass them to the parent registration flow. The
 * fragment keeps the view model's isStarted flag in step with its pause and resume, and calls
 * onStart on every resume.
 */
package com.zendeno.profile.registerdelegate.ui.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.DelegateStatus
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateStep
import com.zendeno.profile.registerdelegate.ui.getRegisterDelegateParent
import com.zendeno.ui.compose.enteredelegate.EnterPhoneDelegate
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class RegisterPhoneDelegateFragment :
    Hilt_RegisterPhoneDelegateFragment(0, AnalyticsScreenView.ProfileRegisterDelegatePhone),
    RegisterDelegateStep {

    /**
     * viewModels() scopes the view model to this fragment, so its state survives configuration
     * changes.
     */
    private val viewModel: RegisterPhoneViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return fragmentComposeScaffold(context) {
            applyEdgeToEdge()
            // collectAsState recomposes the screen on each emission; state.showDialog also decides
            // whether the dialog is shown.
            val state by viewModel.viewStateFlow.collectAsState()

            EnterPhoneDelegate(
                viewState = state,
                onCloseClicked = { requireActivity().onBackPressed() },
                onSubmitPressed = {
                    viewModel.onSubmitPressed(
                        onOtpSent = ::onOtpSent,
                        onApprovalRequested = ::onApprovalRequested
                    )
                },
                onDelegateNameChanged = viewModel::onDelegateNameChanged,
                showDialog = state.showDialog,
                onShowDialog = { viewModel.showDialog(true) },
                onCloseDialog = { viewModel.showDialog(false) },
                onSelectCountry = viewModel::selectCountry
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // isStarted is cleared here and set again in onResume, so it is true only while the
        // fragment is resumed.
        viewModel.isStarted = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.isStarted = true
        // onStart gets the same callbacks as submit, so results reach the parent the same way on
        // resume as on submit.
        viewModel.onStart(
            onOtpSent = ::onOtpSent,
            onApprovalRequested = ::onApprovalRequested
        )
        setStatusBarColor(colorRes = com.zendeno.common.views.R.color.backgroundModal, isLightStatusBar = false)
    }

    private fun onApprovalRequested(phoneNumber: DelegateName?, status: DelegateStatus?) {
        // A null phone number returns early and the parent is never told; status is ignored.
        getRegisterDelegateParent().onApprovalRequested(phoneNumber ?: return)
    }

    private fun onOtpSent(delegateId: DelegateId, delegateOrigin: ProfileAnalytics.DelegateOrigin) {
        getRegisterDelegateParent().onOtpSent(delegateId, delegateOrigin)
    }

    companion object {
        fun newInstance(origin: ProfileAnalytics.DelegateOrigin) =
            RegisterPhoneDelegateFragment().apply {
                // The origin is stored under "arg_delegate_origin", so any reader must use this
                // exact key.
                arguments = bundleOf(
                    "arg_delegate_origin" to origin
                )
            }
    }
}
