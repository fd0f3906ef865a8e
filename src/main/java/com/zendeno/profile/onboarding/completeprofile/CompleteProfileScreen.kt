/*
 * Names each complete-profile destination as a singleton Screen that holds its route string.
 */
package com.zendeno.profile.onboarding.completeprofile

import com.zendeno.ui.compose.Screen

sealed class CompleteProfileScreen(override val route: String) : Screen {
    object Initial : CompleteProfileScreen(route = "initial")
    object VerifyProfile : CompleteProfileScreen(route = "verifyProfile")
    object AllSetUp : CompleteProfileScreen(route = "allSetUp")

    /**
     * Implements Screen directly rather than extending CompleteProfileScreen; its routes expand to
     * strings such as addEmailAndPhoneNumber/initial.
     */
    sealed class AddDelegates(override val route: String) : Screen {
        companion object {
            const val graph = "addEmailAndPhoneNumber"
        }

        object Initial : AddDelegates(route = "$graph/initial")
        object AddEmailAndPhoneNumber : AddDelegates(route = "$graph/addEmailAndPhoneNumber")
    }
}
