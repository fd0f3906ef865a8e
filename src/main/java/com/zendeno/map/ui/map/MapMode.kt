/*
 * The two modes the map can run in.
 */
package com.zendeno.map.ui.map

enum class MapMode {
    Default,
    JalleVanSendReturn
}
