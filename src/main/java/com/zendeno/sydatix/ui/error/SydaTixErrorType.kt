/*
 * Lists the failure cases the error screens map to icons and titles.
 */
package com.zendeno.sydatix.ui.error

enum class SydaTixErrorType {
    BluetoothUnavailable,
    Generic,
    ReturnTechnicalIssue,
}
