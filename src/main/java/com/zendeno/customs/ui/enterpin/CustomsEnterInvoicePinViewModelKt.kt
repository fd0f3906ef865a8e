/*
 * Sets the invoice PIN length used by its state and validation.
 */
package com.zendeno.customs.ui.enterpin

const val INVOICE_PIN_LENGTH = 4
