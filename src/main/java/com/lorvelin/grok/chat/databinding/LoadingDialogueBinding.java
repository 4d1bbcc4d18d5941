/*
 * Holds the single message TextView of the loading_dialogue layout and provides a factory that
 * inflates that layout detached from any parent, ready to serve as a dialog's content.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;

public abstract class LoadingDialogueBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  protected LoadingDialogueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message) {
    // 0 local fields, because the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
  }

  @NonNull
  public static LoadingDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means root layout params that need a parent are not applied.
    return ViewDataBinding.<LoadingDialogueBinding>inflateInternal(inflater, R.layout.loading_dialogue, null, false, DataBindingUtil.getDefaultComponent());
  }
}
