/*
 * Binds the wide-screen smart-path row. Besides the name, the two scores as percentages and the
 * two question counts, it shows the row's recommendation and status text. setSmartpathstats stores
 * the row, sets dirty bit 0x2 and requests a rebind. executeBindings takes and clears the flags
 * under the lock and writes all seven texts together. No observable fields are registered, and the
 * QbankEnums value is stored without affecting any view.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garritec.R;

public class SmartPathListItemBindingSw720dpImpl extends SmartPathListItemBinding  {

    /**
     * Id-only views sit in slots 8 to 12: both bar layouts, both performance bars and the status
     * image. None of them is bound to a value.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scorePerformanceBarLayout, 8);
        sViewsWithIds.put(R.id.scoreperformanceBarImg, 9);
        sViewsWithIds.put(R.id.questionsAttemptedBarLayout, 10);
        sViewsWithIds.put(R.id.qtsperformanceBarImg, 11);
        sViewsWithIds.put(R.id.statusIv, 12);
    }
    // views
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView7;

    /**
     * mapBindings fills a 13-slot array from the row's view tree.
     */
    public SmartPathListItemBindingSw720dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SmartPathListItemBindingSw720dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only recommendationTv is null here. The recommendation text is written to the unnamed
        // view in slot 7 instead, so that base field stays null on this configuration.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , null
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        // Clears the binding markers on every bound view, including the named score, question and
        // status text views this layout has.
        this.chaptertv.setTag(null);
        this.mboundView7 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.qtstargettv.setTag(null);
        this.qtstv.setTag(null);
        this.scoretargettv.setTag(null);
        this.scoretv.setTag(null);
        this.smartpathRelativeLayout.setTag(null);
        this.statustv.setTag(null);
        setRootTag(root);
        // The first pass runs because bit 0x4 is inside mask 0x6.
        invalidateAll();
    }

    /**
     * Assigns bit 0x4 alone, which selects the single branch of executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Id 1 goes to setQbankEnum and id 60 to setSmartpathstats; any other id returns false, and a
     * wrongly typed value fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setQbankEnum((com.garritec.util.QbankEnums) variable);
        }
        else if (60 == variableId) {
            setSmartpathstats((com.garritec.bean.SmartpathStats) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value only, with no dirty bit, notification or rebind, so no view reflects it.
     */
    @Override
    public void setQbankEnum(@Nullable com.garritec.util.QbankEnums qbankEnum) {
        this.mQbankEnum = qbankEnum;
    }
    /**
     * Bit 0x2 is inside mask 0x6, so the next pass rewrites all seven texts from the new row.
     */
    @Override
    public void setSmartpathstats(@Nullable com.garritec.bean.SmartpathStats smartpathstats) {
        this.mSmartpathstats = smartpathstats;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    /**
     * No observable slots are registered, so no slot ever matches and the result is false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Example: userScore 65 and targetScore 80 give scoretv "65%" and scoretargettv "80%".
     * questionsAttempted 12 and targetQuestions 30 give qtstv "12" and qtstargettv "30". Name,
     * recommendation and status strings are shown as returned. A null row leaves those strings
     * null and the numbers at "0%" or "0".
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step keeps a row set during the pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String smartpathstatsRecommendation = null;
        java.lang.String smartpathstatsTargetScoreInt0 = null;
        java.lang.String scoretvUserScoreAndroidStringPercent = null;
        java.lang.String scoretargettvTargetScoreAndroidStringPercent = null;
        java.lang.String smartpathstatsStatus = null;
        java.lang.String smartpathstatsTargetQuestionsInt0 = null;
        java.lang.String smartpathstatsQuestionsAttemptedInt0 = null;
        java.lang.String smartpathstatsUserScoreInt0 = null;
        com.garritec.bean.SmartpathStats smartpathstats = mSmartpathstats;
        int smartpathstatsTargetQuestions = 0;
        int smartpathstatsUserScore = 0;
        int smartpathstatsQuestionsAttempted = 0;
        java.lang.String smartpathstatsName = null;
        int smartpathstatsTargetScore = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                // The getters run only for a non-null row; otherwise the null and zero defaults
                // declared above are formatted and shown.
                if (smartpathstats != null) {
                    // read smartpathstats.recommendation
                    smartpathstatsRecommendation = smartpathstats.getRecommendation();
                    // read smartpathstats.userScore
                    smartpathstatsUserScore = smartpathstats.getUserScore();
                    // read smartpathstats.questionsAttempted
                    smartpathstatsQuestionsAttempted = smartpathstats.getQuestionsAttempted();
                    // read smartpathstats.targetQuestions
                    smartpathstatsTargetQuestions = smartpathstats.getTargetQuestions();
                    // read smartpathstats.targetScore
                    smartpathstatsTargetScore = smartpathstats.getTargetScore();
                    // read smartpathstats.status
                    smartpathstatsStatus = smartpathstats.getStatus();
                    // read smartpathstats.name
                    smartpathstatsName = smartpathstats.getName();
                }


                // read Integer.toString(smartpathstats.userScore)
                smartpathstatsUserScoreInt0 = java.lang.Integer.toString(smartpathstatsUserScore);
                // read Integer.toString(smartpathstats.questionsAttempted)
                smartpathstatsQuestionsAttemptedInt0 = java.lang.Integer.toString(smartpathstatsQuestionsAttempted);
                // read Integer.toString(smartpathstats.targetQuestions)
                smartpathstatsTargetQuestionsInt0 = java.lang.Integer.toString(smartpathstatsTargetQuestions);
                // read Integer.toString(smartpathstats.targetScore)
                smartpathstatsTargetScoreInt0 = java.lang.Integer.toString(smartpathstatsTargetScore);


                // read (Integer.toString(smartpathstats.userScore)) + ("%")
                scoretvUserScoreAndroidStringPercent = (smartpathstatsUserScoreInt0) + ("%");
                // read (Integer.toString(smartpathstats.targetScore)) + ("%")
                scoretargettvTargetScoreAndroidStringPercent = (smartpathstatsTargetScoreInt0) + ("%");
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The seven texts are written together; the bars, bar layouts and status image receive
            // nothing from this binding.
            TextViewBindingAdapter.setText(this.chaptertv, smartpathstatsName);
            TextViewBindingAdapter.setText(this.mboundView7, smartpathstatsRecommendation);
            TextViewBindingAdapter.setText(this.qtstargettv, smartpathstatsTargetQuestionsInt0);
            TextViewBindingAdapter.setText(this.qtstv, smartpathstatsQuestionsAttemptedInt0);
            TextViewBindingAdapter.setText(this.scoretargettv, scoretargettvTargetScoreAndroidStringPercent);
            TextViewBindingAdapter.setText(this.scoretv, scoretvUserScoreAndroidStringPercent);
            TextViewBindingAdapter.setText(this.statustv, smartpathstatsStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qbankEnum
        flag 1 (0x2L): smartpathstats
        flag 2 (0x4L): null
    flag mapping end*/
}
