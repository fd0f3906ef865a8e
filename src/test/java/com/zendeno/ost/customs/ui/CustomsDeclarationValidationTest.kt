/*
 * Tests customs declaration checks. A CN22 form with quantity, description, weight, value and one
 * tariff field is wrapped with the given items in a CustomsDeclarationState. itemFieldErrors maps
 * each item's index to its failing fields, and each of those fields carries a single error. The
 * resolver's choice of form type from item rows and product type is also checked.
 */
package com.zendeno.ost.customs.ui

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field
import com.zendeno.ost.customs.OstCustomsDeclarationResolver
import com.zendeno.ost.customs.R
import com.zendeno.ost.data.CustomsDeclaration
import org.junit.Assert.assertEquals
import org.junit.Test

class CustomsDeclarationValidationTest {

    /**
     * tariff switches between the optional and the required HS tariff field, so both rules run
     * against the same other fields.
     */
    private fun errors(productType: ProductType, vararg items: CustomsDeclaration.Item, tariff: Field = Field.HsTariffNumberOptional) = CustomsDeclarationState(
        form = OstCustomsDeclarationForm(
            OstCustomsDeclarationForm.Type.CN22,
            listOf(Field.Quantity, Field.DetailsDescription, Field.WeightPerItemKg, Field.ValuePerItemSek, tariff),
            emptyList(),
        ),
        customsDeclaration = CustomsDeclaration(items = items.toList()),
    ).itemFieldErrors(productType)

    @Test
    fun itemFieldsReportTheFirstFailingRuleOfEachField() {
        val valid = CustomsDeclaration.Item(customsValue = "100", weight = "1.5", description = "Book")
        // A valid item still gets an entry for index 0, holding an empty map.
        assertEquals(mapOf(0 to emptyMap<Field, FormFieldError>()), errors(ProductType.SE_PACKAGE, valid))
        assertEquals(mapOf(0 to emptyMap<Field, FormFieldError>()), errors(ProductType.SE_PACKAGE, valid.copy(hsTariffNumber = "8471300000"), tariff = Field.HsTariffNumber))

        // No description, a non-numeric weight, a value of 30000 and a tariff number containing a
        // letter give each of the four fields exactly one error.
        val wrong = CustomsDeclaration.Item(customsValue = "30000", weight = "x", hsTariffNumber = "12a456")
        assertEquals(
            mapOf(
                Field.DetailsDescription to FormFieldError.Missing,
                Field.WeightPerItemKg to FormFieldError.Invalid(R.string.ost_customs_declaration_weight_error),
                Field.ValuePerItemSek to FormFieldError.Invalid(R.string.ost_customs_declaration_custom_value_more_than_invalid_error),
                Field.HsTariffNumberOptional to FormFieldError.Invalid(R.string.ost_customs_declaration_hs_tariff_number_optional_invalid_error),
            ),
            errors(ProductType.SE_PACKAGE, wrong)[0],
        )

        // The item that passes with 100 as an SE_PACKAGE fails at 2500 as an SE_REK, with that
        // product's own value message.
        val registered = valid.copy(customsValue = "2500")
        assertEquals(
            FormFieldError.Invalid(R.string.ost_customs_declaration_custom_value_more_than_rek_invalid_error),
            errors(ProductType.SE_REK, registered)[0]!![Field.ValuePerItemSek],
        )
    }

    @Test
    fun formTypeCountsTheQuantityOfEachRow() {
        // A row of quantity 3 at 1000 SEK each resolves to CN23 for an SE_PACKAGE.
        val rows = listOf(OstCustomsDeclarationResolver.ItemRow(3, OstCustomsDeclarationResolver.ItemValue.SEK(1000.0)))
        assertEquals(OstCustomsDeclarationForm.Type.CN23, OstCustomsDeclarationResolver.resolveFormType(rows, ProductType.SE_PACKAGE))
    }
}
