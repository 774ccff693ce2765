/*
 * Concrete binding for user_profile_fragment. The public constructor has mapBindings collect seven
 * slots: the root in slot 0 and six views found by the ids in sViewsWithIds. The private
 * constructor casts those slots into the base fields. With no variables and no expressions it
 * keeps no dirty state, so the constructor never requests a rebind and the overrides below report
 * nothing pending and do nothing.
 */
package com.pelreto.infiny.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;

public class UserProfileFragmentBindingImpl extends UserProfileFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag; the other views are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the slot the private constructor reads; for example, button_save lands in
        // slot 5 and is cast to InfinyButton.
        sViewsWithIds.put(R.id.imageview_profile_picture, 1);
        sViewsWithIds.put(R.id.inputlayout_username, 2);
        sViewsWithIds.put(R.id.edittext_username, 3);
        sViewsWithIds.put(R.id.textview_email, 4);
        sViewsWithIds.put(R.id.button_save, 5);
        sViewsWithIds.put(R.id.progressbar_user_profile, 6);
    }

    public UserProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields: nothing in the layout is bound to a LiveData.
        super(bindingComponent, root, 0
            , (com.pelreto.infiny.ui.live.InfinyButton) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // Slot 0's layout tag has just been cleared; storing this binding as the root's tag lets
        // it be found from the root view later.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no state here can ever become dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
