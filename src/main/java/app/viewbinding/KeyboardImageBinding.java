/*
 * Binds a layout with a single image view. bind looks up that child and either returns a binding
 * holding it with the root, or throws naming the missing id.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elledor.IdRes;

public final class KeyboardImageBinding implements ViewBinding {

    @NonNull
    public final ImageView keyboardImage;

    @NonNull
    private final View root;

    private KeyboardImageBinding(@NonNull View root, @NonNull ImageView keyboardImage) {
        this.root = root;
        this.keyboardImage = keyboardImage;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static KeyboardImageBinding bind(@NonNull View rootView) {
        // There is one lookup, so when it fails the message always names keyboard_image. rootView
        // is not cast, so any view type can serve as the root.
        int id = IdRes.keyboard_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            return new KeyboardImageBinding(rootView, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
