/*
 * Drives one lecture list row from an ObservableBoolean: while it reads true the download progress
 * bar shows and the download text hides, and the reverse otherwise, including when no flag is set.
 * setDownloading registers the observable in slot 0 and sets bit 0x1; later changes to it come
 * through onFieldChange, which sets the same bit. invalidateAll sets 0x2. executeBindings takes
 * and clears these bits under the lock and applies both visibilities together, so the two views
 * always show opposite states.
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

public class LectureListItemBindingImpl extends LectureListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views with no binding expression map to slots 3 to 8; slots 0 to 2 are found by their
        // tags, matching the three tags cleared in the constructor.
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

    public LectureListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LectureListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is watched: slot 0, holding the downloading flag.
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
                // Replaces pending bits with 0x2, which the 0x3 mask in executeBindings still
                // catches.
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
        // 14 is the variable id for downloading; other ids return false and change nothing.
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
        // Registration comes first so the listener moves from the old observable to the new one;
        // passing null removes it.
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
        // fieldId 0 is how ObservableBoolean reports set(); any other id is ignored.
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
            // Clearing under the lock lets changes made during the update set new bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        boolean downloadingGet = false;
        int androidDatabindingViewVisibledownloadingGetViewVISIBLEViewGONE = 0;
        int androidDatabindingViewVisibledownloadingGetViewGONEViewVISIBLE = 0;
        android.databinding.ObservableBoolean downloading = mDownloading;

        // 0x3 covers the flag bit 0x1 and the invalidate bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null flag leaves downloadingGet false, so the progress bar goes GONE and the
                // download text shows.
                if (downloading != null) {
                    // read downloading.get()
                    downloadingGet = downloading.get();
                }
            // These extra bits only record which branch was taken, in the local copy.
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
        // Example: downloading.get() true gives the progress bar VISIBLE and the text GONE; false
        // gives the reverse.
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
