/*
 * Names the moves a user can make between form sections or out of the form.
 */
package com.salesforce.android.smi.ui.internal.form.components

internal enum class SectionDirection {
    CancelLeave,
    Leave,
    Back,
    Next,
    Submit
}
