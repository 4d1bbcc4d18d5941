/*
 * Holds the views back, title, recycler and emptyText of the history layout, plus its root main,
 * as final typed references set once by the constructor.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  /**
   * back, emptyText and title are all TextView, so a subclass must keep this parameter order or
   * the fields receive swapped views.
   */
  protected ActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView back, TextView emptyText, LinearLayout main, RecyclerView recycler, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.emptyText = emptyText;
    this.main = main;
    this.recycler = recycler;
    this.title = title;
  }
}
