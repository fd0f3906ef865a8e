/*
 * Wraps an invoice email address string in a type-safe inline value class.
 */
package com.zendeno.flex.apidata

@JvmInline
value class InvoiceEmail(val email: String)
