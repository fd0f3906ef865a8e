/*
 * Selects backed-up or device storage for the PreferenceType qualifier.
 */
package com.zendeno.preferences

enum class Type {
    BACKED_UP,
    DEVICE
}
