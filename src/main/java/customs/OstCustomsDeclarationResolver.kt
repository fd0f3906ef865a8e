/*
 * Decides which customs form a shipment needs and which fields that form shows. buildForm first
 * calls formTypeFor, which picks CN22 or CN23 from the product type and the SEK total of the rows.
 * It then calls the matching pair of private builders, which choose fields from the market and
 * whether a VAT number exists. allowedItemTypes is separate and lists the goods types offered for
 * a market and product type.
 */
package customs

import app.checkout.CustomsGoodsType
import customs.OstCustomsDeclarationForm.FormType
import customs.OstCustomsDeclarationForm.ItemField
import customs.OstCustomsDeclarationForm.MoreDetailsField
import customs.OstCustomsDeclarationResolver.ItemValue
import customs.OstCustomsDeclarationResolver.Market
import app.delivery.types.ProductType

object OstCustomsDeclarationResolver {
    enum class Market {
        Sweden,
        Denmark,
    }

    /**
     * The currency of a row's per-item value; only SEK totals are checked against the limit, so
     * DKK rows never force CN23.
     */
    sealed class ItemValue {
        data class SEK(val value: Double) : ItemValue()
        data class DKK(val value: Double) : ItemValue()
    }

    data class ItemRow(
        val quantity: Int,
        val valuePerItem: ItemValue,
    )

    fun allowedItemTypes(
        market: Market,
        productType: ProductType
    ): List<CustomsGoodsType> {
        /**
         * listOfNotNull drops Document when it is not allowed and keeps the order of the rest,
         * e.g. Denmark with a non-DK_PACKAGE product gives Gift, SaleOfGoods, Sample, Return,
         * Other.
         */
        return listOfNotNull(
            CustomsGoodsType.Gift,
            if (market == Market.Sweden || productType == ProductType.DK_PACKAGE) {
                CustomsGoodsType.Document
            } else null,
            CustomsGoodsType.SaleOfGoods,
            CustomsGoodsType.Sample,
            CustomsGoodsType.Return,
            CustomsGoodsType.Other,
        )
    }

    fun buildForm(
        market: Market,
        hasVatNumber: Boolean,
        items: List<ItemRow>,
        productType: ProductType,
    ): OstCustomsDeclarationForm {
        val type = formTypeFor(items, productType)
        return when (type) {
            FormType.CN22 -> {
                OstCustomsDeclarationForm(
                    type,
                    buildCn22ItemFields(market, hasVatNumber),
                    buildCn22MoreDetailsFields(market)
                )
            }

            FormType.CN23 -> {
                OstCustomsDeclarationForm(
                    type,
                    buildCn23ItemFields(market, hasVatNumber),
                    buildCn23MoreDetailsFields(market, hasVatNumber)
                )
            }
        }
    }

    fun formTypeFor(
        rows: List<ItemRow>,
        productType: ProductType
    ): FormType {
        // Sums each row's value per item multiplied by its quantity: two rows of 1500 SEK give 3000 and
        // exceed the limit.
        val exceedsSekLimit = rows.map { row ->
            when (val v = row.valuePerItem) {
                is ItemValue.SEK -> ItemValue.SEK(v.value * row.quantity)
                is ItemValue.DKK -> ItemValue.DKK(v.value * row.quantity)
            }
        }.sumExceedsSekLimit()
        // Order matters: SE_REK gets CN22 even with a 3000 SEK total, while any other product over
        // the limit gets CN23; SE_POST_PAKET and DK_PACKAGE get CN23 at any value.
        return when {
            productType == ProductType.SE_REK -> FormType.CN22
            exceedsSekLimit -> FormType.CN23
            productType == ProductType.SE_POST_PAKET || productType == ProductType.DK_PACKAGE -> FormType.CN23
            else -> FormType.CN22
        }
    }
}

// True when the values are in SEK and their total is above 2000.
private fun List<ItemValue>.sumExceedsSekLimit(): Boolean {
    // Needs a non-empty list, since first() throws on empty input, so formTypeFor and buildForm
    // need at least one row; when the first value is SEK, every value must be SEK for the cast to
    // succeed.
    val currency = first()
    return when (currency) {
        is ItemValue.SEK -> this.sumOf { (it as ItemValue.SEK).value } > 2000.0
        else -> false
    }
}

private fun buildCn22ItemFields(market: Market, hasVatNumber: Boolean): List<ItemField> {
    val valuePerItem = when (market) {
        Market.Sweden -> ItemField.ValuePerItemSek
        Market.Denmark -> ItemField.ValuePerItemDkkEurUsdGBP
    }
    // Sweden with a VAT number gets the required HS field, Denmark gets the optional one, and
    // Sweden without a VAT number gets neither.
    val hsTariff = if (hasVatNumber && market == Market.Sweden) {
        ItemField.HsTariffNumber
    } else null

    val hsOptional = if (market == Market.Denmark) {
        ItemField.HsTariffNumberOptional
    } else null

    return listOfNotNull(
        ItemField.DetailsDescription,
        ItemField.Quantity,
        ItemField.WeightPerItemKg,
        valuePerItem,
        hsTariff,
        hsOptional,
        ItemField.CountryOfOrigin,
    )
}

private fun buildCn22MoreDetailsFields(market: Market): List<MoreDetailsField> {
    // Only Sweden asks for EORI or a personal identity number on CN22; Denmark gets an empty list.
    return listOfNotNull(if (market == Market.Sweden) MoreDetailsField.EORIorPersonalIdentityNumber else null)
}

private fun buildCn23ItemFields(market: Market, hasVatNumber: Boolean): List<ItemField> {
    val valuePerItem = when (market) {
        Market.Sweden -> ItemField.ValuePerItemSek
        Market.Denmark -> ItemField.ValuePerItemDkkEurUsdGBP
    }

    // Gives the same HS outcome as the CN22 builder, written as one when over the market.
    val hsTariff = when (market) {
        Market.Sweden -> if (hasVatNumber) ItemField.HsTariffNumber else null
        Market.Denmark -> ItemField.HsTariffNumberOptional
    }

    return listOfNotNull(
        ItemField.DetailsDescription,
        ItemField.Quantity,
        ItemField.WeightPerItemKg,
        valuePerItem,
        hsTariff,
        ItemField.CountryOfOrigin,
    )
}

private fun buildCn23MoreDetailsFields(market: Market, hasVatNumber: Boolean): List<MoreDetailsField> =
    when (market) {
        // Sweden always asks for EORI and Comment, and for the invoice number only when a VAT
        // number exists; Denmark asks for no extra details.
        Market.Sweden -> listOfNotNull(
            MoreDetailsField.EORIorPersonalIdentityNumber,
            if (hasVatNumber) MoreDetailsField.CommercialInvoiceNumber else null,
            MoreDetailsField.Comment,
        )
        Market.Denmark -> emptyList()
    }
