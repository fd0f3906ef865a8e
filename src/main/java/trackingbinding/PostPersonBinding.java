/*
 * Wraps an inflated view hierarchy in a holder of typed references to eleven required child views.
 * bind checks them in the order the fields are declared, gives up at the first null result from
 * y6.b_2.a and throws an exception naming that ID's resource; otherwise the private constructor
 * stores every view. rootView is kept as a plain View, so bind accepts any root type without a
 * cast.
 */
package trackingbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.tracking.res.ViewIds;

public final class PostPersonBinding implements y6.a_2 {
    /**
     * Kept as View rather than a layout subclass, so getRoot returns exactly the object bind
     * received.
     */
    private final View rootView;

    public final ConstraintLayout box;
    public final ImageView boxFront;
    public final TextView boxHeight;
    public final ImageView boxHeightLine;
    public final ImageView boxLabel;
    public final ImageView boxShadow;
    public final ImageView frontArm;
    public final TextView postPersonHeight;
    public final ImageView postPersonHeightLine;
    /**
     * Bound from the ID ViewIds.postperson_bubble, whose spelling differs from the field name.
     */
    public final ConstraintLayout postPersonBubble;
    public final ImageView torso;

    private PostPersonBinding(View rootView,
                              ConstraintLayout box,
                              ImageView boxFront,
                              TextView boxHeight,
                              ImageView boxHeightLine,
                              ImageView boxLabel,
                              ImageView boxShadow,
                              ImageView frontArm,
                              TextView postPersonHeight,
                              ImageView postPersonHeightLine,
                              ConstraintLayout postPersonBubble,
                              ImageView torso) {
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
        this.postPersonBubble = postPersonBubble;
        this.torso = torso;
    }

    /**
     * Fails fast: a null result stops all later lookups, so if box and torso are both missing only
     * box is reported.
     */
    public static PostPersonBinding bind(View rootView) {
        // id always holds the ID of the most recent lookup, which is the one reported when that
        // lookup's result is null.
        int id = ViewIds.box;
        ConstraintLayout box = y6.b_2.a(rootView, id);
        if (box != null) {
            id = ViewIds.box_front;
            ImageView boxFront = y6.b_2.a(rootView, id);
            if (boxFront != null) {
                id = ViewIds.box_height;
                TextView boxHeight = y6.b_2.a(rootView, id);
                if (boxHeight != null) {
                    id = ViewIds.box_height_line;
                    ImageView boxHeightLine = y6.b_2.a(rootView, id);
                    if (boxHeightLine != null) {
                        id = ViewIds.box_label;
                        ImageView boxLabel = y6.b_2.a(rootView, id);
                        if (boxLabel != null) {
                            id = ViewIds.box_shadow;
                            ImageView boxShadow = y6.b_2.a(rootView, id);
                            if (boxShadow != null) {
                                id = ViewIds.front_arm;
                                ImageView frontArm = y6.b_2.a(rootView, id);
                                if (frontArm != null) {
                                    id = ViewIds.post_person_height;
                                    TextView postPersonHeight = y6.b_2.a(rootView, id);
                                    if (postPersonHeight != null) {
                                        id = ViewIds.post_person_height_line;
                                        ImageView postPersonHeightLine = y6.b_2.a(rootView, id);
                                        if (postPersonHeightLine != null) {
                                            id = ViewIds.postperson_bubble;
                                            ConstraintLayout postPersonBubble = y6.b_2.a(rootView, id);
                                            if (postPersonBubble != null) {
                                                id = ViewIds.torso;
                                                ImageView torso = y6.b_2.a(rootView, id);
                                                if (torso != null) {
                                                    // Every one of the eleven results is non-null at
                                                    // this point; they are passed in field order, and
                                                    // rootView goes in uncast.
                                                    return new PostPersonBinding(
                                                            rootView,
                                                            box,
                                                            boxFront,
                                                            boxHeight,
                                                            boxHeightLine,
                                                            boxLabel,
                                                            boxShadow,
                                                            frontArm,
                                                            postPersonHeight,
                                                            postPersonHeightLine,
                                                            postPersonBubble,
                                                            torso);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with box through postPersonHeightLine present but the bubble absent, id is
        // ViewIds.postperson_bubble, so the message ends with the full resource name looked up for
        // that ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Raised as NullPointerException with the name appended by concat; no partial binding is
        // ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Overrides the y6.a_2 method with the root stored by the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
