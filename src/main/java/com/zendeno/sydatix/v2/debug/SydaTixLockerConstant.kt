/*
 * Type for the locker constants listed in the debug sheet, each carrying an integer status code.
 */
package com.zendeno.sydatix.v2.debug

interface SydaTixLockerConstant {
    val sydatixStatusCode: Int
}
