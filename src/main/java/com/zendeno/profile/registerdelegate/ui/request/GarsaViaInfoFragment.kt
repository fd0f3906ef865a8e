/*
 * Shows a Compose screen for one registration step, built from a request info type and a delegate
 * name passed in the arguments bundle. newInstance writes both arguments, and lazy properties read
 * them on first use. Both the system back press and the screen's button leave through the
 * register-delegate parent's exit, using the delegate's id and the RequestAccess register type.
 */
package com.zendeno.profile.registerdelegate.ui.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.setDarkStatusBar
import com.zendeno.data.DelegateName
import com.zendeno.data.RegisterType
import com.zendeno.data.RequestInfoType
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateStep
import com.zendeno.profile.registerdelegate.ui.getRegisterDelegateParent
import com.zendeno.ui.compose.interop.fragmentComposeScaffold

class GarsaViaInfoFragment : BaseFragment(0), RegisterDelegateStep {

    /**
     * Read on first access, so a missing or mistyped argument throws only then, not when the
     * fragment is created.
     */
    private val requestInfoType: RequestInfoType by lazy {
        requireArguments().get(ARG_REQUEST_INFO_TYPE) as RequestInfoType
    }
    private val delegateName: DelegateName by lazy {
        // The !! throws if the bundle has no delegate name under this key.
        requireArguments().getParcelable<DelegateName>(ARG_REQUEST_INFO_DELEGATE_NAME)!!
    }

    private val backPressHandler = object :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                // Disabling first makes exit run at most once; later back presses fall through to
                // other registered callbacks.
                isEnabled = false
                getRegisterDelegateParent().exit(delegateName.id, RegisterType.RequestAccess)
            }
        }
    }

    internal fun exitRequestAccess() {
        getRegisterDelegateParent().exit(delegateName.id, RegisterType.RequestAccess)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as lifecycle owner removes the callback when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressHandler)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(context) {
        applyEdgeToEdge()
        setDarkStatusBar()
        // The button's callback exits the same way as back, but leaves the back handler enabled.
        GarsaViaInfo(
            requestInfoType = requestInfoType,
            delegateName = delegateName
        ) { exitRequestAccess() }
    }

    companion object {
        private const val ARG_REQUEST_INFO_TYPE = "arg_request_info_type"
        private const val ARG_REQUEST_INFO_DELEGATE_NAME = "arg_request_info_delegate_name"

        fun newInstance(
            type: RequestInfoType,
            delegateName: DelegateName,
        ): GarsaViaInfoFragment {
            return GarsaViaInfoFragment().apply {
                arguments = bundleOf(
                    ARG_REQUEST_INFO_TYPE to type,
                    ARG_REQUEST_INFO_DELEGATE_NAME to delegateName
                )
            }
        }
    }
}
