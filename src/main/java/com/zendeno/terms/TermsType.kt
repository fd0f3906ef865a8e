/*
 * Enumerates the kinds of terms as plain constants that carry no data.
 */
package com.zendeno.terms

enum class TermsType {
    Customs,
    CustomsHomeDeliveryLuk,
    FlexLuk,
    Dorvelix,
    Ost,
    JalraVexParcel,
    JalraVexPalletOrGroupage,
    JalraVexCarryoutIncluded,
    JalraVexCarryoutNotIncluded,
    Collo
}
