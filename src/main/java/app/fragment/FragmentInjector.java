/*
 * Single-method contract that injects dependencies into a DorvelixPromptDialogFragment.
 */
package app.fragment;

public interface FragmentInjector {
    void inject(DorvelixPromptDialogFragment dorvelixPromptDialogFragment);
}
