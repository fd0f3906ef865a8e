/*
 * Wraps one inflated onboarding intro layout and keeps typed references to its seven child views
 * plus the root ConstraintLayout. Callers either call inflate, which inflates the layout and hands
 * the result to bind, or call bind directly on a view they already have. bind looks up each child
 * by id in a fixed order and builds the object only when every lookup succeeds. If a lookup fails
 * it throws instead, so holders of an instance can rely on every public field being non-null.
 */
package com.zendeno.profile.onboarding.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.profile.onboarding.R;

public final class FragmentProfileOnboardingIntroBinding implements ViewBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView close;

    @androidx.annotation.NonNull
    public final com.zendeno.common.views.FlatButton createAccount;

    @androidx.annotation.NonNull
    public final android.widget.ImageView image;

    @androidx.annotation.NonNull
    public final com.zendeno.common.views.FlatButtonSecondary logIn;

    @androidx.annotation.NonNull
    public final android.widget.TextView onboardingText;

    @androidx.annotation.NonNull
    public final android.widget.TextView onboardingTitle;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout textWrapper;

    /**
     * Kept private and exposed only through getRoot, so callers get the root typed as
     * ConstraintLayout rather than as a plain View.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Private, so the only way to get an instance is through bind, after every view has been
     * found.
     */
    private FragmentProfileOnboardingIntroBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.widget.ImageView close,
            @androidx.annotation.NonNull com.zendeno.common.views.FlatButton createAccount,
            @androidx.annotation.NonNull android.widget.ImageView image,
            @androidx.annotation.NonNull com.zendeno.common.views.FlatButtonSecondary logIn,
            @androidx.annotation.NonNull android.widget.TextView onboardingText,
            @androidx.annotation.NonNull android.widget.TextView onboardingTitle,
            @androidx.annotation.NonNull android.widget.LinearLayout textWrapper) {
        this.root = rootView;
        this.close = close;
        this.createAccount = createAccount;
        this.image = image;
        this.logIn = logIn;
        this.onboardingText = onboardingText;
        this.onboardingTitle = onboardingTitle;
        this.textWrapper = textWrapper;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static FragmentProfileOnboardingIntroBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached and its layout params
        // are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentProfileOnboardingIntroBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with false even when attaching, then adds the view by hand. The parent is still
        // passed so the root's layout params are generated from it. If attachToParent is true,
        // parent must be non-null, or addView throws a NullPointerException.
        android.view.View root = inflater.inflate(R.layout.fragment_profile_onboarding_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentProfileOnboardingIntroBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id always holds the last id looked up. When a lookup fails, the throw below therefore
        // names the first missing view and no other.
        int id;
        id = R.id.close;
        // findChildViewById searches the children under rootView, so a match on rootView itself
        // does not count.
        android.widget.ImageView close = ViewBindings.findChildViewById(rootView, id);
        if (close != null) {
            id = R.id.create_account;
            com.zendeno.common.views.FlatButton createAccount = ViewBindings.findChildViewById(rootView, id);
            if (createAccount != null) {
                id = R.id.image;
                android.widget.ImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.log_in;
                    com.zendeno.common.views.FlatButtonSecondary logIn = ViewBindings.findChildViewById(rootView, id);
                    if (logIn != null) {
                        id = R.id.onboarding_text;
                        android.widget.TextView onboardingText = ViewBindings.findChildViewById(rootView, id);
                        if (onboardingText != null) {
                            id = R.id.onboarding_title;
                            android.widget.TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
                            if (onboardingTitle != null) {
                                id = R.id.text_wrapper;
                                android.widget.LinearLayout textWrapper = ViewBindings.findChildViewById(rootView, id);
                                if (textWrapper != null) {
                                    // The cast throws ClassCastException when the view passed in
                                    // is not a ConstraintLayout, for example when a caller binds
                                    // some other view.
                                    return new FragmentProfileOnboardingIntroBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, close, createAccount, image, logIn, onboardingText, onboardingTitle, textWrapper);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to image is found but log_in is missing, id equals
        // R.id.log_in. The message is then "Missing required view with ID: " followed by the
        // package-qualified resource name for that id.
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
