/*
 * Picks which entry screen to open: login, sign-up, or a combined choice.
 */
package com.zendeno.supportdk

enum class OpenLoginType {
    Login,
    SignUp,
    SignUpOrLogin,
}
