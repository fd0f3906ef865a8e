/*
 * Hosts the screen that checks a one-time code while registering a delegate. The delegate id and
 * origin come from the argument bundle written by newInstance and are read lazily on first use.
 * RegisterDelegateValidateOtp draws the injected VerifyOtpViewModel's state, and its events go to
 * the view model or the activity. Each onStart loads the delegate name into the view model. A
 * successful verification hands the name to the register-delegate parent.
 */
package app.profile.registerdelegate

import app.analytics2.AnalyticsScreen
import analytics.ProfileAnalytics.DelegateOrigin
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import composeutils.composeView
import dagger.hilt.android.AndroidEntryPoint
import app.delivery3.RegisterType
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import registerdelegate.requireRegisterDelegateParent
import window.setUpNavigationBar
import window.setUpStatusBar

@AndroidEntryPoint
class ValidateOtpFragment : BaseValidateOtpFragment(0, AnalyticsScreen.ProfileValidateOtp) {
    
    @Inject
    lateinit var viewModel: VerifyOtpViewModel

    /**
     * The argument must have been set by newInstance; if it is missing, the !! throws on first
     * access.
     */
    private val delegateId: String by lazy {
        requireArguments().getParcelable<DelegateId>(KEY_DELEGATE_ID)!!.value
    }

    /**
     * The cast throws if the origin argument is missing or has another type.
     */
    private val delegateOrigin: DelegateOrigin by lazy {
        requireArguments().getSerializable(KEY_DELEGATE_ORIGIN) as DelegateOrigin
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeView(context) {
        setUpStatusBar(this)
        setUpNavigationBar(this)
        // collectAsState recomposes the screen each time the view model publishes a new state.
        val viewState = viewModel.state.collectAsState().value
        RegisterDelegateValidateOtp(
            viewState = viewState,
            sendValidateOtpClicked = { pinCode ->
                viewModel.verifyOtp(
                    delegateId,
                    delegateOrigin,
                    pinCode
                ) { delegateName ->
                    exitWithSuccess(delegateName)
                }
            },
            openInvalidOtpSheet = { invalidOtpBottomSheet ->
                invalidOtpBottomSheet.show(requireActivity().supportFragmentManager)
            },
            openLoginClicked = { requireActivity().onBackPressed() },
            resendOtpClicked = {
                viewModel.resendOtp(delegateId)
            }
        )
    }

    override fun onStart() {
        super.onStart()

        // Launched in the view's scope, so the job is cancelled with the view. It runs on every
        // start, and a null name leaves the state unchanged.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getDelegateName(delegateId)?.let {
                viewModel.setDelegateName(it.value)
            }
        }
    }

    /**
     * Uses the fragment's scope, not the view's, so the 300 ms wait continues across view
     * destruction. The name passed to the parent may be null.
     */
    private fun exitWithSuccess(delegateName: DelegateName?) {
        lifecycleScope.launch {
            delay(300L)
            requireRegisterDelegateParent()
                .onConfirm(delegateName, RegisterType.ValidateOtp)
        }
    }

    companion object {
        private const val KEY_DELEGATE_ID = "key_delegate_id"
        private const val KEY_DELEGATE_ORIGIN = "key_delegate_origin"

        /**
         * The id is wrapped in DelegateId and stored under the same keys that the lazy properties
         * read back.
         */
        fun newInstance(delegateId: String, delegateOrigin: DelegateOrigin): ValidateOtpFragment =
            ValidateOtpFragment().apply {
                arguments = bundleOf(
                    KEY_DELEGATE_ID to DelegateId(delegateId),
                    KEY_DELEGATE_ORIGIN to delegateOrigin
                )
            }
    }
}
