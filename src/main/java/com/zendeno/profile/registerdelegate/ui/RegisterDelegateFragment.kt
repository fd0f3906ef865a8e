/*
 * Runs a multi-step delegate registration flow inside one child container, swapping the screen
 * shown there as the flow moves on. In onViewCreated the arguments and saved state go to
 * RegisterDelegateTopViewModel.openFlow, along with the step openers as callbacks, so the view
 * model picks the first screen. Later moves come from child screens through the
 * RegisterDelegateParent methods, which call the same private openers. The hosting screen hears
 * back only through fragment results: an optional attempt confirmation when the OTP step opens,
 * and a success result on exit.
 */
package com.zendeno.profile.registerdelegate.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.data.RegisterType
import com.zendeno.profile.registerdelegate.ui.email.RegisterEmailDelegateFragment
import com.zendeno.profile.registerdelegate.ui.otp.RegisterDelegateValidateOtpFragment
import com.melsanor.apputils.common.ui.hideSoftInputMethod as hideSoftInput
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.views.ColorResIds
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.data.RequestInfoType
import com.zendeno.profile.registerdelegate.DelegateStatus
import com.zendeno.profile.registerdelegate.ui.retry.RetryRegisteringDelegateFragment
import com.zendeno.profile.registerdelegate.ui.request.GarsaViaInfoFragment
import com.zendeno.profile.registerdelegate.ui.phone.RegisterPhoneDelegateFragment

class RegisterDelegateFragment : Hilt_RegisterDelegateFragment(R.layout.fragment_register_delegate), RegisterDelegateParent {

    private val containerIds: List<Int> = listOf(R.id.fragment_container)
    /**
     * Null when the fragment was built by the delegateId factory, which stores no type.
     */
    private val type by lazy { requireArguments().getSerializable(ARG_TYPE) as? IamDelegateType }
    /**
     * Null for the two type-based factories, which store no delegate id.
     */
    private val delegateId by lazy { requireArguments().getParcelable<DelegateId>(ARG_DELEGATE_ID) }
    private val requestInfoType by lazy { requireArguments().getSerializable(ARG_REQUEST_INFO_TYPE) as? RequestInfoType }
    /**
     * Hard cast: every factory stores an origin, but a fragment created without one throws here on
     * first read.
     */
    private val origin by lazy { requireArguments().getSerializable(ARG_ORIGIN) as ProfileAnalytics.DelegateOrigin }
    /**
     * getBoolean gives false when the key is absent, so only the three-argument type factory can
     * turn the confirmation result on.
     */
    private val setRegisterConfirmation by lazy { requireArguments().getBoolean(ARG_SET_REGISTER_CONFIRMATION) }

    private val viewModel by viewModels<RegisterDelegateTopViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDarkStatusBarColor(ColorResIds.backgroundModal)

