/*
 * Enumerates the two directions modes for the map: walking and driving.
 */
package com.zendeno.ui.compose.map

enum class MapDirectionsMode {
    Walking, Driving
}
