/*
 * Binds an inflated chat screen tree to FragmentChatBinding. mapBindings visits the tree once,
 * placing the root RelativeLayout in slot 0 and each view whose id appears in sViewsWithIds in the
 * slot listed there. The private constructor casts all twenty mapped slots into the superclass
 * fields, clears the root's tag, registers this binding on the root and schedules a first pass.
 * The layout binds no variables, so that pass only clears mDirtyFlags.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvelin.grok.chat.R;

public class FragmentChatBindingImpl extends FragmentChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Twenty ids take slots 1 through 20 in this order. These numbers are what the private
        // constructor's casts index into.
        sViewsWithIds.put(R.id.adLayout, 1);
        sViewsWithIds.put(R.id.adContainer, 2);
        sViewsWithIds.put(R.id.adView, 3);
        sViewsWithIds.put(R.id.closeAd, 4);
        sViewsWithIds.put(R.id.chatRecycler, 5);
        sViewsWithIds.put(R.id.suggestionLayout, 6);
        sViewsWithIds.put(R.id.recycler, 7);
        sViewsWithIds.put(R.id.buttonDown, 8);
        sViewsWithIds.put(R.id.typingLayout, 9);
        sViewsWithIds.put(R.id.messageEt, 10);
        sViewsWithIds.put(R.id.send, 11);
        sViewsWithIds.put(R.id.stop, 12);
        sViewsWithIds.put(R.id.attach, 13);
        sViewsWithIds.put(R.id.think, 14);
        sViewsWithIds.put(R.id.thinkIcon, 15);
        sViewsWithIds.put(R.id.deepThinkText, 16);
        sViewsWithIds.put(R.id.search, 17);
        sViewsWithIds.put(R.id.searchIcon, 18);
        sViewsWithIds.put(R.id.searchTv, 19);
        sViewsWithIds.put(R.id.mic, 20);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 21 is slot 0 for the root plus the twenty mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pairs a slot with the alphabetical parameter list. For example, adContainer
        // reads slot 2, adLayout slot 1, attach slot 13 and typingLayout slot 9. A slot whose view
        // is not of the cast type throws ClassCastException right here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.gms.ads.AdView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            );
        // The cast requires the layout's root to be a RelativeLayout; a different root type fails
        // at construction.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the scheduled pass never sees a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones start value to 1; any nonzero value keeps
                // hasPendingBindings true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A read under the same lock as the writes, so a concurrent invalidateAll or
            // executeBindings is observed consistently.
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
            // Clearing the flags is the whole pass; no view is updated, because the layout has no
            // binding expressions.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at creation, so a pass is pending from the start.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
