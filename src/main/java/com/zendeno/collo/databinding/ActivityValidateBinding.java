/*
 * Holds the views of activity_validate as non-null fields, checked once by bind. inflate inflates
 * the layout without a parent and hands its root to bind. bind finds each required child by id and
 * builds the binding, or throws naming the first id it cannot find.
 */
package com.zendeno.collo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.translations.R;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.ui.misc.ValidationCodeInputView;

/**
 * Binding for activity_validate, the code check screen of ValidateActivity.
 */
public final class ActivityValidateBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to LinearLayout, so a layout whose root is
     * another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView helpText;
    @NonNull
    public final ValidationCodeInputView pinInput;
    @NonNull
    public final Button resend;
    @NonNull
    public final TextView title;
    @NonNull
    public final ZendeNoToolbarTransparent toolbar;

    /**
     * Private: instances come only from bind, after every lookup has returned a view.
     */
    private ActivityValidateBinding(@NonNull LinearLayout rootView, @NonNull TextView helpText,
                                    @NonNull ValidationCodeInputView pinInput, @NonNull Button resend,
                                    @NonNull TextView title, @NonNull ZendeNoToolbarTransparent toolbar) {
        this.rootView = rootView;
        this.helpText = helpText;
        this.pinInput = pinInput;
        this.resend = resend;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityValidateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back detached; the caller attaches
        // it, for example with setContentView(getRoot()).
        return bind(inflater.inflate(R.layout.activity_validate, null, false));
    }

    @NonNull
    public static ActivityValidateBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing view's id.
        // For example, if pin_input is absent, help_text has already passed and the message names
        // pin_input.
        missingId: {
            id = R.id.help_text;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) break missingId;
            id = R.id.pin_input;
            ValidationCodeInputView pinInput = ViewBindings.findChildViewById(rootView, id);
            if (pinInput == null) break missingId;
            id = R.id.resend;
            Button resend = ViewBindings.findChildViewById(rootView, id);
            if (resend == null) break missingId;
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.toolbar;
            ZendeNoToolbarTransparent toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            return new ActivityValidateBinding((LinearLayout) rootView, helpText, pinInput, resend, title, toolbar);
        }
        // getResourceName turns the int id into its full resource name, so the exception says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
