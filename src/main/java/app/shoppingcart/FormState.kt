/*
 * Form states: loading and submitted singletons, plus an error flagging network failures.
 */
package app.shoppingcart

internal sealed class FormState {

    object FormLoadingState : FormState()

    object FormSubmittedState : FormState()

    data class Error(
            val isNetworkError: Boolean
    ) : FormState()
}
