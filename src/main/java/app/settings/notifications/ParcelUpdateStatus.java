/*
 * Kinds of parcel update, each mapped to a drawable icon id and a title string id for display.
 * Both lookups switch over all seven constants, so every constant gets exactly one icon and one
 * title, and the two methods must gain a case together whenever a constant is added.
 */
package app.settings.notifications;

import kotlin.NoWhenBranchMatchedException;

import app.resources2.StringIds;
import com.zendeno.common.views.DrawableIds;

public enum ParcelUpdateStatus {
    ReadyForPickup,
    Delivered,
    OnItsWay,
    ActionRequired,
    NewParcelAdded,
    ExperiencingDelays,
    UnableToBeDeliveredToYourHome;

    /**
     * Case order differs from declaration order, which does not matter for a switch; the default
     * throws NoWhenBranchMatchedException only when a constant has no case here.
     */
    public final int getIconRes() {
        switch (this) {
            case ReadyForPickup:
                return DrawableIds.ic_box_notification;
            case Delivered:
                return DrawableIds.ic_device_mobile;
            case ActionRequired:
                return DrawableIds.ic_edit;
            case NewParcelAdded:
                return DrawableIds.ic_lightning;
            case ExperiencingDelays:
                return DrawableIds.ic_clock;
            case UnableToBeDeliveredToYourHome:
                return DrawableIds.ic_exclamation_triangle;
            case OnItsWay:
                return DrawableIds.ic_truck;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Uses the same case set as getIconRes; for example, ExperiencingDelays yields the delays
     * title with the clock icon, and UnableToBeDeliveredToYourHome yields the failed-delivery
     * title with the exclamation triangle icon.
     */
    public final int getTitleRes() {
        switch (this) {
            case ReadyForPickup:
                return StringIds.parcelUpdates_featureReadyForPickup_text;
            case Delivered:
                return StringIds.parcelUpdates_featureDelivered_text;
            case ActionRequired:
                return StringIds.parcelUpdates_featureActionRequired_text;
            case NewParcelAdded:
                return StringIds.parcelUpdates_featureNewParcelAdded_text;
            case ExperiencingDelays:
                return StringIds.parcelUpdates_featureDelayes_text;
            case UnableToBeDeliveredToYourHome:
                return StringIds.parcelUpdates_featureFailedDelivery_text;
            case OnItsWay:
                return StringIds.parcelUpdates_featureParcelOnItsWay_text;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
