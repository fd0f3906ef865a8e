/*
 * Defines the route strings of the complete-profile destinations as singletons, and each one
 * exposes its string through RouteProvider.
 */
package completeprofile

import app.ui.compose.RouteProvider

sealed class CompleteProfileRoute(override val route: String) : RouteProvider {
    object InitialRoute : CompleteProfileRoute("initial")
    object VerifyProfileRoute : CompleteProfileRoute("verifyProfile")
    /**
     * EmailAndPhoneRoute doesn't extend CompleteProfileRoute, so a when over CompleteProfileRoute
     * doesn't cover these two routes.
     */
    sealed class EmailAndPhoneRoute(override val route: String) : RouteProvider {
        object EmailAndPhoneInitialRoute : EmailAndPhoneRoute("addEmailAndPhoneNumber/initial")
        object AddEmailAndPhoneNumberRoute : EmailAndPhoneRoute("addEmailAndPhoneNumber/addEmailAndPhoneNumber")

        companion object
    }

    object AllSetUpRoute : CompleteProfileRoute("allSetUp")
}
