/*
 * Sets out the closed set of section kinds that a customs declaration is split into. Kinds that
 * carry data are data classes, and the rest are singleton objects.
 */
package com.zendeno.ost.customs.ui

import com.zendeno.ost.customs.OstCustomsDeclarationForm

sealed class CustomsDeclarationSection {
    data class Heading(val formType: OstCustomsDeclarationForm.Type) : CustomsDeclarationSection()
    object Illustration : CustomsDeclarationSection()
    data class Description(val destinationCountry: String) : CustomsDeclarationSection()
    object CategorySelector : CustomsDeclarationSection()
    /**
     * Holds its own index, so two items with equal fields still compare unequal.
     */
    data class CustomsDeclarationItem(
        val itemIndex: Int,
        val fields: List<OstCustomsDeclarationForm.Field>
    ) : CustomsDeclarationSection()
    object CurrencySelector : CustomsDeclarationSection()
    data class MoreDetailsSection(val fields: List<OstCustomsDeclarationForm.MoreDetailsField>) : CustomsDeclarationSection()
    object Terms : CustomsDeclarationSection()
}
