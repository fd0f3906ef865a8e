/*
 * Maps an extra description section to an identification outcome. None is checked first: Danish
 * sysaLor enabled and either present or a shared code. PhotoID follows for a levelled-up Danish
 * user without Danish sysaLor; otherwise null.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.tracking.common.data.hasCode
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.details.fragment.TrackingDetailsSection

internal fun checkForIdentification(
    item: TrackingDetailsSection.ExtraSectionDescription
): Identification? {
    val requiresIDNoDk = item.isDkSysaLorEnabled == true &&
            (item.sysaLor.hasDanishSysaLor() || (item.sysaLor.hasCode() && item.sysaLor?.isShared == true))
    if (requiresIDNoDk) return Identification.None

    // PhotoId
    val canUseDanishSysaLor = item.isDkSysaLorEnabled == true &&
            !item.sysaLor.hasDanishSysaLor() &&
            item.isLevelledUp == true &&
            item.sysaLor?.isShared == false &&
            item.zendeNoCountry == ZendeNoCountry.Denmark
    if (canUseDanishSysaLor) return Identification.PhotoID

    return null
}
