/*
 * Binds a layout with an image and a text view. bind finds both by id and returns a binding
 * holding them with the uncast root, or throws naming whichever id was missing first.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elledor.IdRes;

public final class TorchBinding implements ViewBinding {

    /**
     * Filled from the id torch_img, which is shorter than this field's name.
     */
    @NonNull
    public final ImageView torchImage;

    @NonNull
    public final TextView torchText;

    @NonNull
    private final View root;

    private TorchBinding(@NonNull View root, @NonNull ImageView torchImage, @NonNull TextView torchText) {
        this.root = root;
        this.torchImage = torchImage;
        this.torchText = torchText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static TorchBinding bind(@NonNull View rootView) {
        // id is reassigned before the second lookup. If torch_img is present but torch_text is
        // missing, the message therefore names torch_text.
        int id = IdRes.torch_img;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = IdRes.torch_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                return new TorchBinding(rootView, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
