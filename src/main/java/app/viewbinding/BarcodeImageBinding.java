/*
 * Wraps an inflated layout that holds two image views and a text view, and exposes them as final
 * fields next to its root. The static bind method is the only way to build an instance. It looks
 * up each child by resource id in a fixed order and returns a fully filled binding, or throws,
 * naming the first id it could not find.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elledor.IdRes;

public final class BarcodeImageBinding implements ViewBinding {

    @NonNull
    public final ImageView barcodeImage;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final TextView searchBarcodeText;

    @NonNull
    private final View root;

    private BarcodeImageBinding(@NonNull View root, @NonNull ImageView barcodeImage, @NonNull ImageView qrImage, @NonNull TextView searchBarcodeText) {
        this.root = root;
        this.barcodeImage = barcodeImage;
        this.qrImage = qrImage;
        this.searchBarcodeText = searchBarcodeText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static BarcodeImageBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when the chain falls through to the throw it
        // still holds the id that failed. For example, if only qr_image is missing, the message
        // names IdRes.qr_image.
        int id = IdRes.barcode_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = IdRes.qr_image;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView2 != null) {
                id = IdRes.search_barcode_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    return new BarcodeImageBinding(rootView, imageView, imageView2, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
