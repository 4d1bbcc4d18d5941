/*
 * Exposes the delete, rename and save RelativeLayouts of R.layout.chat_actions_dialogue and
 * provides factories that inflate that layout or bind an existing view of it. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(). They delegate to deprecated
 * overloads that pass R.layout.chat_actions_dialogue to ViewDataBinding.inflateInternal or to the
 * base bind. ChatActionsDialogueBindingImpl locates the three views and hands them to the
 * protected constructor.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;

/**
 * super class for generated data binding.
 */
public abstract class ChatActionsDialogueBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout delete;

  @NonNull
  public final RelativeLayout rename;

  @NonNull
  public final RelativeLayout save;

  /**
   * The three views share one type, so an argument order mistake compiles silently; they must come
   * as delete, rename, save.
   */
  protected ChatActionsDialogueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout delete, RelativeLayout rename, RelativeLayout save) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.rename = rename;
    this.save = save;
  }

  @NonNull
  public static ChatActionsDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to the required root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatActionsDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so root layout params from XML are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatActionsDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This form accepts a null root and a null component.
    return ViewDataBinding.<ChatActionsDialogueBinding>inflateInternal(inflater, R.layout.chat_actions_dialogue, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChatActionsDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatActionsDialogueBinding>inflateInternal(inflater, R.layout.chat_actions_dialogue, null, false, component);
  }

  public static ChatActionsDialogueBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated from chat_actions_dialogue.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatActionsDialogueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of that layout.
    return (ChatActionsDialogueBinding)bind(component, view, R.layout.chat_actions_dialogue);
  }
}
