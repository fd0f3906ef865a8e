/*
 * Maps each repository delegate-creation error to the UI error of the same meaning, one to one.
 */
package delegate

import com.zendeno.profile.registerdelegate.repository.CreateDelegateError

fun CreateDelegateError.toUiError(): CreateDelegateUiError = when (this) {
    CreateDelegateError.NoUserId -> CreateDelegateUiError.NoUserId
    CreateDelegateError.NetworkError -> CreateDelegateUiError.NetworkError
    CreateDelegateError.UserExists -> CreateDelegateUiError.UserExists
    is CreateDelegateError.UnknownError -> CreateDelegateUiError.UnknownError
    CreateDelegateError.TooManyRequests -> CreateDelegateUiError.TooManyRequests
    CreateDelegateError.InvalidFormat -> CreateDelegateUiError.InvalidFormat
}
