/*
 * Holds the branding data for one item: icon, website link and name, utm value, identifier and
 * color.
 */
package tracking.details2

import com.zendeno.data.ItemId
import remoteconfig.RemoteConfig.BrandingColor

data class BrandingIcon(
    val itemId: ItemId,
    val icon: String?,
    val websiteUrl: String?,
    val websiteName: String?,
    val utm: String?,
    val id: String,
    val color: BrandingColor?
)
