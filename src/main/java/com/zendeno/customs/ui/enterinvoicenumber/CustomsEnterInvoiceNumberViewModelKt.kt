/*
 * Sets the invoice number length used by its state and validation.
 */
package com.zendeno.customs.ui.enterinvoicenumber

const val INVOICE_NUMBER_LENGTH = 10
