/*
 * Binds one lecture list row to an ObservableBoolean downloading flag: the progress bar shows and
 * the download text hides while the flag reads true, and the opposite happens when it is false or
 * not set. setDownloading registers the flag in observable slot 0 and marks bit 0x1. Later changes
 * arrive through onFieldChange and mark the same bit, while invalidateAll marks 0x2.
 * executeBindings copies and clears these bits under the lock and sets both visibilities in one
 * step, so the two views always show opposite states.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public class LectureListItemBindingSw600dpImpl extends LectureListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 8 hold views with no expressions; slots 0 to 2 are located by tags, which the
        // constructor then clears.
        sViewsWithIds.put(R.id.chapterNameTV, 3);
        sViewsWithIds.put(R.id.remainingTimeTV, 4);
        sViewsWithIds.put(R.id.lectureVideoProgressBar, 5);
        sViewsWithIds.put(R.id.lockTV, 6);
        sViewsWithIds.put(R.id.noteTV, 7);
        sViewsWithIds.put(R.id.rightArrowTV, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LectureListItemBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots, indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LectureListItemBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot, index 0, is reserved for the downloading flag.
        super(bindingComponent, root, 1
            , (CustomTextView) bindings[3]
            , (ProgressBar) bindings[1]
            , (CustomTextView) bindings[2]
            , (ProgressBar) bindings[5]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[8]
            );
        this.downloadProgress.setTag(null);
        this.downloadTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x2; the 0x3 mask below still matches it.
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
        // Only variable id 14, downloading, is accepted; any other id returns false.
        if (14 == variableId) {
            setDownloading((android.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDownloading(@Nullable android.databinding.ObservableBoolean Downloading) {
        // Registering before storing moves the listener off any previous flag; null clears it.
        updateRegistration(0, Downloading);
        this.mDownloading = Downloading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDownloading((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDownloading(android.databinding.ObservableBoolean Downloading, int fieldId) {
        // ObservableBoolean.set reports fieldId 0; other ids do not mark the binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking a local copy and zeroing the field under the lock keeps changes made
            // mid-update for the next pass.
            mDirtyFlags = 0;
        }
        boolean downloadingGet = false;
        int androidDatabindingViewVisibledownloadingGetViewVISIBLEViewGONE = 0;
        int androidDatabindingViewVisibledownloadingGetViewGONEViewVISIBLE = 0;
        android.databinding.ObservableBoolean downloading = mDownloading;

        // Runs when the flag changed (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // Without a flag downloadingGet stays false, giving a hidden progress bar and
                // visible download text.
                if (downloading != null) {
                    // read downloading.get()
                    downloadingGet = downloading.get();
                }
            // The branch bits only mark which case was taken, in the local copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(downloadingGet) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read downloading.get() ? View.VISIBLE : View.GONE
                androidDatabindingViewVisibledownloadingGetViewVISIBLEViewGONE = ((downloadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read downloading.get() ? View.GONE : View.VISIBLE
                androidDatabindingViewVisibledownloadingGetViewGONEViewVISIBLE = ((downloadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: flag true gives downloadProgress VISIBLE and downloadTv GONE; flag false gives
        // GONE and VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.downloadProgress.setVisibility(androidDatabindingViewVisibledownloadingGetViewVISIBLEViewGONE);
            this.downloadTv.setVisibility(androidDatabindingViewVisibledownloadingGetViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: downloading
        0x2L: invalidate all
        0x4L, 0x10L: downloading.get() is false
        0x8L, 0x20L: downloading.get() is true
    */
}
