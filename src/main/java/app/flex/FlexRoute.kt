/*
 * Lists the flex navigation destinations, each carrying the route string used for navigation, and
 * resolves a route string back to its destination.
 */
package app.flex

import app.ui.compose.RouteProvider

enum class FlexRoute(private val routeName: String) : RouteProvider {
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
    ChooseServicePoint("chooseServicePoint"),
    ChooseGroupedServicePoints("chooseGroupedServicePoints");

    // RouteProvider is a Java interface, so its getter is implemented as a function.
    override fun getRoute(): String = routeName

    companion object {
        /**
         * Searches all entries one by one, comparing routes. It returns null for a null or unknown
         * route, and if two entries share a route string the first one wins.
         */
        fun fromRoute(route: String?): FlexRoute? {
            return values().firstOrNull { it.route == route }
        }
    }
}
