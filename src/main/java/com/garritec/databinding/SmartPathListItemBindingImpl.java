/*
 * Binds the default smart-path row: a SmartpathStats entry's name, user and target scores as
 * percentages, questions attempted and target questions fill five text views. setSmartpathstats
 * stores the row, sets dirty bit 0x2 and requests a rebind. executeBindings then takes and clears
 * the flags under the lock and writes all five texts together. No observable fields are
 * registered, so onFieldChange has nothing to handle, and the QbankEnums value is only stored.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garritec.R;

public class SmartPathListItemBindingImpl extends SmartPathListItemBinding  {

    /**
     * Id-only views sit in slots 6 to 9: the status image, both performance bars and the
     * recommendation text. None of them gets a value from this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusIv, 6);
        sViewsWithIds.put(R.id.scoreperformanceBarImg, 7);
        sViewsWithIds.put(R.id.qtsperformanceBarImg, 8);
        sViewsWithIds.put(R.id.recommendationTv, 9);
    }
    // views
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;
    /**
     * Together with mboundView2 (user score), these unnamed text views show target score (3),
     * questions attempted (4) and target questions (5).
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;

    /**
     * mapBindings fills a 10-slot array from the row's view tree.
     */
    public SmartPathListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SmartPathListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable slots. The nulls are the views this layout
        // lacks: the target, attempted and status texts and both bar layouts.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[8]
            , null
            , null
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , null
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[7]
            , null
            , null
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , null
            );
        // Clears the binding markers on the bound views.
        this.chaptertv.setTag(null);
        this.mboundView2 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.smartpathRelativeLayout.setTag(null);
        setRootTag(root);
        // Starts with only bit 0x4, which mask 0x6 in executeBindings includes, so the first pass
        // writes every text.
        invalidateAll();
    }

    /**
     * Bit 0x4 alone selects the single branch of executeBindings, so any other pending bits are
     * redundant.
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
     * Id 1 goes to setQbankEnum and id 60 to setSmartpathstats; any other id returns false.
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
     * Stores the value only: it sets no dirty bit, sends no notification and requests no rebind,
     * so nothing on screen changes.
     */
    @Override
    public void setQbankEnum(@Nullable com.garritec.util.QbankEnums qbankEnum) {
        this.mQbankEnum = qbankEnum;
    }
    /**
     * Bit 0x2 alone is enough for the next pass to rewrite every text from the new row.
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
     * With no registered observables there is no slot to match, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Example: userScore 72, targetScore 80, questionsAttempted 15 and targetQuestions 40 give
     * "72%", "80%", "15" and "40". With a null row the name stays null and every number stays 0,
     * giving "0%", "0%", "0" and "0".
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
        java.lang.String mboundView2UserScoreAndroidStringPercent = null;
        java.lang.String mboundView3TargetScoreAndroidStringPercent = null;
        java.lang.String mboundView5TargetQuestionsInt0 = null;
        com.garritec.bean.SmartpathStats smartpathstats = mSmartpathstats;
        java.lang.String mboundView4QuestionsAttemptedInt0 = null;
        int smartpathstatsTargetQuestions = 0;
        java.lang.String smartpathstatsName = null;
        java.lang.String mboundView2UserScoreInt0 = null;
        int smartpathstatsQuestionsAttempted = 0;
        int smartpathstatsUserScore = 0;
        java.lang.String mboundView3TargetScoreInt0 = null;
        int smartpathstatsTargetScore = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                if (smartpathstats != null) {
                    // read smartpathstats.userScore
                    smartpathstatsUserScore = smartpathstats.getUserScore();
                    // read smartpathstats.questionsAttempted
                    smartpathstatsQuestionsAttempted = smartpathstats.getQuestionsAttempted();
                    // read smartpathstats.targetQuestions
                    smartpathstatsTargetQuestions = smartpathstats.getTargetQuestions();
                    // read smartpathstats.targetScore
                    smartpathstatsTargetScore = smartpathstats.getTargetScore();
                    // read smartpathstats.name
                    smartpathstatsName = smartpathstats.getName();
                }


                // read Integer.toString(smartpathstats.userScore)
                mboundView2UserScoreInt0 = java.lang.Integer.toString(smartpathstatsUserScore);
                // read Integer.toString(smartpathstats.questionsAttempted)
                mboundView4QuestionsAttemptedInt0 = java.lang.Integer.toString(smartpathstatsQuestionsAttempted);
                // read Integer.toString(smartpathstats.targetQuestions)
                mboundView5TargetQuestionsInt0 = java.lang.Integer.toString(smartpathstatsTargetQuestions);
                // read Integer.toString(smartpathstats.targetScore)
                mboundView3TargetScoreInt0 = java.lang.Integer.toString(smartpathstatsTargetScore);


                // read (Integer.toString(smartpathstats.userScore)) + ("%")
                mboundView2UserScoreAndroidStringPercent = (mboundView2UserScoreInt0) + ("%");
                // read (Integer.toString(smartpathstats.targetScore)) + ("%")
                mboundView3TargetScoreAndroidStringPercent = (mboundView3TargetScoreInt0) + ("%");
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // All five texts are written together whenever bit 0x2 or 0x4 was set; the bars,
            // status image and recommendation view receive nothing here.
            TextViewBindingAdapter.setText(this.chaptertv, smartpathstatsName);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2UserScoreAndroidStringPercent);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3TargetScoreAndroidStringPercent);
            TextViewBindingAdapter.setText(this.mboundView4, mboundView4QuestionsAttemptedInt0);
            TextViewBindingAdapter.setText(this.mboundView5, mboundView5TargetQuestionsInt0);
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
