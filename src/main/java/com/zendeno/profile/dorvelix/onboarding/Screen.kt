/*
 * Names the two onboarding destinations, each with its route string.
 */
package com.zendeno.profile.dorvelix.onboarding

enum class Screen(val route: String) {
    SignUp("sign-up"),
    LearnMore("learn-more")
}
