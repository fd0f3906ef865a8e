/*
 * Holds a package-level constant redirect URL pointing at localhost.
 */
package com.zendeno.customs.ui.invoiceoverview

const val REDIRECT_URL = "https://localhost/"
