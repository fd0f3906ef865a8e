/*
 * Pops the navigation back stack; invoking the object and calling goBack do the same thing.
 */
package com.zendeno.supportdk

import androidx.navigation.NavHostController

internal class NavHostPopBackStackReference(
    private val controller: NavHostController,
) : () -> Unit {
    fun goBack() {
        controller.popBackStack()
    }

    override operator fun invoke() {
        goBack()
    }
}
