/*
 * Screen that collects an email address, checks it and returns it to the caller once a key is
 * validated. submitEmail normalises the input and checks its pattern. registerEmail then stores
 * the address and asks the presenter whether a subscription exists. The RegisterMobileView
 * callbacks either show an error under the field, or hide the field with a circular reveal and
 * request key validation. A validated key finishes the screen with the address; a validation error
 * reveals the field again. Terms go through an activity-result launcher.
 */
package com.zendeno.collo.register;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

import com.melsanor.apputils.appcompat.mvp.PresenterLifecycle;
import com.melsanor.apputils.appcompat.ui.ToolbarsKt;
import com.zendeno.collo.api.ColloApiException;
import com.zendeno.collo.databinding.RegisterEmailBinding;
import com.zendeno.common.analytics.AnalyticsEvent;
import com.zendeno.common.analytics.ZendeNoAnalytics;
import com.zendeno.common.translations.R;
import com.zendeno.common.utils.EdgeToEdgeUtilsKt;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.net.NetworkUtils;
import com.zendeno.terms.TermsMode;
import com.zendeno.terms.TermsType;
import com.zendeno.terms.ui.TermsActivity;
import com.zendeno.ui.misc.InputFieldAddEmail;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import timber.log.Timber;

public final class RegisterEmailActivity extends RegisterBaseActivity implements RegisterMobileView {
    public static final RegisterEmailIntentBuilder companion = new RegisterEmailIntentBuilder(null);
    /**
     * Assigned in onCreate. Every access checks it and throws the uninitialized-property exception
     * while it is null, so no view method may run before onCreate has inflated it.
     */
    private RegisterEmailBinding binding;
    /**
     * Only the hide animator is stored here, so that showInputField can stop it.
     */
    private Animator animator;
    /**
     * Set by registerEmail before the subscription check, then read by onSubscriptionChecked and
     * onKeyValidated. It stays null until the first submission that passes the pattern check.
     */
    private String email;
    /**
     * Re-entry guard for submitEmail. submitEmail sets and clears it within the same call, and
     * showInputField clears it too.
     */
    private boolean registering;
    private final ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Must be assigned from outside before onCreate calls getPresenter, because getPresenter
     * throws while this is null.
     */
    public RegisterMobilePresenter presenter;

    public static final class RegisterEmailIntentBuilder {
        private RegisterEmailIntentBuilder() {
        }

