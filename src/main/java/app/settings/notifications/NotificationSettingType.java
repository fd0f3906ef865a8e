/*
 * Notification setting categories, each mapped to a string resource id for its title and one for
 * its description.
 */
package app.settings.notifications;

import kotlin.NoWhenBranchMatchedException;

import app.resources2.StringIds;

public enum NotificationSettingType {
    ExperienceFeedback,
    ImportantUpdates;

    /**
     * Both constants have a case, so the default branch throws NoWhenBranchMatchedException only
     * if a constant is added without a case here.
     */
    public final int getDescriptionRes() {
        switch (this) {
            case ExperienceFeedback:
                return StringIds.experience_feedback_notification_settings_description;
            case ImportantUpdates:
                return StringIds.notifications_parcelUpdatesTurnedOff_text;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * For example, ImportantUpdates gives the parcel-updates label id and ExperienceFeedback its
     * feedback title id.
     */
    public final int getTitleRes() {
        switch (this) {
            case ExperienceFeedback:
                return StringIds.experience_feedback_notification_title;
            case ImportantUpdates:
                return StringIds.notifications_parcelUpdates_label;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
