package com.zendeno.ost.customs

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Type
import com.zendeno.ost.data.CustomsDeclarationCategory

/**
 * Contains all logic regarding customs declaration,
 * like which category the user can select,
 * and which form they should fill out.
 */
object OstCustomsDeclarationResolver {

    enum class Market {
        Sweden, Denmark
    }

    /**
     * Customs declaration is only needed if the destination is not a country in the EU,
     * and goods are being sent.
     */
    fun customsDeclarationNeeded(
        destinationIsEuMemberState: Boolean,
        isSendingGoods: Boolean
    ): Boolean {
        return !destinationIsEuMemberState && isSendingGoods
    }

    /**
     * The categories available to the user in Sweden are different to Denmark.
     * Document is only offered for Sweden, or for DK packages.
     */
    fun getCategories(
        market: Market,
        productType: ProductType
    ): List<CustomsDeclarationCategory> = listOfNotNull(
        CustomsDeclarationCategory.Gift,
        if (market == Market.Sweden || productType == ProductType.DK_PACKAGE) CustomsDeclarationCategory.Document else null,
        CustomsDeclarationCategory.SaleOfGoods,
        CustomsDeclarationCategory.Sample,
        CustomsDeclarationCategory.Return,
        CustomsDeclarationCategory.Other,
    )

    /**
     * Depending on what market the user is sending from,
     * and whether they are selecting category "sale of goods",
     * they will need to fill out different fields in the customs form.
     */
    fun resolveForm(
        market: Market,
        categoryIsSaleOfGoods: Boolean,
        items: List<ItemRow>,
        productType: ProductType
    ): OstCustomsDeclarationForm {
        // The form type depends only on items and product type; market and category only pick the
        // fields.
        val type = resolveFormType(items, productType)
        return when (type) {
            Type.CN22 -> OstCustomsDeclarationForm(
                type = type,
                itemFields = cn22ItemFields(market, categoryIsSaleOfGoods),
                moreDetailsFields = cn22MoreDetailsFields(market)
            )

            Type.CN23 -> OstCustomsDeclarationForm(
                type = type,
                itemFields = cn23ItemFields(market, categoryIsSaleOfGoods),
                moreDetailsFields = cn23MoreDetailsFields(market, categoryIsSaleOfGoods)
            )
        }
    }

    /**
     * DK packages and SE Postpaket always require CN23.
     * Otherwise CN23 is required when the SEK total is over the CN22 limit, which is not checked for SE_REK.
     */
    internal fun resolveFormType(rows: List<ItemRow>, productType: ProductType): Type {
        // Null for SE_REK means the limit is never checked, so only the product type decides the
        // form.
        val isOverLimit = if (productType == ProductType.SE_REK) null
        else rows.map { row ->
            (row.valuePerItem as? ItemValue.SEK)?.let { ItemValue.SEK(it.value * row.quantity) } ?: row.valuePerItem
        }.isSekTotalOverLimit()

        // Comparing with true treats the skipped check (null) the same as under the limit.
        val selectCn23 = isOverLimit == true ||
                productType == ProductType.SE_POST_PAKET ||
                productType == ProductType.DK_PACKAGE
        return if (selectCn23) Type.CN23 else Type.CN22
    }

    /**
     * The currency is carried by the subtype, so a SEK total can only be formed when every row is
     * SEK.
     */
    sealed class ItemValue {
        data class SEK(val value: Double) : ItemValue()
        data class DKK(val value: Double) : ItemValue()
        data class USD(val value: Double) : ItemValue()
        data class EUR(val value: Double) : ItemValue()
        data class GBP(val value: Double) : ItemValue()
    }

    /**
     * The limit check sums each row's per-item value multiplied by its quantity.
     */
    data class ItemRow(
        val quantity: Int,
        val valuePerItem: ItemValue
    )
}
