/*
 * Lists walking and driving modes, each with its lowercase name string.
 */
package com.zendeno.common.data

enum class DirectionMode(val directionName: String) {
    WALKING("walking"),
    DRIVING("driving")
}
