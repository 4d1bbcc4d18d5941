/*
 * Connects an inflated image-prompt tree to FragmentImagineBinding. mapBindings fills a seven-slot
 * array using sViewsWithIds, with the root RelativeLayout in slot 0. The private constructor casts
 * the six mapped slots into fields, clears the root's tag, attaches the binding to the root and
 * schedules a pass. With no variables bound, that pass only resets mDirtyFlags to 0.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvelin.grok.chat.R;

public class FragmentImagineBindingImpl extends FragmentImagineBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // prompt gets slot 1, yet it is the last constructor argument, because the arguments are
        // sorted by field name.
        sViewsWithIds.put(R.id.prompt, 1);
        sViewsWithIds.put(R.id.generate, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.ad_layout, 5);
        sViewsWithIds.put(R.id.ad_view, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentImagineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentImagineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read as 5, 6, 2, 3, 4, 1 to match adLayout, adView, generate, image, progress
        // and prompt.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.gms.ads.AdView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.EditText) bindings[1]
            );
        // Fails with ClassCastException if the layout's root is not a RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the first scheduled pass runs on a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags nonzero so hasPendingBindings reports true until the pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only clears the flags, because no view values are bound.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts fully set, so a pass is pending from construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
