/*
 * Enumerates four currency codes: Danish krone, euro, US dollar and pound sterling.
 */
package com.zendeno.ost.customs

enum class DkCurrency {
    DKK, EUR, USD, GBP
}
