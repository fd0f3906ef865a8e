/*
 * Enumerates nine delivery option values, four of them JalraVex variants.
 */
package app.delivery.model;

public enum DeliveryOption2 {
    Customs,
    CustomsHomeDeliveryLuk,
    FlexLuk,
    Dorvelix,
    Ost,
    JalraVexParcel,
    JalraVexPalletOrGroupage,
    JalraVexCarryoutIncluded,
    JalraVexCarryoutNotIncluded
}
