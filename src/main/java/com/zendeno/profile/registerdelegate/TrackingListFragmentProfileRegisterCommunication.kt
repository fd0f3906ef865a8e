/*
 * Shared key strings for a profile account result and its newly-created and logged-in values.
 */
package com.zendeno.profile.registerdelegate

const val KEY_PROFILE_ACCOUNT_LOGGED_IN_RESULT = "key_profile_account_logged_in_result"
const val ARG_PROFILE_ACCOUNT_NEWLY_CREATED_VALUE = "arg_profile_account_newly_created_value"
const val ARG_PROFILE_ACCOUNT_LOGGED_IN_VALUE = "arg_profile_account_logged_in_value"
