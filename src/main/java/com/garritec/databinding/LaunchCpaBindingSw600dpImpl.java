/*
 * Keeps the tablet-width CPA test screen in step with four observable flags: whether the test is
 * in progress, whether the current item is first or last, and whether the authoritative literature
 * view shows. Each setter registers its ObservableBoolean under a local field slot, sets a dirty
 * bit and requests a rebind. Later change notifications come back through onFieldChange and set
 * the same bits. executeBindings then clears the bits and updates only the views whose inputs
 * changed. Those are the literature view's visibility and the disabled state of the next and
 * previous question controls.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databindings.CustomDataBindings;

/**
 * Binding for the sw600dp variant of the launch layout; view lookup is fixed by the static id
 * table, and behaviour depends on the dirty-bit masks in executeBindings.
 */
public class LaunchCpaBindingSw600dpImpl extends LaunchCpaBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots 7..49 of the bindings array; slots 0..6 hold the views
        // that carry binding expressions, which mapBindings finds by tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fab, 7);
        sViewsWithIds.put(com.garritec.R.id.launchTestOuterLayout, 8);
        sViewsWithIds.put(R.id.launchTestLayout, 9);
        sViewsWithIds.put(R.id.cpa_testlet_header, 10);
        sViewsWithIds.put(R.id.questionId, 11);
        sViewsWithIds.put(R.id.testIdTv, 12);
        sViewsWithIds.put(R.id.cpa_help, 13);
        sViewsWithIds.put(R.id.revers_color, 14);
        sViewsWithIds.put(R.id.headerLayout, 15);
        sViewsWithIds.put(R.id.testMode, 16);
        sViewsWithIds.put(R.id.timerTv, 17);
        sViewsWithIds.put(R.id.timerText, 18);
        sViewsWithIds.put(R.id.flashCardCountLayout, 19);
        sViewsWithIds.put(com.garritec.R.id.flashcard_icon_layout, 20);
        sViewsWithIds.put(com.garritec.R.id.flashcard_icon, 21);
        sViewsWithIds.put(R.id.flashCardCountTv, 22);
        sViewsWithIds.put(com.garritec.R.id.flashcard_text, 23);
        sViewsWithIds.put(com.garritec.R.id.notes_layout, 24);
        sViewsWithIds.put(R.id.noteImg, 25);
        sViewsWithIds.put(com.garritec.R.id.notes_text, 26);
        sViewsWithIds.put(com.garritec.R.id.calc_layout, 27);
        sViewsWithIds.put(R.id.calcImg, 28);
        sViewsWithIds.put(com.garritec.R.id.calc_text, 29);
        sViewsWithIds.put(com.garritec.R.id.question_navigator_layout, 30);
        sViewsWithIds.put(com.garritec.R.id.navigator_icon, 31);
        sViewsWithIds.put(com.garritec.R.id.overview_text, 32);
        sViewsWithIds.put(R.id.endTestImg, 33);
        sViewsWithIds.put(com.garritec.R.id.cpa_question_list_layout, 34);
        sViewsWithIds.put(R.id.cpa_question_list_view, 35);
        sViewsWithIds.put(R.id.questionNumberTxt, 36);
        sViewsWithIds.put(R.id.markImg, 37);
        sViewsWithIds.put(R.id.cpa_your_answer_layout, 38);
        sViewsWithIds.put(R.id.your_answer_text, 39);
        sViewsWithIds.put(R.id.your_answer_icon, 40);
        sViewsWithIds.put(R.id.cpa_time_spent_layout, 41);
        sViewsWithIds.put(R.id.time_spent, 42);
        sViewsWithIds.put(com.garritec.R.id.clock_icon, 43);
        sViewsWithIds.put(R.id.webview16Above, 44);
        sViewsWithIds.put(R.id.footerLayout, 45);
        sViewsWithIds.put(com.garritec.R.id.empty_space, 46);
        sViewsWithIds.put(com.garritec.R.id.feedback_layout, 47);
        sViewsWithIds.put(com.garritec.R.id.feedbackIcon, 48);
        sViewsWithIds.put(com.garritec.R.id.feedbackText, 49);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    /**
     * The array size 50 must cover the highest slot, 49, or mapBindings would have no place for
     * the last view.
     */
    public LaunchCpaBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to super is the number of observable slots; setters and onFieldChange use slots
     * 0..3.
     */
    private LaunchCpaBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from its slot, so a layout whose view at that slot has another
        // type fails here with ClassCastException; the four null arguments leave those superclass
        // view fields null for this layout.
        super(bindingComponent, root, 4
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.view.View) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[43]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[34]
            , (android.support.v7.widget.RecyclerView) bindings[35]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.Space) bindings[46]
            , (android.view.View) bindings[33]
            , (android.support.design.widget.FloatingActionButton) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[48]
            , null
            , (android.widget.LinearLayout) bindings[47]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[49]
            , (android.view.View) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (android.view.View) bindings[45]
            , (android.widget.RelativeLayout) bindings[15]
            , null
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[37]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[30]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[36]
            , (android.widget.ImageButton) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[42]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.webview.CustomWebview16Above) bindings[44]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[40]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[39]
            );
        // Clears the tags that mapBindings used to find the expression-bound views, slots 0..6.
        this.authLiterature.setTag(null);
        this.cpaQuestionNavigateLayout.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextQuestion.setTag(null);
        this.nextQuestionImg.setTag(null);
        this.prevQuestion.setTag(null);
        this.prevQuestionImg.setTag(null);
        // setRootTag must come after the views are mapped; invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is part of every mask in executeBindings (0x17,
                // 0x16, 0x13, 0x18), so this one bit forces all views to refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value of the field, means a bind is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the four known variable ids; a value of another type than
        // ObservableBoolean throws ClassCastException at the cast.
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
            // Unknown ids are reported as not set, so callers can try other bindings.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLastItem(@Nullable android.databinding.ObservableBoolean IsLastItem) {
        // Registers the observable in slot 0 so its later set() calls reach onFieldChange with
        // localFieldId 0; the other setters do the same for slots 1, 2 and 3.
        updateRegistration(0, IsLastItem);
        this.mIsLastItem = IsLastItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable dispatches on, then schedules a rebind
        // through the superclass.
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setIsInProgress(@Nullable android.databinding.ObservableBoolean IsInProgress) {
        updateRegistration(1, IsInProgress);
        this.mIsInProgress = IsInProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setIsFirstItem(@Nullable android.databinding.ObservableBoolean IsFirstItem) {
        updateRegistration(2, IsFirstItem);
        this.mIsFirstItem = IsFirstItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setShowAuthoritativeLiteraure(@Nullable android.databinding.ObservableBoolean ShowAuthoritativeLiteraure) {
        updateRegistration(3, ShowAuthoritativeLiteraure);
        this.mShowAuthoritativeLiteraure = ShowAuthoritativeLiteraure;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by slot number, matching the slot each setter passed to updateRegistration;
        // unknown slots return false and mark nothing dirty.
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
        // Only field id 0, the whole-value change an ObservableBoolean reports, sets the bit;
        // returning true asks the base class for a rebind.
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
        // Snapshots and clears the bits under the lock, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields once into locals so a setter running on another thread cannot swap them
        // mid-pass.
        android.databinding.ObservableBoolean IsLastItem = mIsLastItem;
        android.databinding.ObservableBoolean IsInProgress = mIsInProgress;
        android.databinding.ObservableBoolean IsFirstItem = mIsFirstItem;
        android.databinding.ObservableBoolean ShowAuthoritativeLiteraure = mShowAuthoritativeLiteraure;
        boolean isIsInProgressGet = false;
        boolean showAuthoritativeLiteraureGet = false;
        int authLiteratureVisibility = 0;
        boolean isLastItemGet = false;
        boolean isIsFirstItemGet = false;

        // 0x17 covers every input that feeds the next or previous controls, so isInProgress is
        // read once for both; a null observable reads as false.
        if ((dirtyFlags & 0x17L) != 0) {


                if (IsInProgress != null) {
                    // read isInProgress.get()
                    isIsInProgressGet = IsInProgress.get();
                }
            // 0x16 is the previous-control mask (isInProgress, isFirstItem, full invalidate); 0x80
            // marks that isFirstItem must be read because in-progress did not already decide the
            // result.
            if ((dirtyFlags & 0x16L) != 0) {
                if(isIsInProgressGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // 0x13 is the next-control mask (isInProgress, isLastItem, full invalidate); 0x200
            // marks that isLastItem is needed, 0x400 that in-progress alone decides.
            if ((dirtyFlags & 0x13L) != 0) {
                if(isIsInProgressGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // 0x18 means showAuthoritativeLiteraure changed or everything was invalidated; a null
        // observable hides the view.
        if ((dirtyFlags & 0x18L) != 0) {



                if (ShowAuthoritativeLiteraure != null) {
                    // read showAuthoritativeLiteraure.get()
                    showAuthoritativeLiteraureGet = ShowAuthoritativeLiteraure.get();
                }
            if ((dirtyFlags & 0x18L) != 0) {
                if(showAuthoritativeLiteraureGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read showAuthoritativeLiteraure.get() ? View.VISIBLE : View.GONE
                authLiteratureVisibility = showAuthoritativeLiteraureGet ? View.VISIBLE : View.GONE;
        }
        // isLastItem is read only when not in progress, because an in-progress test disables next
        // regardless of its value.
        if ((dirtyFlags & 0x200L) != 0) {



                if (IsLastItem != null) {
                    // read isLastItem.get()
                    isLastItemGet = IsLastItem.get();
                }
        }
        // Same short cut for the previous side: isFirstItem matters only when the test is not in
        // progress.
        if ((dirtyFlags & 0x80L) != 0) {



                if (IsFirstItem != null) {
                    // read isFirstItem.get()
                    isIsFirstItemGet = IsFirstItem.get();
                }
        }

        boolean nextQuestionDisabledIsInProgressGetIsLastItem = false;
        boolean prevQuestionDisabledIsInProgressGetIsIsFirstItem = false;
        // Example: only bit 0x1 set, isInProgress false, isLastItem true; 0x13 matches, 0x200 is
        // added, isLastItem reads true, so next is disabled while the previous side, with 0x16
        // unmatched, is left untouched.
        if ((dirtyFlags & 0x13L) != 0) {

                // read isInProgress.get() ? true : isLastItem.get()
                nextQuestionDisabledIsInProgressGetIsLastItem = isIsInProgressGet ? true : isLastItemGet;
        }
        if ((dirtyFlags & 0x16L) != 0) {

                // read isInProgress.get() ? true : isFirstItem.get()
                prevQuestionDisabledIsInProgressGetIsIsFirstItem = isIsInProgressGet ? true : isIsFirstItemGet;
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Visibility is written only under the same 0x18 mask that computed it, so an
            // unrelated change never resets it to the default 0.
            this.authLiterature.setVisibility(authLiteratureVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            CustomDataBindings.setDisabled(this.nextQuestion, nextQuestionDisabledIsInProgressGetIsLastItem);
            // The cast requires the view in slot 3 to be a CustomTextView at runtime; both next
            // views always get the same disabled state.
            CustomDataBindings.setDisabled((CustomTextView) this.nextQuestionImg, nextQuestionDisabledIsInProgressGetIsLastItem);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Previous views are disabled while the test is in progress or on the first item.
            CustomDataBindings.setDisabled(this.prevQuestion, prevQuestionDisabledIsInProgressGetIsIsFirstItem);
            CustomDataBindings.setDisabled((CustomTextView) this.prevQuestionImg, prevQuestionDisabledIsInProgressGetIsIsFirstItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLastItem
        flag 1 (0x2L): isInProgress
        flag 2 (0x4L): isFirstItem
        flag 3 (0x8L): showAuthoritativeLiteraure
    flag mapping end*/
}
