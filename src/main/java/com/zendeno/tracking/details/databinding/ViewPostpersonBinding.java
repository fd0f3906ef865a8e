/*
 * Binds eleven children of view_postperson (two ConstraintLayouts, two TextViews and seven
 * ImageViews) to public fields. Unlike the other bindings in this package, the root is not a view
 * from the layout but the parent passed to inflate. The layout is inflated straight into that
 * parent, and bind then searches the parent for each child by id. The binding keeps no state
 * beyond these references, and a missing child makes bind throw with that child's resource name.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.details.R;

public final class ViewPostpersonBinding implements ViewBinding {
    /**
     * Typed as plain View because bind accepts any View as root and stores it uncast. After
     * inflate it is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout box;

    @NonNull
    public final ImageView boxFront;

    @NonNull
    public final TextView boxHeight;

    @NonNull
    public final ImageView boxHeightLine;

    @NonNull
    public final ImageView boxLabel;

    @NonNull
    public final ImageView boxShadow;

    @NonNull
    public final ImageView frontArm;

    @NonNull
    public final TextView postPersonHeight;

    @NonNull
    public final ImageView postPersonHeightLine;

    @NonNull
    public final ConstraintLayout postpersonBubble;

    @NonNull
    public final ImageView torso;

    /**
     * Private; the only way in is through bind, after every lookup has succeeded.
     */
    private ViewPostpersonBinding(@NonNull View rootView, @NonNull ConstraintLayout box,
                                  @NonNull ImageView boxFront, @NonNull TextView boxHeight,
                                  @NonNull ImageView boxHeightLine, @NonNull ImageView boxLabel,
                                  @NonNull ImageView boxShadow, @NonNull ImageView frontArm,
                                  @NonNull TextView postPersonHeight,
                                  @NonNull ImageView postPersonHeightLine,
                                  @NonNull ConstraintLayout postpersonBubble,
                                  @NonNull ImageView torso) {
        this.rootView = rootView;
        this.box = box;
        this.boxFront = boxFront;
        this.boxHeight = boxHeight;
        this.boxHeightLine = boxHeightLine;
        this.boxLabel = boxLabel;
        this.boxShadow = boxShadow;
        this.frontArm = frontArm;
        this.postPersonHeight = postPersonHeight;
        this.postPersonHeightLine = postPersonHeightLine;
        this.postpersonBubble = postpersonBubble;
        this.torso = torso;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The sole inflate overload requires a parent, because the two-argument LayoutInflater.inflate
     * attaches the new views to the root it is given. There is no detached form.
     */
    @NonNull
    public static ViewPostpersonBinding inflate(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is dropped: when attaching, the inflater returns the parent itself, so
        // binding parent below sees the same tree.
        inflater.inflate(R.layout.view_postperson, parent);
        // Binding parent means getRoot later returns the caller's container rather than a view
        // created by this layout.
        return bind(parent);
    }

    @NonNull
    public static ViewPostpersonBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id for the error message.
        int id;
        // Eleven lookups run in declared order, box first and torso last, and the first null ends
        // the block. For example, with box_front and torso both missing, the message names
        // box_front.
        missingId: {
            id = R.id.box;
            ConstraintLayout box = ViewBindings.findChildViewById(rootView, id);
            if (box == null) {
                break missingId;
            }

            id = R.id.box_front;
            ImageView boxFront = ViewBindings.findChildViewById(rootView, id);
            if (boxFront == null) {
                break missingId;
            }

            id = R.id.box_height;
            TextView boxHeight = ViewBindings.findChildViewById(rootView, id);
            if (boxHeight == null) {
                break missingId;
            }

            id = R.id.box_height_line;
            ImageView boxHeightLine = ViewBindings.findChildViewById(rootView, id);
            if (boxHeightLine == null) {
                break missingId;
            }

            id = R.id.box_label;
            ImageView boxLabel = ViewBindings.findChildViewById(rootView, id);
            if (boxLabel == null) {
                break missingId;
            }

            id = R.id.box_shadow;
            ImageView boxShadow = ViewBindings.findChildViewById(rootView, id);
            if (boxShadow == null) {
                break missingId;
            }

            id = R.id.front_arm;
            ImageView frontArm = ViewBindings.findChildViewById(rootView, id);
            if (frontArm == null) {
                break missingId;
            }

            id = R.id.post_person_height;
            TextView postPersonHeight = ViewBindings.findChildViewById(rootView, id);
            if (postPersonHeight == null) {
                break missingId;
            }

            id = R.id.post_person_height_line;
            ImageView postPersonHeightLine = ViewBindings.findChildViewById(rootView, id);
            if (postPersonHeightLine == null) {
                break missingId;
            }

            id = R.id.postperson_bubble;
            ConstraintLayout postpersonBubble = ViewBindings.findChildViewById(rootView, id);
            if (postpersonBubble == null) {
                break missingId;
            }

            id = R.id.torso;
            ImageView torso = ViewBindings.findChildViewById(rootView, id);
            if (torso == null) {
                break missingId;
            }

            // rootView is passed uncast, so unlike the other bindings here no ClassCastException
            // can come from the root's type.
            return new ViewPostpersonBinding(rootView, box, boxFront, boxHeight, boxHeightLine,
                    boxLabel, boxShadow, frontArm, postPersonHeight, postPersonHeightLine,
                    postpersonBubble, torso);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
