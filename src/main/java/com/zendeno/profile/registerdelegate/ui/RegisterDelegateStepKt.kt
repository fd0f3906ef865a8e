package com.zendeno.profile.registerdelegate.ui

import androidx.fragment.app.Fragment

/**
 * The register-delegate flow hosting a step: RegisterDelegateFragment places each step in its
 * child container, so a step's parent fragment is that flow. Written from the steps' calls
 * (onOtpSent, onApprovalRequested, exit).
 */
fun <T> T.getRegisterDelegateParent(): RegisterDelegateParent where T : Fragment, T : RegisterDelegateStep =
    requireParentFragment() as RegisterDelegateParent
