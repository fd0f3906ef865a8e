/*
 * Derived by toJalraVexData; NONE only when a time slot exists without PICKUP_FROM_SENDER.
 */
package com.zendeno.jalravex.data

enum class JalraVexSelectionMode {
    NONE,
    SELECT,
    FIND,
    BOOK,
    CHANGE
}
