/*
 * The three states a customs invoice can be in.
 */
package com.zendeno.customs.repositories

enum class CustomsInvoiceState {
    Paid,
    Rejected,
    Pending
}
