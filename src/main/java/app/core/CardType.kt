/*
 * Enumerates payment methods, each carrying an icon resource, and resolves a CardType from a
 * payment id or name through fromIdOrName.
 */
package app.core

enum class CardType(val iconRes: Int) {
    Swish(IconResources.ic_swish),
    MobilePay(IconResources.ic_mobile_pay),
    GooglePay(IconResources.ic_google_pay),
    Visa(IconResources.ic_card_visa),
    MasterCard(IconResources.ic_card_mastercard),
    Dankort(IconResources.ic_card_dankort),
    JCB(IconResources.ic_card_jcb),
    Maestro(IconResources.ic_card_maestro),
    CreditCard(IconResources.ic_card_general);

    companion object {
        const val ID_MOBILEPAY_APP = "MOBILE-PAY-APP"
        const val ID_SWISH = "SWISH-MCOMMERCE"
        const val ID_SWISH_NOPS_V1 = "SWISH"
        const val ID_CARD = "CARD"
        const val ID_GOOGLE_PAY = "GOOGLE-PAY"
        fun fromIdOrName(id: String? = null, name: String? = null) : CardType? {
            // Exact id matches are checked first; "SWISH" and "SWISH-MCOMMERCE" both give Swish.
            when (id) {
                ID_MOBILEPAY_APP -> return MobilePay
                ID_SWISH, ID_SWISH_NOPS_V1 -> return Swish
                ID_GOOGLE_PAY -> return GooglePay
            }
            // Otherwise returns the first constant, in declaration order, whose name prefixes name
            // or id ignoring case, with null treated as empty. For example, id "MASTERCARD-DEBIT"
            // gives MasterCard, while "CARD" gives null.
            values().forEach {
                if ((name ?: "").startsWith(it.name, true) ||
                    (id ?: "").startsWith(it.name, true)) {
                    return it
                }
            }
            return null
        }
    }
}
