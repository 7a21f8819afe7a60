/*
 * Binds one review-test list row for the sw720dp layout: question text, stats, icons and
 * visibilities come from a Question and three Boolean flags. Each setter records a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and derives
 * more bits for the branches it picks. It recomputes only the values whose inputs changed and
 * writes them to the views. The bits are 0x1 for the explanation observable, 0x2 search mode, 0x4
 * topic allowed, 0x8 question, 0x10 system allowed and 0x20 for everything. Each view group is
 * guarded by a mask of the inputs it reads.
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

public class ReviewTestListItemBindingSw720dpImpl extends ReviewTestListItemBinding  {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no expressions; slot 10 is the subject/system layout, so it
     * is stored but never written in executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subjectSystemLayout, 10);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * single "everything" bit 0x20.
     */
    private long mDirtyFlags = -1L;

    public ReviewTestListItemBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, 0 to 10, match the highest index used in sViewsWithIds and in the
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReviewTestListItemBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the ObservableBoolean handled in
        // onFieldChange. Three base views receive null, so those fields stay null for this layout.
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
        // Clears the tags that mapBindings used to locate each view, so they no longer hold
        // binding markers.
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
        // Links this binding to the root view so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough because 0x20 is part of every mask
                // tested in executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x1, even though executeBindings never reads that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Variable ids are the generated BR ids.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; a known id with a value of the wrong type throws
        // ClassCastException from the cast.
        boolean variableSet = true;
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
    public void setIsSearchMode(@Nullable Boolean isSearchMode) {
        this.mIsSearchMode = isSearchMode;
        synchronized(this) {
            // 0x2 feeds masks 0x2a, which drive time spent, the answer status visibility and the
            // mark icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setIsTopicAllowed(@Nullable Boolean isTopicAllowed) {
        this.mIsTopicAllowed = isTopicAllowed;
        synchronized(this) {
            // 0x4 feeds masks 0x2c for the title text and 0x24 for the title visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIsExplanationVisible(@Nullable ObservableBoolean isExplanationVisible) {
        this.mIsExplanationVisible = isExplanationVisible;
    }
    @Override
    public void setQuestion(@Nullable Question question) {
        this.mQuestion = question;
        synchronized(this) {
            // 0x8 feeds masks 0x28, 0x2a and 0x2c, so a new question refreshes nearly every view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setIsSystemAllowed(@Nullable Boolean isSystemAllowed) {
        this.mIsSystemAllowed = isSystemAllowed;
        synchronized(this) {
            // 0x10 feeds only mask 0x30, the sub-division visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Any other slot reports no change, so no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeIsExplanationVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsExplanationVisible(ObservableBoolean isExplanationVisible, int fieldId) {
        // fieldId 0 means the whole observable changed; other property ids are ignored.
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
        // The bits are taken and cleared in one step under the lock. A setter that runs after this
        // point sets fresh bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isSearchMode = mIsSearchMode;
        Boolean isTopicAllowed = mIsTopicAllowed;
        Question question = mQuestion;
        Boolean isSystemAllowed = mIsSystemAllowed;

        boolean isSearchModeBoolean = false;
        boolean notSearchMode = false;
        // Mask 0x2a covers search mode, question and all. In search mode the 0x2000/0x80000 branch
        // bits are set; otherwise 0x1000 asks for time spent and 0x40000 asks for the format
        // check.
        if ((dirtyFlags & 0x2aL) != 0) {
            isSearchModeBoolean = ViewDataBinding.safeUnbox(isSearchMode);
            if((dirtyFlags & 0x2aL) != 0) {
                if(isSearchModeBoolean) {
                        dirtyFlags |= 0x2000L | 0x80000L;
                }
                else {
                        dirtyFlags |= 0x1000L | 0x40000L;
                }
            }
            notSearchMode = !isSearchModeBoolean;
            if((dirtyFlags & 0x2aL) != 0) {
                if(notSearchMode) {
                        // 0x20000000 gates reading the mark in the block at 318; it is set only
                        // outside search mode.
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }

        boolean isTopicAllowedBoolean = false;
        int titleVisibility = 0;
        if ((dirtyFlags & 0x2cL) != 0) {
            isTopicAllowedBoolean = ViewDataBinding.safeUnbox(isTopicAllowed);
            if((dirtyFlags & 0x2cL) != 0) {
                if(isTopicAllowedBoolean) {
                        // 0x800 tells the block at 318 to read the question title; it is set only
                        // when topics are allowed.
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x24L) != 0) {
                if(isTopicAllowedBoolean) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            // Mask 0x24 leaves out the question bit, because visibility depends only on the topic
            // flag.
            if ((dirtyFlags & 0x24L) != 0) {
                titleVisibility = isTopicAllowedBoolean ? View.VISIBLE : View.GONE;
            }
        }

        int questionSequence = 0;
        boolean hasQuestionSequence = false;
        boolean isOmitted = false;
        boolean isSubDivisionNameEmpty = false;
        String correctAvgText = null;
        String superDivisionName = null;
        String questionIndexText = null;
        String subDivisionName = null;
        if ((dirtyFlags & 0x28L) != 0) {
            int correctPercentile = 0;
            int omitted = 0;
            int questionIndex = 0;
            // With a null question every number stays 0 and every name stays null; the texts are
            // still built from those defaults.
            if (question != null) {
                correctPercentile = question.getCorrectPercentile();
                questionSequence = question.getQuestionSequence();
                omitted = question.getOmitted();
                questionIndex = question.getQuestionIndex();
                subDivisionName = question.getSubDivisionName();
                superDivisionName = question.getSuperDivisionName();
            }
            // The percentile and the percentile-symbol resource are formatted into
            // correct_avg_text; for example, 65 is passed with that symbol.
            correctAvgText = corrAvgTxt.getResources().getString(R.string.correct_avg_text, correctPercentile, corrAvgTxt.getResources().getString(R.string.percentile_symbol));
            hasQuestionSequence = questionSequence != 0;
            // Only the exact value 1 counts as omitted. Any other value, such as 2, falls through
            // to the correct/incorrect icon.
            isOmitted = omitted == 1;
            String questionIndexString = String.valueOf(questionIndex);
            isSubDivisionNameEmpty = CommonUtils.isNullOrEmpty(subDivisionName);
            if((dirtyFlags & 0x28L) != 0) {
                if(hasQuestionSequence) {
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
                        // 0x40 makes the block at 318 choose between the correct and incorrect
                        // icons. That choice is needed only when the question is not omitted.
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x28L) != 0) {
                if(isSubDivisionNameEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            Resources resources = mqIdTxt.getResources();
            // The question index is placed between the bracket resources; for example, index 7 is
            // formatted as the open-bracket string, "7", then the close-bracket string.
            questionIndexText = resources.getString(R.string.question_index, mqIdTxt.getResources().getString(R.string.open_square_bracket), questionIndexString, mqIdTxt.getResources().getString(R.string.close_square_bracket));
        }

        int subDivVisibility = 0;
        if ((dirtyFlags & 0x30L) != 0) {
            boolean isSystemAllowedBoolean = ViewDataBinding.safeUnbox(isSystemAllowed);
            if((dirtyFlags & 0x30L) != 0) {
                if(isSystemAllowedBoolean) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // The sub-division text is hidden completely (GONE) when system is not allowed.
            subDivVisibility = isSystemAllowedBoolean ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x28L) != 0) {
            // An empty or null sub-division name is replaced by the not-applicable string so the
            // cell is never blank.
            if (isSubDivisionNameEmpty) {
                    subDivisionName = subDivTxt.getResources().getString(R.string.not_applicable);
            }
        }
        else {
            // The null here is never written, because the sub-division text is set only under mask
            // 0x28.
            subDivisionName = null;
        }

        String questionSequenceText = null;
        // 0x800000 was set only when the sequence is non-zero, so a sequence of 0 leaves this text
        // null.
        if ((dirtyFlags & 0x800000L) != 0) {
            questionSequenceText = String.valueOf(questionSequence);
        }

        int answerStatusVisibility = 0;
        boolean isMarked = false;
        String timeSpentText = null;
        String title = null;
        Drawable answerDrawable = null;
        // The combined mask is the OR of the five branch bits set above, so this block runs only
        // when at least one of its computations is needed.
        if ((dirtyFlags & 0x20041840L) != 0) {
            if ((dirtyFlags & 0x40L) != 0) {
                // Only the exact value 1 means incorrect; any other value, including 0 for a null
                // question, shows the correct icon.
                int incorrect = question != null ? question.getIncorrect() : 0;
                boolean isIncorrect = incorrect == 1;
                if((dirtyFlags & 0x40L) != 0) {
                    if(isIncorrect) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                answerDrawable = isIncorrect
                        ? getDrawableFromResource(this.answerStatusIcon, com.garritec.collegeprep.R.drawable.incorrect_icon)
                        : getDrawableFromResource(this.answerStatusIcon, com.garritec.collegeprep.R.drawable.correct_icon);
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                QbankEnums.QuestionFormatType questionFormatType = question != null ? question.getQuestionFormatType() : null;
                boolean isWrittenCommunication = QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == questionFormatType;
                if((dirtyFlags & 0x40000L) != 0) {
                    if(isWrittenCommunication) {
                            dirtyFlags |= 0x08000000L;
                    }
                    else {
                            dirtyFlags |= 0x04000000L;
                    }
                }
                // Written-communication questions keep their space but hide the status icon
                // (INVISIBLE). Every other format shows it.
                answerStatusVisibility = isWrittenCommunication ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x800L) != 0 && question != null) {
                title = question.getTitle();
            }
            // A question counts as marked only outside search mode and only when its mark is
            // non-zero.
            isMarked = (dirtyFlags & 0x20000000L) != 0 && (question != null ? question.getMark() : 0) != 0;
            if ((dirtyFlags & 0x1000L) != 0) {
                timeSpentText = String.valueOf(question != null ? question.getTimeSpent() : 0);
            }
        }

        String mqText = null;
        Drawable answerStatusDrawable = null;
        if ((dirtyFlags & 0x28L) != 0) {
            // An omitted question always shows the omitted icon and ignores correct/incorrect.
            // answerDrawable is computed only for non-omitted rows.
            answerStatusDrawable = isOmitted
                    ? getDrawableFromResource(this.answerStatusIcon, com.garritec.collegeprep.R.drawable.omitted_icon)
                    : answerDrawable;
            // A sequence of 0 shows the empty_string resource instead of "0".
            mqText = hasQuestionSequence ? questionSequenceText : mqTxt.getResources().getString(R.string.empty_string);
        }

        // This is null when neither topic, question nor all changed; the title is then not
        // written, because the same mask guards the write at 409.
        String titleText = (dirtyFlags & 0x2cL) != 0
                ? (isTopicAllowedBoolean ? title : titleTxt.getResources().getString(R.string.empty_string)) : null;

        int markVisibility = 0;
        if ((dirtyFlags & 0x2aL) != 0) {
            // Search mode overrides the values from the block at 318: time spent becomes
            // not-applicable and the status icon is removed (GONE), even for written-communication
            // questions.
            if (isSearchModeBoolean) {
                timeSpentText = timeSpentTxt.getResources().getString(R.string.not_applicable);
                answerStatusVisibility = View.GONE;
            }
            // Clearing isMarked again in search mode keeps the mark icon hidden whatever the
            // question holds.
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
            // The unmarked icon stays INVISIBLE rather than GONE, so the row keeps its width
            // either way.
            markVisibility = isMarked ? View.VISIBLE : View.INVISIBLE;
        }
        else {
            // These resets are never written, since the views they feed are updated only under
            // mask 0x2a.
            answerStatusVisibility = 0;
            markVisibility = 0;
            timeSpentText = null;
        }

        // The views are written only after every value is derived, each group under the same mask
        // that produced its values.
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
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.titleTxt, titleText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.titleTxt.setVisibility(titleVisibility);
        }
    }
}
