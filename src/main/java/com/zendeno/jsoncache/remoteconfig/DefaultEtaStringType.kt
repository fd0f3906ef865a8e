/*
 * Result of the ETA lookup; NONE means no window matched.
 */
package com.zendeno.jsoncache.remoteconfig

enum class DefaultEtaStringType {
    NONE,
    ONE_DAY,
    ONE_TWO_DAYS,
    TWO_DAYS,
    THREE_FOUR_DAYS
}
