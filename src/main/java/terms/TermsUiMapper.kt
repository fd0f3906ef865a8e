/*
 * Turns fetched versioned terms into the single terms item that the screen shows. The public entry
 * point hands its inputs to a private builder. The builder picks the text for the device language,
 * fills empty defaults for missing lists, parses link URLs and chooses the header icon from the
 * delivery option. The accept action depends on whether the screen is in edit or view mode.
 */
package terms

import android.net.Uri
import androidx.annotation.DrawableRes
import app.core.Language
import app.delivery.model.DeliveryOption
import app.delivery.model.TermsItem
import app.delivery.model.ViewMode
import app.resources2.StringIds
import app.terms.VersionedTerms
import com.zendeno.common.views.DrawableIds
import java.util.Locale

/**
 * Public entry point; the result is exactly what buildUiModel returns.
 */
fun toUiModel(
    terms: VersionedTerms,
    viewMode: ViewMode,
    deliveryOption: DeliveryOption,
): TermsItem.Terms {
    val termsUiTerms = buildUiModel(terms, viewMode, deliveryOption)

    return termsUiTerms
}

/**
 * The when lists every DeliveryOption with no else branch, so a new option will not compile until
 * it is given an icon here; six options share the contract pen icon.
 */
@DrawableRes
private fun iconFor(deliveryOption: DeliveryOption): Int = when (deliveryOption) {
    DeliveryOption.Dorvelix -> DrawableIds.ic_large_house
    DeliveryOption.FlexLuk -> DrawableIds.ic_large_door
    DeliveryOption.Customs -> DrawableIds.ic_large_contract_pen
    DeliveryOption.Ost -> DrawableIds.ic_large_package
    DeliveryOption.JalraVexParcel -> DrawableIds.ic_large_contract_pen
    DeliveryOption.JalraVexPalletOrGroupage -> DrawableIds.ic_large_contract_pen
    DeliveryOption.JalraVexCarryoutIncluded -> DrawableIds.ic_large_contract_pen
    DeliveryOption.JalraVexCarryoutNotIncluded -> DrawableIds.ic_large_contract_pen
    DeliveryOption.CustomsHomeDeliveryLuk -> DrawableIds.ic_large_contract_pen
}

private fun buildUiModel(
    terms: VersionedTerms,
    viewMode: ViewMode,
    deliveryOption: DeliveryOption,
): TermsItem.Terms = with(terms) {
    // The language comes from the default locale when the model is built, not from any argument,
    // so the same terms can give different text on different devices.
    val language = Language.fromLocale(Locale.getDefault()).language
    // getValue throws if the licenses map has no entry for that language; there is no fallback
    // language.
    val uiTerms = licenses.getValue(language)

    // Null paragraphs, bullets, links and link groups become empty lists, so the item never
    // carries null collections.
    val uiModelTerms = TermsItem.Terms(
        header = TermsItem.Terms.Header(
            feature = uiTerms.feature,
            title = uiTerms.title,
            icon = iconFor(deliveryOption),
        ),
        summary = uiTerms.summary,
        paragraphs = uiTerms.paragraphs ?: emptyList(),
        bullets = uiTerms.bullets ?: emptyList(),
        links = (uiTerms.links ?: emptyList()).map { link2 ->
            TermsItem.Terms.Link2(
                title = link2.title,
                url = Uri.parse(link2.url),
            )
        },
        linkGroups = (uiTerms.linkGroups ?: emptyList()).map { linkGroup ->
            TermsItem.Terms.LinkGroup(
                title = linkGroup.title,
                description = linkGroup.description,
                links = linkGroup.links.map { link ->
                    TermsItem.Terms.Link2(
                        title = link.title,
                        url = Uri.parse(link.url),
                    )
                },
            )
        },
        primaryAction = when (viewMode) {
            // Only Edit mode gets an accept label; View mode gives null, which leaves the item
            // with no primary action.
            ViewMode.Edit -> StringIds.terms_accept
            ViewMode.View -> null
        },
        emailEnabled = sendableAsEmail,
    )

    uiModelTerms
}
