package app.registerdelegate

import androidx.fragment.app.Fragment

/**
 * Returns the required parent fragment as an [ApprovalRequestHandler].
 *
 * Throws [ClassCastException] if the parent does not implement [ApprovalRequestHandler].
 */
fun Fragment.requireParentAs(): ApprovalRequestHandler = requireParentFragment() as ApprovalRequestHandler