        // The lambdas unwrap DelegateId and DelegateName to their id strings, and the private
        // openers wrap them again for the child factories.
        viewModel.openFlow(
            delegateId = delegateId?.id,
            origin = origin,
            requestInfoType = requestInfoType,
            type = type,
            savedInstanceState = savedInstanceState,
            openRegisterStep = ::openRegisterStep,
            openRequest = { delegateName, requestInfoType ->
                openRequest(delegateName.id, requestInfoType)
            },
            openValidateOtpStep = { delegateId: DelegateId, origin: ProfileAnalytics.DelegateOrigin ->
                openValidateOtpStep(delegateId.id, origin)
            },
            openRetryRegisteringDelegate = { delegateId: DelegateId, delegateName: DelegateName, origin: ProfileAnalytics.DelegateOrigin ->
                openRetryRegisteringDelegate(delegateId.id, delegateName.id, origin)
            },
        )
    }

    /**
     * The when is used as a value, so it must cover every IamDelegateType case. The first child,
     * shown into an empty container, gets the Modal transition and later ones get Next.
     */
    private fun openRegisterStep(type: IamDelegateType) {
        childFragmentManager.replaceFragment(
            containerId = R.id.fragment_container,
            targetFragment = when (type) {
                IamDelegateType.Email -> RegisterEmailDelegateFragment.newInstance(origin)
                IamDelegateType.Phone -> RegisterPhoneDelegateFragment.newInstance(origin)
            },
            transitionType = if (!hasChildFragments()) ZendeNoTransition.Modal else ZendeNoTransition.Next
        )
    }

    /**
     * This is the only opener that adds to the back stack, so back from the info screen returns to
     * the previous child. A null requestInfoType falls back to Pending.
     */
    private fun openRequest(delegateName: String, requestInfoType: RequestInfoType?) {
        childFragmentManager.replaceFragment(
            containerId = R.id.fragment_container,
            targetFragment = GarsaViaInfoFragment.newInstance(
                type = requestInfoType ?: RequestInfoType.Pending,
                delegateName = DelegateName(delegateName)
            ),
            addToBackStack = true,
            transitionType = if (!hasChildFragments()) ZendeNoTransition.Modal else ZendeNoTransition.Next,
        )
    }

    private fun openRetryRegisteringDelegate(
        delegateId: String,
        delegateName: String,
        delegateOrigin: ProfileAnalytics.DelegateOrigin
    ) {
        childFragmentManager.replaceFragment(
            containerId = R.id.fragment_container,
            targetFragment = RetryRegisteringDelegateFragment.newInstance(
                delegateId = DelegateId(delegateId),
                delegateName = DelegateName(delegateName),
                delegateOrigin = delegateOrigin
            ),
            transitionType = if (!hasChildFragments()) ZendeNoTransition.Modal else ZendeNoTransition.Next
        )
    }

    /**
     * The confirmation result, carrying the attempt id string, is set before the OTP screen
     * replaces the current child, and only when the confirmation flag is true.
     */
    private fun openValidateOtpStep(delegateId: String, delegateOrigin: ProfileAnalytics.DelegateOrigin) {
        if (setRegisterConfirmation) {
            setFragmentResult(
                "key_register_delegate_attempt_confirmation",
                bundleOf("key_register_delegate_attempt_id" to delegateId)
            )
        }
        childFragmentManager.replaceFragment(
            containerId = R.id.fragment_container,
            targetFragment = RegisterDelegateValidateOtpFragment.newInstance(delegateId = DelegateId(delegateId), delegateOrigin = delegateOrigin),
            transitionType = if (!hasChildFragments()) ZendeNoTransition.Modal else ZendeNoTransition.Next
        )
    }

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard of whichever view holds focus in the activity. Does nothing
        // when no view is focused.
        requireActivity().currentFocus?.hideSoftInput()
    }

    /**
     * Returns the one-element list holding the child container id.
     */
    fun getItems(): List<Int> = containerIds

    /**
     * A Requested status maps to Pending. Any other status, including null, maps to Sent.
     */
    override fun onApprovalRequested(delegateName: DelegateName, status: DelegateStatus?) {
        openRequest(
            delegateName = delegateName.id,
            requestInfoType = if (status == DelegateStatus.Requested) RequestInfoType.Pending else RequestInfoType.Sent
        )
    }

    /**
     * Uses the same opener as the view model's path, so an OTP step reached from a child screen
     * also posts the confirmation result when the flag is set.
     */
    override fun onOtpSent(delegateId: DelegateId, delegateOrigin: ProfileAnalytics.DelegateOrigin) = openValidateOtpStep(delegateId = delegateId.id, delegateOrigin = delegateOrigin)
    /**
     * Contact and registerType may be null and are put into the result bundle as they are.
     */
    override fun exit(contact: String?, registerType: RegisterType?) {
        /* Post back to requestor */
        setFragmentResult(
            "request_key_register_delegate_success",
            bundleOf(
                "key_register_delegate_success_contact" to contact,
                "key_register_delegate_success_register_type" to registerType
            )
        )
        // Closes this flow after the success result is set, so the requestor receives it as this
        // fragment leaves: its own back stack entry where it has one (the screens below it, such as
        // Manage account, take the activity's back press first), else the activity's back press.
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else requireActivity().onBackPressed()
    }

    /**
     * True once any child, including one restored by the child manager, is attached. The openers
     * use it to choose between the Modal and Next transitions.
     */
    private fun hasChildFragments() = childFragmentManager.fragments.isNotEmpty()

    companion object {
        private const val ARG_TYPE = "arg_type"
        private const val ARG_DELEGATE_ID = "arg_delegate_id"
        private const val ARG_ORIGIN = "arg_origin"
        private const val ARG_REQUEST_INFO_TYPE = "arg_request_info_type"
        private const val ARG_SET_REGISTER_CONFIRMATION = "arg_set_register_confirmation"

        // Starts a fresh registration of the given type. Confirmation stays off and no delegate id
        // is stored.
        fun newInstance(
            type: IamDelegateType,
            origin: ProfileAnalytics.DelegateOrigin,
        ): RegisterDelegateFragment = RegisterDelegateFragment().apply {
            arguments = bundleOf(
                ARG_TYPE to type,
                ARG_ORIGIN to origin,
            )
        }

        // Same as the two-argument factory, but the caller chooses whether the attempt
        // confirmation result is posted.
        fun newInstance(
            type: IamDelegateType,
            origin: ProfileAnalytics.DelegateOrigin,
            setRegisterConfirmation: Boolean,
        ): RegisterDelegateFragment = RegisterDelegateFragment().apply {
            arguments = bundleOf(
                ARG_TYPE to type,
                ARG_ORIGIN to origin,
                ARG_SET_REGISTER_CONFIRMATION to setRegisterConfirmation,
            )
        }

        // Starts from an existing delegate id instead of a type. requestInfoType may be null and
        // is stored as null, so the lazy read yields null.
        fun newInstance(
            delegateId: String,
            delegateOrigin: ProfileAnalytics.DelegateOrigin,
            requestInfoType: RequestInfoType?
        ): RegisterDelegateFragment = RegisterDelegateFragment().apply {
            arguments = bundleOf(
                ARG_DELEGATE_ID to DelegateId(delegateId),
                ARG_ORIGIN to delegateOrigin,
                ARG_REQUEST_INFO_TYPE to requestInfoType
            )
        }
    }
}
