/*
 * Holds the key constant for the origin argument that RegisterDelegateViewModel reads.
 */
@file:JvmName("RegisterDelegateViewModelKt")

package com.zendeno.profile.registerdelegate.ui.common

const val ARG_DELEGATE_ORIGIN = "arg_delegate_origin"
