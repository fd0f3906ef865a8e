/*
 * Hosts Compose content inside the classic view system and renders a tracking details screen from
 * a Hilt-provided view model's state flow. Each time Content recomposes, it reads the latest state
 * and lays out a padded column of sections in a fixed top-to-bottom order. View-model method
 * references are passed down as click callbacks. The dialog is drawn outside the column from the
 * state's dialog type, and hiding it resets the type to None through the view model.
 */
package com.zendeno.tracking.details.v2.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.tracking.details.v2.TrackingDetailsDialogType
import com.zendeno.tracking.details.v2.TrackingDetailsViewModel
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import unnamed.BannerInfoSection
import unnamed.HeaderInfoSection

@Suppress("LongMethod")
class DetailsSectionView
/**
 * Generated overloads give the Context and Context-plus-AttributeSet constructors that XML
 * inflation needs.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    @Composable
    @Suppress("CyclomaticComplexMethod")
    override fun Content() {
        val viewModel: TrackingDetailsViewModel = hiltViewModel()
        // Reading state.value below subscribes this content to stateFlow, so every emission
        // recomposes the whole screen.
        val state = viewModel.stateFlow.collectAsState()
        val statusHeader = state.value.statusHeader
        val deliveryUpdates = state.value.deliveryUpdates
        val headerInfo = state.value.headerInfo
        val nonHighlightedActions = state.value.nonHighlightedActions

        ZendeNoTheme {
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                statusHeader?.let { StatusHeader(statusHeader = it) }
                HeaderInfoSection(headerInfo = headerInfo)
                // The spacer appears only for a non-null, empty headerInfo; null headerInfo yields
                // no spacer.
                if (headerInfo?.isEmpty() == true) {
                    Spacer(16.dp)
                }
                ActionsSection(
                    actions = nonHighlightedActions,
                    printShippingLabelState = state.value.printShippingLabelState,
                    onActionClicked = viewModel::onActionClickedCallback
                )
                state.value.actionDescription?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(16.dp, 4.dp, 16.dp, 16.dp),
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description
                    )
                }
                // Because this is a plain let, PickupInfoSection is always called, receiving null
                // when pickupInfo or its list is absent.
                state.value.pickupInfo?.listItems.let { PickupInfoSection(itemList = it) }
                // Unlike the sections below, which accept nullable lists, delivery updates are
                // skipped entirely when null.
                if (deliveryUpdates != null) {
                    DeliveryUpdates(
                        Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                        deliveryUpdates,
                        viewModel::onDeliveryUpdatesClicked
                    )
                }
                BannerInfoSection(bannerInfo = state.value.bannerInfo)
                ParcelInfoSection(itemList = state.value.parcelInfo?.listItems)
                DimensionsSection(itemList = state.value.dimensionAndWeight?.listItems, appTheme = state.value.appTheme)
                BrandingInfoSection(it = state.value.brandingSectionInfo?.listItems, context = context)
                ChatSection(
                    items = state.value.chatSection?.listItems,
                    onActionClicked = viewModel::onActionClickedCallback
                )
                DetailsSettingsSection(itemList = state.value.settings?.listItems)
            }

            // Sits in the theme but outside the column, so it is not part of the column's layout
            // or size animation.
            HandleDialog(
                dialog = state.value.dialogType,
                hideDialogCallback = { viewModel.setInformationDialog(TrackingDetailsDialogType.None) },
            )
        }
    }
}
