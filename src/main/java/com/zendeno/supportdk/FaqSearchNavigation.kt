/*
 * Navigates to the FAQ search screen when invoked, holding no state beyond the controller.
 */
package com.zendeno.supportdk

import androidx.navigation.NavHostController

internal class FaqSearchNavigation(
    private val controller: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        controller.navigate(Screen.FaqSearch.route)
    }
}
