/*
 * Gathers nineteen child views of a CoordinatorLayout-rooted layout into final fields, so screen
 * code can reach them without its own lookups. The views include a camera preview, a focus
 * surface, an error view, a bottom sheet, toolbar pieces, a search bar with its buttons and a
 * progress bar. bind resolves them one id at a time in alphabetical id order. It builds the
 * binding through the private constructor only when every id is found. The first miss stops the
 * chain and is reported by its resource name. getRoot hands back the CoordinatorLayout that bind
 * received.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.progressbar.ZendeNoProgressBar;
import com.zendeno.tracking.search.views.SearchShipmentBar;
import com.zendeno.tracking.search.views.ElleDorBarcodeErrorView;
import com.zendeno.tracking.search.views.ElleDorOpenCameraButton;
import com.zendeno.tracking.search.views.ElleDorOpenKeyboardButton;
import com.zendeno.tracking.search.views.ElleDorTorchButton;

import elledor.IdRes;

public final class ElleDorScannerBinding implements ViewBinding {

    /**
     * Filled from the id barcode_error_info, whose name differs from this field's name, so search
     * for that id when tracing the layout.
     */
    @NonNull
    public final ElleDorBarcodeErrorView barcodeErrorView;

    @NonNull
    public final FrameLayout bottomSheet;

    /**
     * Declared as a plain View, so the lookup accepts any view type with this id and does no cast.
     */
    @NonNull
    public final View cameraFocusSurface;

    /**
     * PreviewView is the CameraX view that shows a camera preview stream; this binding only holds
     * the reference and starts nothing.
     */
    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final RelativeLayout fakeToolbar;

    /**
     * Like cameraFocusSurface, held as a plain View with no cast, so the layout may use any view
     * type for it.
     */
    @NonNull
    public final View gradientHeaderOverlay;

    /**
     * A ConstraintLayout Guideline is itself a View, which is why the same findChildViewById
     * lookup can return it.
     */
    @NonNull
    public final Guideline guidelineTitle;

    @NonNull
    public final ImageButton infoButton;

    @NonNull
    public final ZendeNoProgressBar progressBar;

    @NonNull
    public final FlatButton searchAddButton;

    /**
     * The id search_bar is also used by the rename layout. Each lookup is limited to its own
     * rootView, so the two bindings do not collide.
     */
    @NonNull
    public final SearchShipmentBar searchBar;

    @NonNull
    public final TextView searchBarInstruction;

    @NonNull
    public final ConstraintLayout searchBarView;

    @NonNull
    public final ElleDorOpenCameraButton searchOpenCamera;

    @NonNull
    public final ElleDorOpenKeyboardButton searchOpenKeyboard;

    @NonNull
    public final TextView searchTitle;

    @NonNull
    public final ElleDorTorchButton searchTorchButton;

    @NonNull
    public final RelativeLayout searchView;

    /**
     * CoordinatorLayout rather than View, so getRoot can return the narrower type. bind obtains it
     * by casting rootView.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Several parameters share a type: two ImageButtons, two TextViews, two RelativeLayouts and a
     * View pair. Swapped arguments of the same type would still compile, so the call in bind must
     * keep the same order as these parameters.
     */
    private ElleDorScannerBinding(@NonNull CoordinatorLayout root, @NonNull ElleDorBarcodeErrorView barcodeErrorView, @NonNull FrameLayout bottomSheet, @NonNull View cameraFocusSurface, @NonNull PreviewView cameraPreview, @NonNull ImageButton closeButton, @NonNull RelativeLayout fakeToolbar, @NonNull View gradientHeaderOverlay, @NonNull Guideline guidelineTitle, @NonNull ImageButton infoButton, @NonNull ZendeNoProgressBar progressBar, @NonNull FlatButton searchAddButton, @NonNull SearchShipmentBar searchBar, @NonNull TextView searchBarInstruction, @NonNull ConstraintLayout searchBarView, @NonNull ElleDorOpenCameraButton searchOpenCamera, @NonNull ElleDorOpenKeyboardButton searchOpenKeyboard, @NonNull TextView searchTitle, @NonNull ElleDorTorchButton searchTorchButton, @NonNull RelativeLayout searchView) {
        this.root = root;
        this.barcodeErrorView = barcodeErrorView;
        this.bottomSheet = bottomSheet;
        this.cameraFocusSurface = cameraFocusSurface;
        this.cameraPreview = cameraPreview;
        this.closeButton = closeButton;
        this.fakeToolbar = fakeToolbar;
        this.gradientHeaderOverlay = gradientHeaderOverlay;
        this.guidelineTitle = guidelineTitle;
        this.infoButton = infoButton;
        this.progressBar = progressBar;
        this.searchAddButton = searchAddButton;
        this.searchBar = searchBar;
        this.searchBarInstruction = searchBarInstruction;
        this.searchBarView = searchBarView;
        this.searchOpenCamera = searchOpenCamera;
        this.searchOpenKeyboard = searchOpenKeyboard;
        this.searchTitle = searchTitle;
        this.searchTorchButton = searchTorchButton;
        this.searchView = searchView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ElleDorScannerBinding bind(@NonNull View rootView) {
        // id always holds the id being tried, so the final throw reports the first missing view in
        // this order. For example, if both info_button and search_view are absent, the message
        // names only info_button, because the chain stops there.
        int id = IdRes.barcode_error_info;
        ElleDorBarcodeErrorView elleDorBarcodeErrorView = (ElleDorBarcodeErrorView) ViewBindings.findChildViewById(rootView, id);
        if (elleDorBarcodeErrorView != null) {
            id = IdRes.bottom_sheet;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout != null) {
                id = IdRes.camera_focus_surface;
                View cameraFocusSurface = ViewBindings.findChildViewById(rootView, id);
                if (cameraFocusSurface != null) {
                    id = IdRes.camera_preview;
                    PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
                    if (previewView != null) {
                        // close_button and fake_toolbar are also looked up by the direction
                        // layout's binding. The matching stays correct because each search runs
                        // only under the rootView passed in.
                        id = IdRes.close_button;
                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (imageButton != null) {
                            id = IdRes.fake_toolbar;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (relativeLayout != null) {
                                id = IdRes.gradient_header_overlay;
                                View gradientHeaderOverlay = ViewBindings.findChildViewById(rootView, id);
                                if (gradientHeaderOverlay != null) {
                                    id = IdRes.guideline_title;
                                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                    if (guideline != null) {
                                        id = IdRes.info_button;
                                        // This is the second ImageButton. Its result goes into
                                        // infoButton, while the earlier one from close_button goes
                                        // into closeButton; the two must not be crossed in the
                                        // constructor call.
                                        ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                        if (imageButton2 != null) {
                                            id = IdRes.progress_bar;
                                            ZendeNoProgressBar zendeNoProgressBar = (ZendeNoProgressBar) ViewBindings.findChildViewById(rootView, id);
                                            if (zendeNoProgressBar != null) {
                                                id = IdRes.search_add_button;
                                                FlatButton flatButton = (FlatButton) ViewBindings.findChildViewById(rootView, id);
                                                if (flatButton != null) {
                                                    id = IdRes.search_bar;
                                                    // Each typed lookup casts its result, so a view with
                                                    // the right id but the wrong class throws
                                                    // ClassCastException rather than reaching the null
                                                    // check.
                                                    SearchShipmentBar searchShipmentBar = (SearchShipmentBar) ViewBindings.findChildViewById(rootView, id);
                                                    if (searchShipmentBar != null) {
                                                        id = IdRes.search_bar_instruction;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (textView != null) {
                                                            // search_bar_view is a ConstraintLayout inside the
                                                            // layout and differs from the CoordinatorLayout
                                                            // root, which is never looked up by id.
                                                            id = IdRes.search_bar_view;
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (constraintLayout != null) {
                                                                id = IdRes.search_open_camera;
                                                                ElleDorOpenCameraButton elleDorOpenCameraButton = (ElleDorOpenCameraButton) ViewBindings.findChildViewById(rootView, id);
                                                                if (elleDorOpenCameraButton != null) {
                                                                    id = IdRes.search_open_keyboard;
                                                                    ElleDorOpenKeyboardButton elleDorOpenKeyboardButton = (ElleDorOpenKeyboardButton) ViewBindings.findChildViewById(rootView, id);
                                                                    if (elleDorOpenKeyboardButton != null) {
                                                                        // search_title is the second TextView. It lands in
                                                                        // searchTitle, while the earlier one from
                                                                        // search_bar_instruction lands in
                                                                        // searchBarInstruction.
                                                                        id = IdRes.search_title;
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView2 != null) {
                                                                            id = IdRes.search_torch_button;
                                                                            ElleDorTorchButton elleDorTorchButton = (ElleDorTorchButton) ViewBindings.findChildViewById(rootView, id);
                                                                            if (elleDorTorchButton != null) {
                                                                                id = IdRes.search_view;
                                                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (relativeLayout2 != null) {
                                                                                    // Reached only when all nineteen lookups returned
                                                                                    // non-null. The cast of rootView to
                                                                                    // CoordinatorLayout still throws if the tree's top
                                                                                    // view is another type.
                                                                                    return new ElleDorScannerBinding((CoordinatorLayout) rootView, elleDorBarcodeErrorView, frameLayout, cameraFocusSurface, previewView, imageButton, relativeLayout, gradientHeaderOverlay, guideline, imageButton2, zendeNoProgressBar, flatButton, searchShipmentBar, textView, constraintLayout, elleDorOpenCameraButton, elleDorOpenKeyboardButton, textView2, elleDorTorchButton, relativeLayout2);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name, so the message points
        // at the missing view rather than at a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
