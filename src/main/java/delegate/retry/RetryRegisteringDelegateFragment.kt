/*
 * Shows a loading screen driven by the view model's UI state while a delegate registration is
 * retried, and routes its buttons: Close, Cancel, OK and Done end the flow through the parent, and
 * TryAgain restarts registration. The view model reports back through two callbacks: one carries
 * the delegate id and origin, the other the delegate name, and each is forwarded to the parent.
 * The fragment clears the view model's retryEnabled flag on pause, sets it again on resume, and
 * then hands the same callbacks over again.
 */
package delegate.retry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.compose.createComposeView
import app.core.configureScreen
import app.core.lockActivityOrientation
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import app.registerdelegate.requireParentAs
import app.analytics2.ProfileAnalytics
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName

class RetryRegisteringDelegateFragment : InjectableFragment(0) {

    private val viewModel : RetryRegisteringDelegateViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        createComposeView(requireContext()) {
            // Recomposes the loading screen each time uiState emits a new value.
            val viewState by viewModel.uiState.collectAsState()

            lockActivityOrientation()
            configureScreen()

            LoadingScreen(
                viewState = viewState,
                onButtonClick = { buttonId ->
                    when (buttonId) {
                        ButtonId.Close,
                        ButtonId.Cancel,
                        ButtonId.OK,
                        ButtonId.Done -> close()

                        // TryAgain is the only button that starts registration; any button id not
                        // listed here falls through to the no-op branch.
                        ButtonId.TryAgain -> viewModel.startRegistration(::onOtpSent, ::onApprovalRequested)

                        else -> Unit
                    }
                }
            )
        }

    private fun onOtpSent(delegateId: DelegateId, delegateOrigin: ProfileAnalytics.DelegateOrigin) {
        requireParentAs().onSubmit(delegateId.value, delegateOrigin)
    }

    private fun onApprovalRequested(delegateName: DelegateName) {
        requireParentAs().onConfirm(delegateName.value)
    }

    private fun close() {
        // Both arguments are null here, unlike the submit and confirm paths, which pass the
        // delegate values on.
        requireParentAs().onFlowFinished(null, null)
    }

    override fun onPause() {
        super.onPause()
        viewModel.retryEnabled = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.retryEnabled = true
        // retryEnabled is already true by the time the view model receives the callbacks.
        viewModel.resumeWithCallbacks(::onOtpSent, ::onApprovalRequested)
    }

    companion object {
        fun newInstance(
            delegateId: String,
            delegateName: String,
            delegateOrigin: ProfileAnalytics.DelegateOrigin
        ) : RetryRegisteringDelegateFragment =
            RetryRegisteringDelegateFragment().apply {
                // The id and name are stored wrapped in DelegateId and DelegateName, not as raw
                // strings.
                arguments = bundleOf(
                    "arg_delegate_id" to DelegateId(delegateId),
                    "arg_delegate_name" to DelegateName(delegateName),
                    "arg_delegate_origin" to delegateOrigin
                )
            }
    }
}
