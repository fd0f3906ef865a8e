/*
 * Declares three top-level string constants so other code can share these key values.
 */
package com.zendeno.pelvetra.messages

const val ARG_MESSAGE_TYPE: String = "arg_type_bottom_sheet"
const val ARG_LOGIN_ORIGIN: String = "arg_login_origin_bottom_sheet"
const val ARG_DELEGATE_ORIGIN: String = "arg_delegate_origin_bottom_sheet"
