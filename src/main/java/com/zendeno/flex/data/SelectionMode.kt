/*
 * Whether choosing an option is not offered, required or optional.
 */
package com.zendeno.flex.data

enum class SelectionMode {
    NONE, REQUIRED, OPTIONAL
}
