/*
 * Typed view binding for the onboarding screen. bind looks up seven child views by id in a fixed
 * order and stores them, with the ConstraintLayout root, in final fields. The first id with no
 * matching view stops the lookup and raises an error naming that id's resource. getRoot returns
 * the stored root.
 */
package onboarding.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.FlatButtonSecondary;

import profile.onboarding.ViewIds;

/**
 * View binding for the onboarding screen layout.
 */
public final class OnboardingBinding implements ViewBinding {

	/**
	 * Kept private; callers reach it through getRoot.
	 */
	@NonNull
	private final ConstraintLayout rootLayout;

	@NonNull
	public final ImageView closeIcon;

	@NonNull
	public final FlatButton createAccountButton;

	@NonNull
	public final ImageView logoImage;

	@NonNull
	public final FlatButtonSecondary logInButton;

	@NonNull
	public final TextView descriptionText;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final LinearLayout textWrapper;

	/**
	 * Private, so instances come only from bind, after every required view has been found.
	 */
	private OnboardingBinding(@NonNull ConstraintLayout rootLayout,
			@NonNull ImageView closeIcon,
			@NonNull FlatButton createAccountButton,
			@NonNull ImageView logoImage,
			@NonNull FlatButtonSecondary logInButton,
			@NonNull TextView descriptionText,
			@NonNull TextView titleText,
			@NonNull LinearLayout textWrapper) {
		this.rootLayout = rootLayout;
		this.closeIcon = closeIcon;
		this.createAccountButton = createAccountButton;
		this.logoImage = logoImage;
		this.logInButton = logInButton;
		this.descriptionText = descriptionText;
		this.titleText = titleText;
		this.textWrapper = textWrapper;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static OnboardingBinding bind(@NonNull View rootView) {
		// Tracks the id being looked up, so the error after the block can name the missing view.
		int id;
		// Any break leaves this block, skipping the constructor and reaching the throw.
		missingId: {
			id = ViewIds.close;
			// A null result passes the cast and is caught on the next check; a view of another
			// type throws ClassCastException here.
			ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (closeIcon == null) {
				break missingId;
			}

			id = ViewIds.create_account;
			FlatButton createAccountButton = (FlatButton) ViewBindings.findChildViewById(rootView, id);
			if (createAccountButton == null) {
				break missingId;
			}

			id = ViewIds.image;
			ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (logoImage == null) {
				break missingId;
			}

			id = ViewIds.log_in;
			FlatButtonSecondary logInButton = (FlatButtonSecondary) ViewBindings.findChildViewById(rootView, id);
			if (logInButton == null) {
				break missingId;
			}

			id = ViewIds.onboarding_text;
			TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (descriptionText == null) {
				break missingId;
			}

			id = ViewIds.onboarding_title;
			TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.text_wrapper;
			LinearLayout textWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (textWrapper == null) {
				break missingId;
			}

			// The root itself is cast, so a root that is not a ConstraintLayout throws
			// ClassCastException.
			return new OnboardingBinding((ConstraintLayout) rootView, closeIcon, createAccountButton,
					logoImage, logInButton, descriptionText, titleText, textWrapper);
		}
		// Reached only through a break, with id still set to the lookup that returned null.
		throw new NullPointerException("Missing required view with ID: "
				.concat(rootView.getResources().getResourceName(id)));
	}

}
