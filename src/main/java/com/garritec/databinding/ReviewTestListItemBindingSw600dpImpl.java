/*
 * Binds one review-list row's views to a Question and to four flags: isSearchMode, isTopicAllowed,
 * isSystemAllowed and an ObservableBoolean for explanation visibility. Each setter stores its
 * value, sets a bit in mDirtyFlags under the object lock, notifies its property id and requests a
 * rebind. executeBindings later takes and clears those bits, derives texts, drawables and
 * visibility from the Question and the flags, and writes only the views whose inputs changed. Bits
 * above 0x20 are set during that pass to record which way each condition went, so later steps in
 * the same pass test a bit instead of recomputing the condition.
 */
package com.garritec.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class ReviewTestListItemBindingSw600dpImpl extends ReviewTestListItemBinding  {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has nothing extra
     * to inflate.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view with id subjectSystemLayout carries no binding tag, so mapBindings finds it by
        // id and stores it in slot 10 of the 11-slot bindings array; the constructor's cast to
        // LinearLayout relies on that index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subjectSystemLayout, 10);
    }

    public ReviewTestListItemBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills the array by each view's tag
        // index, plus slot 10 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReviewTestListItemBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is isExplanationVisible, which
        // matches the single case in onFieldChange. The nulls fill view slots this layout doesn't
        // supply. The other arguments cast bindings entries to the view types the superclass
        // expects, so each slot number must match the tag index in the layout.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[8]
            , (ImageView) bindings[1]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[3]
            , null
            , null
            , null
            , (LinearLayout) bindings[0]
            , (CustomTextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[7]
            );
        // Clearing the tags removes the binding markers that mapBindings read, leaving each view's
        // tag free; setRootTag then ties the root to this binding.
        this.answerStatusIcon.setTag(null);
        this.corrAvgTxt.setTag(null);
        this.mainDivTxt.setTag(null);
        this.markIcon.setTag(null);
        this.mqIdTxt.setTag(null);
        this.mqTxt.setTag(null);
        this.reviewTestLayout.setTag(null);
        this.subDivTxt.setTag(null);
        this.timeSpentTxt.setTag(null);
        this.titleTxt.setTag(null);
        setRootTag(root);
        // Queues the first pass with only the full-rebind bit, so every view is written once
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x20. Every mask in
                // executeBindings (0x2a, 0x2c, 0x28, 0x30, 0x24) includes 0x20, so the next pass
                // rewrites all views.
                mDirtyFlags = 0x20l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value mDirtyFlags holds before
            // the constructor's invalidateAll narrows it to 0x20.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the numeric variable id, and each setter notifies with the same id it is
        // matched on here. An id not listed returns false, telling the caller the variable isn't
        // bound by this layout. A value of the wrong type fails at the cast with
        // ClassCastException, while null passes through.
        if (37 == variableId) {
            setIsSearchMode((Boolean) variable);
        }
        else if (41 == variableId) {
            setIsTopicAllowed((Boolean) variable);
        }
        else if (30 == variableId) {
            setIsExplanationVisible((ObservableBoolean) variable);
        }
        else if (51 == variableId) {
            setQuestion((Question) variable);
        }
        else if (39 == variableId) {
            setIsSystemAllowed((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSearchMode(@Nullable Boolean IsSearchMode) {
        // The field is written before its bit is set. executeBindings clears the bits before
        // reading the fields, so a value set during a pass gets its bit back and is picked up by
        // the next pass.
        this.mIsSearchMode = IsSearchMode;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setIsTopicAllowed(@Nullable Boolean IsTopicAllowed) {
        this.mIsTopicAllowed = IsTopicAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIsExplanationVisible(@Nullable ObservableBoolean IsExplanationVisible) {
        // Only stores the reference: no dirty bit is set and no notification or rebind is raised
        // here.
        this.mIsExplanationVisible = IsExplanationVisible;
    }
    @Override
    public void setQuestion(@Nullable Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setIsSystemAllowed(@Nullable Boolean IsSystemAllowed) {
        this.mIsSystemAllowed = IsSystemAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the ObservableBoolean, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIsExplanationVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsExplanationVisible(ObservableBoolean IsExplanationVisible, int fieldId) {
        // field id 0 means every property of the observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits in one locked step means that setters running during
            // this pass set fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local so that the whole pass works from one consistent
        // set of inputs.
        Boolean isSearchMode = mIsSearchMode;
        Boolean isTopicAllowed = mIsTopicAllowed;
        Question question = mQuestion;
        Boolean isSystemAllowed = mIsSystemAllowed;

        boolean safeUnboxIsSearchMode = false;
        boolean notSearchMode = false;
        boolean safeUnboxIsTopicAllowed = false;
        int titleVisibility = 0;
        boolean subDivisionNameEmpty = false;
        int questionSequence = 0;
        boolean isOmitted = false;
        boolean hasSequence = false;
        String correctAvgText = null;
        String superDivisionName = null;
        String questionIndexText = null;
        String subDivisionName = null;
        int subDivVisibility = 0;
        String sequenceText = null;
        int answerStatusVisibility = 0;
        boolean isMarked = false;
        String titleText = null;
        String timeSpentText = null;
        Drawable correctnessDrawable = null;
        Drawable answerStatusDrawable = null;
        String mqText = null;
        int markVisibility = 0;

        // Mask 0x2a means isSearchMode, question or a full rebind changed, and a null Boolean
        // unboxes to false. Search mode sets 0x2000, 0x80000 and 0x10000000; otherwise the code
        // sets 0x1000, 0x40000 and 0x20000000, which gate the time-spent, status-icon and mark
        // steps below.
        if ((dirtyFlags & 0x2aL) != 0) {
                safeUnboxIsSearchMode = ViewDataBinding.safeUnbox(isSearchMode);
            if((dirtyFlags & 0x2aL) != 0) {
                if(safeUnboxIsSearchMode) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40000L;
                }
            }

                notSearchMode = !safeUnboxIsSearchMode;
            if((dirtyFlags & 0x2aL) != 0) {
                if(notSearchMode) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }

        // A null isTopicAllowed counts as false. True sets 0x800, which later lets the question
        // title be read, and makes titleVisibility VISIBLE; false makes it GONE.
        if ((dirtyFlags & 0x2cL) != 0) {
                safeUnboxIsTopicAllowed = ViewDataBinding.safeUnbox(isTopicAllowed);
            if((dirtyFlags & 0x2cL) != 0) {
                if(safeUnboxIsTopicAllowed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x24L) != 0) {
                if(safeUnboxIsTopicAllowed) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x24L) != 0) {
                titleVisibility = ((safeUnboxIsTopicAllowed) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // With a null question every number stays 0 and both names stay null, so the row shows
        // percentile 0, index 0, no sequence and, since omitted and incorrect are both 0, the
        // correct icon.
        if ((dirtyFlags & 0x28L) != 0) {
                int correctPercentile = 0;
                int omitted = 0;
                int questionIndex = 0;
                if (question != null) {
                    correctPercentile = question.getCorrectPercentile();
                    questionSequence = question.getQuestionSequence();
                    omitted = question.getOmitted();
                    questionIndex = question.getQuestionIndex();
                    subDivisionName = question.getSubDivisionName();
                    superDivisionName = question.getSuperDivisionName();
                }

                // The percentile and the percentile_symbol string are both passed as format
                // arguments, so for correctPercentile 72 the value 72 and that symbol go into
                // correct_avg_text.
                correctAvgText = corrAvgTxt.getResources().getString(R.string.correct_avg_text, Integer.valueOf(correctPercentile), corrAvgTxt.getResources().getString(R.string.percentile_symbol));
                // A sequence of 0 means there is none, and mqTxt then gets empty_string. Only
                // omitted == 1 counts as omitted; any other value, such as 2, falls through to the
                // correct/incorrect check.
                hasSequence = (questionSequence != 0);
                isOmitted = (omitted == 1);
                Resources mqIdResources = mqIdTxt.getResources();
                questionIndexText = mqIdResources.getString(R.string.question_index, mqIdTxt.getResources().getString(R.string.open_square_bracket), questionIndex, mqIdTxt.getResources().getString(R.string.close_square_bracket));
                subDivisionNameEmpty = CommonUtils.isNullOrEmpty(subDivisionName);
            if((dirtyFlags & 0x28L) != 0) {
                if(hasSequence) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x28L) != 0) {
                if(isOmitted) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x28L) != 0) {
                if(subDivisionNameEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        if ((dirtyFlags & 0x30L) != 0) {
                boolean safeUnboxIsSystemAllowed = ViewDataBinding.safeUnbox(isSystemAllowed);
            if((dirtyFlags & 0x30L) != 0) {
                if(safeUnboxIsSystemAllowed) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                // A null isSystemAllowed unboxes to false, which hides the sub-division text with
                // GONE.
                subDivVisibility = ((safeUnboxIsSystemAllowed) ? (View.VISIBLE) : (View.GONE));
        }

        // A missing or empty sub-division name is replaced by not_applicable. Outside mask 0x28
        // the value is nulled, but subDivTxt's text is then not written.
        if ((dirtyFlags & 0x28L) != 0) {
                if (subDivisionNameEmpty) {
                    subDivisionName = subDivTxt.getResources().getString(R.string.not_applicable);
                }
        }
        else {
                subDivisionName = null;
        }

        // 0x800000 is set only when hasSequence, so sequence 3 becomes "3", while sequence 0
        // leaves sequenceText null; it is never shown in that case.
        if ((dirtyFlags & 0x800000L) != 0) {
                sequenceText = String.valueOf(questionSequence);
        }

        // The combined mask enters this block when any branch that needs question details was
        // taken: not omitted (0x40), topic allowed (0x800), or not search mode (0x1000, 0x40000,
        // 0x20000000).
        if ((dirtyFlags & 0x20041840L) != 0) {

                if ((dirtyFlags & 0x40L) != 0) {
                    int incorrect = 0;
                    if (question != null) {
                        incorrect = question.getIncorrect();
                    }
                    // incorrect == 1 picks incorrect_icon; any other value, including 0 from a
                    // null question, picks correct_icon.
                    boolean isIncorrect = (incorrect == 1);
                    if((dirtyFlags & 0x40L) != 0) {
                        if(isIncorrect) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    correctnessDrawable = getDrawableFromResource(answerStatusIcon, (isIncorrect) ? (com.garritec.collegeprep.R.drawable.incorrect_icon) : (com.garritec.collegeprep.R.drawable.correct_icon));
                }

                if ((dirtyFlags & 0x40000L) != 0) {
                    QbankEnums.QuestionFormatType questionFormatType = null;
                    if (question != null) {
                        questionFormatType = question.getQuestionFormatType();
                    }

                    // Written-communication questions hide the status icon with INVISIBLE, which
                    // keeps its space, while other formats leave it VISIBLE (0). Search mode later
                    // overrides both with GONE.
                    boolean isWrittenCommunication = (QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == questionFormatType);
                    if((dirtyFlags & 0x40000L) != 0) {
                        if(isWrittenCommunication) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                    if (isWrittenCommunication) {
                        answerStatusVisibility = View.INVISIBLE;
                    }
                }

                if ((dirtyFlags & 0x800L) != 0 && question != null) {
                    titleText = question.getTitle();
                }
                // Marked needs both the not-search-mode bit and a non-zero mark, and a null
                // question counts as mark 0.
                isMarked = (dirtyFlags & 0x20000000L) != 0 && (question != null ? question.getMark() : 0) != 0;
                if ((dirtyFlags & 0x1000L) != 0) {
                    // Time spent is shown as its plain number, so 45 becomes "45", and a null
                    // question gives "0".
                    timeSpentText = String.valueOf(question != null ? question.getTimeSpent() : 0);
                }
        }

        if ((dirtyFlags & 0x28L) != 0) {
                // Omitted takes priority over correctness: an omitted question shows omitted_icon
                // whatever getIncorrect returns.
                answerStatusDrawable = ((isOmitted) ? (getDrawableFromResource(answerStatusIcon, com.garritec.collegeprep.R.drawable.omitted_icon)) : (correctnessDrawable));
                mqText = ((hasSequence) ? (sequenceText) : (mqTxt.getResources().getString(R.string.empty_string)));
        }

        if ((dirtyFlags & 0x2cL) != 0) {
                // When topics aren't allowed, the title is blanked with empty_string, replacing
                // any title read above.
                if (!safeUnboxIsTopicAllowed) {
                    titleText = titleTxt.getResources().getString(R.string.empty_string);
                }
        }
        else {
                titleText = null;
        }

        // In search mode the time becomes not_applicable, the status icon becomes GONE and the
        // mark is forced off; otherwise the earlier values stand. An unmarked row uses INVISIBLE
        // rather than GONE, so the mark icon keeps its space in the row.
        if ((dirtyFlags & 0x2aL) != 0) {
                if (safeUnboxIsSearchMode) {
                    timeSpentText = timeSpentTxt.getResources().getString(R.string.not_applicable);
                }
                if (safeUnboxIsSearchMode) {
                    answerStatusVisibility = View.GONE;
                }
                if (!notSearchMode) {
                    isMarked = false;
                }
            if((dirtyFlags & 0x2aL) != 0) {
                if(isMarked) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                markVisibility = ((isMarked) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        else {
                // These defaults only fill the locals: the views they belong to are written only
                // under mask 0x2a.
                answerStatusVisibility = 0;
                markVisibility = 0;
                timeSpentText = null;
        }

        // Each group of views is written only when one of its inputs is in the snapshot, so a
        // change to isSystemAllowed alone touches only the sub-division visibility.
        if ((dirtyFlags & 0x28L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.answerStatusIcon, answerStatusDrawable);
            TextViewBindingAdapter.setText(this.corrAvgTxt, correctAvgText);
            TextViewBindingAdapter.setText(this.mainDivTxt, superDivisionName);
            TextViewBindingAdapter.setText(this.mqIdTxt, questionIndexText);
            TextViewBindingAdapter.setText(this.mqTxt, mqText);
            TextViewBindingAdapter.setText(this.subDivTxt, subDivisionName);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.answerStatusIcon.setVisibility(answerStatusVisibility);
            this.markIcon.setVisibility(markVisibility);
            TextViewBindingAdapter.setText(this.timeSpentTxt, timeSpentText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.subDivTxt.setVisibility(subDivVisibility);
        }
        // Title text and title visibility use separate masks: a question change rewrites the text,
        // while only isTopicAllowed or a full rebind changes the visibility.
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.titleTxt, titleText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.titleTxt.setVisibility(titleVisibility);
        }
    }
    // dirty flags: 0x1 isExplanationVisible, 0x2 isSearchMode, 0x4 isTopicAllowed,
    // 0x8 question, 0x10 isSystemAllowed, 0x20 full rebind; higher bits track branch results
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
