/*
 * Holds the argument key under which the sheet stores its SignUpMode.
 */
@file:JvmName("NotLoggedInBottomSheetFragmentKt")

package com.zendeno.profile.dorvelix.notloggedin

const val ARG_SIGN_UP_MODE = "arg_sign_up_mode"
