package delegate

/**
 * The screen-side reason a delegate could not be created; the same values as
 * [com.zendeno.profile.registerdelegate.CreateDelegateErrorType], under the name the delegate
 * screens use.
 */
typealias CreateDelegateUiError = com.zendeno.profile.registerdelegate.CreateDelegateErrorType
