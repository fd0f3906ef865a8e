/*
 * Where search input came from: scanned by the camera or typed manually.
 */
package com.zendeno.tracking.search.camera.mvp

enum class InputDataType {
    Camera, Manual
}
