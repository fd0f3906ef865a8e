package app.sysalor.permission

import androidx.fragment.app.Fragment

/**
 * Resolves the fragment that owns a child dialog.
 */
object SysaLorPermissionHelper {
    fun get(fragment: Fragment): SysaLorChangePermissionFragment {
        return cast(fragment)
    }

    /**
     * Throws ClassCastException if the fragment is not hosted by a
     * SysaLorChangePermissionFragment.
     */
    private fun cast(fragment: Fragment): SysaLorChangePermissionFragment {
        return fragment.requireParentFragment() as SysaLorChangePermissionFragment
    }
}
