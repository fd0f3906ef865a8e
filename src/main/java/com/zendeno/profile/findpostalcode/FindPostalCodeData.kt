/*
 * Holds one postal code search result row: its header, its subtitle and the code it stands for.
 */
package com.zendeno.profile.findpostalcode

data class FindPostalCodeData(val header: String, val subtitle: String, val postalCode: String)
