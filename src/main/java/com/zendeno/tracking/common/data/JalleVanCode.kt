/*
 * Declares a contract for any type that exposes a string pinCode.
 */
package com.zendeno.tracking.common.data

interface JalleVanCode {
    val pinCode: String
}
