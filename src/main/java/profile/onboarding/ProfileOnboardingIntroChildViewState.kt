/*
 * Holds optional resource IDs for one onboarding page's image, title and text.
 */
package profile.onboarding

data class ProfileOnboardingIntroChildViewState(
    val imageRes: Int? = null,
    val title: Int? = null,
    val text: Int? = null
)
