/*
 * Holds the more, time and title TextViews of a history_item row. Its factory inflates that layout
 * under a supplied parent. The constructor only stores the references it is given, in alphabetical
 * field order.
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

public abstract class HistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView more;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  protected HistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView more, TextView time, TextView title) {
    // The subclass passes 0 local fields, because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.more = more;
    this.time = time;
    this.title = title;
  }

  /**
   * The parent supplies layout params for the row's root. With attachToRoot false, the view is not
   * added to the parent, which suits containers that add child views themselves, such as a
   * RecyclerView adapter.
   */
  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HistoryItemBinding>inflateInternal(inflater, R.layout.history_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
