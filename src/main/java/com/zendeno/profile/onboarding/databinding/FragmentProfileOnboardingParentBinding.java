/*
 * Binds a layout whose root is itself a FragmentContainerView. Both the private root and the
 * public fragmentContainer field point at the same view, so no child lookup is needed. inflate
 * inflates the layout detached, attaches it to parent if asked, and then calls bind. bind checks
 * only for null and the type of the root.
 */
package com.zendeno.profile.onboarding.databinding;

import androidx.viewbinding.ViewBinding;

import com.zendeno.profile.onboarding.R;

public final class FragmentProfileOnboardingParentBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.fragment.app.FragmentContainerView rootView;

    @androidx.annotation.NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;

    private FragmentProfileOnboardingParentBinding(
            @androidx.annotation.NonNull androidx.fragment.app.FragmentContainerView rootView,
            @androidx.annotation.NonNull androidx.fragment.app.FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.fragment.app.FragmentContainerView getRoot() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentProfileOnboardingParentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentProfileOnboardingParentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // As in the intro binding, the view is inflated detached and added by hand. A null parent
        // together with attachToParent true throws at addView.
        android.view.View root = inflater.inflate(R.layout.fragment_profile_onboarding_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentProfileOnboardingParentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The explicit check throws a NullPointerException carrying the message "rootView",
        // because the NonNull annotation does not stop a null from arriving at runtime.
        if (rootView == null) {
            throw new java.lang.NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is some other view type. The same reference is
        // then stored in both constructor arguments.
        androidx.fragment.app.FragmentContainerView fragmentContainer = (androidx.fragment.app.FragmentContainerView) rootView;

        return new FragmentProfileOnboardingParentBinding((androidx.fragment.app.FragmentContainerView) rootView, fragmentContainer);
    }
}
