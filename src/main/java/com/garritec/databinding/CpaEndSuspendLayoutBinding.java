/*
 * Drives an end-or-suspend test panel from three booleans: isReview, isAllAnswered and isSearch.
 * Each setter stores its value, sets one bit in mDirtyFlags (0x1, 0x2, 0x4), notifies its property
 * id and requests a rebind; invalidateAll sets 0x8, which every mask includes. executeBindings
 * snapshots and clears the flags, works out texts and visibilities only for the changed inputs,
 * and then applies them. The static inflate and bind methods build an instance, and bind rejects a
 * view whose root tag is not this layout's.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public class CpaEndSuspendLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout completeReviewMessageLayout;
    public final LinearLayout cpaEndSuspendLayout;
    public final CustomTextView endTestButton;
    public final LinearLayout incompleteTestMessageLayout;
    public final CustomTextView returnToTestlet;
    public final RecyclerView skippedQuestionLisRecycler;
    public final CustomTextView suspendTestButton;
    /**
     * Message text chosen by isAllAnswered; its visibility follows the suspend button.
     */
    @NonNull
    private final CustomTextView mboundView2;
    /**
     * Message text chosen by isSearch.
     */
    @NonNull
    private final CustomTextView mboundView4;
    /**
     * All three inputs are false until a setter runs.
     */
    @Nullable
    private boolean mIsAllAnswered;
    @Nullable
    private boolean mIsReview;
    @Nullable
    private boolean mIsSearch;
    /**
     * All bits stay set until invalidateAll in the constructor replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        // The recycler and the return button have ids but no expressions, so mapBindings puts them
        // in slots 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skipped_question_lis_recycler, 7);
        sViewsWithIds.put(R.id.return_to_testlet, 8);
    }

    public CpaEndSuspendLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, because the inputs are plain booleans; this is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        completeReviewMessageLayout = (LinearLayout) bindings[3];
        completeReviewMessageLayout.setTag(null);
        cpaEndSuspendLayout = (LinearLayout) bindings[0];
        cpaEndSuspendLayout.setTag(null);
        endTestButton = (CustomTextView) bindings[6];
        endTestButton.setTag(null);
        incompleteTestMessageLayout = (LinearLayout) bindings[1];
        incompleteTestMessageLayout.setTag(null);
        mboundView2 = (CustomTextView) bindings[2];
        mboundView2.setTag(null);
        mboundView4 = (CustomTextView) bindings[4];
        mboundView4.setTag(null);
        // These two views are found by id rather than by a binding tag, so there is no tag to
        // clear.
        returnToTestlet = (CustomTextView) bindings[8];
        skippedQuestionLisRecycler = (RecyclerView) bindings[7];
        suspendTestButton = (CustomTextView) bindings[5];
        suspendTestButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CpaEndSuspendLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent, inflation goes through DataBindingUtil.inflate, which honours
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CpaEndSuspendLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CpaEndSuspendLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.cpa_end_suspend_layout,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CpaEndSuspendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CpaEndSuspendLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated detached and passed to bind, so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.cpa_end_suspend_layout, null, false), bindingComponent);
    }

    @NonNull
    public static CpaEndSuspendLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CpaEndSuspendLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag marks views inflated from cpa_end_suspend_layout. Binding any other view
        // fails here with a RuntimeException instead of casting the wrong children.
        if (!"layout/cpa_end_suspend_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CpaEndSuspendLayoutBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 appears in masks 0x9, 0xa, 0xb and 0xc, so it alone recomputes every text and
            // visibility.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 35, 26 and 36 match the ids each setter passes to notifyPropertyChanged. A null
        // value throws NullPointerException when unboxed to boolean.
        if (35 == variableId) {
            setIsReview((Boolean) variable);
        } else if (26 == variableId) {
            setIsAllAnswered((Boolean) variable);
        } else if (36 == variableId) {
            setIsSearch((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 reaches the 0x9 and 0xb blocks: the end button text, the review message, the suspend
     * button and the incomplete message.
     */
    public void setIsReview(boolean IsReview) {
        this.mIsReview = IsReview;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public boolean getIsReview() {
        return this.mIsReview;
    }

    /**
     * Bit 0x2 reaches the 0xa and 0xb blocks: the first message text and the incomplete message.
     */
    public void setIsAllAnswered(boolean IsAllAnswered) {
        this.mIsAllAnswered = IsAllAnswered;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public boolean getIsAllAnswered() {
        return this.mIsAllAnswered;
    }

    /**
     * Bit 0x4 reaches only the 0xc block, which sets the second message text.
     */
    public void setIsSearch(boolean IsSearch) {
        this.mIsSearch = IsSearch;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public boolean getIsSearch() {
        return this.mIsSearch;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isReview = this.mIsReview;
        boolean isAllAnswered = this.mIsAllAnswered;
        boolean isSearch = this.mIsSearch;
        java.lang.String endTestButtonText = null;
        int completeReviewMessageLayoutVisibility = 0;
        int suspendTestButtonVisibility = 0;
        java.lang.String mboundView2Text = null;
        java.lang.String mboundView4Text = null;
        int incompleteTestMessageLayoutVisibility = 0;
        // isReview ? true : isAllAnswered
        boolean isReviewOrAllAnswered = false;

        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                if (isReview) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (isReview) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                }
            }
            // In review, the end button reads endMcat, the complete-review message shows and the
            // suspend button hides. Otherwise the button reads submit_testlet and the suspend
            // button shows.
            if ((dirtyFlags & 0x9L) != 0) {
                endTestButtonText = isReview ? endTestButton.getResources().getString(R.string.endMcat) : endTestButton.getResources().getString(R.string.submit_testlet);
                completeReviewMessageLayoutVisibility = isReview ? View.VISIBLE : View.GONE;
                suspendTestButtonVisibility = isReview ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (isAllAnswered) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // When all questions are answered the all-answered message is used; otherwise the
            // general end-test message.
            mboundView2Text = isAllAnswered ? mboundView2.getResources().getString(R.string.cpa_end_test_message_all_questions_answered) : mboundView2.getResources().getString(R.string.cpa_end_test_message);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (isSearch) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // isSearch picks the end-search message; otherwise the end-review message is used.
            mboundView4Text = isSearch ? mboundView4.getResources().getString(R.string.end_search_message) : mboundView4.getResources().getString(R.string.end_review_message);
        }
        if ((dirtyFlags & 0x10L) != 0 && (dirtyFlags & 0xaL) != 0) {
            if (isAllAnswered) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
        }
        // The incomplete-test message shows only when neither flag is true. For example, isReview
        // false with isAllAnswered false gives VISIBLE. isReview false with isAllAnswered true
        // gives GONE, and so does isReview true whatever isAllAnswered is.
        if ((dirtyFlags & 0xbL) != 0) {
            isReviewOrAllAnswered = isReview ? true : isAllAnswered;
            if ((dirtyFlags & 0xbL) != 0) {
                if (isReviewOrAllAnswered) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            incompleteTestMessageLayoutVisibility = isReviewOrAllAnswered ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            completeReviewMessageLayout.setVisibility(completeReviewMessageLayoutVisibility);
            TextViewBindingAdapter.setText(endTestButton, endTestButtonText);
            // The first message shares the suspend button's visibility, so it is hidden in review
            // mode.
            mboundView2.setVisibility(suspendTestButtonVisibility);
            suspendTestButton.setVisibility(suspendTestButtonVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            incompleteTestMessageLayout.setVisibility(incompleteTestMessageLayoutVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs only when isAllAnswered changed or on a full invalidation, so a review or
            // search change leaves this text untouched.
            TextViewBindingAdapter.setText(mboundView2, mboundView2Text);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(mboundView4, mboundView4Text);
        }
    }
}
