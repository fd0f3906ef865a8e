/*
 * Holds an address as two display lines, both optional at construction.
 */
package com.zendeno.profile.manageaccount

data class DisplayAddress(val addressLineOne: String = "", val addressLineTwo: String = "")
