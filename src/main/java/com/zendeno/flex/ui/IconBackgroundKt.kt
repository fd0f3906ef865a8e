/*
 * Picks the background colour for a distribution point icon from the current LocalColors theme. It
 * is a composable because it reads that composition local.
 */
package com.zendeno.flex.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zendeno.location.DistributionPointType
import com.zendeno.ui.compose.LocalColors

@Composable
fun iconBackground(type: DistributionPointType): Color = when (type) {
    // The when has no else branch, so a new DistributionPointType will not compile until it gets a
    // colour here.
    DistributionPointType.ServicePoint,
    DistributionPointType.Depot,
    DistributionPointType.CollectInStore,
    DistributionPointType.DeliveryPoint,
    DistributionPointType.Unknown -> LocalColors.current.contentBright
    DistributionPointType.GenericJalleVan -> LocalColors.current.genericJalleVanBackground
    DistributionPointType.Pakkeboks -> LocalColors.current.pakkeboksBackground
    DistributionPointType.MyBox,
    DistributionPointType.BigBox,
    DistributionPointType.Lahiboksi,
    DistributionPointType.Naerboks -> LocalColors.current.sydaTixBackground
}
