/*
 * Renders one inbox row in Compose: invoke takes items[index] and picks the composable for its
 * ListItem subtype. Click lambdas capture the row item so callers get it back, while both not-sent
 * row kinds share onNotSentItemAction. State supplies the animation id, destination details and
 * the postcards promotion flag.
 */
package app.inbox

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.zendeno.inappmessaging.InAppMessagingData
import components.SectionTitleHeading2
import formatting.formatAmountWithCurrency
import messaging.InAppMessage
import app.resources2.StringIds

class InboxItemContent(
    private val items: List<ListItem>,
    private val state: OstProductListState,
    private val onNotSentLetterCodeClick: (ListItem.NotSentLetterCode) -> Unit,
    private val onNotSentWaybillClick: (ListItem.NotSentWaybill) -> Unit,
    // Shared by the not-sent letter code and waybill rows
    private val onNotSentItemAction: () -> Unit,
    private val onDestinationClick: () -> Unit,
    private val onProductLinkClick: (ListItem.ProductLink) -> Unit,
    private val onProductClick: (ListItem.Product) -> Unit,
    private val onProductDetailsClick: (ListItem.Product) -> Unit,
    private val onPostcardsClick: () -> Unit,
    private val onBannerClick: (InAppMessagingData) -> Unit,
) {
    /**
     * index must lie in 0 until items.size or items[index] throws; InboxListContent keeps it there
     * by passing count = items.size.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A ListItem subtype with no branch here falls to else and emits nothing for that row.
        when (val item = items[index]) {
            is ListItem.Title -> SectionTitleHeading2(title = stringResource(item.titleRes))
            is ListItem.NotSentLetterCode -> {
                // Both not-sent rows get the same shouldAnimateCartId; only onSelect differs, and
                // it wraps the tapped item.
                NotSentLetterCode(
                    animateCartId = state.shouldAnimateCartId,
                    item = item,
                    onSelect = { onNotSentLetterCodeClick(item) },
                    onDestinationClick = onNotSentItemAction
                )
            }
            is ListItem.NotSentWaybill -> {
                NotSentWaybill(
                    animateCartId = state.shouldAnimateCartId,
                    item = item,
                    onSelect = { onNotSentWaybillClick(item) },
                    onDestinationClick = onNotSentItemAction
                )
            }
            is ListItem.Initial -> {
                // The label is the international or domestic string, chosen by isInternational; a
                // null destinationName is formatted as an empty string.
                ChangeDestination(
                    state.destinationCountryFlag,
                    if (state.isInternational)
                        stringResource(StringIds.ost_destinationInternational_label, state.destinationName.orEmpty())
                    else
                        stringResource(StringIds.ost_destinationDomestic_label, state.destinationName.orEmpty()),
                    onDestinationClick
                )
            }
            is ListItem.ProductLink -> {
                OstProductLink(item) { onProductLinkClick(it) }
                AppendDivider(state = state, index = index)
            }
            is ListItem.Product -> {
                // The price is fromPrice formatted with its currency, and the description becomes
                // an AnnotatedString with no styling.
                OstProduct(dp = item.imageRes,
                    title = item.title,
                    description = AnnotatedString(item.description),
                    cost = item.fromPrice.formatAmountWithCurrency(),
                    onClick = { onProductClick(item) },
                    onDetailsClick = { onProductDetailsClick(item) })
                AppendDivider(state = state, index = index)
            }
            // Empty is matched as a single object, not by type, and shows the postcards link-out.
            ListItem.Empty -> {
                PostcardsLinkout(
                    isPostcardsPromotionEnabled = state.isPostcardsWinterPromotionEnabled,
                    onClick = onPostcardsClick,
                )
            }
            is ListItem.InAppMessagingBanner -> {
                // The top padding is 4 dp only when addTopSpacing is set, and 0 otherwise.
                InAppMessage(
                    modifier = Modifier.padding(top = if (item.addTopSpacing) 4.dp else 0.dp),
                    data = item.data,
                    onClick = { onBannerClick(item.data) },
                )
            }
            else -> {/* Do nothing */
            }
        }
    }
}
