/*
 * Pairs flex data with an untyped map of translations for the selected delivery mode's name.
 */
package delivery

data class FlexSyncData(
    val flexData: FlexData,
    val selectedModeOfDeliveryNameTranslations: Map<*, *>,
)
