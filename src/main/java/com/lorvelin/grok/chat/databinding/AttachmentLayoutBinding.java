/*
 * Gives typed access to the three LinearLayout views of R.layout.attachment_layout and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads. Those pass the layout id to ViewDataBinding.inflateInternal or to
 * the base bind. The view references arrive through the protected constructor from a subclass such
 * as AttachmentLayoutBindingImpl, which has already found them in the inflated tree.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;

/**
 * super class for generated data binding.
 */
public abstract class AttachmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout camera;

  @NonNull
  public final LinearLayout document;

  @NonNull
  public final LinearLayout photos;

  /**
   * All three views share one type, so swapping arguments still compiles; callers must keep the
   * camera, document, photos order or each field will point at the wrong row.
   */
  protected AttachmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout camera, LinearLayout document, LinearLayout photos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.document = document;
    this.photos = photos;
  }

  @NonNull
  public static AttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root is required in this form; with attachToRoot false, root only supplies layout params and
    // the tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the public form, root and component may both be null here.
    return ViewDataBinding.<AttachmentLayoutBinding>inflateInternal(inflater, R.layout.attachment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's XML layout params are not applied, so whoever adds the
    // view later must set them.
    return ViewDataBinding.<AttachmentLayoutBinding>inflateInternal(inflater, R.layout.attachment_layout, null, false, component);
  }

  public static AttachmentLayoutBinding bind(@NonNull View view) {
    // Reuses a view already inflated from attachment_layout instead of creating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttachmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an attachment_layout tree, whose id is passed to the
    // base bind.
    return (AttachmentLayoutBinding)bind(component, view, R.layout.attachment_layout);
  }
}
