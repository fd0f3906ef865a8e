/*
 * Contract that injects dependencies into a DorvelixPromptSignUpDialogFragment.
 */
package app.fragment;

public interface SecondFragmentInjector {
    void inject(DorvelixPromptSignUpDialogFragment dorvelixPromptSignUpDialogFragment);
}
