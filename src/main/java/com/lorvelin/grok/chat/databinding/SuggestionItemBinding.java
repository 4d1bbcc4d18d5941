/*
 * Gives typed access to the one TextView of the suggestion_item layout, so a suggestion row can be
 * filled without looking views up by id. inflate builds the layout through the data-binding
 * runtime with its default component, and the concrete subclass passes in the view it located.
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

public abstract class SuggestionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView suggestion;

  protected SuggestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView suggestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.suggestion = suggestion;
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SuggestionItemBinding>inflateInternal(inflater, R.layout.suggestion_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
