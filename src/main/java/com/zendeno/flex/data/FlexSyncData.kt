/*
 * Pairs the flex data with translations of the selected delivery mode's name.
 */
package com.zendeno.flex.data

data class FlexSyncData(
    val flexData: FlexData,
    val selectedModeOfDeliveryNameTranslations: Map<String, String>
)
