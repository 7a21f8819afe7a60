/*
 * Binds one review-test question row: five setters store inputs and set dirty bits, and
 * executeBindings later turns those bits into the text, drawables and visibility of thirteen
 * mapped views. Each setter ORs its bit into mDirtyFlags under a lock and asks for a rebind.
 * executeBindings snapshots and clears the flags, then derives higher bits from the current values
 * so that only the branches a value actually selects are evaluated. The explanation flag is an
 * ObservableBoolean, so flipping it later also dirties bit 0x1 through the registered listener
 * without calling its setter again.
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

import com.garritec.bean.Question;
import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

/**
 * Views come only from the positional bindings array; this layout has no included layouts or id
 * map.
 */
public class ReviewTestListItemBindingImpl extends ReviewTestListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // dirty bits: 0x1 isExplanationVisible, 0x2 isSearchMode, 0x4 isTopicAllowed,
    // 0x8 question, 0x10 isSystemAllowed, 0x20 invalidate all
    private long mDirtyFlags = -1;

    public ReviewTestListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 13-slot array; the private constructor reads
        // indices 0 to 12 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ReviewTestListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 is the number of observable slots; only slot 0 is used, by
        // isExplanationVisible, so adding another observable variable needs this count raised.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (CustomTextView) bindings[5]
                , (CustomTextView) bindings[10]
                , (ImageView) bindings[1]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[12]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[0]
                , (CustomTextView) bindings[11]
                , null
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[9]
        );

        // Tags are cleared so views no longer carry the layout-inflation tags that mapBindings
        // used.
        this.answerStatusIcon.setTag(null);
        this.corrAvgTxt.setTag(null);
        this.mainDivTxt.setTag(null);
        this.markIcon.setTag(null);
        this.mqIdTxt.setTag(null);
        this.mqTxt.setTag(null);
        // These two views get fixed string tags in place of null, so they still carry a tag after
        // binding.
        this.questionAndExplanationBtn.setTag("QUESTION_AND_EXPLANATION");
        this.questionDetailImg.setTag("close");
        this.questionInfoLayout.setTag(null);
        this.reviewTestLayout.setTag(null);
        this.subDivTxt.setTag(null);
        this.timeSpentTxt.setTag(null);
        this.titleTxt.setTag(null);
        setRootTag(root);

        // Without this the first frame would show default view state, because no setter has marked
        // anything dirty yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x20 is part of every top-level mask in executeBindings (0x21, 0x24, 0x28, 0x2a, 0x2c,
        // 0x30), so the next pass recomputes every view. It also replaces the -1 set on the field.
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from the observable listener, means executeBindings has
            // work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged; the cast throws
        // ClassCastException if a caller passes the wrong type for an id.
        if (37 == variableId) {
            setIsSearchMode((Boolean) variable);
        } else if (41 == variableId) {
            setIsTopicAllowed((Boolean) variable);
        } else if (30 == variableId) {
            setIsExplanationVisible((ObservableBoolean) variable);
        } else if (51 == variableId) {
            setQuestion((Question) variable);
        } else if (39 == variableId) {
            setIsSystemAllowed((Boolean) variable);
        } else {
            // Returning false tells the caller the id is not a variable of this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsSearchMode(@Nullable Boolean IsSearchMode) {
        // The field is written before the bit is set, so a pass that sees the bit also sees the
        // new value.
        this.mIsSearchMode = IsSearchMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setIsTopicAllowed(@Nullable Boolean IsTopicAllowed) {
        this.mIsTopicAllowed = IsTopicAllowed;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setIsExplanationVisible(@Nullable ObservableBoolean IsExplanationVisible) {
        // Registering in slot 0 moves the change listener off any previously bound
        // ObservableBoolean onto this one, so later set() calls on it reach onFieldChange.
        updateRegistration(0, IsExplanationVisible);
        this.mIsExplanationVisible = IsExplanationVisible;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setQuestion(@Nullable Question Question) {
        this.mQuestion = Question;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setIsSystemAllowed(@Nullable Boolean IsSystemAllowed) {
        this.mIsSystemAllowed = IsSystemAllowed;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so every other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeIsExplanationVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsExplanationVisible(ObservableBoolean IsExplanationVisible, int fieldId) {
        // Field id 0 is the whole-object notification that ObservableBoolean sends from set();
        // returning true lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter running during binding
        // sets its bit again for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read once into locals, so the whole pass works on one consistent set even if
        // setters fire meanwhile.
        Boolean isSearchMode = mIsSearchMode;
        Boolean isTopicAllowed = mIsTopicAllowed;
        ObservableBoolean isExplanationVisible = mIsExplanationVisible;
        Question question = mQuestion;
        Boolean isSystemAllowed = mIsSystemAllowed;
        String timeSpentText = null;

        boolean safeUnboxIsSearchMode = false;
        boolean notSearchMode = false;
        // 0x2a covers isSearchMode, question and invalidate-all; question is included because time
        // spent, mark and the answer-status icon all depend on both search mode and the question.
        if ((dirtyFlags & 0x2aL) != 0) {
            safeUnboxIsSearchMode = ViewDataBinding.safeUnbox(isSearchMode);

            // Bits 0x1000, 0x100000 and 0x200000000 are raised only outside search mode and later
            // gate reading time spent, the question format and the mark. In search mode the paired
            // bits 0x2000, 0x200000 and 0x100000000 are raised instead, and nothing checks them.
            if ((dirtyFlags & 0x2aL) != 0) {
                if (safeUnboxIsSearchMode) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x100000L;
                }
            }
            notSearchMode = !safeUnboxIsSearchMode;

            if ((dirtyFlags & 0x2aL) != 0) {
                if (notSearchMode) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
        }

        // A null isTopicAllowed unboxes to false, hiding the title.
        boolean safeUnboxIsTopicAllowed = false;
        int titleTxtVisibility = 0;
        if ((dirtyFlags & 0x2cL) != 0) {
            safeUnboxIsTopicAllowed = ViewDataBinding.safeUnbox(isTopicAllowed);

            if ((dirtyFlags & 0x2cL) != 0) {
                // Bit 0x800 later gates reading the title from the question, so a hidden title
                // never calls getTitle.
                if (safeUnboxIsTopicAllowed) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // 0x24 leaves out the question bit because the title's visibility depends only on
            // isTopicAllowed.
            if ((dirtyFlags & 0x24L) != 0) {
                if (safeUnboxIsTopicAllowed) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                titleTxtVisibility = safeUnboxIsTopicAllowed ? View.VISIBLE : View.GONE;
            }
        }

        int explanationVisibility = 0;
        Drawable questionDetailDrawable = null;
        if ((dirtyFlags & 0x21L) != 0) {
            boolean explanationVisible = false;
            // A null ObservableBoolean counts as false: the question-and-explanation button and
            // the info layout are GONE, and the closed detail icon shows.
            if (isExplanationVisible != null) {
                explanationVisible = isExplanationVisible.get();
            }

            if ((dirtyFlags & 0x21L) != 0) {
                if (explanationVisible) {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x1000000L;
                }
            }
            explanationVisibility = explanationVisible ? View.VISIBLE : View.GONE;
            questionDetailDrawable = explanationVisible
                    ? getDrawableFromResource(questionDetailImg, R.drawable.itemdetail_open)
                    : getDrawableFromResource(questionDetailImg, R.drawable.itemdetail_close);
        }

        int questionSequence = 0;
        boolean questionOmitted = false;
        boolean questionSequenceNotZero = false;
        boolean subDivisionEmpty = false;
        String subDivisionName = null;
        String correctAvgText = null;
        String questionIndexText = null;
        String superDivisionName = null;
        if ((dirtyFlags & 0x28L) != 0) {
            int omitted = 0;
            int questionIndex = 0;
            int correctPercentile = 0;
            // With a null question every number stays 0 and names stay null, so the row shows 0
            // percentile, index 0 and the not-applicable subdivision text.
            if (question != null) {
                correctPercentile = question.getCorrectPercentile();
                questionSequence = question.getQuestionSequence();
                omitted = question.getOmitted();
                questionIndex = question.getQuestionIndex();
                subDivisionName = question.getSubDivisionName();
                superDivisionName = question.getSuperDivisionName();
            }
            // For example a percentile of 72 is passed with the percentile-symbol string into the
            // correct_avg_text format.
            correctAvgText = corrAvgTxt.getResources().getString(com.garritec.R.string.correct_avg_text,
                    Integer.valueOf(correctPercentile),
                    corrAvgTxt.getResources().getString(com.garritec.R.string.percentile_symbol));
            questionSequenceNotZero = questionSequence != 0;
            // Only a value of exactly 1 counts as omitted; any other value falls to the correct or
            // incorrect icon.
            questionOmitted = omitted == 1;
            questionIndexText = mqIdTxt.getResources().getString(com.garritec.R.string.question_index,
                    mqIdTxt.getResources().getString(com.garritec.R.string.open_square_bracket),
                    questionIndex,
                    mqIdTxt.getResources().getString(com.garritec.R.string.close_square_bracket));
            // The emptiness check is done now, but the not_applicable replacement happens later,
            // after the system-allowed block.
            subDivisionEmpty = CommonUtils.isNullOrEmpty(subDivisionName);
            if ((dirtyFlags & 0x28L) != 0) {
                // Bit 0x8000000 gates converting the sequence to text; for sequence 0 the text is
                // never built.
                if (questionSequenceNotZero) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                // 0x40, the not-omitted case, is what later allows reading the incorrect flag.
                if (questionOmitted) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                if (subDivisionEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }

        int subDivTxtVisibility = 0;
        if ((dirtyFlags & 0x30L) != 0) {
            // A null isSystemAllowed unboxes to false, making the subdivision text GONE.
            boolean safeUnboxIsSystemAllowed = ViewDataBinding.safeUnbox(isSystemAllowed);

            if ((dirtyFlags & 0x30L) != 0) {
                if (safeUnboxIsSystemAllowed) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            subDivTxtVisibility = safeUnboxIsSystemAllowed ? View.VISIBLE : View.GONE;
        }

        // When the question bit is clear the subdivision text is not written below, so the null
        // here has no visible effect.
        if ((dirtyFlags & 0x28L) != 0) {
            if (subDivisionEmpty) {
                subDivisionName = subDivTxt.getResources().getString(com.garritec.R.string.not_applicable);
            }
        } else {
            subDivisionName = null;
        }

        String questionSequenceText = null;
        // E.g. sequence 7 becomes "7"; the bit is only set when the sequence is non-zero.
        if ((dirtyFlags & 0x8000000L) != 0) {
            questionSequenceText = String.valueOf(questionSequence);
        }

        int answerStatusVisibility = 0;
        boolean markVisible = false;
        String timeSpentValue = null;
        String questionTitle = null;
        Drawable answeredDrawable = null;
        // The mask is the OR of the five derived bits tested inside, so the block is skipped when
        // none of them were raised.
        if ((dirtyFlags & 0x200101840L) != 0) {

            // The correct/incorrect icon is only worked out for questions that were not omitted.
            if ((dirtyFlags & 0x40L) != 0) {
                int incorrect = 0;
                if (question != null) {
                    incorrect = question.getIncorrect();
                }
                // As with omitted, only a value of exactly 1 counts as incorrect.
                boolean questionIncorrect = incorrect == 1;
                if ((dirtyFlags & 0x40L) != 0) {
                    if (questionIncorrect) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                answeredDrawable = questionIncorrect
                        ? getDrawableFromResource(answerStatusIcon, R.drawable.incorrect_icon)
                        : getDrawableFromResource(answerStatusIcon, R.drawable.correct_icon);
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                QbankEnums.QuestionFormatType questionFormatType = null;
                if (question != null) {
                    questionFormatType = question.getQuestionFormatType();
                }
                // A TBS_WRITTEN_COMMUNICATION question keeps its space but hides the status icon
                // (INVISIBLE, not GONE); a null format type counts as not matching.
                boolean isTbsWritten = QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == questionFormatType;
                if ((dirtyFlags & 0x100000L) != 0) {
                    if (isTbsWritten) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                answerStatusVisibility = isTbsWritten ? View.INVISIBLE : View.VISIBLE;
            }
            // The title is read only when topic display is allowed.
            if ((dirtyFlags & 0x800L) != 0) {
                if (question != null) {
                    questionTitle = question.getTitle();
                }
            }
            // The mark is read only outside search mode.
            if ((dirtyFlags & 0x200000000L) != 0) {
                int mark = 0;
                if (question != null) {
                    mark = question.getMark();
                }
                markVisible = mark != 0;
            }
            // Time spent is read only outside search mode; e.g. 45 becomes "45".
            if ((dirtyFlags & 0x1000L) != 0) {
                int timeSpent = 0;
                if (question != null) {
                    timeSpent = question.getTimeSpent();
                }
                timeSpentValue = String.valueOf(timeSpent);
            }
        }

        Drawable answerStatusDrawable = null;
        String mqText = null;
        // An omitted question always shows the omitted icon, whatever the incorrect flag holds.
        if ((dirtyFlags & 0x28L) != 0) {
            answerStatusDrawable = questionOmitted
                    ? getDrawableFromResource(answerStatusIcon, R.drawable.omitted_icon)
                    : answeredDrawable;
            // Sequence 0 shows the empty_string resource in place of "0".
            mqText = questionSequenceNotZero
                    ? questionSequenceText
                    : mqTxt.getResources().getString(com.garritec.R.string.empty_string);
        }

        String titleText = null;
        if ((dirtyFlags & 0x2cL) != 0) {
            // When topics are not allowed the title text is also blanked, besides being hidden.
            titleText = safeUnboxIsTopicAllowed
                    ? questionTitle
                    : titleTxt.getResources().getString(com.garritec.R.string.empty_string);
        }

        int markIconVisibility = 0;
        if ((dirtyFlags & 0x2aL) != 0) {
            // In search mode time spent reads not_applicable, and the status icon is GONE,
            // overriding the TBS check above.
            timeSpentText = safeUnboxIsSearchMode
                    ? timeSpentTxt.getResources().getString(com.garritec.R.string.not_applicable)
                    : timeSpentValue;
            if (safeUnboxIsSearchMode) {
                answerStatusVisibility = View.GONE;
            }
            // the mark icon is only shown outside search mode
            if (!notSearchMode) {
                markVisible = false;
            }
            // Bits 0x8000 and 0x4000 record the mark outcome; nothing later tests them.
            if ((dirtyFlags & 0x2aL) != 0) {
                if (markVisible) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // A hidden mark icon is INVISIBLE, so the row keeps its width, while the status icon
            // in search mode is GONE.
            markIconVisibility = markVisible ? View.VISIBLE : View.INVISIBLE;
        } else {
            answerStatusVisibility = 0;
        }

        // Each write below uses the same mask as the values it depends on, so views whose inputs
        // did not change are left untouched.
        if ((dirtyFlags & 0x28L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.answerStatusIcon, answerStatusDrawable);
            TextViewBindingAdapter.setText(this.corrAvgTxt, correctAvgText);
            TextViewBindingAdapter.setText(this.mainDivTxt, superDivisionName);
            TextViewBindingAdapter.setText(this.mqIdTxt, questionIndexText);
            TextViewBindingAdapter.setText(this.mqTxt, mqText);
            TextViewBindingAdapter.setText(this.subDivTxt, subDivisionName);
        }
        // These three views are rewritten together whenever search mode or the question changes.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.answerStatusIcon.setVisibility(answerStatusVisibility);
            this.markIcon.setVisibility(markIconVisibility);
            TextViewBindingAdapter.setText(this.timeSpentTxt, timeSpentText);
        }
        // The button and the info layout always share one visibility, set together with the open
        // or closed detail icon.
        if ((dirtyFlags & 0x21L) != 0) {
            this.questionAndExplanationBtn.setVisibility(explanationVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.questionDetailImg, questionDetailDrawable);
            this.questionInfoLayout.setVisibility(explanationVisibility);
        }
        // Only isSystemAllowed or invalidate-all redraws the subdivision visibility; the text
        // itself is written with the question.
        if ((dirtyFlags & 0x30L) != 0) {
            this.subDivTxt.setVisibility(subDivTxtVisibility);
        }
        // Title text follows both the topic flag and the question.
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.titleTxt, titleText);
        }
        // Title visibility follows the topic flag alone.
        if ((dirtyFlags & 0x24L) != 0) {
            this.titleTxt.setVisibility(titleTxtVisibility);
        }
    }
}
