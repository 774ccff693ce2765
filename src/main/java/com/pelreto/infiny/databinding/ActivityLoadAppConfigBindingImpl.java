/*
 * Keeps the load-config screen in step with its view model through a dirty-flag bitmask. Setting
 * the view model, or a change in either of its two LiveData values, sets a bit and requests a
 * rebind. executeBindings later takes and clears the bits under the lock, reads the needed values,
 * and updates only the views whose inputs changed: the retry button's text from the reloading
 * message, and the button's clickability and the progress bar's visibility from the error flag.
 * The constructor marks everything dirty, so the first pass sets all three.
 */
package com.pelreto.infiny.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.BR;
import com.pelreto.infiny.R;

@SuppressWarnings("unchecked")
public class ActivityLoadAppConfigBindingImpl extends ActivityLoadAppConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views without binding expressions to their slot in the bindings array; the
        // root, progress bar and retry button take slots 0 to 2 and are located through their
        // layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(com.pelreto.candela.R.id.textview_app_version, 4);
        sViewsWithIds.put(R.id.button_report, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoadAppConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the three views listed above plus the three bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLoadAppConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData sources watched, matching registration slots 0 and 1 in
        // executeBindings and the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The tags used to locate the bound views are cleared once the views are mapped.
        this.buttonLoadAppConfigRetry.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressbarLoadAppConfig.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty so the first executeBindings sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone matches both the 0xd and 0xe masks, so every
                // binding reruns.
                mDirtyFlags = 0x8L;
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
        // Only the viewModel variable is recognised; any other id leaves state untouched and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelreto.infiny.LoadAppConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelreto.infiny.LoadAppConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks the view model itself as replaced, which reruns both bindings and
            // re-registers their LiveData sources.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the
                // reloading message, 1 for the error flag.
                return onChangeViewModelReloadingButtonMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDisplayingError((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReloadingButtonMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelReloadingButtonMessage, int fieldId) {
        // Only a whole-value change (BR._all) dirties the binding; other field ids return false
        // and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayingError(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDisplayingError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing under the lock means changes that arrive during this pass set
        // fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelReloadingButtonMessageGetValue = null;
        int viewModelDisplayingErrorProgressVisibilityViewGONEViewVISIBLE = 0;
        com.pelreto.infiny.LoadAppConfigViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReloadingButtonMessage = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDisplayingError = null;
        java.lang.Boolean viewModelDisplayingErrorGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayingErrorGetValue = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines the message bit, the view-model bit and the invalidate bit.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reloadingButtonMessage
                        viewModelReloadingButtonMessage = viewModel.getReloadingButtonMessage();
                    }
                    // Re-registering on each such pass keeps slot 0 observing whatever LiveData
                    // the current view model returns.
                    updateLiveDataRegistration(0, viewModelReloadingButtonMessage);


                    if (viewModelReloadingButtonMessage != null) {
                        // read viewModel.reloadingButtonMessage.getValue()
                        viewModelReloadingButtonMessageGetValue = viewModelReloadingButtonMessage.getValue();
                    }
            }
            // 0xe combines the error bit, the view-model bit and the invalidate bit.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayingError
                        viewModelDisplayingError = viewModel.getDisplayingError();
                    }
                    updateLiveDataRegistration(1, viewModelDisplayingError);


                    if (viewModelDisplayingError != null) {
                        // read viewModel.displayingError.getValue()
                        viewModelDisplayingErrorGetValue = viewModelDisplayingError.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.displayingError.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayingErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayingErrorGetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayingErrorGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.displayingError ? View.GONE : View.VISIBLE
                    viewModelDisplayingErrorProgressVisibilityViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayingErrorGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null message, as when no view model is set, is passed to setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonLoadAppConfigRetry, viewModelReloadingButtonMessageGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: displayingError holding true makes the retry button clickable and hides the
            // progress bar; false, a null value, a null LiveData or no view model all unbox to
            // false, leaving the button unclickable and the bar visible.
            this.buttonLoadAppConfigRetry.setClickable(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayingErrorGetValue);
            this.progressbarLoadAppConfig.setVisibility(viewModelDisplayingErrorProgressVisibilityViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.reloadingButtonMessage
        0x2L: viewModel.displayingError
        0x4L: viewModel
        0x8L: null
        0x10L: viewModel.displayingError is false
        0x20L: viewModel.displayingError is true
    flag mapping end*/
}
