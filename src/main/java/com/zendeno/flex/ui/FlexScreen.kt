/*
 * Lists the flex flow screens, and each one carries its own navigation route string. fromRoute
 * maps a route back to its screen.
 */
package com.zendeno.flex.ui

import com.zendeno.ui.compose.Screen

enum class FlexScreen(override val route: String) : Screen {
    LoadFlexData("loadFlexData"),
    DeliveryInstructions("deliveryInstructions"),
    SameDayDelivery("sameDayDelivery"),
    DeliveryToRecipientTimeSlotSelection("deliveryToRecipientTimeSlotSelection"),
    DeliveryToRecipientConfirmation("deliveryToRecipientConfirmation"),
    SelectPaymentOption("selectPaymentOption"),
    MapConfirmation("mapConfirmation"),
    SelectFreeDeliveryInstruction("selectFreeDeliveryInstruction"),
    Payment("payment"),
    ChangePhoneNumber("changePhoneNumber"),
    ChooseServicePoint("chooseServicePoint");

    companion object {
        /**
         * Returns null for a null route or a route that no screen has.
         */
        fun fromRoute(route: String?): FlexScreen? = values().find { it.route == route }
    }
}
