/*
 * Connects the bot message row to its views and applies showOptions to them. Views are resolved
 * into a 17-slot array, the root plus 16 ids, and cast into the parent's fields. Two dirty bits
 * drive updates: 0x1 marks a showOptions change and 0x2 marks a full invalidation. setShowOptions
 * and invalidateAll set these bits and call requestRebind. executeBindings copies and clears them
 * under the lock, then sets the visibility of options and regenerateImage when either bit was set.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvelin.grok.chat.R;

public class BotMessageItemBindingImpl extends BotMessageItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the order of the views in the layout, so options is slot 12 while
        // regenerateImage, which the binding also shows and hides, is slot 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.animationView, 1);
        sViewsWithIds.put(R.id.thinkView, 2);
        sViewsWithIds.put(R.id.thoughtFor, 3);
        sViewsWithIds.put(R.id.thinkingChevron, 4);
        sViewsWithIds.put(R.id.thinking, 5);
        sViewsWithIds.put(R.id.text, 6);
        sViewsWithIds.put(R.id.sourcesLayout, 7);
        sViewsWithIds.put(R.id.image1, 8);
        sViewsWithIds.put(R.id.image2, 9);
        sViewsWithIds.put(R.id.image3, 10);
        sViewsWithIds.put(R.id.sourcesTv, 11);
        sViewsWithIds.put(R.id.options, 12);
        sViewsWithIds.put(R.id.copy, 13);
        sViewsWithIds.put(R.id.speak, 14);
        sViewsWithIds.put(R.id.regenerateImage, 15);
        sViewsWithIds.put(R.id.report, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BotMessageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is 16 id slots plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private BotMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters are alphabetical. For example, copy, the second argument, reads
        // slot 13, and text reads slot 6.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (com.lorvelin.grok.chat.components.RoundedCornerImageView) bindings[8]
            , (com.lorvelin.grok.chat.components.RoundedCornerImageView) bindings[9]
            , (com.lorvelin.grok.chat.components.RoundedCornerImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root LinearLayout has no id and is held privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits just above the variable's bit 0x1, so a full invalidation is distinct
                // from a showOptions change yet still matches the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        if (showOptionsId == variableId) {
            // The cast unboxes to boolean, so the value must be a non-null Boolean. A null value
            // throws NullPointerException, and any other type throws ClassCastException.
            setShowOptions((Boolean) variable);
        }
        else {
            // Any other id leaves state unchanged and returns false, telling the caller the
            // variable is not part of this binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowOptions(boolean showOptions) {
        this.mShowOptions = showOptions;
        synchronized(this) {
            // OR keeps bits already pending. For example, 0x2 from construction stays set when
            // showOptions also arrives, giving 0x3.
            mDirtyFlags |= 0x1L;
        }
        // The views change only on the scheduled pass, not during this call.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter call made during the
        // pass sets a fresh bit and schedules another pass, so that change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read from the current field on every pass: true gives VISIBLE, and false gives GONE, so
        // the views take no space.
        int showOptionsViewVISIBLEViewGONE = mShowOptions ? View.VISIBLE : View.GONE;
        // 0x3 covers both bits, so the views update after a showOptions change or a full
        // invalidation. The first pass after construction has 0x2 with showOptions false, so both
        // views start as GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.options.setVisibility(showOptionsViewVISIBLEViewGONE);
            this.regenerateImage.setVisibility(showOptionsViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
