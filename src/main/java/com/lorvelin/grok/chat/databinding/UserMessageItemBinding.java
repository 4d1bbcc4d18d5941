/*
 * Exposes the text TextView of the user_message_item layout as a field, so a user-message row can
 * be filled without id lookups. inflate builds the layout through the data-binding runtime with
 * its default component, and the subclass passes in the view it located.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;

public abstract class UserMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  protected UserMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static UserMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<UserMessageItemBinding>inflateInternal(inflater, R.layout.user_message_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
