/*
 * Pops the back stack of the held NavHostController on each call and ignores whether anything was
 * popped.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.navigation.NavHostController

private data class PopBackStackAction(private val receiver: NavHostController): () -> Unit {
    override fun invoke() {
        receiver.popBackStack()
    }
}
