/*
 * Reports a check as Valid, or Invalid carrying an error string resource.
 */
package app.flags

import androidx.annotation.StringRes

sealed class ValidationResult {

    object Valid : ValidationResult()

    data class Invalid(@param:StringRes val errorRes: Int) : ValidationResult()
}
