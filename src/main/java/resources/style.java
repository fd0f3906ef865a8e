/*
 * Integer resource identifiers for styles, held as public static final int fields on an abstract
 * class.
 */
package resources;

public abstract class style {
    public static final int Widget_Compat_NotificationActionContainer = 2131952549;
    public static final int Widget_Compat_NotificationActionText = 2131952550;
    public static final int TextAppearance_Compat_Notification_Info = 2131952145;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131952146;
    public static final int TextAppearance_Compat_Notification_Time = 2131952147;
    public static final int TextAppearance_Compat_Notification_Title = 2131952148;
    public static final int TextAppearance_Compat_Notification = 2131952144;

    public static final int Widget_Support_CoordinatorLayout;

    static {
        // A blank final set in the static block, so unlike the inline fields it is not a constant
        // variable and cannot be used as a case label.
        Widget_Support_CoordinatorLayout = 2131952899;
    }
}
