/*
 * Builds the main screen binding from an already inflated view tree. A static table gives each
 * view id a slot, mapBindings walks the tree and fills a 23-slot array, and the private
 * constructor casts each slot into the parent's fields. There are no variables or observed fields,
 * so the dirty flag only records that a pass is pending. invalidateAll sets 0x1 and calls
 * requestRebind, and executeBindings clears the flag without touching any view. All reads and
 * writes of the flag happen inside a lock on this object.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvelin.grok.chat.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Numbering starts at 1
     * because slot 0 holds the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menu, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.model, 3);
        sViewsWithIds.put(R.id.modelTxt, 4);
        sViewsWithIds.put(R.id.chevronRight, 5);
        sViewsWithIds.put(R.id.limitLayout, 6);
        sViewsWithIds.put(R.id.count, 7);
        sViewsWithIds.put(R.id.newChat, 8);
        sViewsWithIds.put(R.id.privateChat, 9);
        sViewsWithIds.put(R.id.bottomNavigationView, 10);
        sViewsWithIds.put(R.id.chatTab, 11);
        sViewsWithIds.put(R.id.chatIcon, 12);
        sViewsWithIds.put(R.id.chatTv, 13);
        sViewsWithIds.put(R.id.imagineTab, 14);
        sViewsWithIds.put(R.id.imagineIcon, 15);
        sViewsWithIds.put(R.id.imagineTv, 16);
        sViewsWithIds.put(R.id.exploreTab, 17);
        sViewsWithIds.put(R.id.exploreIcon, 18);
        sViewsWithIds.put(R.id.exploreTv, 19);
        sViewsWithIds.put(R.id.settingsTab, 20);
        sViewsWithIds.put(R.id.settingsIcon, 21);
        sViewsWithIds.put(R.id.settingsTv, 22);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: 22 id slots plus slot 0 for the root. Every slot in the table must
        // stay below this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent expects at that position. For example, the
        // first argument is bottomNavigationView, so it reads slot 10, the slot
        // R.id.bottomNavigationView maps to. A slot holding a view of another type fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.main.setTag(null);
        setRootTag(root);
        // Schedules the first pass. Until that pass runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 is the only bit this binding uses, so plain assignment covers everything.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that writes it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id, since this class has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into the views; the pass only clears the flag so
        // hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. Java runs this initializer after the parent constructor returns
     * and before the rest of the constructor body, so invalidateAll then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
