/*
 * Binds the camera screen's layout. It maps seven views, wires four click callbacks, and re-runs
 * bindings when the dialog, the camera view model, or that view model's switch-enabled LiveData
 * changes. Each setter stores its value, sets one dirty bit under the lock and requests a rebind.
 * executeBindings takes and clears the bits, then updates only the views whose inputs carry a set
 * bit. Clicks come back through _internalCallbackOnClick with a source id, and that id picks which
 * held object to call.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiCameraFragmentBindingImpl extends SmiCameraFragmentBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only two views are looked up by id, into slots 5 and 6 of the seven-slot bindings array
        // that the private constructor casts from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_finder, 5);
        sViewsWithIds.put(R.id.camera_button_container, 6);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;

    public SmiCameraFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the size of the bindings array, indices 0 to 6, which the private constructor
        // reads back by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SmiCameraFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields and matches the single LiveData registered
        // at slot 0 in executeBindings. Slot order: 6 is the button container, 3 capture, 1
        // dismiss, 2 gallery, 4 switch, 0 the root container and 5 the preview.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.camera.view.PreviewView) bindings[5]
            );
        this.cameraCaptureButton.setTag(null);
        this.cameraDismissButton.setTag(null);
        this.cameraGalleryButton.setTag(null);
        this.cameraSwitchButton.setTag(null);
        this.container.setTag(null);
        // Records this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback2 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x20, which every mask in executeBindings contains (0x25, 0x20, 0x22), so the
        // first pass attaches the listeners and evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR is enough, because 0x20 alone already triggers
                // every block.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare, so the caller can tell
        // that the value was ignored.
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setDialog((com.google.android.material.bottomsheet.BottomSheetDialog) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.camera.CameraViewModel) variable);
        }
        else if (BR.commonViewModel == variableId) {
            setCommonViewModel((com.salesforce.android.smi.ui.internal.common.CommonViewModel) variable);
        }
        else if (BR.cameraListener == variableId) {
            setCameraListener((com.salesforce.android.smi.ui.internal.camera.CameraListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.google.android.material.bottomsheet.BottomSheetDialog Dialog) {
        // The field is written outside the lock, which guards only mDirtyFlags.
        this.mDialog = Dialog;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0x22, so a new dialog re-runs only the container-height
            // adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.camera.CameraViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0x25, so a new view model makes the next pass re-read
            // switchEnabled and move the LiveData registration to the new object.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setCommonViewModel(@Nullable com.salesforce.android.smi.ui.internal.common.CommonViewModel commonViewModel) {
        this.mCommonViewModel = commonViewModel;
        synchronized(this) {
            // Bit 0x8 matches no mask in executeBindings, so no view is updated. The common view
            // model is read only when the gallery button is clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.commonViewModel);
        super.requestRebind();
    }
    @Override
    public void setCameraListener(@Nullable com.salesforce.android.smi.ui.internal.camera.CameraListener cameraListener) {
        this.mCameraListener = cameraListener;
        synchronized(this) {
            // Bit 0x10 matches no mask either, because the listener is read at click time in
            // _internalCallbackOnClick.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.cameraListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the switchEnabled LiveData registered by
                // updateLiveDataRegistration(0, ...). Any other id reports no change.
                return onChangeSwitchEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwitchEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> SwitchEnabled, int fieldId) {
        // Only BR._all marks the field dirty. Bit 0x1 is in mask 0x25, so the switch button's
        // clickable state is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = mDialog;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSwitchEnabled = null;
        java.lang.Boolean viewModelSwitchEnabledGet = null;
        com.salesforce.android.smi.ui.internal.camera.CameraViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSwitchEnabled = false;

        // 0x25 is switchEnabled (0x1) plus viewModel (0x4) plus the initial pass (0x20).
        if ((dirtyFlags & 0x25L) != 0) {


                if (viewModel != null) {
                    // read viewModel.switchEnabled
                    viewModelSwitchEnabled = viewModel.isSwitchEnabled();
                }
                // When the view model is null or returns null, null is passed here, which drops
                // observation of any LiveData previously held in slot 0.
                updateLiveDataRegistration(0, viewModelSwitchEnabled);


                if (viewModelSwitchEnabled != null) {
                    // read viewModel.switchEnabled.value
                    viewModelSwitchEnabledGet = viewModelSwitchEnabled.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.switchEnabled.value)
                androidxDatabindingViewDataBindingSafeUnboxViewModelSwitchEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSwitchEnabledGet);
        }
        // These three listeners are final and never change, so they are attached only on the
        // initial pass.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cameraCaptureButton.setOnClickListener(mCallback4);
            this.cameraDismissButton.setOnClickListener(mCallback1);
            this.cameraGalleryButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Attaches mCallback2 and sets the switch button's clickable state from the unboxed
            // flag in one call.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.cameraSwitchButton, mCallback2, androidxDatabindingViewDataBindingSafeUnboxViewModelSwitchEnabled);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // Runs on the initial pass or when the dialog changes (0x22), and also when the dialog
            // is null.
            com.salesforce.android.smi.ui.internal.common.DialogBindingAdapters.determineCameraHeight(this.container, dialog);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the field at click time, so objects set after binding take effect
        // without a rebind. A null target turns the click into a no-op.
        switch(sourceId) {
            case 1: {
                // callback
                com.salesforce.android.smi.ui.internal.camera.CameraListener cameraListener = this.mCameraListener;
                // Null Check
                if (cameraListener != null) {
                    cameraListener.dismissCamera();
                }
                break;
            }
            case 2: {
                // callback
                com.salesforce.android.smi.ui.internal.common.CommonViewModel commonViewModel = this.mCommonViewModel;
                // Null Check
                if (commonViewModel != null) {
                    commonViewModel.openGallery();
                }
                break;
            }
            case 3: {
                // callback
                com.salesforce.android.smi.ui.internal.camera.CameraListener cameraListener = this.mCameraListener;
                // Null Check
                if (cameraListener != null) {
                    cameraListener.capturePhoto();
                }
                break;
            }
            case 4: {
                // callback
                com.salesforce.android.smi.ui.internal.camera.CameraViewModel viewModel = this.mViewModel;
                com.salesforce.android.smi.ui.internal.camera.CameraListener cameraListener = this.mCameraListener;
                // Null Check
                if (viewModel != null) {

                    // Only the view model is null-checked, so switchLens may receive a null
                    // listener.
                    viewModel.switchLens(cameraListener);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.switchEnabled
        flag 1 (0x2L): dialog
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): commonViewModel
        flag 4 (0x10L): cameraListener
        flag 5 (0x20L): null
    flag mapping end*/
}