        public RegisterEmailIntentBuilder(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, RegisterEmailActivity.class);
        }
    }

    public RegisterEmailActivity() {
        // The launcher is registered in the constructor because registerForActivityResult must be
        // called before the activity reaches STARTED. Its callback is onTermsResult.
        ActivityResultLauncher<Intent> terms = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onTermsResult(this, result));
        Intrinsics.checkNotNullExpressionValue(terms, "registerForActivityResul\u2026 finish()\n        }\n    }");
        this.resultLauncher = terms;
    }

    /**
     * Runs from a post made in onCreate, so the focus request waits for the message queue. It does
     * nothing when isActive() returns false.
     */
    private static final void focusInputField(RegisterEmailActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!activity.isActive()) {
            return;
        }
        RegisterEmailBinding currentBinding = activity.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.inputFieldAddEmail.requestFocus();
    }

    /**
     * Example: a 200×100 view has its centre at (100, 50) and a radius of about 111.8, which
     * reaches the corners. Showing grows the circle from 0 with deceleration, hiding shrinks it to
     * 0 with acceleration, and both take 300 ms.
     */
    private final Animator createRevealAnimator(View view, boolean show) {
        // The reveal is centred on the view. Its radius is the hypotenuse of the half-width and
        // half-height.
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        float finalRadius = (float) Math.hypot(cx, cy);
        Animator animator;
        if (show) {
            animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0.0f, finalRadius);
            Intrinsics.checkNotNullExpressionValue(animator, "createCircularReveal(vie\u2026 cx, cy, 0f, finalRadius)");
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0.0f);
            Intrinsics.checkNotNullExpressionValue(animator, "createCircularReveal(vie\u2026 cx, cy, finalRadius, 0f)");
            animator.setInterpolator(new AccelerateInterpolator());
        }
        animator.setDuration(300);
        return animator;
    }

    /**
     * Undoes all three changes that showError makes: the message text, the visible error row and
     * the field's error state.
     */
    private final void clearError() {
        RegisterEmailBinding textBinding = this.binding;
        if (textBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textBinding = null;
        }
        textBinding.errorText.setText("");
        RegisterEmailBinding visibilityBinding = this.binding;
        if (visibilityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            visibilityBinding = null;
        }
        // INVISIBLE keeps the error row's space, so the layout does not jump.
        visibilityBinding.errorText.setVisibility(View.INVISIBLE);
        RegisterEmailBinding inputBinding = this.binding;
        if (inputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputBinding = null;
        }
        inputBinding.inputFieldAddEmail.setError(false);
    }

    /**
     * Shrinks the input field away and shows the content container while key validation is
     * requested.
     */
    private final void hideInputField() {
        RegisterEmailBinding inputBinding = this.binding;
        if (inputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputBinding = null;
        }
        InputFieldAddEmail inputFieldAddEmail = inputBinding.inputFieldAddEmail;
        Intrinsics.checkNotNullExpressionValue(inputFieldAddEmail, "binding.inputFieldAddEmail");
        Animator revealAnimator = createRevealAnimator(inputFieldAddEmail, false);
        // Kept so that a later showInputField can cancel this shrink before revealing the field.
        this.animator = revealAnimator;
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                RegisterEmailBinding currentBinding = RegisterEmailActivity.this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    currentBinding = null;
                }
                // Alpha 0 keeps the field hidden once the shrink has finished.
                currentBinding.inputFieldAddEmail.setAlpha(0.0F);
            }
        });
        revealAnimator.start();
        RegisterEmailBinding containerBinding = this.binding;
        if (containerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            containerBinding = null;
        }
        containerBinding.contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The submit button's click handler. It takes the same path as the keyboard action set in
     * onCreate.
     */
    private static final void onSubmitClicked(RegisterEmailActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.submitEmail();
    }

    private static final void onTermsResult(RegisterEmailActivity activity, ActivityResult result) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        // RESULT_CANCELED means the terms were cancelled, and registration cannot go on without
        // them.
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            activity.finish();
        } else {
            // Any result code other than RESULT_CANCELED, such as RESULT_OK, counts as acceptance.
            activity.getPresenter().onTermsAccepted();
        }
    }

    /**
     * The address is stored before the check because onSubscriptionChecked receives only a boolean
     * and needs the address for requestKeyValidation.
     */
    private final void registerEmail(final String email) {
        this.email = email;
        getPresenter().checkSubscriptionExists(email);
    }

    private final void returnEmailResult(String email) {
        Intent intent = new Intent();
        intent.putExtra("email-address", email);
        // The caller reads the address from the "email-address" extra.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the message, makes the error row visible and marks the field as in error.
     */
    private final void showError(final String errorText) {
        RegisterEmailBinding textBinding = this.binding;
        RegisterEmailBinding inputBinding = null;
        if (textBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textBinding = null;
        }
        textBinding.errorText.setText(errorText);
        RegisterEmailBinding visibilityBinding = this.binding;
        if (visibilityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            visibilityBinding = null;
        }
        visibilityBinding.errorText.setVisibility(View.VISIBLE);
        RegisterEmailBinding current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            inputBinding = current;
        }
        inputBinding.inputFieldAddEmail.setError(true);
    }

    private final void showInputField() {
        Animator previous = this.animator;
        // Listeners are removed before cancel because cancelling an Animator calls onAnimationEnd.
        // Without this, the hide listener would set the field's alpha to 0 just as the field is
        // revealed.
        if (previous != null) {
            previous.removeAllListeners();
        }
        Animator pending = this.animator;
        if (pending != null) {
            pending.cancel();
        }
        RegisterEmailBinding inputBinding = this.binding;
        if (inputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputBinding = null;
        }
        InputFieldAddEmail inputFieldAddEmail = inputBinding.inputFieldAddEmail;
        Intrinsics.checkNotNullExpressionValue(inputFieldAddEmail, "binding.inputFieldAddEmail");
        Animator revealAnimator = createRevealAnimator(inputFieldAddEmail, true);
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                RegisterEmailBinding currentBinding = RegisterEmailActivity.this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    currentBinding = null;
                }
                // Alpha is restored when the reveal starts because a finished hide left it at 0.
                currentBinding.inputFieldAddEmail.setAlpha(1.0F);
            }
        });
        revealAnimator.start();
        RegisterEmailBinding containerBinding = this.binding;
        if (containerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            containerBinding = null;
        }
        containerBinding.contentContainer.setVisibility(View.INVISIBLE);
        // Allows a new submission after validation has failed.
        this.registering = false;
    }

    private final void showInvalidEmailError() {
        String message = getString(R.string.invalid_email);
        Intrinsics.checkNotNullExpressionValue(message, "getString(com.zendeno.c\u2026s.R.string.invalid_email)");
        showError(message);
    }

    /**
     * Reads the field, normalises it and either shows the invalid-email error or starts the
     * subscription check.
     */
    private final void submitEmail() {
        if (this.registering) {
            return;
        }
        this.registering = true;
        clearError();
        RegisterEmailBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        String trimmed = StringsKt.trim((CharSequence) currentBinding.inputFieldAddEmail.getText()).toString();
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String lowerCase = trimmed.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        this.registering = false;
        if (!new Regex(".+@.+\\..+").matches(lowerCase)) {
            showInvalidEmailError();
        } else {
            registerEmail(lowerCase);
        }
    }

    @Override
    public void onKeyValidated() {
        // The success event is logged before returnEmailResult, which ends the activity.
        ZendeNoAnalytics.INSTANCE.log(AnalyticsEvent.GetParcelsRegister);
        returnEmailResult(this.email);
    }

    @Override
    public void openAcceptTerms() {
        // Opens the Collo terms in edit mode, and the outcome arrives in onTermsResult.
        Intent intent = TermsActivity.Companion.newIntent(this, TermsType.Collo, TermsMode.Edit);
        this.resultLauncher.launch(intent);
    }

    @Override
    public void showKeyValidationError(final Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // The field is revealed first so that the error shows under a visible input.
        showInputField();
        if (error instanceof ColloApiException) {
            String userMessage = ((ColloApiException) error).getUserMessage(this);
            // A format error from the server gets the same message as the local pattern check in
            // submitEmail.
            if (error instanceof ColloApiException.InvalidRegistrationFormat) {
                userMessage = getString(R.string.invalid_email);
                Intrinsics.checkNotNullExpressionValue(userMessage, "getString(com.zendeno.c\u2026s.R.string.invalid_email)");
            }
            showError(userMessage);
            // Only API errors are logged, with their code. ErrorLogBlock casts to
            // ColloApiException, which is why it is created inside this branch.
            ZendeNoAnalytics.INSTANCE.log(AnalyticsEvent.GetParcelsRegisterFail, new ErrorLogBlock(error));
            return;
        }
        // Any other throwable gets the generic message and no analytics event.
        String genericMessage = getString(R.string.collo_error_generic);
        Intrinsics.checkNotNullExpressionValue(genericMessage, "getString(com.zendeno.c\u2026ring.collo_error_generic)");
        showError(genericMessage);
    }

    @Override
    public void onSubscriptionChecked(boolean registered) {
        // The already-registered case is tested before connectivity, so its message is shown even
        // when offline.
        if (registered) {
            Timber.d("Already Registered");
            String message = getString(R.string.already_registered_email);
            Intrinsics.checkNotNullExpressionValue(message, "getString(com.zendeno.c\u2026already_registered_email)");
            showError(message);
        } else if (!NetworkUtils.isConnected(this)) {
            String offlineMessage = getString(R.string.collo_error_no_internet);
            Intrinsics.checkNotNullExpressionValue(offlineMessage, "getString(com.zendeno.c\u2026.collo_error_no_internet)");
            showError(offlineMessage);
        } else {
            // The field is hidden before validation is requested, and showKeyValidationError
            // reveals it again if validation fails.
            hideInputField();
            RegisterMobilePresenter currentPresenter = getPresenter();
            String currentEmail = this.email;
            // registerEmail set the address before the subscription check, so this null check
            // throws only if that order is broken.
            Intrinsics.checkNotNull(currentEmail);
            currentPresenter.requestKeyValidation(currentEmail);
        }
    }

    public final RegisterMobilePresenter getPresenter() {
        RegisterMobilePresenter current = this.presenter;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is assigned before anything else because every later view access in this
        // method reads it.
        RegisterEmailBinding inflated = RegisterEmailBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        RegisterEmailBinding buttonBinding = null;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        setContentView(inflated.getRoot());
        EdgeToEdgeUtilsKt.applyEdgeToEdge(this);
        RegisterEmailBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rootBinding = null;
        }
        ConstraintLayout root = rootBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        EdgeToEdgeUtilsKt.applySystemBarsPadding(root, true, true, true, null);
        RegisterMobilePresenter currentPresenter = getPresenter();
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "fun <V, P : Presenter<V>\u2026egistry, savedStateKey)\n}");
        SavedStateRegistry savedStateRegistry = getSavedStateRegistry();
        Intrinsics.checkNotNullExpressionValue(savedStateRegistry, "savedStateRegistry");
        // Binds the presenter to this view's lifecycle and saved state under the given key.
        // getPresenter throws here if presenter was never assigned.
        PresenterLifecycle.bindToLifecycle(currentPresenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE");
        RegisterEmailBinding focusBinding = this.binding;
        if (focusBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            focusBinding = null;
        }
        focusBinding.inputFieldAddEmail.post(() -> focusInputField(this));
        RegisterEmailBinding imeActionBinding = this.binding;
        if (imeActionBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imeActionBinding = null;
        }
        // Lets the keyboard action call submitEmail. The text passed in is ignored because
        // submitEmail reads the field itself.
        final class SubmitAction extends Lambda implements Function1 {
            SubmitAction() {
                super(1);
            }

            @Override
            public Object invoke(Object text) {
                onSubmit((String) text);
                return Unit.INSTANCE;
            }

            public final void onSubmit(String text) {
                Intrinsics.checkNotNullParameter(text, "it");
                RegisterEmailActivity.this.submitEmail();
            }
        }
        // The keyboard action takes the same path as the submit button.
        imeActionBinding.inputFieldAddEmail.setOnImeAction((String) null, new SubmitAction());
        RegisterEmailBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            toolbarBinding = null;
        }
        ZendeNoToolbarTransparent toolbar = toolbarBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        ToolbarsKt.handleUp(toolbar);
        RegisterEmailBinding tintBinding = this.binding;
        if (tintBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            tintBinding = null;
        }
        tintBinding.toolbar.setNavigationIconTint(ContextCompat.getColor(this, com.zendeno.common.views.R.color.contentOnModalPrimary));
        RegisterEmailBinding clickBinding = this.binding;
        if (clickBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clickBinding = null;
        }
        clickBinding.submitButton.setOnClickListener(view -> onSubmitClicked(this, view));
        RegisterEmailBinding titleBinding = this.binding;
        if (titleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            titleBinding = null;
        }
        titleBinding.title.setText(getString(R.string.collo_register_email_header));
        RegisterEmailBinding current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            buttonBinding = current;
        }
        buttonBinding.submitButton.setText(R.string.collo_register_email_button);
    }

}
