/*
 * Exposes five views of R.layout.close_app_dialogue and provides factories that inflate that
 * layout or bind an existing view of it. The views are the adLayout RelativeLayout, the cancel,
 * close and text TextViews, and a TemplateView from the com.google.android.ads.nativetemplates
 * package named myTemplate. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). They delegate to deprecated overloads that pass
 * R.layout.close_app_dialogue to ViewDataBinding.inflateInternal or to the base bind. A subclass
 * finds the views and passes them to the protected constructor, which only stores them.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lorvelin.grok.chat.R;

/**
 * super class for generated data binding.
 */
public abstract class CloseAppDialogueBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView close;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final TextView text;

  /**
   * cancel, close and text are all TextView, so a wrong argument order still compiles; the order
   * adLayout, cancel, close, myTemplate, text must be kept.
   */
  protected CloseAppDialogueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adLayout, TextView cancel, TextView close, TemplateView myTemplate,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.cancel = cancel;
    this.close = close;
    this.myTemplate = myTemplate;
    this.text = text;
  }

  @NonNull
  public static CloseAppDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root is required here and receives the tree only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CloseAppDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's XML layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloseAppDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This form accepts a null root and a null component.
    return ViewDataBinding.<CloseAppDialogueBinding>inflateInternal(inflater, R.layout.close_app_dialogue, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CloseAppDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CloseAppDialogueBinding>inflateInternal(inflater, R.layout.close_app_dialogue, null, false, component);
  }

  public static CloseAppDialogueBinding bind(@NonNull View view) {
    // Wraps a view already inflated from close_app_dialogue.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloseAppDialogueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a close_app_dialogue tree.
    return (CloseAppDialogueBinding)bind(component, view, R.layout.close_app_dialogue);
  }
}
