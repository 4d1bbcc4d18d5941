/*
 * Exposes the name and shortDescription TextViews of the tool_item layout as fields, so a tool row
 * can be filled without id lookups. inflate builds the layout through the data-binding runtime
 * with its default component, and the subclass passes in the two views it located.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;

public abstract class ToolItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shortDescription;

  protected ToolItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, TextView shortDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.shortDescription = shortDescription;
  }

  @NonNull
  public static ToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ToolItemBinding>inflateInternal(inflater, R.layout.tool_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
