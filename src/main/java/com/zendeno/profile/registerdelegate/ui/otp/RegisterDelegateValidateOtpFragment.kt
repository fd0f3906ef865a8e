/*
 * Shows the one-time-code entry screen of the delegate registration flow in Compose, for the
 * delegate id and origin that newInstance puts in the arguments. Each user action goes to the
 * injected view model with that id, and exitWithSuccess is handed over as the success callback. On
 * every start, the fragment loads the delegate's name and passes it to the view model.
 * exitWithSuccess hands control back to the registration parent after a short pause.
 */
package com.zendeno.profile.registerdelegate.ui.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.setDarkStatusBar
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.data.RegisterType
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateStep
import com.zendeno.profile.registerdelegate.ui.getRegisterDelegateParent
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Create it through newInstance, because the lazy argument reads below fail if the bundle lacks
 * either key.
 */
@AndroidEntryPoint
class RegisterDelegateValidateOtpFragment :
    Hilt_RegisterDelegateValidateOtpFragment(0, AnalyticsScreenView.ProfileValidateOtp), RegisterDelegateStep {

    @Inject
    internal lateinit var viewModel: RegisterDelegateValidateOtpViewModel

    private val delegateId by lazy {
        // Read only on first use; the !! throws if no id was stored.
        requireArguments().getParcelable<DelegateId>(KEY_DELEGATE_ID)!!
    }

    private val delegateOrigin by lazy {
        // The cast fails if the entry is missing or holds another type.
        requireArguments().getSerializable(KEY_DELEGATE_ORIGIN) as ProfileAnalytics.DelegateOrigin
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(context) {
        applyEdgeToEdge()
        setDarkStatusBar()

        // Recomposes the screen each time the view model emits a new state.
        val viewState by viewModel.viewStateFlow.collectAsState()

        RegisterDelegateValidateOtp(
            viewState = viewState,
            onPinCodeSubmitted = { pinCode ->
                viewModel.onPinCodeProvided(
                    delegateId = delegateId.id,
                    delegateOrigin = delegateOrigin,
                    cleanedPin = pinCode,
                    exitWithSuccess = ::exitWithSuccess,
                )
            },
            onSendAgainClicked = { viewModel.onSendAgainClicked(delegateId.id) },
            onCloseClicked = { requireActivity().onBackPressed() },
            showCodeInputMenu = { it.showInputMenu(requireActivity().supportFragmentManager) }
        )
    }

    override fun onStart() {
        super.onStart()

        // Tied to the view lifecycle, so the lookup is cancelled when the view goes away, and it
        // runs again on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            // With no name, the coroutine just ends and the view model is not told.
            val delegateName = viewModel.getDelegateName(delegateId.id) ?: return@launch

            viewModel.onDelegateNameLoaded(delegateName)
        }
    }

    private fun exitWithSuccess(name: DelegateName?) {
        lifecycleScope.launch {
            // Waits 300 ms before leaving; in the fragment's lifecycleScope, the exit is dropped
            // if the fragment is destroyed during the wait.
            delay(300)
            getRegisterDelegateParent().exit(
                contact = name?.id,
                registerType = RegisterType.ValidateOtp,
            )
        }
    }

    companion object {
        private const val KEY_DELEGATE_ID = "key_delegate_id"
        private const val KEY_DELEGATE_ORIGIN = "key_delegate_origin"

        fun newInstance(delegateId: DelegateId, delegateOrigin: ProfileAnalytics.DelegateOrigin) =
            RegisterDelegateValidateOtpFragment().also {
                it.arguments = bundleOf(
                    KEY_DELEGATE_ID to delegateId,
                    KEY_DELEGATE_ORIGIN to delegateOrigin,
                )
            }
    }
}
