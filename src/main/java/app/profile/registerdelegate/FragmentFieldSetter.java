/*
 * Assigns a VerifyOtpViewModel to a ValidateOtpFragment's viewModel field during injection.
 */
package app.profile.registerdelegate;

public abstract class FragmentFieldSetter {
    public static void setHiltField(ValidateOtpFragment instance, VerifyOtpViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
