/*
 * Declares what callers use for the smi_attachment_viewer_item layout. It holds final references
 * to a container FrameLayout, an ImageView from the attachmentviewer.immersive package, a GifView
 * and a ViewPager2, plus one bindable input, the FileAsset to show. Subclasses implement
 * setFileAsset so that it schedules a rebind. The static inflate and bind overloads reach the
 * data-binding library with R.layout.smi_attachment_viewer_item, using the default component
 * unless one is supplied.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.GifView;
import com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.ImageView;

public abstract class SmiAttachmentViewerItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout expandedAttachmentContainer;

  /**
   * This ImageView is the immersive package's type imported above, not android.widget.ImageView.
   */
  @NonNull
  public final ImageView expandedImage;

  @NonNull
  public final GifView gifView;

  @NonNull
  public final ViewPager2 pdfViewpager;

  /**
   * Holds the last value given to setFileAsset; getFileAsset returns it as stored.
   */
  protected FileAsset fileAsset;

  protected SmiAttachmentViewerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout expandedAttachmentContainer, ImageView expandedImage,
      GifView gifView, ViewPager2 pdfViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandedAttachmentContainer = expandedAttachmentContainer;
    this.expandedImage = expandedImage;
    this.gifView = gifView;
    this.pdfViewpager = pdfViewpager;
  }

  @Nullable
  public FileAsset getFileAsset() {
    return fileAsset;
  }

  public abstract void setFileAsset(@Nullable FileAsset fileAsset);

  @NonNull
  public static SmiAttachmentViewerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, so the layout is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiAttachmentViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiAttachmentViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates smi_attachment_viewer_item; with attachToRoot true, the new views are added to
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_attachment_viewer_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiAttachmentViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_attachment_viewer_item, null, false, component);
  }

  public static SmiAttachmentViewerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiAttachmentViewerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's layout is smi_attachment_viewer_item.
    return (SmiAttachmentViewerItemBinding)bind(component, view, R.layout.smi_attachment_viewer_item);
  }
}
