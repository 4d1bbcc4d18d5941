/*
 * Holds typed references to the four TextViews of the delete_chat_dialogue layout and offers a
 * factory that inflates that layout straight into a binding. The constructor only stores the views
 * it is handed. The concrete subclass finds them in the inflated tree and passes them in
 * alphabetical order of field name.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;

public abstract class DeleteChatDialogueBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  protected DeleteChatDialogueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView delete, TextView description, TextView title) {
    // The subclass passes 0 here because the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.delete = delete;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static DeleteChatDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DeleteChatDialogueBinding>inflateInternal(inflater, R.layout.delete_chat_dialogue, null, false, DataBindingUtil.getDefaultComponent());
  }
}
