package com.zendeno.collo.register;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

/**
 * Email registration screen. It first checks whether the address is registered, then either shows
 * an error or registers the address after the terms flow.
 */
public final class RegisterEmailActivity extends RegisterBaseActivity implements RegisterMobileView {
    public static final RegisterEmailIntentBuilder companion = new RegisterEmailIntentBuilder(null);
    private RegisterEmailBinding binding;
    private Animator animator;
    private String email;
    private boolean registering;
    private final ActivityResultLauncher<Intent> resultLauncher;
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
        RegisterEmailActivity activity = this;
        // The launcher has to be registered during construction, before the activity is created. A
        // cancelled terms result (code 0) closes this screen.
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onTermsResult(activity, result));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul\u2026 finish()\n        }\n    }");
        this.resultLauncher = registerForActivityResult;
    }

    /**
     * Posted from onCreate. It skips focusing if the activity is no longer active by the time the
     * post runs.
     */
    private static final void focusInputField(RegisterEmailActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!this$0.isActive()) {
            return;
        }
        RegisterEmailBinding binding = this$0.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.inputFieldAddEmail.requestFocus();
    }

    private final Animator createRevealAnimator(View view, boolean show) {
        // The reveal is centred on the view. Its radius comes from k_2.e of the half-width and
        // half-height.
        int i1 = view.getWidth() / 2;
        int i2 = view.getHeight() / 2;
        float e = (float) Math.hypot(i1, i2);
        Animator createCircularReveal;
        if (show) {
            createCircularReveal = ViewAnimationUtils.createCircularReveal(view, i1, i2, 0.0f, e);
            Intrinsics.checkNotNullExpressionValue(createCircularReveal, "createCircularReveal(vie\u2026 cx, cy, 0f, finalRadius)");
            createCircularReveal.setInterpolator(new DecelerateInterpolator());
        } else {
            createCircularReveal = ViewAnimationUtils.createCircularReveal(view, i1, i2, e, 0.0f);
            Intrinsics.checkNotNullExpressionValue(createCircularReveal, "createCircularReveal(vie\u2026 cx, cy, finalRadius, 0f)");
            createCircularReveal.setInterpolator(new AccelerateInterpolator());
        }
        // Both the show and hide reveals last 300 ms.
        createCircularReveal.setDuration(300);
        return createCircularReveal;
    }

    private final void clearError() {
        RegisterEmailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.errorText.setText("");
        RegisterEmailBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // 4 is INVISIBLE, so the error row keeps its space and the layout does not jump.
        binding2.errorText.setVisibility(4);
        RegisterEmailBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.inputFieldAddEmail.setError(false);
    }

    private final void hideInputField() {
        RegisterEmailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        InputFieldAddEmail inputFieldAddEmail = binding.inputFieldAddEmail;
        Intrinsics.checkNotNullExpressionValue(inputFieldAddEmail, "binding.inputFieldAddEmail");
        Animator revealAnimator = createRevealAnimator(inputFieldAddEmail, false);
        // The animator is kept so that showInputField can cancel it. Its end listener would
        // otherwise set alpha to 0 after the field has been shown again.
        this.animator = revealAnimator;
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                RegisterEmailBinding binding = RegisterEmailActivity.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                binding.inputFieldAddEmail.setAlpha(0.0F);
            }
        });
        revealAnimator.start();
        RegisterEmailBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        // The content container becomes visible while the field hides, so the two swap places.
        binding3.contentContainer.setVisibility(View.VISIBLE);
    }

    private static final void onSubmitClicked(RegisterEmailActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.submitEmail();
    }

    private static final void onTermsResult(RegisterEmailActivity this$0, ActivityResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        // Result code 0 means the terms were cancelled, and registration cannot go on without
        // them.
        if (result.getResultCode() == 0) {
            this$0.finish();
        } else {
            this$0.getPresenter().onTermsAccepted();
        }
    }

    private final void registerEmail(final String email) {
        // The email is stored before the check because onRegistrationChecked reads it later and
        // asserts that it is non-null.
        this.email = email;
        getPresenter().checkSubscriptionExists(email);
    }

    private final void returnEmailResult(String email) {
        Intent intent = new Intent();
        intent.putExtra("email-address", email);
        // -1 is RESULT_OK. The caller reads the address from the "email-address" extra.
        setResult(-1, intent);
        finish();
    }

    private final void showError(final String errorText) {
        RegisterEmailBinding binding = this.binding;
        RegisterEmailBinding binding1 = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.errorText.setText(errorText);
        RegisterEmailBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        binding2.errorText.setVisibility(View.VISIBLE);
        RegisterEmailBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding1 = binding3;
        }
        binding1.inputFieldAddEmail.setError(true);
    }

    private final void showInputField() {
        // Listeners are removed before cancelling. cancel() still fires onAnimationEnd, which
        // would set the field's alpha back to 0.
        Animator animator = this.animator;
        if (animator != null) {
            animator.removeAllListeners();
        }
        Animator animator2 = this.animator;
        if (animator2 != null) {
            animator2.cancel();
        }
        RegisterEmailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        InputFieldAddEmail inputFieldAddEmail = binding.inputFieldAddEmail;
        Intrinsics.checkNotNullExpressionValue(inputFieldAddEmail, "binding.inputFieldAddEmail");
        Animator revealAnimator = createRevealAnimator(inputFieldAddEmail, true);
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                RegisterEmailBinding binding = RegisterEmailActivity.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                binding.inputFieldAddEmail.setAlpha(1.0F);
            }
        });
        revealAnimator.start();
        RegisterEmailBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.contentContainer.setVisibility(4);
        // This resets the submit guard so the user can try again after an error.
        this.registering = false;
    }

    private final void showInvalidEmailError() {
        String string = getString(R.string.invalid_email);
        Intrinsics.checkNotNullExpressionValue(string, "getString(com.zendeno.c\u2026s.R.string.invalid_email)");
        showError(string);
    }

    private final void submitEmail() {
        // Guards against handling the same submit twice while a submit is already in progress.
        if (this.registering) {
            return;
        }
        this.registering = true;
        clearError();
        RegisterEmailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        String trimmed = StringsKt.trim((CharSequence) binding.inputFieldAddEmail.getText()).toString();
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String lowerCase = trimmed.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        // The guard is cleared straight away, so it only covers this synchronous block.
        this.registering = false;
        if (!new Regex(".+@.+\\..+").matches(lowerCase)) {
            showInvalidEmailError();
        } else {
            registerEmail(lowerCase);
        }
    }

    @Override
    public void onKeyValidated() {
        ZendeNoAnalytics.INSTANCE.log(AnalyticsEvent.GetParcelsRegister);
        returnEmailResult(this.email);
    }

    @Override
    public void openAcceptTerms() {
        Intent intent = TermsActivity.Companion.newIntent(this, TermsType.Collo, TermsMode.Edit);
        this.resultLauncher.launch(intent);
    }

    @Override
    public void showKeyValidationError(final Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        showInputField();
        // API errors carry their own user message. The one exception is a bad-format error, which
        // is shown as the invalid-email text instead.
        if (error instanceof ColloApiException) {
            String userMessage = ((ColloApiException) error).getUserMessage(this);
            if (error instanceof ColloApiException.InvalidRegistrationFormat) {
                userMessage = getString(R.string.invalid_email);
                Intrinsics.checkNotNullExpressionValue(userMessage, "getString(com.zendeno.c\u2026s.R.string.invalid_email)");
            }
            showError(userMessage);
            // Only ColloApiException errors are logged to analytics, because ErrorLogBlock casts
            // to that type.
            ZendeNoAnalytics.INSTANCE.log(AnalyticsEvent.GetParcelsRegisterFail, new ErrorLogBlock(error));
            return;
        }
        String string = getString(R.string.collo_error_generic);
        Intrinsics.checkNotNullExpressionValue(string, "getString(com.zendeno.c\u2026ring.collo_error_generic)");
        showError(string);
    }

    @Override
    public void onSubscriptionChecked(boolean registered) {
        if (registered) {
            Timber.d("Already Registered");
            String string = getString(R.string.already_registered_email);
            Intrinsics.checkNotNullExpressionValue(string, "getString(com.zendeno.c\u2026already_registered_email)");
            showError(string);
        } else if (!NetworkUtils.isConnected(this)) {
            String string2 = getString(R.string.collo_error_no_internet);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(com.zendeno.c\u2026.collo_error_no_internet)");
            showError(string2);
        } else {
            hideInputField();
            RegisterMobilePresenter presenter = getPresenter();
            Object currentEmail = this.email;
            // Safe only because registerEmail set the email before checkRegistration led to this
            // callback.
            Intrinsics.checkNotNull(currentEmail);
            presenter.requestKeyValidation((String) currentEmail);
        }
    }

    public final RegisterMobilePresenter getPresenter() {
        RegisterMobilePresenter registerMobilePresenter = this.presenter;
        if (registerMobilePresenter != null) {
            return registerMobilePresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegisterEmailBinding inflate = RegisterEmailBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        RegisterEmailBinding binding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        EdgeToEdgeUtilsKt.applyEdgeToEdge(this);
        RegisterEmailBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        ConstraintLayout root = binding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        EdgeToEdgeUtilsKt.applySystemBarsPadding(root, true, true, true, null);
        RegisterMobilePresenter presenter = getPresenter();
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "fun <V, P : Presenter<V>\u2026egistry, savedStateKey)\n}");
        SavedStateRegistry savedStateRegistry = getSavedStateRegistry();
        Intrinsics.checkNotNullExpressionValue(savedStateRegistry, "savedStateRegistry");
        // Binding to the lifecycle lets the presenter save and restore its state under this key.
        PresenterLifecycle.bindToLifecycle(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE");
        RegisterEmailBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        RegisterEmailActivity activity = this;
        // Focus is requested in a post so that it runs after the first layout pass.
        binding3.inputFieldAddEmail.post(() -> focusInputField(activity));
        RegisterEmailBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        final class SubmitAction extends Lambda implements Function1 {
            SubmitAction() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                onSubmit((String) p1);
                return Unit.INSTANCE;
            }

            public final void onSubmit(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                RegisterEmailActivity.this.submitEmail();
            }
        }
        // The keyboard action follows the same path as the button, including the registering
        // guard.
        binding4.inputFieldAddEmail.setOnImeAction((String) null, new SubmitAction());
        RegisterEmailBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        ZendeNoToolbarTransparent zendeNoToolbarTransparent = binding5.toolbar;
        Intrinsics.checkNotNullExpressionValue(zendeNoToolbarTransparent, "binding.toolbar");
        ToolbarsKt.handleUp(zendeNoToolbarTransparent);
        RegisterEmailBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        binding6.toolbar.setNavigationIconTint(ContextCompat.getColor(this, com.zendeno.common.views.R.color.contentOnModalPrimary));
        RegisterEmailBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        binding7.submitButton.setOnClickListener(view -> onSubmitClicked(activity, view));
        RegisterEmailBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding8 = null;
        }
        binding8.title.setText(getString(R.string.collo_register_email_header));
        RegisterEmailBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = binding9;
        }
        binding.submitButton.setText(R.string.collo_register_email_button);
    }

}
