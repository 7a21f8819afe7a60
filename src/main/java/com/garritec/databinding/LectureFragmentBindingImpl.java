/*
 * Binds the lecture_fragment layout to a LectureViewModel, hiding the web view while the model's
 * isVideoInFullScreen flag is true. Setting the view model marks bit 0x2 and requests a rebind.
 * During executeBindings the model's flag field is registered in observable slot 0, so flipping it
 * later sets bit 0x1 through onFieldChange. Both paths lead to one visibility update.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garritec.collegeprep.R;
import com.garritec.viewmodel.LectureViewModel;

public class LectureFragmentBindingImpl extends LectureFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3..10 are found by id; slots 0..2 are the root, the player layout and the web
        // view, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(com.garritec.R.id.lectureLinearLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.playerControllerInPipMode, 5);
        sViewsWithIds.put(com.garritec.R.id.playVideoBtnInPipMode, 6);
        sViewsWithIds.put(com.garritec.R.id.pauseVideoBtnInPip, 7);
        sViewsWithIds.put(com.garritec.R.id.closePipButton, 8);
        sViewsWithIds.put(com.garritec.R.id.maximizePlayerButton, 9);
        sViewsWithIds.put(com.garritec.R.id.fullScreenPlayerBtnFromPip, 10);
    }

    public LectureFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 11 covers slots 0..10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LectureFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the view model's full-screen flag.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.webview.CustomWebview16Above) bindings[2]
            );
        // Clears the binding tags on the three tag-found views before the first bind.
        this.lectureLayout.setTag(null);
        this.playerLinearLayout.setTag(null);
        this.webview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so the first pass computes the web view's
                // visibility.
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
        // Only variable id 43 is accepted; a value that is not a LectureViewModel throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (43 == variableId) {
            setLectureViewModel((com.garritec.viewmodel.LectureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLectureViewModel(@Nullable LectureViewModel LectureViewModel) {
        // Unlike the observable flag, the model itself is not registered here; its field is
        // registered during executeBindings.
        this.mLectureViewModel = LectureViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLectureViewModelIsVideoInFullScreen((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLectureViewModelIsVideoInFullScreen(android.databinding.ObservableBoolean LectureViewModelIsVideoInFullScreen, int fieldId) {
        // Only the whole-value change, field id 0, marks bit 0x1; other ids return false and do
        // not trigger a rebind.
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
        // Takes and clears the bits under the lock so changes made while binding are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.LectureViewModel LectureViewModel = mLectureViewModel;
        android.databinding.ObservableBoolean LectureViewModelIsVideoInFullScreen = null;
        boolean isNotIsVideoInFullScreenGet = false;
        int webviewVisibility = 0;

        // 0x7 covers a flag change, a new view model and a full invalidate.
        if ((dirtyFlags & 0x7L) != 0) {


                if (LectureViewModel != null) {
                    // read lectureViewModel.isVideoInFullScreen
                    LectureViewModelIsVideoInFullScreen = LectureViewModel.isVideoInFullScreen;
                }
                // Runs on every such pass, so slot 0 tracks the flag field of whichever model is
                // current, or null when there is none.
                updateRegistration(0, LectureViewModelIsVideoInFullScreen);


                // read !lectureViewModel.isVideoInFullScreen.get(), a missing field counts as not full screen
                isNotIsVideoInFullScreenGet = LectureViewModelIsVideoInFullScreen != null ? !LectureViewModelIsVideoInFullScreen.get() : true;
            if ((dirtyFlags & 0x7L) != 0) {
                if(isNotIsVideoInFullScreenGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read !lectureViewModel.isVideoInFullScreen.get() ? View.VISIBLE : View.GONE
                webviewVisibility = isNotIsVideoInFullScreenGet ? View.VISIBLE : View.GONE;
        }
        // The write stays under the same mask as the computation, so the default 0 is never
        // applied when nothing changed.
        if ((dirtyFlags & 0x7L) != 0) {

            this.webview.setVisibility(webviewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lectureViewModel.isVideoInFullScreen
        flag 1 (0x2L): lectureViewModel
    flag mapping end*/
}
