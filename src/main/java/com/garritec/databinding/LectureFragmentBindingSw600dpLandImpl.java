/*
 * Binds a lecture screen layout to a LectureViewModel, keeping the web view visible only while the
 * model's isVideoInFullScreen flag reads false. The constructor maps the view tree into an 11-slot
 * array and hands the typed views to the parent, then marks everything dirty. Setting the model,
 * or a change on its observed ObservableBoolean, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock, re-registers the observable
 * and applies the visibility. mDirtyFlags is read and written only inside synchronized(this)
 * blocks.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebview16Above;

public class LectureFragmentBindingSw600dpLandImpl extends LectureFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 2 are not
     * listed here; they are found by their binding tags, which is why the constructor clears the
     * tags of exactly those three views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(com.garritec.R.id.lectureLinearLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.playerControllerInPipMode, 5);
        sViewsWithIds.put(com.garritec.R.id.playVideoBtnInPipMode, 6);
        sViewsWithIds.put(com.garritec.R.id.pauseVideoBtnInPip, 7);
        sViewsWithIds.put(com.garritec.R.id.closePipButton, 8);
        sViewsWithIds.put(com.garritec.R.id.maximizePlayerButton, 9);
        sViewsWithIds.put(com.garritec.R.id.fullScreenPlayerBtnFromPip, 10);
    }

    public LectureFragmentBindingSw600dpLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the size of the bindings array, covering slots 0 to 10 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LectureFragmentBindingSw600dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding watches; only slot 0, the
        // isVideoInFullScreen observable, is used. The arguments follow the parent constructor's
        // order, with bindings[0] being the root CoordinatorLayout.
        super(bindingComponent, root, 1
            , (CustomTextView) bindings[8]
            , (CustomTextView) bindings[10]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (CustomTextView) bindings[9]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[6]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[1]
            , (View) bindings[3]
            , (CustomWebview16Above) bindings[2]
            );
        // Tags are cleared after mapping so the binding markers do not stay on the live views.
        this.lectureLayout.setTag(null);
        this.playerLinearLayout.setTag(null);
        this.webview.setTag(null);
        setRootTag(root);
        // Marks every dependency dirty so the first executeBindings pass sets the web view's
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with the invalidate-all bit
                // 0x4, which the 0x7 mask in executeBindings still catches.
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
        // 43 is the variable id for lectureViewModel; any other id leaves the binding unchanged
        // and returns false.
        if (43 == variableId) {
            setLectureViewModel((com.garritec.viewmodel.LectureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLectureViewModel(@Nullable com.garritec.viewmodel.LectureViewModel LectureViewModel) {
        // No observable is registered here; the model's isVideoInFullScreen field is registered
        // during the next executeBindings pass.
        this.mLectureViewModel = LectureViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one registered by updateRegistration(0, ...) in executeBindings, so only
        // the full-screen flag reaches this switch.
        switch (localFieldId) {
            case 0 :
                return onChangeLectureViewModelIsVideoInFullScreen((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLectureViewModelIsVideoInFullScreen(android.databinding.ObservableBoolean LectureViewModelIsVideoInFullScreen, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableBoolean reports
        // set(); other ids are ignored and return false.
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
            // Copying and clearing under the lock lets changes that arrive while views are updated
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalse = false;
        int androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalseViewGONEViewVISIBLE = 0;
        com.garritec.viewmodel.LectureViewModel lectureViewModel = mLectureViewModel;
        android.databinding.ObservableBoolean lectureViewModelIsVideoInFullScreen = null;

        // 0x7 covers bits 0x1, 0x2 and 0x4, so a change to the flag, a new model or a full
        // invalidate all recompute visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model the observable stays null, updateRegistration drops any old
                // listener, and the flag counts as false, so the web view shows.
                if (lectureViewModel != null) {
                    // read lectureViewModel.isVideoInFullScreen
                    lectureViewModelIsVideoInFullScreen = lectureViewModel.isVideoInFullScreen;
                }
                // Registering on each pass moves the listener from a previous model's observable
                // to the current one.
                updateRegistration(0, lectureViewModelIsVideoInFullScreen);


                if (lectureViewModelIsVideoInFullScreen != null) {
                    // read lectureViewModel.isVideoInFullScreen.get()
                    androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalse = lectureViewModelIsVideoInFullScreen.get();
                }


                // read !lectureViewModel.isVideoInFullScreen.get()
                androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalse = !androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalse;
            // Bits 0x8 and 0x10 record which branch of the negated flag was taken, in the local
            // copy only.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalse ? View.VISIBLE : View.GONE
                androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalseViewGONEViewVISIBLE = ((androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: isVideoInFullScreen true gives a negated value of false, so the web view gets
        // View.GONE; false gives View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.webview.setVisibility(androidDatabindingViewGonevisibleWebViewIsVideoInFullScreenFalseViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: lectureViewModel.isVideoInFullScreen
        0x2L: lectureViewModel
        0x4L: invalidate all
        0x8L: !lectureViewModel.isVideoInFullScreen.get() is false
        0x10L: !lectureViewModel.isVideoInFullScreen.get() is true
    */
}
