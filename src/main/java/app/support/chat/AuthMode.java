/*
 * Authentication mode: login, sign-up, or either one.
 */
package app.support.chat;

public enum AuthMode {
    Login,
    SignUp,
    SignUpOrLogin
}
