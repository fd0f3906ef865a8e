/*
 * Distinguishes the two per-field validation errors: a value that is missing and one that is
 * invalid.
 */
package com.zendeno.ost.address.recipient

internal sealed class RecipientFieldError {
    object Missing : RecipientFieldError()
    object Invalid : RecipientFieldError()
}
