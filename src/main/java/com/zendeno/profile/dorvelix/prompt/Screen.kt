/*
 * Names the prompt's navigation destinations along with their route strings.
 */
package com.zendeno.profile.dorvelix.prompt

enum class Screen(val route: String) {
    SignUp("sign-up"),
    LearnMore("learn-more")
}
