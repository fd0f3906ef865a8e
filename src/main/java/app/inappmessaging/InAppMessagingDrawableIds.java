/*
 * Mirrors R.drawable ids as public static final ints under the same names, so callers can reach
 * the banner and splash drawables through this one class. The class is abstract and holds only
 * static fields, so it is not instantiated directly.
 */
package app.inappmessaging;

/**
 * Drawable ids of the in-app message banners and splash screens, by message type and seasonal theme.
 */
public abstract class InAppMessagingDrawableIds {
    /**
     * Medium banners: announcement, info and warning each have a base drawable plus autumn, spring
     * and winter variants.
     */
    public static final int banner_message_medium_announcement = R.drawable.banner_message_medium_announcement;

    public static final int banner_message_medium_announcement_autumn = R.drawable.banner_message_medium_announcement_autumn;

    public static final int banner_message_medium_announcement_spring = R.drawable.banner_message_medium_announcement_spring;

    public static final int banner_message_medium_announcement_winter = R.drawable.banner_message_medium_announcement_winter;

    /**
     * Critical warning has only the base medium banner, with no seasonal variants.
     */
    public static final int banner_message_medium_critical_warning = R.drawable.banner_message_medium_critical_warning;

    public static final int banner_message_medium_info = R.drawable.banner_message_medium_info;

    public static final int banner_message_medium_info_autumn = R.drawable.banner_message_medium_info_autumn;

    public static final int banner_message_medium_info_spring = R.drawable.banner_message_medium_info_spring;

    public static final int banner_message_medium_info_winter = R.drawable.banner_message_medium_info_winter;

    public static final int banner_message_medium_warning = R.drawable.banner_message_medium_warning;

    public static final int banner_message_medium_warning_autumn = R.drawable.banner_message_medium_warning_autumn;

    public static final int banner_message_medium_warning_spring = R.drawable.banner_message_medium_warning_spring;

    public static final int banner_message_medium_warning_winter = R.drawable.banner_message_medium_warning_winter;

    /**
     * Splash drawables cover the same four message types as the medium banners, with no seasonal
     * variants.
     */
    public static final int banner_message_splash_announcement = R.drawable.banner_message_splash_announcement;

    public static final int banner_message_splash_critical_warning = R.drawable.banner_message_splash_critical_warning;

    public static final int banner_message_splash_info = R.drawable.banner_message_splash_info;

    public static final int banner_message_splash_warning = R.drawable.banner_message_splash_warning;

}
