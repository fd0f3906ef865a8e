/*
 * Shows a Compose screen for registering a delegate by phone number, picking an EU or a non-EU
 * input form from the view model's state and passing the user's edits and taps to the view model.
 * When a submit finishes, the view model calls one of two callbacks here, and each hands the
 * result to the parent, which must implement ApprovalRequestHandler. The same callbacks are given
 * to the view model both on submit and again on every resume, and the view model's active flag is
 * set on resume and cleared on pause.
 */
package registerdelegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsScreen
import app.analytics2.ProfileAnalytics
import app.core.applyStatusBarColor
import app.core.configureWindow
import app.registerdelegate.ApprovalRequestHandler
import app.registerdelegate.requireParentAs
import app.ui.compose.composeView
import app.ui.inputfield.EnterEUPhoneDelegate
import app.ui.inputfield.EnterPhoneDelegate
import com.zendeno.common.views.CommonResourceIds
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import delegate.DelegateStatus

class RegisterPhoneDelegateFragment : HiltFragmentBase(0, AnalyticsScreen.ProfileRegisterDelegatePhone) {

    companion object {
        fun newInstance(origin: ProfileAnalytics.DelegateOrigin): RegisterPhoneDelegateFragment {
            val fragment = RegisterPhoneDelegateFragment()
            // The origin is stored in the arguments under this key, so callers should build the
            // fragment through newInstance, since a fragment the system recreates keeps its
            // arguments but not constructor parameters.
            fragment.arguments = bundleOf("arg_delegate_origin" to origin)
            return fragment
        }
    }

    /**
     * Scoped to this fragment, so the Compose content and the lifecycle methods below share one
     * instance that survives configuration changes.
     */
    private val viewModel: RegisterDelegateViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeView(requireContext()) {
            configureWindow()
            // Each new uiState value recomposes the content, so a change in isEu swaps the whole
            // form.
            val uiState by viewModel.uiState.collectAsState()

            // Both branches wire the same handlers except the country selector: the EU form uses
            // selectEUCountry, the other uses selectCountry.
            if (uiState.isEu) {
                EnterEUPhoneDelegate(
                    uiState = uiState,
                    onClose = {
                        requireActivity().onBackPressed()
                    },
                    onSubmit = {
                        viewModel.submit(::onOtpSent, ::onApprovalRequested)
                    },
                    onNameChanged = viewModel::onDelegateNameChanged,
                    strings = uiState.strings,
                    onTooltipClick = {
                        viewModel.showEUInfo(true)
                    },
                    onTooltipAlertDismiss = {
                        viewModel.showEUInfo(false)
                    },
                    country = viewModel::selectEUCountry
                )
            } else {
                EnterPhoneDelegate(
                    uiState = uiState,
                    onClose = {
                        requireActivity().onBackPressed()
                    },
                    onSubmit = {
                        viewModel.submit(::onOtpSent, ::onApprovalRequested)
                    },
                    onNameChanged = viewModel::onDelegateNameChanged,
                    strings = uiState.strings,
                    onTooltipClick = {
                        viewModel.showEUInfo(true)
                    },
                    onTooltipAlertDismiss = {
                        viewModel.showEUInfo(false)
                    },
                    country = viewModel::selectCountry
                )
            }
        }
    }

    private fun onOtpSent(
        delegateId: DelegateId,
        delegateOrigin: ProfileAnalytics.DelegateOrigin
    ) {
        // The path taken when an OTP was sent: the parent receives the delegate id and the origin.
        requireParentAs<ApprovalRequestHandler>().onSubmit(delegateId, delegateOrigin)
    }

    // The status is not forwarded; the handler uses its default.
    private fun onApprovalRequested(phoneNumber: DelegateName, status: DelegateStatus?) {
        requireParentAs<ApprovalRequestHandler>().onApprovalRequested(phoneNumber)
    }

    override fun onResume() {
        super.onResume()
        viewModel.active(true)
        // Registered again on each resume, with the same method references that submit passes.
        viewModel.registerResponseHandlers(::onOtpSent, ::onApprovalRequested)
        applyStatusBarColor(CommonResourceIds.backgroundModal, false)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with active(true) in onResume, so the flag is set only while the fragment is
        // resumed.
        viewModel.active(false)
    }
}
