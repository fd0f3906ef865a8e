/*
 * Collects a phone number for registration, checks it through the presenter and returns it to the
 * caller as the activity result. The number is typed into the input field or picked from contacts.
 * Picking from contacts goes through a permission flow: if permission is granted the picker opens,
 * otherwise a rationale dialog, a system request or an app-settings dialog is shown. On submit,
 * submitPhoneNumber formats the number and stores it in phoneNumber, then calls
 * presenter.checkSubscriptionExists. The presenter answers through onSubscriptionChecked, which
 * hides the input and asks for key validation. That ends in onKeyValidated, which finishes with
 * the number, or in showKeyValidationError, which shows the input again. The binding is set in
 * onCreate, and presenter and preferences must be assigned before onCreate runs; terms acceptance
 * can be triggered by the presenter through openAcceptTerms.
 */
package com.zendeno.collo.register;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import android.provider.Settings;

import androidx.core.content.PermissionChecker;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsanor.apputils.appcompat.mvp.PresenterLifecycle;
import com.melsanor.apputils.appcompat.ui.ToolbarsKt;
import com.melsanor.apputils.common.ui.Views;
import com.zendeno.collo.api.ColloApiException;
import com.zendeno.collo.databinding.RegisterMobileBinding;
import com.zendeno.common.analytics.AnalyticsEvent;
import com.zendeno.common.analytics.ZendeNoAnalytics;
import com.zendeno.common.translations.R;
import com.zendeno.common.utils.EdgeToEdgeUtilsKt;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.net.NetworkUtils;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.terms.TermsMode;
import com.zendeno.terms.TermsType;
import com.zendeno.terms.ui.TermsActivity;
import com.zendeno.ui.misc.InputFieldAddPhoneNumber;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

public final class RegisterMobileActivity extends RegisterBaseActivity implements RegisterMobileView {
    /**
     * Shared entry point for building the Intent that starts this screen.
     */
    public static final IntentFactory Factory = new IntentFactory(null);
    /**
     * Assigned from outside before onCreate; getPresenter throws if it is still null.
     */
    public RegisterMobilePresenter presenter;
    public CommonPreferences preferences;
    private RegisterMobileBinding binding;
    /**
     * The hide animation last started by hidePhoneInput; showPhoneInput cancels it so that a
     * pending hide cannot end after the input is shown again.
     */
    private Animator pendingAnimator;
    /**
     * The formatted number from the last submit, read again by onSubscriptionChecked and
     * onKeyValidated after the presenter answers.
     */
    private String phoneNumber;
    /**
     * Blocks repeated submits; set in submitPhoneNumber and cleared only by showError, so a
     * successful flow keeps it set until the screen finishes.
     */
    private boolean isSubmitting;
    private final ActivityResultLauncher<Intent> pickContactLauncher;
    private final ActivityResultLauncher<Intent> termsLauncher;
    private final ActivityResultLauncher<String> contactsPermissionLauncher;
    private final ActivityResultLauncher<String> dialogPermissionLauncher;

