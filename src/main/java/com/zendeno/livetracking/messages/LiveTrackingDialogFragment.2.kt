/*
 * Three string constants serving as argument keys; each value ends with bottom_sheet.
 */
package com.zendeno.livetracking.messages

const val ARG_MESSAGE_DELEGATE_ORIGIN = "arg_delegate_origin_bottom_sheet"
const val ARG_MESSAGE_TYPE = "arg_typ_bottom_sheet"
const val ARG_MESSAGE_LOGIN_ORIGIN = "arg_login_origin_bottom_sheet"
