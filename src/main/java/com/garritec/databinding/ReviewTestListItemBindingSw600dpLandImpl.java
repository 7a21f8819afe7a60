/*
 * Binds one question row of a test review list to the views of its sw600dp-land layout. Each
 * setter stores its value and sets one bit in mDirtyFlags under the object lock, then asks for a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * inputs changed. Bit 0x2 is search mode, 0x4 topic permission, 0x8 the question, 0x10 system
 * permission and 0x20 a full refresh, so each mask in executeBindings is its inputs' bits plus
 * 0x20. setVariable reaches the same setters by numeric variable id.
 */
package com.garritec.databinding;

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

public class ReviewTestListItemBindingSw600dpLandImpl extends ReviewTestListItemBinding {

    /**
     * There are no included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 10 of the bindings array is found by view id rather than by tag; it becomes the
        // subjectSystemLayout argument passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subjectSystemLayout, 10);
    }

    public ReviewTestListItemBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills an 11-element array, indices 0 to
        // 10, which the private constructor casts to the expected view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReviewTestListItemBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can watch, matching the single
        // case 0 in onFieldChange; the three nulls fill view slots this layout does not have.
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
        // mapBindings located these views by their tags; clearing the tags afterwards, and
        // setRootTag, leave root linked back to this binding.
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
        // Marks everything dirty, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x20 alone matches every mask tested in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 set by field changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false so callers can tell the variable is not part of this layout;
        // a value of the wrong type for a known id throws ClassCastException at the cast.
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
    public void setIsSearchMode(@Nullable Boolean IsSearchMode) {
        this.mIsSearchMode = IsSearchMode;
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it in its
        // own synchronized block.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setIsTopicAllowed(@Nullable Boolean IsTopicAllowed) {
        this.mIsTopicAllowed = IsTopicAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIsExplanationVisible(@Nullable ObservableBoolean IsExplanationVisible) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mIsExplanationVisible = IsExplanationVisible;
    }
    @Override
    public void setQuestion(@Nullable Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setIsSystemAllowed(@Nullable Boolean IsSystemAllowed) {
        this.mIsSystemAllowed = IsSystemAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed, and it routes to the explanation flag handler.
        switch (localFieldId) {
            case 0 :
                return onChangeIsExplanationVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsExplanationVisible(ObservableBoolean IsExplanationVisible, int fieldId) {
        // fieldId 0 means the whole observable changed; bit 0x1 is set and true tells the
        // framework a rebind is due.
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
        // The bits are read and cleared together under the lock, so a setter running meanwhile
        // sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Fields are copied once so the whole pass works from one consistent set of values.
        Boolean isSearchMode = mIsSearchMode;
        Boolean isTopicAllowed = mIsTopicAllowed;
        Question question = mQuestion;
        Boolean isSystemAllowed = mIsSystemAllowed;

        int answerStatusIconVisibility = 0;
        int markIconVisibility = 0;
        String timeSpentText = null;
        int titleTxtVisibility = 0;
        String titleText = null;
        Drawable answerStatusDrawable = null;
        String corrAvgText = null;
        String superDivisionName = null;
        String questionIndexText = null;
        String questionSequenceText = null;
        String subDivisionName = null;
        int subDivTxtVisibility = 0;

        // 0x2a covers search mode, question or full refresh. In search mode time spent reads as
        // not applicable, the status icon is removed and the mark icon is hidden but keeps its
        // space.
        if ((dirtyFlags & 0x2aL) != 0) {
            boolean isSearchModeTrue = ViewDataBinding.safeUnbox(isSearchMode);
            if (isSearchModeTrue) {
                timeSpentText = timeSpentTxt.getResources().getString(R.string.not_applicable);
                answerStatusIconVisibility = View.GONE;
                markIconVisibility = View.INVISIBLE;
            } else {
                // A null question yields "0"; a timeSpent of 42 yields "42".
                timeSpentText = String.valueOf(question != null ? question.getTimeSpent() : 0);

                QbankEnums.QuestionFormatType questionFormatType = null;
                if (question != null) {
                    questionFormatType = question.getQuestionFormatType();
                }
                // written communication questions keep their slot but hide the status icon
                answerStatusIconVisibility = (QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == questionFormatType)
                        ? View.INVISIBLE : View.VISIBLE;

                // Any nonzero mark shows the mark icon; 0 or a null question hides it.
                int questionMark = question != null ? question.getMark() : 0;
                markIconVisibility = questionMark != 0 ? View.VISIBLE : View.INVISIBLE;
            }
        }

        // 0x2c covers topic permission, question or full refresh. The title text depends on both,
        // but its visibility (0x24) depends only on the permission, so a question change alone
        // leaves visibility untouched.
        if ((dirtyFlags & 0x2cL) != 0) {
            boolean isTopicAllowedBoolean = ViewDataBinding.safeUnbox(isTopicAllowed);
            if (isTopicAllowedBoolean) {
                titleText = question != null ? question.getTitle() : null;
            } else {
                titleText = titleTxt.getResources().getString(R.string.empty_string);
            }
            if ((dirtyFlags & 0x24L) != 0) {
                titleTxtVisibility = isTopicAllowedBoolean ? View.VISIBLE : View.GONE;
            }
        }

        // 0x28 covers question or full refresh. A null question leaves every number at 0 and both
        // names null.
        if ((dirtyFlags & 0x28L) != 0) {
            int questionCorrectPercentile = 0;
            int questionSequence = 0;
            int questionOmitted = 0;
            int questionIndex = 0;
            if (question != null) {
                questionCorrectPercentile = question.getCorrectPercentile();
                questionSequence = question.getQuestionSequence();
                questionOmitted = question.getOmitted();
                questionIndex = question.getQuestionIndex();
                subDivisionName = question.getSubDivisionName();
                superDivisionName = question.getSuperDivisionName();
            }

            // Texts are built from format string resources; for example a percentile of 75 is
            // passed with the percentile symbol string into correct_avg_text.
            corrAvgText = corrAvgTxt.getResources().getString(R.string.correct_avg_text, questionCorrectPercentile, corrAvgTxt.getResources().getString(R.string.percentile_symbol));
            questionIndexText = mqIdTxt.getResources().getString(R.string.question_index, mqIdTxt.getResources().getString(R.string.open_square_bracket), questionIndex, mqIdTxt.getResources().getString(R.string.close_square_bracket));

            // A null or empty subdivision name becomes the not-applicable string, while the super
            // division name is shown as is, null included.
            if (CommonUtils.isNullOrEmpty(subDivisionName)) {
                subDivisionName = subDivTxt.getResources().getString(R.string.not_applicable);
            }

            // Sequence 0 shows the empty string resource; a sequence of 3 shows "3".
            questionSequenceText = questionSequence != 0 ? String.valueOf(questionSequence) : mqTxt.getResources().getString(R.string.empty_string);

            // Omitted takes priority: omitted 1 shows the omitted icon whatever getIncorrect
            // returns. Otherwise incorrect 1 picks the incorrect icon, and any other value picks
            // the correct icon.
            if (questionOmitted == 1) {
                answerStatusDrawable = getDrawableFromResource(this.answerStatusIcon, com.garritec.collegeprep.R.drawable.omitted_icon);
            } else {
                int questionIncorrect = question != null ? question.getIncorrect() : 0;
                answerStatusDrawable = getDrawableFromResource(this.answerStatusIcon, questionIncorrect == 1
                        ? com.garritec.collegeprep.R.drawable.incorrect_icon
                        : com.garritec.collegeprep.R.drawable.correct_icon);
            }
        }

        // 0x30 covers system permission or full refresh; false removes the subdivision text from
        // the layout.
        if ((dirtyFlags & 0x30L) != 0) {
            boolean isSystemAllowedBoolean = ViewDataBinding.safeUnbox(isSystemAllowed);
            subDivTxtVisibility = isSystemAllowedBoolean ? View.VISIBLE : View.GONE;
        }

        // Views are written only after all values are computed. Each group sits behind the same
        // mask that computed its values, so no view is set from a default 0 or null left by a
        // skipped branch.
        if ((dirtyFlags & 0x28L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.answerStatusIcon, answerStatusDrawable);
            TextViewBindingAdapter.setText(this.corrAvgTxt, corrAvgText);
            TextViewBindingAdapter.setText(this.mainDivTxt, superDivisionName);
            TextViewBindingAdapter.setText(this.mqIdTxt, questionIndexText);
            TextViewBindingAdapter.setText(this.mqTxt, questionSequenceText);
            TextViewBindingAdapter.setText(this.subDivTxt, subDivisionName);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.answerStatusIcon.setVisibility(answerStatusIconVisibility);
            this.markIcon.setVisibility(markIconVisibility);
            TextViewBindingAdapter.setText(this.timeSpentTxt, timeSpentText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.subDivTxt.setVisibility(subDivTxtVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.titleTxt, titleText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.titleTxt.setVisibility(titleTxtVisibility);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x20
     * before any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
