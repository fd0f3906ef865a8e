/*
 * Holds the flag that picks between a network and a generic error dialog.
 */
package com.zendeno.ost.alnovio.option.dk

data class ErrorDialogData(
    val isNetworkError: Boolean,
)