    /**
     * The four launchers are registered during construction because registerForActivityResult must
     * be called before the activity reaches the STARTED state.
     */
    public RegisterMobileActivity() {
        ActivityResultLauncher<Intent> pickContact = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onContactPickedResult(this, result));
        Intrinsics.checkNotNullExpressionValue(pickContact, "registerForActivityResul\u2026        }\n        }\n    }");
        this.pickContactLauncher = pickContact;
        ActivityResultLauncher<Intent> terms = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onTermsResult(this, result));
        Intrinsics.checkNotNullExpressionValue(terms, "registerForActivityResul\u2026 finish()\n        }\n    }");
        this.termsLauncher = terms;
        ActivityResultLauncher<String> contactsPermission = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onContactsPermissionResult(this, granted));
        Intrinsics.checkNotNullExpressionValue(contactsPermission, "registerForActivityResul\u2026dDialog()\n        }\n    }");
        this.contactsPermissionLauncher = contactsPermission;
        ActivityResultLauncher<String> dialogPermission = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onDialogPermissionResult(this, granted));
        Intrinsics.checkNotNullExpressionValue(dialogPermission, "registerForActivityResul\u2026ePicker()\n        }\n    }");
        this.dialogPermissionLauncher = dialogPermission;
    }

    /**
     * Empties the error text and takes the input field out of its error state before a new
     * attempt.
     */
    private final void clearError() {
        RegisterMobileBinding textBinding = this.binding;
        RegisterMobileBinding inputBinding = null;
        if(textBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textBinding = null;
        }
        textBinding.errorText.setText("");
        RegisterMobileBinding current = this.binding;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        else {
            inputBinding = current;
        }
        inputBinding.inputFieldAddPhoneNumber.setError(false);
    }

    /**
     * Does nothing if the result has no Intent, the Intent has no data Uri, or no number can be
     * read for that Uri; otherwise the number replaces the content of the input field.
     */
    private static final void onContactPickedResult(RegisterMobileActivity activity, ActivityResult result) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        Intent intent = result.getData();
        if(intent != null) {
            Uri uri = intent.getData();
            if(uri != null) {
                ContentResolver contentResolver = activity.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
                String number = ContactsPhoneReader.readPhoneNumber(contentResolver, uri);
                if(number != null) {
                    RegisterMobileBinding currentBinding = activity.binding;
                    if(currentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        currentBinding = null;
                    }
                    currentBinding.inputFieldAddPhoneNumber.setNumber(number);
                }
            }
        }
    }

    /**
     * Callers read the number from the "phone-number" extra.
     */
    private final void returnPhoneNumber(String phoneNumber) {
        Intent intent = new Intent();
        intent.putExtra("phone-number", phoneNumber);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * Builds a circular reveal centred in the view. The radius is hypot(cx, cy), the distance from
     * the centre to a corner, so the circle covers the whole view; for a 400x100 view, cx = 200,
     * cy = 50 and the radius is about 206.2. Showing grows the circle from 0 with deceleration,
     * and hiding shrinks it to 0 with acceleration, both over 300 ms.
     */
    private final Animator createRevealAnimator(View view, boolean visible) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        float finalRadius = (float) Math.hypot(cx, cy);
        Animator animator;
        if(visible) {
            animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0.0f, finalRadius);
            Intrinsics.checkNotNullExpressionValue(animator, "createCircularReveal(vie\u2026 cx, cy, 0f, finalRadius)");
            animator.setInterpolator(new DecelerateInterpolator());
        }
        else {
            animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0.0f);
            Intrinsics.checkNotNullExpressionValue(animator, "createCircularReveal(vie\u2026 cx, cy, finalRadius, 0f)");
            animator.setInterpolator(new AccelerateInterpolator());
        }
        animator.setDuration(300L);
        return animator;
    }

    private final void showPhoneInput() {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, and the
        // hide listener would then set alpha to 0 on an input that is about to be shown.
        Animator previous = this.pendingAnimator;
        if(previous != null) {
            previous.removeAllListeners();
        }
        Animator pending = this.pendingAnimator;
        if(pending != null) {
            pending.cancel();
        }
        RegisterMobileBinding inputBinding = this.binding;
        RegisterMobileBinding containerBinding = null;
        if(inputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputBinding = null;
        }
        InputFieldAddPhoneNumber inputFieldAddPhoneNumber = inputBinding.inputFieldAddPhoneNumber;
        Intrinsics.checkNotNullExpressionValue(inputFieldAddPhoneNumber, "binding.inputFieldAddPhoneNumber");
        Animator animator = this.createRevealAnimator(inputFieldAddPhoneNumber, true);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override  // android.animation.AnimatorListenerAdapter
            public void onAnimationStart(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                RegisterMobileBinding currentBinding = RegisterMobileActivity.this.binding;
                if(currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    currentBinding = null;
                }
                currentBinding.inputFieldAddPhoneNumber.setAlpha(1.0f);
            }
        });
        animator.start();
        RegisterMobileBinding current = this.binding;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        else {
            containerBinding = current;
        }
        // INVISIBLE keeps the button's space, so the layout does not jump while the input is
        // shown.
        containerBinding.buttonContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Focus is requested only when a network connection exists, so the keyboard is not brought up
     * offline.
     */
    private static final void requestFocusOnInput(RegisterMobileActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if(!NetworkUtils.isConnected(activity)) {
            return;
        }
        RegisterMobileBinding currentBinding = activity.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.inputFieldAddPhoneNumber.requestFocus();
    }

    /**
     * The keyboard is hidden first, then the shared submit path runs.
     */
    private static final void onSubmitClicked(RegisterMobileActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        RegisterMobileBinding currentBinding = activity.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        InputFieldAddPhoneNumber inputFieldAddPhoneNumber = currentBinding.inputFieldAddPhoneNumber;
        Intrinsics.checkNotNullExpressionValue(inputFieldAddPhoneNumber, "binding.inputFieldAddPhoneNumber");
        Views.hideSoftInputMethod(inputFieldAddPhoneNumber);
        activity.submitPhoneNumber();
    }

    /**
     * The number is stored so that onSubscriptionChecked and onKeyValidated can use it after the
     * presenter calls back.
     */
    private final void submitNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.getPresenter().checkSubscriptionExists(phoneNumber);
    }

    /**
     * Denied without a rationale to show means the system will not ask again, so only the app
     * settings screen can grant access; denied with a rationale available leaves the screen
     * unchanged.
     */
    private static final void onContactsPermissionResult(RegisterMobileActivity activity, Boolean granted) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if(granted.booleanValue()) {
            activity.pickContact();
            return;
        }
        if(!activity.shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
            activity.showSettingsDialog();
        }
    }

    /**
     * Handles the request that follows the rationale dialog; a denial here is ignored without
     * further prompts.
     */
    private static final void onDialogPermissionResult(RegisterMobileActivity activity, Boolean granted) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if(granted.booleanValue()) {
            activity.pickContact();
        }
    }

    private final void pickContact() {
        // Picking from the Phone data table makes the returned Uri point at a phone row, which
        // onContactPickedResult then reads.
        this.pickContactLauncher.launch(new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
    }

    /**
     * Resetting isSubmitting lets the user correct the number and submit again.
     */
    private final void showError(String error) {
        RegisterMobileBinding textBinding;
        RegisterMobileBinding current = this.binding;
        RegisterMobileBinding inputBinding = null;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textBinding = null;
        }
        else {
            textBinding = current;
        }
        textBinding.errorText.setText(error);
        current = this.binding;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        else {
            inputBinding = current;
        }
        inputBinding.inputFieldAddPhoneNumber.setError(true);
        this.isSubmitting = false;
    }

    /**
     * The positive button starts the second permission launcher, whose result goes to
     * onDialogPermissionResult; cancel only dismisses the dialog.
     */
    private final void showRationaleDialog() {
        new MaterialAlertDialogBuilder(this).setTitle(R.string.dialog_and_accessContacts_label).setMessage(R.string.dialog_and_accessContacts_text).setPositiveButton(R.string.dialog_and_accessContacts_action, (dialog, which) -> onRationaleConfirmed(this, dialog, which)).setNegativeButton(R.string.general_cancel_action, null).show();
    }

    private static final void onRationaleConfirmed(RegisterMobileActivity activity, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.dialogPermissionLauncher.launch("android.permission.READ_CONTACTS");
    }

    /**
     * Same text as the rationale dialog, but the positive button opens the system settings for
     * this app.
     */
    private final void showSettingsDialog() {
        new MaterialAlertDialogBuilder(this).setTitle(R.string.dialog_and_accessContacts_label).setMessage(R.string.dialog_and_accessContacts_text).setPositiveButton(R.string.dialog_and_accessContactsSettings_action, (dialog, which) -> openAppSettings(this, dialog, which)).setNegativeButton(R.string.general_cancel_action, null).show();
    }

    private static final void openAppSettings(RegisterMobileActivity activity, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A package: Uri built from this app's package name opens the details page for this app.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /**
     * Hides the input while key validation runs and shows the button container again. The animator
     * is kept in pendingAnimator so that showPhoneInput can cancel it; alpha is set to 0 only when
     * the animation ends.
     */
    private final void hidePhoneInput() {
        RegisterMobileBinding inputBinding = this.binding;
        RegisterMobileBinding containerBinding = null;
        if(inputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputBinding = null;
        }
        InputFieldAddPhoneNumber inputFieldAddPhoneNumber = inputBinding.inputFieldAddPhoneNumber;
        Intrinsics.checkNotNullExpressionValue(inputFieldAddPhoneNumber, "binding.inputFieldAddPhoneNumber");
        Animator animator = this.createRevealAnimator(inputFieldAddPhoneNumber, false);
        this.pendingAnimator = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override  // android.animation.AnimatorListenerAdapter
            public void onAnimationEnd(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                RegisterMobileBinding currentBinding = RegisterMobileActivity.this.binding;
                if(currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    currentBinding = null;
                }
                currentBinding.inputFieldAddPhoneNumber.setAlpha(0.0f);
            }
        });
        animator.start();
        RegisterMobileBinding current = this.binding;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        else {
            containerBinding = current;
        }
        containerBinding.buttonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * If the guard is set the call returns at once. Otherwise the old error is cleared and the
     * number is taken from the field; a null result means the number is invalid, and showError
     * ends the attempt and clears the guard.
     */
    private final void submitPhoneNumber() {
        if(this.isSubmitting) {
            return;
        }
        this.isSubmitting = true;
        this.clearError();
        RegisterMobileBinding currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        String formatNumber = currentBinding.inputFieldAddPhoneNumber.getSubscriptionFormattedPhoneNumber();
        if(formatNumber == null) {
            String message = this.getString(R.string.invalid_phonenumber);
            Intrinsics.checkNotNullExpressionValue(message, "getString(com.zendeno.c\u2026ring.invalid_phonenumber)");
            this.showError(message);
            return;
        }
        this.submitNumber(formatNumber);
    }

    /**
     * Backing out of the terms (RESULT_CANCELED) ends registration; any other result leaves
     * this screen open.
     */
    private static final void onTermsResult(RegisterMobileActivity activity, ActivityResult result) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        if(result.getResultCode() == Activity.RESULT_CANCELED) {
            activity.finish();
        }
        else {
            activity.getPresenter().onTermsAccepted();
        }
    }

    @Override  // com.zendeno.collo.register.RegisterMobileView
    public void onKeyValidated() {
        ZendeNoAnalytics.INSTANCE.log(AnalyticsEvent.GetParcelsRegister);
        String number = this.phoneNumber;
        this.returnPhoneNumber(number);
    }

    @Override  // com.zendeno.collo.register.RegisterMobileView
    public void openAcceptTerms() {
        Intent intent = TermsActivity.Companion.newIntent(this, TermsType.Collo, TermsMode.Edit);
        this.termsLauncher.launch(intent);
    }

    @Override  // com.zendeno.collo.register.RegisterMobileView
    public void showKeyValidationError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.showPhoneInput();
        if(error instanceof ColloApiException) {
            String message = ((ColloApiException)error).getUserMessage(this);
            if(error instanceof ColloApiException.InvalidRegistrationFormat) {
                message = this.getString(R.string.invalid_phonenumber);
                Intrinsics.checkNotNullExpressionValue(message, "getString(com.zendeno.c\u2026ring.invalid_phonenumber)");
            }
            this.showError(message);
            ZendeNoAnalytics.INSTANCE.log(AnalyticsEvent.GetParcelsRegisterFail, new ErrorLogBlock(error));
            return;
        }
        String genericMessage = this.getString(R.string.collo_error_generic);
        Intrinsics.checkNotNullExpressionValue(genericMessage, "getString(com.zendeno.c\u2026ring.collo_error_generic)");
        this.showError(genericMessage);
    }

    @Override  // com.zendeno.collo.register.RegisterMobileView
    public void onSubscriptionChecked(boolean alreadyRegistered) {
        if(alreadyRegistered) {
            Timber.d("Already Registered");
            String message = this.getString(R.string.already_registered_phonenumber);
            Intrinsics.checkNotNullExpressionValue(message, "getString(com.zendeno.c\u2026y_registered_phonenumber)");
            this.showError(message);
            return;
        }
        if(!NetworkUtils.isConnected(this)) {
            String offlineMessage = this.getString(R.string.collo_error_no_internet);
            Intrinsics.checkNotNullExpressionValue(offlineMessage, "getString(com.zendeno.c\u2026.collo_error_no_internet)");
            this.showError(offlineMessage);
            return;
        }
        this.hidePhoneInput();
        RegisterMobilePresenter currentPresenter = this.getPresenter();
        String number = this.phoneNumber;
        Intrinsics.checkNotNull(number);
        currentPresenter.requestKeyValidation(number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must be inflated and stored first, because every later step and every
        // callback reads it.
        super.onCreate(savedInstanceState);
        RegisterMobileBinding inflated = RegisterMobileBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        if(inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        this.setContentView(inflated.getRoot());
        EdgeToEdgeUtilsKt.applyEdgeToEdge(this);
        RegisterMobileBinding rootBinding = this.binding;
        if(rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rootBinding = null;
        }
        ConstraintLayout root = rootBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        EdgeToEdgeUtilsKt.applySystemBarsPadding(root, true, true, true, null);
        RegisterMobilePresenter currentPresenter = this.getPresenter();
        Lifecycle lifecycle = this.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "fun <V, P : Presenter<V>\u2026egistry, savedStateKey)\n}");
        SavedStateRegistry savedStateRegistry = this.getSavedStateRegistry();
        Intrinsics.checkNotNullExpressionValue(savedStateRegistry, "savedStateRegistry");
        // Attaches the presenter to this view and lifecycle, with its state saved in the registry
        // under the given key.
        PresenterLifecycle.bindToLifecycle(currentPresenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE");
        RegisterMobileBinding focusBinding = this.binding;
        if(focusBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            focusBinding = null;
        }
        // Posting delays the focus request until the field has been attached and laid out.
        focusBinding.inputFieldAddPhoneNumber.post(() -> RegisterMobileActivity.requestFocusOnInput(this));
        RegisterMobileBinding toolbarBinding = this.binding;
        if(toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            toolbarBinding = null;
        }
        ZendeNoToolbarTransparent toolbar = toolbarBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        ToolbarsKt.handleUp(toolbar);
        RegisterMobileBinding tintBinding = this.binding;
        if(tintBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            tintBinding = null;
        }
        tintBinding.toolbar.setNavigationIconTint(ContextCompat.getColor(this, com.zendeno.common.views.R.color.contentOnModalPrimary));
        RegisterMobileBinding clickBinding = this.binding;
        if(clickBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clickBinding = null;
        }
        clickBinding.submitButton.setOnClickListener(view -> RegisterMobileActivity.onSubmitClicked(this, view));
        RegisterMobileBinding setUpBinding = this.binding;
        if(setUpBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            setUpBinding = null;
        }
        InputFieldAddPhoneNumber inputFieldAddPhoneNumber = setUpBinding.inputFieldAddPhoneNumber;
        Intrinsics.checkNotNullExpressionValue(inputFieldAddPhoneNumber, "binding.inputFieldAddPhoneNumber");
        final class SubmitAction extends Lambda implements Function0 {
            SubmitAction() {
                super(0);
            }

            @Override  // kotlin.jvm.functions.Function0
            public Object invoke() {
                this.submit();
                return Unit.INSTANCE;
            }

            public final void submit() {
                RegisterMobileActivity.this.submitPhoneNumber();
            }
        }
        // The country from preferences sets up the field. SubmitAction lets the field use the same
        // submit path as the button, including the isSubmitting guard.
        inputFieldAddPhoneNumber.setUp(this.getPreferences().getCountry().asCountry(), null, new SubmitAction());
        RegisterMobileBinding buttonBinding = this.binding;
        if(buttonBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            buttonBinding = null;
        }
        buttonBinding.submitButton.setText(R.string.collo_register_mobile_button);
        RegisterMobileBinding headerBinding = this.binding;
        if(headerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            headerBinding = null;
        }
        headerBinding.headerText.setText(this.getString(R.string.collo_register_phone_header));
        RegisterMobileBinding contactsBinding = this.binding;
        if(contactsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            contactsBinding = null;
        }
        final class AddFromContactsAction extends Lambda implements Function0 {
            AddFromContactsAction() {
                super(0);
            }

            @Override  // kotlin.jvm.functions.Function0
            public Object invoke() {
                this.requestContacts();
                return Unit.INSTANCE;
            }

            /**
             * If permission is already granted the picker opens; if a rationale should be shown
             * the dialog explains first; otherwise the system request is started, and its result
             * goes to onContactsPermissionResult.
             */
            public final void requestContacts() {
                if(PermissionChecker.checkSelfPermission(RegisterMobileActivity.this, "android.permission.READ_CONTACTS") == PermissionChecker.PERMISSION_GRANTED) {
                    RegisterMobileActivity.this.pickContact();
                    return;
                }
                if(RegisterMobileActivity.this.shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
                    RegisterMobileActivity.this.showRationaleDialog();
                    return;
                }
                RegisterMobileActivity.this.contactsPermissionLauncher.launch("android.permission.READ_CONTACTS");
            }
        }
        contactsBinding.inputFieldAddPhoneNumber.setOnAddFromContactsClicked(new AddFromContactsAction());
    }

    /**
     * Throws UninitializedPropertyAccessException if preferences was never assigned; the return
     * null after it is never reached.
     */
    public final CommonPreferences getPreferences() {
        CommonPreferences current = this.preferences;
        if(current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        return null;
    }

    public final RegisterMobilePresenter getPresenter() {
        RegisterMobilePresenter current = this.presenter;
        if(current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        return null;
    }


    /**
     * The DefaultConstructorMarker constructor only exists so the static Factory field can be
     * created; createIntent targets this activity with no extras.
     */
    public static final class IntentFactory {
        private IntentFactory() {
        }

        public IntentFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, RegisterMobileActivity.class);
        }
    }

}
