/*
 * Lists the three destination categories that product descriptions branch on.
 */
package com.zendeno.ost.common.data

enum class DestinationType {
    National,
    InternationalWithinEU,
    InternationalOutsideEU,
}
