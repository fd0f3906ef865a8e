/*
 * Two locker placements; the remote mapping sends each constant's name.
 */
package com.zendeno.sydatix.common.data

enum class SydaTixLocation {
    INDOOR,
    OUTDOOR
}
