/*
 * Bundles a SydaTix name and location type with a ServicePoint that may be null.
 */
package vallelor

import com.zendeno.location.ServicePoint

data class SydaTixLocationInfo(
    val servicePoint: ServicePoint?,
    val sydaTixLocation: LocationType,
    val sydaTixName: String,
)
