/*
 * Exposes the notNow and update text views of the app_update_dialogue layout, and offers a factory
 * that inflates that layout into a new binding.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;

public abstract class AppUpdateDialogueBinding extends ViewDataBinding {
  @NonNull
  public final TextView notNow;

  @NonNull
  public final TextView update;

  /**
   * The subclass passes the two views in alphabetical order, notNow before update.
   */
  protected AppUpdateDialogueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView notNow, TextView update) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notNow = notNow;
    this.update = update;
  }

  @NonNull
  public static AppUpdateDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root's own layout width and height
    // attributes are not applied and the caller must attach the view. The default binding
    // component is used.
    return ViewDataBinding.<AppUpdateDialogueBinding>inflateInternal(inflater, R.layout.app_update_dialogue, null, false, DataBindingUtil.getDefaultComponent());
  }
}
