/*
 * Renders the list of receipts from an OrderListState and reports back taps, order taps and dialog
 * dismissals through its callbacks. When the screen first composes, it logs the screen origin and
 * a history view. If there are no orders and nothing is loading, it shows an empty-state
 * illustration. Otherwise it shows a lazy list of orders, each drawn as a clickable receipt header
 * followed by its product rows. The loading spinner and the error dialog are drawn after either
 * branch, so they can appear over it.
 */
package app.order.list

import analytics.CheckoutTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.formatting.formatAmount
import app.payment.compose.formatValidUntil
import app.resources2.StringIds
import app.ui.compose.AppScaffold
import app.ui.compose.Divider
import app.ui.compose.LocalAppColors
import app.ui.compose.TextBlockSmallTitleIllustration
import app.ui.compose.progressBarLoadingView
import app.ui.compose.sectionSubheadingPlain
import app.ui.compose.spacer
import app.ui.compose.styledToolbar
import app.ui.compose.toolbarBackButton
import dialogs.genericError
import dialogs.networkError
import resources.DrawableIds
import ui.ost.ProductTitle
import ui.ost.ReceiptHeader
import ui.ost.infoTag

@Suppress("TOO_MANY_STATEMENTS") // Ok for composer functions
@Composable
fun OrderList(
  state: OrderListState,
  onBackClicked: () -> Unit,
  onOrderClicked: (orderNo: String) -> Unit,
  onDialogDismissed: () -> Unit,
) {
  // Keyed on Unit, so the analytics calls run once when the screen enters composition, not again
  // on each recomposition with new state.
  LaunchedEffect(Unit) {
    logScreenOrigin(AnalyticsScreen.OstOrderList)
    CheckoutTracker.trackHistoryView()
  }
  AppScaffold(
    topBar = {
      styledToolbar(
        modifier = Modifier.statusBarsPadding(),
        title = stringResource(StringIds.ost_receipts_action),
        navigationButton = { toolbarBackButton(onClick = onBackClicked) },
      )
    },
    content = {
      if (state.items.isEmpty() && !state.isLoading) {
        // This branch needs both an empty list and a finished load, so a first load with no orders
        // yet shows the spinner rather than the empty state.
        spacer(56.dp)
        TextBlockSmallTitleIllustration(
          title = stringResource(StringIds.ost_postageBought_label),
          body = stringResource(StringIds.ost_postageBought_text),
          image = painterResource(DrawableIds.graphics_emptystate_order_list),
        )
      } else {
        LazyColumn(Modifier.fillMaxHeight()) {
          // Orders are keyed by orderNo, so each row keeps its identity as the list changes;
          // LazyColumn throws if two orders share a number.
          items(state.items, key = { item -> item.orderNo }) { order ->
            sectionSubheadingPlain(order.title)
            Order(
              order = order,
              onClick = { onOrderClicked(order.orderNo) },
            )
          }
        }
      }

      if (state.isLoading) {
        progressBarLoadingView()
      }

      state.updateOrdersError?.let { error ->
        if (error.isNetworkError) {
          // The dialog is drawn as long as updateOrdersError is non-null; both kinds of dialog
          // report dismissal through the same callback.
          networkError(onDialogDismissed)
        } else {
          genericError(onDialogDismissed)
        }
      }
    },
  )
}

@Composable
private fun Order(order: OstDkOrderListItem, onClick: () -> Unit) {
  Column(
    modifier = Modifier
      .background(
        color = LocalAppColors.current.background,
      )
      .clickable {
        onClick()
      },
  ) {
    ReceiptHeader(
      orderNumberText = stringResource(StringIds.ost_se_receipt_list_receipt_number_label),
      orderNumber = order.orderNo,
      orderPriceText = stringResource(StringIds.ost_se_receipt_list_receipt_price_label),
      orderPrice = order.orderPrice.formatAmount(),
      orderPriceCurrency = order.orderPrice.currency,
    )

    Divider(16.dp)

    order.items.forEachIndexed { index, item ->
      OrderItem(item)
      // Dividers go only between items, so three items get two dividers and none after the last.
      if (index != order.items.lastIndex) {
        Divider(16.dp)
      }
    }
  }
}

@Composable
private fun OrderItem(item: OstDkOrderListItem.Item) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp, vertical = 12.dp),
  ) {
    // The subtitle is "weight × quantity" when quantity is set, so weight "100 g" with quantity 3
    // gives "100 g × 3"; with a null quantity it is the weight alone.
    ProductTitle(
      title = item.productName,
      subtitle = item.quantity?.let { "${item.weight} × $it" }
        ?: item.weight,
      modifier = Modifier.weight(1f),
    )

    // The tag appears only when validUntil is set and formatValidUntil returns non-null for it.
    item.validUntil?.formatValidUntil(isLetter = item.isLetter)?.let {
      infoTag(
        text = it.infoTagText,
        color = it.infoTagColor,
      )
    }
  }
}
