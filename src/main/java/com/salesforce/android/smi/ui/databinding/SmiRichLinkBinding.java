/*
 * Wraps the smi_rich_link layout as a typed binding that exposes its five views as final fields
 * and holds two nullable variables, a LinkItem and a FileAsset, for a concrete subclass to render.
 * The static inflate and bind methods reach the layout through ViewDataBinding.inflateInternal or
 * bind with R.layout.smi_rich_link, and the data binding library picks the concrete subclass.
 * Callers set the variables through the abstract setters. The getters return whatever value was
 * last stored.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem;
import com.salesforce.android.smi.ui.R;

/**
 * View fields are assigned once in the constructor from views the library already found in the
 * inflated layout.
 */
public abstract class SmiRichLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chevronArrow;

  @NonNull
  public final LinearLayout smiRichLink;

  @NonNull
  public final TextView urlPreviewHostName;

  @NonNull
  public final ImageView urlPreviewImage;

  @NonNull
  public final TextView urlPreviewTitle;

  /**
   * Written only by the subclass's setLinkItem and read back by getLinkItem; null until a link is
   * set.
   */
  protected LinkItem linkItem;

  /**
   * Source of the preview image file; it stays separate from linkItem so the image can change
   * without re-rendering the title and host.
   */
  protected FileAsset richLinkImage;

  protected SmiRichLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chevronArrow, LinearLayout smiRichLink, TextView urlPreviewHostName,
      ImageView urlPreviewImage, TextView urlPreviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevronArrow = chevronArrow;
    this.smiRichLink = smiRichLink;
    this.urlPreviewHostName = urlPreviewHostName;
    this.urlPreviewImage = urlPreviewImage;
    this.urlPreviewTitle = urlPreviewTitle;
  }

  @NonNull
  public static SmiRichLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overloads supply the library's default component, so every inflate path
    // ends in inflateInternal with R.layout.smi_rich_link.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiRichLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiRichLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiRichLinkBinding>inflateInternal(inflater, R.layout.smi_rich_link, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiRichLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SmiRichLinkBinding>inflateInternal(inflater, R.layout.smi_rich_link, null, false, component);
  }

  public static SmiRichLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiRichLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmiRichLinkBinding)bind(component, view, R.layout.smi_rich_link);
  }

  @Nullable
  public LinkItem getLinkItem() {
    return linkItem;
  }

  @Nullable
  public FileAsset getRichLinkImage() {
    return richLinkImage;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind rather than touching the
   * views directly.
   */
  public abstract void setLinkItem(@Nullable LinkItem linkItem);

  public abstract void setRichLinkImage(@Nullable FileAsset richLinkImage);
}
