/*
 * Compartment layout kinds, each tied to a number; Fallback maps to 4.
 */
package com.zendeno.sydatix.v2.locker

enum class CompartmentType(val compartmentNumber: Int) {
    C13(13),
    C16(16),
    C32(32),
    Fallback(4),
}
