/*
 * Binds a menu of flashcard action rows: six boolean flags decide which rows are visible and what
 * the delete row's icon and label say, and a click listener receives clicks on the rows. Each
 * setter stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock and touches only the views whose expressions
 * depend on a set bit. The constructor finds the views by slot, wraps seven rows in callback
 * objects with ids 1 to 7 that _internalCallbackOnClick switches on, and calls invalidateAll so
 * the first pass sets every view.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;

/**
 * Dirty bits used throughout: 0x1 isCustomStudyDeck, 0x2 clickListener, 0x4 isUserDeckSelected,
 * 0x8 isStudyMode, 0x10 isSuspended, 0x20 isTestMode, 0x40 isDeleted, and 0x80 for a full pass
 * that refreshes everything.
 */
public class ViewFlashcardMenuBindingImpl extends ViewFlashcardMenuBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids of the icons and labels to slots 10 to 21 of the bindings array; these views
     * are only looked up, and no expression writes to them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buryFlashcardIcon, 10);
        sViewsWithIds.put(R.id.buryFlashcardLabel, 11);
        sViewsWithIds.put(R.id.suspendCardIcon, 12);
        sViewsWithIds.put(R.id.suspendCardLabel, 13);
        sViewsWithIds.put(R.id.unSuspendCardIcon, 14);
        sViewsWithIds.put(R.id.unSuspendCardLabel, 15);
        sViewsWithIds.put(R.id.rescheduleIcon, 16);
        sViewsWithIds.put(R.id.rescheduleLabel, 17);
        sViewsWithIds.put(R.id.editIcon, 18);
        sViewsWithIds.put(R.id.editLabel, 19);
        sViewsWithIds.put(R.id.settingsIcon, 20);
        sViewsWithIds.put(R.id.settingsLabel, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    /**
     * The numbers in these field names do not match the callback ids; see the constructor for
     * which row each one serves.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    public ViewFlashcardMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the bindings array size: slots 0 to 9 hold the root and the tagged rows, icon and
        // label, and slots 10 to 21 hold the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ViewFlashcardMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the super constructor takes its views; slot 0, the root
        // LinearLayout, is not passed and is kept here as mboundView0.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.buryFlashcardRowLayout.setTag(null);
        this.deleteFlashcardRowLayout.setTag(null);
        this.deleteIcon.setTag(null);
        this.deleteLabel.setTag(null);
        this.editFlashcardRowLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rescheduleRowLayout.setTag(null);
        this.settingsRowLayout.setTag(null);
        this.suspendCardRowLayout.setTag(null);
        this.unSuspendCardRowLayout.setTag(null);
        // Links this binding to the root view so it can be fetched from that view later.
        setRootTag(root);
        // listeners
        mCallback39 = new com.garritec.generated.callback.OnClickListener(this, 1);
        // Callback ids by row: 1 bury, 2 suspend, 3 unsuspend, 4 reschedule, 5 edit, 6 delete, 7
        // settings.
        mCallback43 = new com.garritec.generated.callback.OnClickListener(this, 5);
        mCallback42 = new com.garritec.generated.callback.OnClickListener(this, 4);
        mCallback44 = new com.garritec.generated.callback.OnClickListener(this, 6);
        mCallback45 = new com.garritec.generated.callback.OnClickListener(this, 7);
        mCallback40 = new com.garritec.generated.callback.OnClickListener(this, 2);
        mCallback41 = new com.garritec.generated.callback.OnClickListener(this, 3);
        // Must come after the callbacks are built, because the 0x80 pass it triggers attaches them
        // to the rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x80 alone is enough, since every mask in executeBindings
                // includes 0x80. It also replaces the all-ones starting value.
                mDirtyFlags = 0x80L;
        }
        // Only schedules executeBindings; views change when the pass runs, not here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2, which updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare, so the caller can tell the variable
     * was ignored. Passing null for one of the boolean variables throws NullPointerException on
     * unboxing, and a wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isCustomStudyDeck == variableId) {
            setIsCustomStudyDeck((boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.garritec.listeners.ViewFlashcardMenuClickListener) variable);
        }
        else if (BR.isUserDeckSelected == variableId) {
            setIsUserDeckSelected((boolean) variable);
        }
        else if (BR.isStudyMode == variableId) {
            setIsStudyMode((boolean) variable);
        }
        else if (BR.isSuspended == variableId) {
            setIsSuspended((boolean) variable);
        }
        else if (BR.isTestMode == variableId) {
            setIsTestMode((boolean) variable);
        }
        else if (BR.isDeleted == variableId) {
            setIsDeleted((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setters share one pattern: write the field, OR in their own bit under the lock, notify
     * property observers, then request a rebind. Several setter calls before the next pass merge
     * into one pass with their bits combined.
     */
    public void setIsCustomStudyDeck(boolean IsCustomStudyDeck) {
        this.mIsCustomStudyDeck = IsCustomStudyDeck;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isCustomStudyDeck);
        super.requestRebind();
    }
    /**
     * Bit 0x2 appears in no mask in executeBindings, so a new listener changes no view. The click
     * cases read mClickListener when the click happens, so the next click uses the new listener.
     */
    public void setClickListener(@Nullable com.garritec.listeners.ViewFlashcardMenuClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    public void setIsUserDeckSelected(boolean IsUserDeckSelected) {
        this.mIsUserDeckSelected = IsUserDeckSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isUserDeckSelected);
        super.requestRebind();
    }
    public void setIsStudyMode(boolean IsStudyMode) {
        this.mIsStudyMode = IsStudyMode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isStudyMode);
        super.requestRebind();
    }
    public void setIsSuspended(boolean IsSuspended) {
        this.mIsSuspended = IsSuspended;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isSuspended);
        super.requestRebind();
    }
    public void setIsTestMode(boolean IsTestMode) {
        this.mIsTestMode = IsTestMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isTestMode);
        super.requestRebind();
    }
    /**
     * With isDeleted true, the next pass hides the edit and reschedule rows and the unsuspend row,
     * and switches the delete row's icon and label strings.
     */
    public void setIsDeleted(boolean IsDeleted) {
        this.mIsDeleted = IsDeleted;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isDeleted);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits atomically. A setter that runs after this point sets its bit
        // again, which causes one more pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the bits are cleared, so a pass never uses a value older than the
        // bits it consumed.
        boolean isCustomStudyDeck = mIsCustomStudyDeck;
        boolean isUserDeckSelected = mIsUserDeckSelected;
        boolean isStudyMode = mIsStudyMode;
        boolean isSuspended = mIsSuspended;
        boolean isTestMode = mIsTestMode;
        boolean isDeleted = mIsDeleted;
        int isStudyModeViewVISIBLEViewGONE = 0;
        int isStudyModeOrNotUserDeckSelectedViewGONEViewVISIBLE = 0;
        java.lang.String isDeletedDeleteIconFaTrashRestoreDeleteIconFaDelete = null;
        java.lang.String isDeletedDeleteLabelRestoreDeleteLabelDelete = null;
        int isCustomStudyDeckOrDeletedOrNotUserDeckSelectedViewGONEViewVISIBLE = 0;
        int isTestModeOrStudyModeOrDeletedViewGONEViewVISIBLE = 0;
        int isStudyModeAndNotCustomStudyDeckViewVISIBLEViewGONE = 0;
        int isSuspendedAndNotTestModeAndNotDeletedViewVISIBLEViewGONE = 0;

        // 0x88 is the full-pass bit 0x80 plus isStudyMode 0x8. Values computed here are applied to
        // views in the matching block further down.
        if ((dirtyFlags & 0x88L) != 0) {
            // read isStudyMode ? View.VISIBLE : View.GONE
            isStudyModeViewVISIBLEViewGONE = ((isStudyMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x8c = 0x80 | 0x8 | 0x4. Delete is shown only outside study mode when a user deck is
        // selected.
        if ((dirtyFlags & 0x8cL) != 0) {
            // read (isStudyMode || !isUserDeckSelected) ? View.GONE : View.VISIBLE
            isStudyModeOrNotUserDeckSelectedViewGONEViewVISIBLE = ((isStudyMode || !isUserDeckSelected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xc0 = 0x80 | 0x40. The strings are resolved from each view's own resources, choosing
        // between two resource ids per view.
        if ((dirtyFlags & 0xc0L) != 0) {
            // read isDeleted ? @string/fa_trash_restore : @string/fa_delete
            isDeletedDeleteIconFaTrashRestoreDeleteIconFaDelete = this.deleteIcon.getResources().getString((isDeleted) ? (R.string.fa_trash_restore) : (R.string.fa_delete));
            // read isDeleted ? @string/restore : @string/delete
            isDeletedDeleteLabelRestoreDeleteLabelDelete = this.deleteLabel.getResources().getString((isDeleted) ? (R.string.restore) : (R.string.delete));
        }
        // 0xc5 = 0x80 | 0x40 | 0x4 | 0x1. Example: with isUserDeckSelected true and the rest
        // false, edit is VISIBLE. Calling setIsDeleted(true) sets 0x40, 0x40 & 0xc5 is not zero,
        // and the next pass makes it GONE.
        if ((dirtyFlags & 0xc5L) != 0) {
            // read (isCustomStudyDeck || isDeleted || !isUserDeckSelected) ? View.GONE : View.VISIBLE
            isCustomStudyDeckOrDeletedOrNotUserDeckSelectedViewGONEViewVISIBLE = ((isCustomStudyDeck || isDeleted || !isUserDeckSelected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xe8 = 0x80 | 0x40 | 0x20 | 0x8. Reschedule is hidden if any of test mode, study mode or
        // deleted is set.
        if ((dirtyFlags & 0xe8L) != 0) {
            // read (isTestMode || isStudyMode || isDeleted) ? View.GONE : View.VISIBLE
            isTestModeOrStudyModeOrDeletedViewGONEViewVISIBLE = ((isTestMode || isStudyMode || isDeleted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x89 = 0x80 | 0x8 | 0x1. Settings appear only in study mode on a deck that is not a
        // custom study deck.
        if ((dirtyFlags & 0x89L) != 0) {
            // read (isStudyMode && !isCustomStudyDeck) ? View.VISIBLE : View.GONE
            isStudyModeAndNotCustomStudyDeckViewVISIBLEViewGONE = ((isStudyMode && !isCustomStudyDeck) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xf0 = 0x80 | 0x40 | 0x20 | 0x10. Unsuspend is shown only for a suspended card outside
        // test mode that is not deleted.
        if ((dirtyFlags & 0xf0L) != 0) {
            // read (isSuspended && !isTestMode && !isDeleted) ? View.VISIBLE : View.GONE
            isSuspendedAndNotTestModeAndNotDeletedViewVISIBLEViewGONE = ((isSuspended && !isTestMode && !isDeleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Listeners are attached only on a full pass; the callback fields are final, so later
        // passes have nothing to change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.buryFlashcardRowLayout.setOnClickListener(mCallback39);
            this.deleteFlashcardRowLayout.setOnClickListener(mCallback44);
            this.editFlashcardRowLayout.setOnClickListener(mCallback43);
            this.rescheduleRowLayout.setOnClickListener(mCallback42);
            this.settingsRowLayout.setOnClickListener(mCallback45);
            this.suspendCardRowLayout.setOnClickListener(mCallback40);
            this.unSuspendCardRowLayout.setOnClickListener(mCallback41);
        }
        // Bury and suspend share one value, so both rows appear only in study mode.
        if ((dirtyFlags & 0x88L) != 0) {
            this.buryFlashcardRowLayout.setVisibility(isStudyModeViewVISIBLEViewGONE);
            this.suspendCardRowLayout.setVisibility(isStudyModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            this.deleteFlashcardRowLayout.setVisibility(isStudyModeOrNotUserDeckSelectedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Uses the binding adapter for the text writes; no view can have a null string here,
            // because this block and the block that computes the strings use the same mask.
            TextViewBindingAdapter.setText(this.deleteIcon, isDeletedDeleteIconFaTrashRestoreDeleteIconFaDelete);
            TextViewBindingAdapter.setText(this.deleteLabel, isDeletedDeleteLabelRestoreDeleteLabelDelete);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            this.editFlashcardRowLayout.setVisibility(isCustomStudyDeckOrDeletedOrNotUserDeckSelectedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xe8L) != 0) {
            this.rescheduleRowLayout.setVisibility(isTestModeOrStudyModeOrDeletedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.settingsRowLayout.setVisibility(isStudyModeAndNotCustomStudyDeckViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            this.unSuspendCardRowLayout.setVisibility(isSuspendedAndNotTestModeAndNotDeletedViewVISIBLEViewGONE);
        }
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case copies mClickListener into a local before the null check, so the listener
        // cannot change between the check and the call. While no listener is set, clicks do
        // nothing.
        switch(sourceId) {
            case 1: {
                // clickListener
                com.garritec.listeners.ViewFlashcardMenuClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                // Case 1 comes from the bury row.
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onClickBuryFlashcard();
                }
                break;
                }
            case 2: {
                // clickListener
                com.garritec.listeners.ViewFlashcardMenuClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    // Suspend and unsuspend share one listener method; true here marks the suspend
                    // row.
                    clickListener.onClickSuspendUnsuspendFlashCard(true);
                }
                break;
                }
            case 3: {
                // clickListener
                com.garritec.listeners.ViewFlashcardMenuClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    // False marks the unsuspend row, id 3.
                    clickListener.onClickSuspendUnsuspendFlashCard(false);
                }
                break;
                }
            case 4: {
                // clickListener
                com.garritec.listeners.ViewFlashcardMenuClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    // Id 4 comes from the reschedule row.
                    clickListener.onClickRescheduleFlashcard();
                }
                break;
                }
            case 5: {
                // clickListener
                com.garritec.listeners.ViewFlashcardMenuClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    // Id 5 comes from the edit row.
                    clickListener.onClickEditFlashcard();
                }
                break;
                }
            case 6: {
                // clickListener
                com.garritec.listeners.ViewFlashcardMenuClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    // Id 6 comes from the delete row. This one method serves both delete and
                    // restore, because only the row's text changes with isDeleted.
                    clickListener.onClickDeleteFlashcard();
                }
                break;
                }
            case 7: {
                // clickListener
                com.garritec.listeners.ViewFlashcardMenuClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    // Id 7 comes from the settings row, which is visible only under the
                    // isStudyMode and isCustomStudyDeck condition above.
                    clickListener.onClickDeckSettings();
                }
                break;
                }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
