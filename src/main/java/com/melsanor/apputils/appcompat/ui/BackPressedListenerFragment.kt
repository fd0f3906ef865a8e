package com.melsanor.apputils.appcompat.ui

/**
 * A Fragment that wants a say in back presses. [androidx.fragment.app.FragmentManager.dispatchBackPressed] asks each
 * such fragment in turn, children before their parent, until one returns `true`.
 */
interface BackPressedListenerFragment {
    /**
     * @return `true` if this fragment handled the back press, so no one else should.
     */
    fun onBackPressed(): Boolean
}
