/*
 * Holds an optional error string resource, a progress flag and the entered text.
 */
package com.zendeno.ui.compose.enteredelegate

data class EnterDelegateState(
    val errorLabelRes: Int? = null,
    val showProgressBar: Boolean = false,
    val delegateName: String = "",
)
