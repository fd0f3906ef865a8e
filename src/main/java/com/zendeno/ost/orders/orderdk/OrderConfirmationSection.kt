/*
 * Models an order confirmation as a sealed set of sections, so a screen can branch exhaustively
 * over letters, packages, a receipt message and two buttons. Letters flattens each letter's porto
 * codes into one PortoCode entry per code, carrying that letter's details along. Header values
 * name which heading a section shows.
 */
package com.zendeno.ost.orders.orderdk

import com.zendeno.ost.data.Capabilities
import org.threeten.bp.Instant

sealed class OrderConfirmationSection {
    /**
     * The portoCodes default runs once at construction, in letter order. For example, a letter
     * titled "A" weighing "50 g" with codes X and Y yields two entries titled "A 50 g". Because
     * copy() passes the current portoCodes, copying with new letters keeps the old list unless
     * portoCodes is also given.
     */
    data class Letters(
        val header: Header = Header.LETTERS,
        val letters: List<Letter>,
        val portoCodes: List<PortoCode> = letters
            .asSequence()
            .flatMap { letter ->
                letter.portoCodes.asSequence().map { portoCode ->
                    PortoCode(
                        title = "${letter.title} ${letter.weight}",
                        deliveryTime = letter.deliveryTime,
                        destinationCountry = letter.destinationCountry,
                        isQuickLetter = letter.isQuickLetter,
                        isPriorityLetter = letter.isPriorityLetter,
                        validUntil = letter.validUntil,
                        portoCode = portoCode,
                    )
                }
            }
            .toList()
    ) : OrderConfirmationSection() {
        // A letter with an empty portoCodes list adds no entries to the flattened list.
        data class Letter(
            val cartItemId: String,
            val title: String,
            val deliveryTime: String?,
            val destinationCountry: String,
            val weight: String,
            val portoCodes: List<String>,
            val isQuickLetter: Boolean,
            val isPriorityLetter: Boolean,
            val quantity: Int,
            val validUntil: Instant?,
            val shippingInstructions: String,
            val handInAt: Set<Capabilities.PlaceCapability>
        )
    }

    /**
     * pakkeboksInfo is optional and stays null unless a caller supplies it.
     */
    data class Packages(
        val header: Header = Header.PACKAGES,
        val packages: List<Package>,
        val pakkeboksInfo: PakkeboksInfo? = null
    ) : OrderConfirmationSection() {
        /**
         * customsItemDescriptions defaults to an empty list, so callers can omit it.
         */
        data class Package(
            val cartItemId: String,
            val title: String,
            val weight: String,
            val deliveryDestination: String?,
            val destinationCountry: String,
            val validUntil: Instant?,
            val recipient: String,
            val additionalServices: List<String>,
            val handInAt: Set<Capabilities.PlaceCapability>,
            val shippingInstructions: String,
            val packageOutsideEu: Boolean,
            val isLetterGoodsPackage: Boolean,
            val customsItemDescriptions: List<String> = emptyList()
        )
    }

    data class ReceiptMessage(val email: String) : OrderConfirmationSection()

    data class NearestServicePointButton(val capabilities: Set<Capabilities.PlaceCapability>) : OrderConfirmationSection()

    /**
     * A single shared instance, since this section carries no data.
     */
    object OrderAgainButton : OrderConfirmationSection()

    enum class Header {
        THANK_YOU,
        LETTERS,
        PACKAGES,
        PACKAGES_OUTSIDE_EU,
        LETTER_GOODS
    }
}
