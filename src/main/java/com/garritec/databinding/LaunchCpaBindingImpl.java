/*
 * Concrete binding for the launch_cpa layout. It maps the layout's views into an array once and
 * hands them to LaunchCpaBinding's constructor. It keeps one bit per input in mDirtyFlags. Of the
 * four ObservableBoolean variables, only isInProgress is registered for change callbacks and read
 * during binding; its value, or false when it is null, goes to the previous and next question
 * buttons through CustomDataBindings.setDisabled. Setters and change callbacks set dirty bits
 * under the object's lock, and requestRebind schedules executeBindings, which takes and clears
 * those bits under the same lock before it touches any view.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garritec.collegeprep.R;

public class LaunchCpaBindingImpl extends LaunchCpaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are merged into this binding, so mapBindings receives null for them.
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. Slots 0 to 3 are left for the root and
        // the tag-bound views. Ids shared with the com.garritec module are resolved through that
        // module's R class.
        sViewsWithIds = new SparseIntArray();
        // R.id.fab goes to slot 4, so the constructor reads bindings[4] as the
        // FloatingActionButton. Each slot in this table must stay in step with the index the
        // constructor reads for that view.
        sViewsWithIds.put(R.id.fab, 4);
        sViewsWithIds.put(com.garritec.R.id.launchTestOuterLayout, 5);
        sViewsWithIds.put(R.id.launchTestLayout, 6);
        sViewsWithIds.put(R.id.headerLayout, 7);
        sViewsWithIds.put(R.id.markImg, 8);
        sViewsWithIds.put(R.id.flashCardCountLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.flashCardThumbnail, 10);
        sViewsWithIds.put(R.id.flashCardCountTv, 11);
        sViewsWithIds.put(R.id.revers_color, 12);
        sViewsWithIds.put(com.garritec.R.id.questionNumberLayout, 13);
        sViewsWithIds.put(R.id.questionNumberTxt, 14);
        sViewsWithIds.put(R.id.timerTv, 15);
        sViewsWithIds.put(com.garritec.R.id.launch_menu, 16);
        sViewsWithIds.put(R.id.cpa_your_answer_layout, 17);
        sViewsWithIds.put(R.id.your_answer_text, 18);
        sViewsWithIds.put(R.id.your_answer_icon, 19);
        sViewsWithIds.put(R.id.cpa_time_spent_layout, 20);
        sViewsWithIds.put(R.id.time_spent, 21);
        sViewsWithIds.put(com.garritec.R.id.clock_icon, 22);
        sViewsWithIds.put(R.id.webview16Above, 23);
        sViewsWithIds.put(R.id.footerLayout, 24);
        sViewsWithIds.put(R.id.endTestImg, 25);
        sViewsWithIds.put(R.id.noteImg, 26);
        sViewsWithIds.put(R.id.calcImg, 27);
        sViewsWithIds.put(R.id.feedbackImg, 28);
    }

    /**
     * Root CoordinatorLayout from slot 0. It is kept here because the base class has no field for
     * it.
     */
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public LaunchCpaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills an array of 29 slots, 0 to 28,
        // where 28 is the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private LaunchCpaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 4 is the local field count for the four ObservableBoolean variables,
        // matching cases 0 to 3 in onFieldChange. The remaining arguments follow the base
        // constructor's parameter order, and null marks a view field this layout does not supply.
        super(bindingComponent, root, 4
            , null
            , (android.view.View) bindings[27]
            , null
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , null
            , null
            , null
            , (android.view.View) bindings[1]
            , null
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , null
            , (android.view.View) bindings[25]
            , (android.support.design.widget.FloatingActionButton) bindings[4]
            , null
            , (android.widget.ImageButton) bindings[28]
            , null
            , null
            , (android.view.View) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , null
            , null
            , null
            , (android.view.View) bindings[24]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , null
            , null
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[26]
            , null
            , null
            , null
            , null
            , (android.view.View) bindings[2]
            , null
            , null
            , (android.widget.LinearLayout) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (android.widget.ImageButton) bindings[12]
            , null
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.webview.CustomWebview16Above) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            );
        // Slots 1, 2 and 3 are the tag-bound views, and slot 0 is the root. Once mapBindings has
        // found them, their binding tags are cleared.
        this.cpaQuestionNavigateLayout.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextQuestionImg.setTag(null);
        this.prevQuestionImg.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // root.
        setRootTag(root);
        // Forces a first executeBindings pass, so both question buttons get their initial disabled
        // state before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10, the full-rebind flag, rather than OR-ing it in. Because 0x10 lies
                // inside the 0x12 mask, the next pass reapplies isInProgress even if that value
                // never changed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any setter, change callback or invalidateAll until executeBindings
        // copies and clears mDirtyFlags.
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
        if (33 == variableId) {
            setIsLastItem((android.databinding.ObservableBoolean) variable);
        }
        else if (32 == variableId) {
            setIsInProgress((android.databinding.ObservableBoolean) variable);
        }
        else if (31 == variableId) {
            setIsFirstItem((android.databinding.ObservableBoolean) variable);
        }
        else if (57 == variableId) {
            setShowAuthoritativeLiteraure((android.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. It registers no listener and sets no dirty bit, and
     * executeBindings never reads this field.
     */
    public void setIsLastItem(@Nullable android.databinding.ObservableBoolean IsLastItem) {
        this.mIsLastItem = IsLastItem;
    }
    public void setIsInProgress(@Nullable android.databinding.ObservableBoolean IsInProgress) {
        // Registration slot 1 ties the observable to onFieldChange case 1, so later set calls on
        // it reach onChangeIsInProgress. Passing a new observable replaces the listener on the
        // previous one.
        updateRegistration(1, IsInProgress);
        this.mIsInProgress = IsInProgress;
        synchronized(this) {
            // Bit 0x2 is inside the 0x12 mask, so the rebind requested two lines below applies the
            // new value to both buttons.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Like setIsLastItem, this only stores the reference; nothing registers or rebinds.
     */
    public void setIsFirstItem(@Nullable android.databinding.ObservableBoolean IsFirstItem) {
        this.mIsFirstItem = IsFirstItem;
    }
    /**
     * Only stores the reference; no view in executeBindings depends on it.
     */
    public void setShowAuthoritativeLiteraure(@Nullable android.databinding.ObservableBoolean ShowAuthoritativeLiteraure) {
        this.mShowAuthoritativeLiteraure = ShowAuthoritativeLiteraure;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsLastItem((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsInProgress((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsFirstItem((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeShowAuthoritativeLiteraure((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsLastItem(android.databinding.ObservableBoolean IsLastItem, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableBoolean.set
        // reports. Any other property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsInProgress(android.databinding.ObservableBoolean IsInProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsFirstItem(android.databinding.ObservableBoolean IsFirstItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowAuthoritativeLiteraure(android.databinding.ObservableBoolean ShowAuthoritativeLiteraure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            mDirtyFlags = 0;
        }
        boolean androidDataBindingOctoberDisabledImageViewAndroidDataBindingOctoberDisabledBoolean = false;
        android.databinding.ObservableBoolean isInProgress = mIsInProgress;

        // Mask 0x12 covers flag 1, isInProgress, and flag 4, invalidateAll. After the
        // constructor's invalidateAll, dirtyFlags is 0x10, and 0x10 & 0x12 = 0x10, so the value is
        // read. If only isFirstItem changed, 0x4 & 0x12 = 0 and the buttons are left alone.
        if ((dirtyFlags & 0x12L) != 0) {

                // A null observable leaves the local flag false, so both buttons are then passed
                // false.
                if (isInProgress != null) {
                    androidDataBindingOctoberDisabledImageViewAndroidDataBindingOctoberDisabledBoolean = isInProgress.get();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The casts throw ClassCastException unless the layout puts ImageButtons in slot 3
            // (next) and slot 2 (previous).
            com.garritec.databindings.CustomDataBindings.setDisabled((android.widget.ImageButton) this.nextQuestionImg, androidDataBindingOctoberDisabledImageViewAndroidDataBindingOctoberDisabledBoolean);
            com.garritec.databindings.CustomDataBindings.setDisabled((android.widget.ImageButton) this.prevQuestionImg, androidDataBindingOctoberDisabledImageViewAndroidDataBindingOctoberDisabledBoolean);
        }
    }
    /**
     * Starts with every bit set, but the field initializer runs before the constructor's
     * invalidateAll, which replaces it with 0x10. Outside the constructor, it is read and written
     * only inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLastItem
        flag 1 (0x2L): isInProgress
        flag 2 (0x4L): isFirstItem
        flag 3 (0x8L): showAuthoritativeLiteraure
        flag 4 (0x10L): null
    flag mapping end*/
}
