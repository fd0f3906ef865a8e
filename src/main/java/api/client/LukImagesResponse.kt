/*
 * Response body of ImageApi.fetchImageList; ImageRepository reads only file, a list of
 * Base64-encoded zip batches.
 */
package api.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.pelvetra.LukImagesResponse")
data class LukImagesResponse(
    val numberOfImages: Int,
    val productionPointId: String,
    val productionPointName: String,
    val imageDateTimes: List<String>,
    val imageTags: List<String>,
    val imageNames: List<String>,
    val activity: String,
    val file: List<String>
)
