/*
 * Sets up a pop-up-to builder so that the target destination is popped too.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.navigation.PopUpToBuilder

private object PopUpToInclusiveConfig : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
