/*
 * Holds the int values of R.drawable fields as public constants under the same names, so code
 * refers to them through GraphicsIds. The class is abstract and declares only static fields, so it
 * is used without instances.
 */
package profile.onboarding;

public abstract class GraphicsIds {
    public static final int graphics_complete_profile_1 = R.drawable.graphics_complete_profile_1;

    public static final int graphics_complete_profile_2 = R.drawable.graphics_complete_profile_2;

    public static final int graphics_complete_profile_3 = R.drawable.graphics_complete_profile_3;

    public static final int graphics_complete_profile_3_dk = R.drawable.graphics_complete_profile_3_dk;

    public static final int graphics_complete_profile_4 = R.drawable.graphics_complete_profile_4;

    public static final int graphics_level_up_dk = R.drawable.graphics_level_up_dk;

    public static final int graphics_level_up_se = R.drawable.graphics_level_up_se;

    public static final int graphics_levelled_up_se = R.drawable.graphics_levelled_up_se;

    public static final int graphics_profile_onboarding_confirmation_1 = R.drawable.graphics_profile_onboarding_confirmation_1;

    public static final int graphics_profile_onboarding_confirmation_2 = R.drawable.graphics_profile_onboarding_confirmation_2;

}
