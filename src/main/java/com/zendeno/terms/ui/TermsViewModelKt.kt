/*
 * Turns a fetched VersionedTerms into the terms screen state for the device's current language. It
 * also picks an icon for each terms type and sets the accept button from the mode. It defines the
 * keys TermsViewModel reads from saved state.
 */
@file:JvmName("TermsViewModelKt")

package com.zendeno.terms.ui

import android.net.Uri

import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.common.views.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.net.terms.VersionedTerms
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.TermsViewState

import java.util.Locale

/**
 * Customs-related and return pickup types share the contract pen icon; only Dorvelix, FlexLuk
 * and Ost get their own.
 */
private fun TermsType.termsIconResource(): Int = when (this) {
    TermsType.Customs -> R.drawable.ic_large_contract_pen
    TermsType.Dorvelix -> R.drawable.ic_large_house
    TermsType.CustomsHomeDeliveryLuk -> R.drawable.ic_large_contract_pen
    TermsType.FlexLuk -> R.drawable.ic_large_door
    TermsType.Ost -> R.drawable.ic_large_package
    TermsType.JalraVexCarryoutIncluded -> R.drawable.ic_large_contract_pen
    TermsType.JalraVexCarryoutNotIncluded -> R.drawable.ic_large_contract_pen
    TermsType.JalraVexPalletOrGroupage -> R.drawable.ic_large_contract_pen
    TermsType.JalraVexParcel -> R.drawable.ic_large_contract_pen
    // Collo uses the same package icon as Ost.
    TermsType.Collo -> R.drawable.ic_large_package
}

internal fun VersionedTerms.toTermsViewState(termsMode: TermsMode, termsType: TermsType): TermsViewState.Terms {
    // The language comes from the default Locale through ZendeNoLanguage. If licenses has no entry
    // for it, getValue throws NoSuchElementException.
    val currentLanguage = ZendeNoLanguage.fromLocale(Locale.getDefault()).language
    val versionedContent = licenses.getValue(currentLanguage)

    return TermsViewState.Terms(
        header = TermsViewState.Terms.Header(
            feature = versionedContent.feature,
            title = versionedContent.title,
            iconRes = termsType.termsIconResource()
        ),
        summary = versionedContent.summary,
        paragraphs = versionedContent.paragraphs.orEmpty(),
        bullets = versionedContent.bullets.orEmpty(),
        links = versionedContent.links.orEmpty().map {
            TermsViewState.Terms.Link(
                title = it.title,
                url = Uri.parse(it.url)
            )
        },
        linkGroups = versionedContent.linkGroups.orEmpty().map { linkGroup ->
            TermsViewState.Terms.LinkGroup(
                title = linkGroup.title,
                description = linkGroup.description,
                links = linkGroup.links.map {
                    // Links inside a group are converted the same way as top-level links.
                    TermsViewState.Terms.Link(
                        title = it.title,
                        url = Uri.parse(it.url)
                    )
                }
            )
        },
        buttonLabel = when (termsMode) {
            TermsMode.View -> null
            TermsMode.Edit -> TranslationsR.string.terms_accept
        },
        sendableAsEmail = sendableAsEmail
    )
}

/**
 * These are the SavedStateHandle keys TermsViewModel reads. Each must hold a TermsType and a
 * TermsMode respectively, or the ViewModel fails when it is constructed.
 */
const val EXTRA_TERMS_TYPE = "extra_terms_type"
const val EXTRA_TERMS_MODE = "extra_terms_mode"
