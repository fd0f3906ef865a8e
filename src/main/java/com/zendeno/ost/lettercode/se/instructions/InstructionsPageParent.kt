/*
 * Lets a page report whether its code was marked used or unused.
 */
package com.zendeno.ost.lettercode.se.instructions

internal interface InstructionsPageParent {
    fun updateCodeUsage(isUsed: Boolean)
}
