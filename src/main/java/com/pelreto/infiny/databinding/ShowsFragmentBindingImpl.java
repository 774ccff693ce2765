/*
 * Keeps the current day label on the shows screen in step with a ShowsViewModel through a 3-bit
 * dirty mask. setViewModel and LiveData change callbacks only set bits and request a rebind;
 * executeBindings later takes and clears the mask under the lock, re-subscribes to the model's
 * currentDay LiveData and writes its value into the text view. The constructor maps all eight
 * views into an array, hands them to the superclass, and calls invalidateAll so the first pass
 * always runs.
 */
package com.pelreto.infiny.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.BR;
import com.pelreto.infiny.R;

public class ShowsFragmentBindingImpl extends ShowsFragmentBinding {

    /**
     * No included layouts, so mapBindings has nothing to resolve beyond the ids listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 (the root LinearLayout) and 1 (the
     * current day text) are absent here because mapBindings finds them by their own tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_day_selector, 2);
        sViewsWithIds.put(R.id.top_separator, 3);
        sViewsWithIds.put(R.id.imagebutton_left_arrow, 4);
        sViewsWithIds.put(R.id.imagebutton_right_arrow, 5);
        sViewsWithIds.put(R.id.bottom_separator, 6);
        sViewsWithIds.put(R.id.recyclerview_shows, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ShowsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the bound text view and the six id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShowsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One tracked observable, the currentDay LiveData in local field 0; the array slots follow
        // the superclass parameter order, not the slot numbers.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate these two views leaves them untagged
        // once they are bound.
        this.mboundView0.setTag(null);
        this.textviewShowsCurrentDay.setTag(null);
        setRootTag(root);
        // Makes sure the first executeBindings pass writes the label even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask; 0x4 is a catch-all bit that the 0x7 mask in
                // executeBindings also matches.
                mDirtyFlags = 0x4L;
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
        // 2 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((com.pelreto.infiny.ui.drawertabs.shows.ShowsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelreto.infiny.ui.drawertabs.shows.ShowsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the model itself as changed, so the next pass re-reads currentDay from
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 matches the registration done with updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeViewModelCurrentDay((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentDay(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentDay, int fieldId) {
        // Only a whole-value change of the LiveData (BR._all) marks bit 0x1; any other field id is
        // ignored and reports no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask under the lock, so a change arriving mid-pass sets a fresh
        // bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelreto.infiny.ui.drawertabs.shows.ShowsViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrentDayGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentDay = null;

        // 0x7 covers all three bits, so any cause reruns the whole block; for example, only
        // setViewModel having run gives 0x2 & 0x7 = 2, which is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentDay
                    viewModelCurrentDay = viewModel.getCurrentDay();
                }
                // Runs even when the LiveData is null, so the observer on a previous model's
                // LiveData is replaced rather than left active.
                updateLiveDataRegistration(0, viewModelCurrentDay);


                if (viewModelCurrentDay != null) {
                    // read viewModel.currentDay.getValue()
                    viewModelCurrentDayGetValue = viewModelCurrentDay.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model, null LiveData or null value all reach here as null, and the label is
            // set with that null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewShowsCurrentDay, viewModelCurrentDayGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentDay
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
