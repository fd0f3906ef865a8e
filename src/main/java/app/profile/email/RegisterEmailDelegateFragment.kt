/*
 * Shows a Compose screen for entering a delegate's email and reports the result to the parent
 * fragment, which must be a Manager. The UI reads the view model's state, and a submit tap calls
 * submitEmail with two callbacks. onResume gives handleState the same two callbacks, so both paths
 * end in the same parent calls.
 */
package app.profile.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.compose.createComposeView
import app.core.applyStatusBarColor
import app.core.setupComposeFragment
import app.registerdelegate.requireParentAs
import app.ui.inputfield.EnterEmailDelegate
import app.analytics2.AnalyticsScreen
import app.analytics2.ProfileAnalytics
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import delegate.DelegateStatus

class RegisterEmailDelegateFragment(

) : InjectableFragment(analyticsScreenName = AnalyticsScreen.ProfileRegisterDelegateEmail) {

    /**
     * viewModels scopes the view model to this fragment, so its state survives configuration
     * changes.
     */
    private val viewModel by viewModels<EmailRegistrationViewModel>()

    // Pass the event back to the parent fragment
    private fun onApprovalRequested(email: DelegateName, status: DelegateStatus?) {
        // The parent receives the raw string from the DelegateName wrapper, not the wrapper
        // itself.
        requireParentAs<Manager>().requestApproval(email.value, status)
    }

    // Pass the event back to the parent fragment
    private fun onOtpSent(delegateId: DelegateId, delegateOrigin: ProfileAnalytics.DelegateOrigin) {
        requireParentAs<Manager>().submitDelegate(delegateId.value, delegateOrigin)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeView(requireContext()) {
            setupComposeFragment()

            // collectAsState recomposes this block whenever the state flow emits a new value.
            val state = viewModel.state.collectAsState().value
            EnterEmailDelegate(
                state = state,
                doOnEmailUpdated = viewModel::onDelegateNameChanged,
                doOnSubmitTapped = {
                    viewModel.submitEmail(
                        onDelegateEmailValid = ::onOtpSent,
                        onGarsaViaApproval = ::onApprovalRequested,
                    )
                },
                onBackButtonTapped = { requireActivity().onBackPressed() },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The ready flag is true only between onResume and onPause.
        viewModel.setReady(true)
        viewModel.handleState(
            onOtpSent = ::onOtpSent,
            onApprovalRequested = ::onApprovalRequested,
        )
        applyStatusBarColor(com.zendeno.common.views.R.color.backgroundModal, false)
    }

    override fun onPause() {
        super.onPause()
        viewModel.setReady(false)
    }

    companion object {
        /**
         * Callers should use this factory so the origin is stored under "arg_delegate_origin".
         * bundleOf throws IllegalArgumentException if the origin's type cannot be stored in a
         * Bundle.
         */
        fun newInstance(origin: ProfileAnalytics.DelegateOrigin) = RegisterEmailDelegateFragment().apply {
            arguments = bundleOf(
                "arg_delegate_origin" to origin,
            )
        }
    }
}
