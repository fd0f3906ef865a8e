/*
 * Marks a form field as missing, or as invalid with an error code.
 */
package com.zendeno.ost.customs.ui

sealed class FormFieldError {
    object Missing : FormFieldError()
    data class Invalid(val errorRes: Int) : FormFieldError()
}
