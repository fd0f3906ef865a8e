/*
 * Names a left or right side, with no behavior attached.
 */
package com.zendeno.jsoncache.remoteconfig

enum class HingeSide {
    Left,
    Right
}
