/*
 * The Function0 type selects the no-argument popBackStack overload for this callback.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.navigation.NavHostController

private fun PopBackStackAction4(receiver: NavHostController): Function0<Unit> {
    return receiver::popBackStack
}
