/*
 * View binding for a layout that holds one required CappedTextView child. bind looks that child up
 * under a given root and wraps both, and throws with the resource name when the child is absent.
 * inflate adds the layout to a parent and then binds against that parent, so the parent becomes
 * the root.
 */
package app.tracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.FragmentLayoutIds;
import app.res.ids.ViewIds;

import com.zendeno.common.views.CappedTextView;

public final class AddShipmentButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CappedTextView addShipmentButtonText;

    private AddShipmentButtonBinding(@NonNull View rootView,
                                     @NonNull CappedTextView addShipmentButtonText) {
        this.rootView = rootView;
        this.addShipmentButtonText = addShipmentButtonText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AddShipmentButtonBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out while id still holds the missing view's
        // id. The code after the block turns that id into a readable resource name.
        missingId: {
            id = ViewIds.add_shipment_button_text;
            CappedTextView addShipmentButtonText = (CappedTextView) ViewBindings.findChildViewById(rootView, id);
            if (addShipmentButtonText == null) {
                break missingId;
            }

            // The cast is to View itself, so any root type is accepted here.
            return new AddShipmentButtonBinding((View) rootView, addShipmentButtonText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AddShipmentButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        // A parent is required because the binding is made on the parent, not on a newly returned
        // view.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a non-null parent attaches the layout to it, so the child is then
        // searched for under the parent.
        inflater.inflate(FragmentLayoutIds.view_search_shipment_button, parent);
        return AddShipmentButtonBinding.bind(parent);
    }
}
