/*
 * One-to-one mapping to same-named distribution point types.
 */
package com.zendeno.sydatix.common.data

import com.zendeno.location.DistributionPointType

fun SydaTixType.toDistributionPointType(): DistributionPointType {
    // The exhaustive when forces any new SydaTixType to be mapped here.
    return when (this) {
        SydaTixType.MyBox -> DistributionPointType.MyBox
        SydaTixType.Naerboks -> DistributionPointType.Naerboks
        SydaTixType.Lahiboksi -> DistributionPointType.Lahiboksi
    }
}
