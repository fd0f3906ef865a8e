/*
 * Enumerates three login modes: Login, SignUp, or SignUpOrLogin.
 */
package com.zendeno.supportchat

enum class OpenLoginType {
    Login,
    SignUp,
    SignUpOrLogin,
}
