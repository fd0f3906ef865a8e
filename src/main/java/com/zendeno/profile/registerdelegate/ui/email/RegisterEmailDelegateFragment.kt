/*
 * A fragment screen for registering a delegate by email: it hosts a Compose form whose state comes
 * from RegisterEmailViewModel, and it forwards name edits and submit presses to that view model.
 * The view model reports its outcome through two callbacks, an OTP being sent or an approval being
 * requested, and this fragment relays each one to the register-delegate parent. onResume marks the
 * view model as started and calls onStart with the same callbacks, and onPause clears that flag.
 */
package com.zendeno.profile.registerdelegate.ui.email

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
import com.zendeno.common.views.R
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.DelegateStatus
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateStep
import com.zendeno.profile.registerdelegate.ui.getRegisterDelegateParent
import com.zendeno.ui.compose.enteredelegate.EnterEmailDelegate
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterEmailDelegateFragment :
    Hilt_RegisterEmailDelegateFragment(0, AnalyticsScreenView.ProfileRegisterDelegateEmail),
    RegisterDelegateStep {

    private val viewModel: RegisterEmailViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = fragmentComposeScaffold(context) {
        applyEdgeToEdge()

        // collectAsState recomposes the form each time viewStateFlow emits a new state.
        val viewState by viewModel.viewStateFlow.collectAsState()
        EnterEmailDelegate(
            viewState,
            onCloseClicked = { requireActivity().onBackPressed() },
            onSubmitPressed = { viewModel.onSubmitPressed(::onOtpSent, ::onApprovalRequested) },
            onDelegateNameChanged = viewModel::onDelegateNameChanged,
        )
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared after super.onPause, so the view model treats the screen as stopped
        // while it is paused.
        viewModel.isStarted = false
    }

    override fun onResume() {
        super.onResume()

        viewModel.isStarted = true
        // The same callbacks used on submit are handed over on every resume, so results from
        // onStart reach the parent the same way as results from a submit.
        viewModel.onStart(::onOtpSent, ::onApprovalRequested)

        setStatusBarColor(
            colorRes = R.color.backgroundModal,
            isLightStatusBar = false,
        )
    }

    private fun onApprovalRequested(email: DelegateName?, status: DelegateStatus?) {
        // A null email returns early, so the parent is never told about an approval without a
        // name, while status is passed on even when it is null.
        getRegisterDelegateParent().onApprovalRequested(email ?: return, status)
    }

    private fun onOtpSent(delegateId: DelegateId, delegateOrigin: ProfileAnalytics.DelegateOrigin) {
        getRegisterDelegateParent().onOtpSent(delegateId, delegateOrigin)
    }

    companion object {
        fun newInstance(origin: ProfileAnalytics.DelegateOrigin): RegisterEmailDelegateFragment =
            RegisterEmailDelegateFragment().apply {
                // The origin is stored in the arguments under arg_delegate_origin; a fragment
                // built with the bare constructor has no arguments.
                arguments = bundleOf(
                    "arg_delegate_origin" to origin,
                )
            }
    }
}
