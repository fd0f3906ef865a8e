/*
 * Models an order summary as a sealed set of sections: a receipt message, letters, packages, a
 * nearest-service-point button and a divider. Letters builds its flat porto-code list from its
 * letters at construction, while Packages takes its items and header from the caller.
 * OstDkOrderViewData places these sections in a fixed order.
 */
package app.ost.summary

import ab0.d_2
import ab0.e_2
import ab0.p_2
import app.checkout.DeliveryPoint
import com.zendeno.ost.data.Weight
import com.zendeno.ost.orders.orderdk.PakkeboksInfo
import com.zendeno.ost.orders.orderdk.PortoCode

public sealed class OrderSection {

    /**
     * Visas i början av ordersammanfattningen.
     */
    public data class ReceiptMessage(val email: String) : OrderSection()

    /**
     * When portoCodes is omitted it is derived once at construction; copy(letters = …) keeps the
     * old list unless portoCodes is passed too.
     */
    public data class Letters(
        val header: HeaderType = HeaderType.LETTERS,
        val letters: List<Letter>,
        // Each porto code of a letter becomes its own PortoCode entry.
        val portoCodes: List<PortoCode> = letters
            .asSequence()
            .flatMap { letter ->
                val validityLimit = e_2.h0(2025, 12, 18).H(p_2.x()).z()
                /**
                 * A letter titled "Brev" with weight "50 g" and codes [A, B] yields two entries,
                 * both titled "Brev 50 g"; an empty code list yields none.
                 */
                letter.portoCodes.asSequence().map { portoCode ->
                    PortoCode(
                        title = "${letter.title} ${letter.weight}",
                        deliveryTime = letter.deliveryTime,
                        destinationCountry = letter.destinationCountry,
                        isQuickLetter = letter.isQuickLetter,
                        isPriorityLetter = letter.isPriorityLetter,
                        validUntil = when {
                            // letter.validUntil, which may be null, is kept when D returns false;
                            // otherwise validityLimit is used.
                            !validityLimit.D(letter.validUntil) -> letter.validUntil
                            else -> validityLimit
                        },
                        portoCode = portoCode
                    )
                }
            }
            .toList(),
    ) : OrderSection() {

        public data class Letter(
            val cartItemId: String,
            val title: String,
            val deliveryTime: String?,
            val destinationCountry: String,
            val weight: String,
            val portoCodes: List<String>,
            val isQuickLetter: Boolean,
            val isPriorityLetter: Boolean,
            val quantity: Int,
            val validUntil: d_2?,
            val shippingInstructions: String,
            val handInAt: Set<DeliveryPoint>,
        )
    }

    /**
     * Unlike Letters, header has no default and must be given.
     */
    public data class Packages(
        val header: HeaderType,
        val packages: List<Package>,
        val pakkeboksInfo: PakkeboksInfo?,
    ) : OrderSection() {
        public data class Package(
            val cartItemId: String,
            val title: String,
            val weight: Weight,
            val deliveryDestination: String?,
            val destinationCountry: String,
            val validUntil: d_2?,
            val recipient: String,
            val additionalServices: List<String>,
            val handInAt: Set<DeliveryPoint>,
            val shippingInstructions: String,
            val packageOutsideEu: Boolean,
            val isLetterGoodsPackage: Boolean,
            val customsItemDescriptions: List<String>,
            val isLetter: Boolean,
        )
    }

    public enum class HeaderType {
        THANK_YOU,
        LETTERS,
        PACKAGES,
        PACKAGES_OUTSIDE_EU,
        LETTER_GOODS,
    }

    /**
     * capabilities comes from OstDkOrderViewData and never holds HOME there.
     */
    public data class NearestServicePointButton(val capabilities: Set<DeliveryPoint>) : OrderSection()

    public object Divider : OrderSection()
}
