/*
 * Binds the reset screen's views to a ResetViewModel so that the progress bar held in mboundView1
 * is shown only while the view model's loading flag is true. setResetViewModel and changes to
 * loading each set a bit in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object lock, moves the listener onto the current loading object and
 * applies the visibility. The static inflate and bind methods build instances, and bind refuses
 * any view whose tag is not the expected layout tag.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.viewmodel.ResetViewModel;

public class ResetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slot in the array that mapBindings fills. Slots 0 and 1, the root and
     * the progress bar, are not listed here, and the constructor clears their tags once they are
     * mapped.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.resetSV, 2);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.resetMsg, 3);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.resetBtn, 4);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @NonNull
    public final android.widget.Button resetBtn;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView resetMsg;
    @NonNull
    public final android.widget.ScrollView resetSV;
    // variables
    @Nullable
    private ResetViewModel mResetViewModel;

    /**
     * Bit 0x1 marks a change of loading, 0x2 a new view model and 0x4 a full invalidation.
     * Starting with every bit set keeps hasPendingBindings true until the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ResetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which executeBindings uses as local field 0 for the
        // loading flag.
        super(bindingComponent, root, 1);
        // Five slots cover indices 0 to 4, and 4 is the highest index put into sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.resetBtn = (android.widget.Button) bindings[4];
        this.resetMsg = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.resetSV = (android.widget.ScrollView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; 0x4 lies inside the 0x7 mask,
            // so the next pass recomputes everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 52 is accepted; for any other id nothing is stored, and the false result tells
        // the caller the variable was not applied.
        if (52 == variableId) {
            setResetViewModel((ResetViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null view model is allowed: the next executeBindings then passes null to
     * updateRegistration, dropping the old listener, and hides the progress bar.
     */
    public void setResetViewModel(@Nullable ResetViewModel ResetViewModel) {
        this.mResetViewModel = ResetViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Nullable
    public ResetViewModel getResetViewModel() {
        return mResetViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeResetViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeResetViewModelLoading(ObservableBoolean ResetViewModelLoading, int fieldId) {
        // Only field id 0 marks the binding dirty; returning false for any other id means no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change that arrives while
        // views are being updated sets a fresh bit and schedules another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean resetViewModelLoadingGet = false;
        com.garritec.viewmodel.ResetViewModel resetViewModel = mResetViewModel;
        ObservableBoolean resetViewModelLoading = null;
        int resetViewModelLoadingViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                if (resetViewModel != null) {
                    // read resetViewModel.loading
                    resetViewModelLoading = resetViewModel.loading;
                }
                // Registering on every pass moves the listener to the current loading object, or
                // removes it when the view model or its flag is null.
                updateRegistration(0, resetViewModelLoading);


                if (resetViewModelLoading != null) {
                    // read resetViewModel.loading.get()
                    resetViewModelLoadingGet = resetViewModelLoading.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(resetViewModelLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read resetViewModel.loading.get() ? View.VISIBLE : View.GONE
                resetViewModelLoadingViewGONEViewVISIBLE = ((resetViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: loading true gives View.VISIBLE; loading false, a null flag or a null view
        // model leaves the boolean false and gives View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(resetViewModelLoadingViewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static ResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ResetBinding) DataBindingUtil.inflate(inflater, R.layout.reset, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the root's layout tag is checked
        // before the binding is built.
        return bind(inflater.inflate(R.layout.reset, null, false), bindingComponent);
    }

    @NonNull
    public static ResetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this equals check and throws.
        if (!"layout/reset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResetBinding(bindingComponent, view);
    }
}
