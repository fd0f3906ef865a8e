/*
 * Holds a count of minutes; only a positive count allows extending.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository

data class Extend(
    val minutes: Int
) {
    fun canBeExtended(): Boolean = minutes > 0
}
