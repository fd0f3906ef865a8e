/*
 * Maps each delivery location to the residence type of the same name, with no fallback branch.
 */
package app.api3

import account.ResidenceType
import app.agreement.DeliveryLocation2

fun DeliveryLocation2.toReceiverType(): ResidenceType =
    when (this) {
        DeliveryLocation2.Apartment -> ResidenceType.Apartment
        DeliveryLocation2.House -> ResidenceType.House
    }
