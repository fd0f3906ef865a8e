/*
 * Pairs a search string with whether it came from the camera or from manual entry.
 */
package com.zendeno.tracking.search.camera.mvp

internal data class InputData(
        val searchString: String,
        val type: InputDataType
)
