package com.zendeno.tracking.pickupcode.sysalor.changepermission

import androidx.fragment.app.Fragment

/**
 * This fails unless the parent fragment is a SysaLorChangePermissionFragment.
 */
internal val Fragment.parentSysaLorFragment: SysaLorChangePermissionFragment
    get() = parentFragment as SysaLorChangePermissionFragment
