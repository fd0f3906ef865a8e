/*
 * Maps each FlexDeliveryType variant to the description, title, icon and colors shown on its
 * delivery-type plate. description, plateBackgroundColor and plateIconTint are Composable because
 * they read LocalThemeColors or stringResource from the composition. title and plateIcon are plain
 * functions, and title resolves strings through a Context. None of the when expressions has an
 * else branch, so the compiler requires a branch for every variant.
 */
package app.flex.deliveryinstructions

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.flex.FlexDeliveryType
import app.resources2.StringIds
import app.ui.compose.LocalThemeColors
import app.ui.compose.boldTagsAnnotatedString
import com.zendeno.common.views.DrawableIds

/**
 * ParcelLocker, ServicePoint and OptionalServicePoint parse bold tags, drawing plain text in
 * textTitle and bold text in textBody. HomeDelivery and PickupAtLocation return unstyled text.
 * PickupAtLocation formats its location into the string, or uses the StringIds.zendeno string when
 * the location is null.
 */
@Composable
internal fun FlexDeliveryType.description(): AnnotatedString {
    return when (this) {
        is FlexDeliveryType.ParcelLocker -> stringResource(id = StringIds.instructions_list_deliveryToOptionalServicePoint_subtitle)
            .boldTagsAnnotatedString(
                color = LocalThemeColors.current.textTitle,
                boldColor = LocalThemeColors.current.textBody,
            )
        is FlexDeliveryType.HomeDelivery -> {
            // The first true condition wins, so isDenmark overrides every flag.
            // isTimeSelectionAnswerRequired matters only when time selection is allowed. For
            // example, time allowed, message allowed and answer not required gives the
            // message_and_time_desc string.
            val stringId = when {
                isDenmark -> StringIds.flex_delivery_type_option_dk
                isTimeSelectionAllowed && isMessageAllowed && isTimeSelectionAnswerRequired -> StringIds.flex_delivery_type_option_home_delivery_selection_required_message_and_time_desc
                isTimeSelectionAllowed && isTimeSelectionAnswerRequired -> StringIds.flex_delivery_type_option_home_delivery_selection_required_time_desc
                isTimeSelectionAllowed && isMessageAllowed -> StringIds.flex_delivery_type_option_home_delivery_message_and_time_desc
                isTimeSelectionAllowed -> StringIds.flex_delivery_type_option_home_delivery_time_desc
                isMessageAllowed -> StringIds.flex_delivery_type_option_home_delivery_message_desc
                else -> StringIds.flex_delivery_type_option_home_delivery_desc
            }
            val text = AnnotatedString(stringResource(id = stringId))
            text
        }
        is FlexDeliveryType.PickupAtLocation -> AnnotatedString(
            stringResource(
                StringIds.flex_delivery_type_option_pickup_at_location_desc,
                location ?: stringResource(id = StringIds.zendeno),
            )
        )
        is FlexDeliveryType.ServicePoint -> stringResource(id = StringIds.flex_delivery_type_option_delivery_to_service_point_desc_predictable).boldTagsAnnotatedString(
            color = LocalThemeColors.current.textTitle,
            boldColor = LocalThemeColors.current.textBody,
        )
        is FlexDeliveryType.OptionalServicePoint -> stringResource(id = StringIds.flex_delivery_type_option_delivery_to_optional_service_point_predictable_desc).boldTagsAnnotatedString(
            color = LocalThemeColors.current.textTitle,
            boldColor = LocalThemeColors.current.textBody,
        )
    }
}

/**
 * Only PickupAtLocation gets the info background; every other variant uses the neutral one.
 */
@Composable
internal fun FlexDeliveryType.plateBackgroundColor(): Color {
    return when (this) {
        is FlexDeliveryType.OptionalServicePoint,
        is FlexDeliveryType.HomeDelivery,
        is FlexDeliveryType.ServicePoint,
        -> LocalThemeColors.current.bgToastNeutral
        is FlexDeliveryType.PickupAtLocation -> LocalThemeColors.current.bgToastInfo
        is FlexDeliveryType.ParcelLocker -> LocalThemeColors.current.bgToastNeutral
    }
}

/**
 * Returns a drawable resource id: the house icon for HomeDelivery and the box icon for every other
 * variant.
 */
internal fun FlexDeliveryType.plateIcon(): Int {
    return when (this) {
        is FlexDeliveryType.OptionalServicePoint,
        is FlexDeliveryType.PickupAtLocation,
        -> DrawableIds.ic_box
        is FlexDeliveryType.HomeDelivery -> DrawableIds.ic_house
        is FlexDeliveryType.ServicePoint,
        is FlexDeliveryType.ParcelLocker,
        -> DrawableIds.ic_box
    }
}

/**
 * Follows the same split as plateBackgroundColor, using border colors: info for PickupAtLocation
 * and neutral for the rest.
 */
@Composable
internal fun FlexDeliveryType.plateIconTint(): Color {
    return when (this) {
        is FlexDeliveryType.OptionalServicePoint,
        is FlexDeliveryType.HomeDelivery,
        is FlexDeliveryType.ServicePoint,
        -> LocalThemeColors.current.borderToastNeutral
        is FlexDeliveryType.PickupAtLocation -> LocalThemeColors.current.borderToastInfo
        is FlexDeliveryType.ParcelLocker -> LocalThemeColors.current.borderToastNeutral
    }
}

/**
 * ServicePoint formats its name into the title, falling back to the StringIds.zendeno string when
 * the name is null.
 */
internal fun FlexDeliveryType.title(context: Context): String {
    return when (this) {
        is FlexDeliveryType.HomeDelivery -> context.getString(StringIds.flex_home_delivery_title)
        is FlexDeliveryType.PickupAtLocation -> context.getString(StringIds.flex_delivery_type_option_pickup_at_location_title)
        is FlexDeliveryType.ServicePoint -> context.getString(
            StringIds.flex_delivery_type_option_delivery_to_service_point_title,
            name ?: context.getString(StringIds.zendeno),
        )
        is FlexDeliveryType.OptionalServicePoint -> context.getString(StringIds.flex_delivery_type_option_delivery_to_optional_service_point_title)
        is FlexDeliveryType.ParcelLocker -> context.getString(StringIds.instructions_list_deliveryToOptionalServicePoint_parcelLocker_title)
    }
}
