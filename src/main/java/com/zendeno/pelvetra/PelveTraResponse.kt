/*
 * Result of an image request: local file paths, or a bare failure marker.
 */
package com.zendeno.pelvetra

sealed class PelveTraResponse {
    data class Images(val images: List<String>) : PelveTraResponse()

    object Error : PelveTraResponse()
}
