/*
 * Binds a search input layout to four views: a clear image, a touch-aware edit text, a keyboard
 * toggle button and a small progress bar. bind resolves the searchbar-prefixed ids in a fixed
 * order and returns a filled binding only if all four are found. Otherwise it throws, naming the
 * first missing id. rootView is stored without a cast, so the layout's top view may be of any
 * type.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButtonPlateless;
import com.zendeno.progressbar.ZendeNoProgressBarPlatelessSmall;
import com.zendeno.tracking.search.views.TouchHandlingEditText;

import elledor.IdRes;

public final class SearchBarInputBinding implements ViewBinding {

    @NonNull
    public final ImageView clearImage;

    @NonNull
    public final TouchHandlingEditText inputText;

    @NonNull
    public final FlatButtonPlateless keyboardToggle;

    @NonNull
    public final ZendeNoProgressBarPlatelessSmall progressBar;

    /**
     * Typed as plain View because bind stores rootView uncast. getRoot therefore returns View,
     * unlike the bindings that narrow their root.
     */
    @NonNull
    private final View root;

    private SearchBarInputBinding(@NonNull View root, @NonNull ImageView clearImage, @NonNull TouchHandlingEditText inputText, @NonNull FlatButtonPlateless keyboardToggle, @NonNull ZendeNoProgressBarPlatelessSmall progressBar) {
        this.root = root;
        this.clearImage = clearImage;
        this.inputText = inputText;
        this.keyboardToggle = keyboardToggle;
        this.progressBar = progressBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static SearchBarInputBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the throw reports the first failure. For example,
        // if searchbar_keyboard_toggle is absent, the clear image and input are found and the
        // message names that toggle id.
        int id = IdRes.searchbar_clear;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = IdRes.searchbar_input;
            // The typed lookups cast their results, so a view carrying this id but not of the
            // expected class throws ClassCastException instead of reaching the null check.
            TouchHandlingEditText touchHandlingEditText = (TouchHandlingEditText) ViewBindings.findChildViewById(rootView, id);
            if (touchHandlingEditText != null) {
                id = IdRes.searchbar_keyboard_toggle;
                FlatButtonPlateless flatButtonPlateless = (FlatButtonPlateless) ViewBindings.findChildViewById(rootView, id);
                if (flatButtonPlateless != null) {
                    id = IdRes.searchbar_progress;
                    ZendeNoProgressBarPlatelessSmall zendeNoProgressBarPlatelessSmall = (ZendeNoProgressBarPlatelessSmall) ViewBindings.findChildViewById(rootView, id);
                    if (zendeNoProgressBarPlatelessSmall != null) {
                        // Reached only after all four lookups return non-null, which is what keeps
                        // each @NonNull field filled.
                        return new SearchBarInputBinding(rootView, imageView, touchHandlingEditText, flatButtonPlateless, zendeNoProgressBarPlatelessSmall);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
