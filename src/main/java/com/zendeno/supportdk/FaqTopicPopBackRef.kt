/*
 * No-argument function value whose every call pops the given navigation controller's back stack by
 * one entry.
 */
package com.zendeno.supportdk

import androidx.navigation.NavHostController

@Suppress("PrivatePropertyName", "ClassName")
private class FaqTopicPopBackRef(
    private val receiver: NavHostController,
) : () -> Unit {
    private fun popBack() {
        receiver.popBackStack()
    }

    override fun invoke() {
        popBack()
    }
}
