/*
 * True only for OUTDOOR; INDOOR, the only other constant, gives false.
 */
package com.zendeno.sydatix.common.data

val SydaTixLocation.isOutdoor: Boolean
    get() = this == SydaTixLocation.OUTDOOR
