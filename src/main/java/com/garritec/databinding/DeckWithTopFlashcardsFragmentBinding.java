/*
 * Binds the views of the deck_with_top_flashcards_fragment layout to a DeckWithFlashcardsViewModel
 * and a top-flashcards count, and drives the visibility of the deck list, a loading container and
 * a refresh button. Setters and observable change callbacks record what changed as bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, reads the view model's loading flag and list, and writes only to views whose inputs
 * changed. A refresh-button click comes back through _internalCallbackOnClick, which calls
 * initialize on the view model with the stored count.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;

/**
 * Implements the click-listener callback interface so that mCallback9 can send clicks, tagged with
 * a source id, into _internalCallbackOnClick.
 */
public class DeckWithTopFlashcardsFragmentBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The tab layout has no bound expression, so it is found by id and stored at slot 4 of the
        // bindings array. That slot must match the cast in the constructor.
        sViewsWithIds.put(com.garritec.R.id.customOrCannedTablayout, 4);
    }
    // views
    @NonNull
    public final android.support.design.widget.TabLayout customOrCannedTablayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView deckWithFlashcardRecyclerView;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    public final android.widget.Button refreshDecksButton;
    // variables
    @Nullable
    private com.garritec.viewmodel.DeckWithFlashcardsViewModel mDeckWithFlashcardViewModel;
    /**
     * Must be non-null by the time the refresh button is clicked while a view model is set,
     * because the click unboxes it with intValue().
     */
    @Nullable
    private java.lang.Integer mTopFlashcardsCount;
    /**
     * Created once in the constructor with source id 1 and attached to the refresh button on the
     * first full binding pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public DeckWithTopFlashcardsFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: slot 0 holds the loading flag and slot 1 holds
        // the deck list, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Five slots: indexes 0 to 3 hold the tagged views and index 4 holds the tab layout from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.customOrCannedTablayout = (android.support.design.widget.TabLayout) bindings[4];
        this.deckWithFlashcardRecyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.deckWithFlashcardRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.refreshDecksButton = (android.widget.Button) bindings[2];
        this.refreshDecksButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first pass sees every view and the callback already in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 rather than OR-ing is enough, because every mask tested in
                // executeBindings (0x17, 0x15, 0x16, 0x10) includes 0x10, so each expression is
                // recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8 and 63 are the binding ids of the view model and the count. Any other id leaves
        // the state unchanged and returns false.
        if (8 == variableId) {
            setDeckWithFlashcardViewModel((com.garritec.viewmodel.DeckWithFlashcardsViewModel) variable);
        }
        else if (63 == variableId) {
            setTopFlashcardsCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckWithFlashcardViewModel(@Nullable com.garritec.viewmodel.DeckWithFlashcardsViewModel DeckWithFlashcardViewModel) {
        this.mDeckWithFlashcardViewModel = DeckWithFlashcardViewModel;
        synchronized(this) {
            // Bit 0x4 falls within the 0x15, 0x16 and 0x17 masks, so a new view model recomputes
            // every visibility and re-subscribes both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.viewmodel.DeckWithFlashcardsViewModel getDeckWithFlashcardViewModel() {
        return mDeckWithFlashcardViewModel;
    }
    public void setTopFlashcardsCount(@Nullable java.lang.Integer TopFlashcardsCount) {
        this.mTopFlashcardsCount = TopFlashcardsCount;
        synchronized(this) {
            // No mask in executeBindings includes 0x8, so a new count changes no view. It is only
            // read when the refresh button is clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Integer getTopFlashcardsCount() {
        return mTopFlashcardsCount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true tells the
        // base class that this change needs a rebind, and false ignores it.
        switch (localFieldId) {
            case 0 :
                return onChangeDeckWithFlashcardViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDeckWithFlashcardViewModelDeckWithFlashcardsList((android.databinding.ObservableArrayList<com.garritec.viewmodel.DeckWithFlashCards>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelLoading(android.databinding.ObservableBoolean DeckWithFlashcardViewModelLoading, int fieldId) {
        // Only a change reported with field id 0 marks the loading flag dirty. Other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelDeckWithFlashcardsList(android.databinding.ObservableArrayList<com.garritec.viewmodel.DeckWithFlashCards> DeckWithFlashcardViewModelDeckWithFlashcardsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing the flags under the lock means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int deckWithFlashcardsListEmptyViewGONEViewVISIBLE = 0;
        int deckWithFlashcardViewModelLoadingViewVISIBLEViewGONE = 0;
        int refreshDecksButtonVisibility = 0;
        java.lang.Integer topFlashcardsCount = mTopFlashcardsCount;
        boolean deckWithFlashcardsListEmpty = false;
        android.databinding.ObservableBoolean deckWithFlashcardViewModelLoading = null;
        com.garritec.viewmodel.DeckWithFlashcardsViewModel deckWithFlashcardViewModel = mDeckWithFlashcardViewModel;
        boolean deckWithFlashcardViewModelLoadingGet = false;
        boolean deckWithFlashcardViewModelLoadingGetNot = false;
        android.databinding.ObservableArrayList<com.garritec.viewmodel.DeckWithFlashCards> deckWithFlashcardViewModelDeckWithFlashcardsList = null;

        // 0x17 covers loading, the list, the view model and a full invalidation, which are all the
        // inputs that affect the three visibilities.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (deckWithFlashcardViewModel != null) {
                    // read deckWithFlashcardViewModel.loading
                    deckWithFlashcardViewModelLoading = deckWithFlashcardViewModel.loading;
                }
                // Subscribes slot 0 to the current loading observable, replacing any earlier one,
                // so later toggles reach onFieldChange.
                updateRegistration(0, deckWithFlashcardViewModelLoading);

                if (deckWithFlashcardViewModelLoading != null) {
                    // read deckWithFlashcardViewModel.loading.get()
                    deckWithFlashcardViewModelLoadingGet = deckWithFlashcardViewModelLoading.get();
                }
                if(deckWithFlashcardViewModelLoadingGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }

                // read deckWithFlashcardViewModel.loading.get() ? View.VISIBLE : View.GONE
                deckWithFlashcardViewModelLoadingViewVISIBLEViewGONE = ((deckWithFlashcardViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The list is read under 0x17 and not only 0x16, because the refresh button also
            // depends on whether it is empty when just the loading flag changes.
            if (deckWithFlashcardViewModel != null) {
                // read deckWithFlashcardViewModel.deckWithFlashcardsList
                deckWithFlashcardViewModelDeckWithFlashcardsList = deckWithFlashcardViewModel.deckWithFlashcardsList;
            }
            updateRegistration(1, deckWithFlashcardViewModelDeckWithFlashcardsList);

            // A null list, as when there is no view model, counts as not empty. The recycler then
            // shows as VISIBLE and the refresh button as GONE.
            if (deckWithFlashcardViewModelDeckWithFlashcardsList != null) {
                // read deckWithFlashcardViewModel.deckWithFlashcardsList.empty
                deckWithFlashcardsListEmpty = deckWithFlashcardViewModelDeckWithFlashcardsList.isEmpty();
            }
            if(deckWithFlashcardsListEmpty) {
                    // Bit 0x40 marks an empty list and gates the extra read of the loading flag
                    // below.
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }

            // 0x16 covers the list, the view model and a full invalidation, which are the inputs
            // of the recycler's visibility and data.
            if((dirtyFlags & 0x16L) != 0) {
                if(!deckWithFlashcardsListEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                // read !deckWithFlashcardViewModel.deckWithFlashcardsList.empty ? View.VISIBLE : View.GONE
                deckWithFlashcardsListEmptyViewGONEViewVISIBLE = ((!deckWithFlashcardsListEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // the loading state is only needed for the refresh button when the list is empty
        if ((dirtyFlags & 0x40L) != 0) {
                // The first read of the loading flag happens only under 0x15. If only the list
                // changed (flags 0x2) and it became empty, the flag is fetched here instead so
                // that the refresh button still sees the current loading state.
                if (deckWithFlashcardViewModel != null) {
                    // read deckWithFlashcardViewModel.loading
                    deckWithFlashcardViewModelLoading = deckWithFlashcardViewModel.loading;
                }
                updateRegistration(0, deckWithFlashcardViewModelLoading);

                if (deckWithFlashcardViewModelLoading != null) {
                    // read deckWithFlashcardViewModel.loading.get()
                    deckWithFlashcardViewModelLoadingGet = deckWithFlashcardViewModelLoading.get();
                }
            if ((dirtyFlags & 0x15L) != 0) {
                if(deckWithFlashcardViewModelLoadingGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // read !deckWithFlashcardViewModel.loading.get()
            deckWithFlashcardViewModelLoadingGetNot = !deckWithFlashcardViewModelLoadingGet;
        }

        if ((dirtyFlags & 0x17L) != 0) {
            // read deckWithFlashcardViewModel.deckWithFlashcardsList.empty && !deckWithFlashcardViewModel.loading.get()
            if (!deckWithFlashcardsListEmpty) {
                deckWithFlashcardViewModelLoadingGetNot = false;
            }
            if(deckWithFlashcardViewModelLoadingGetNot) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            refreshDecksButtonVisibility = ((deckWithFlashcardViewModelLoadingGetNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x16L) != 0) {
            this.deckWithFlashcardRecyclerView.setVisibility(deckWithFlashcardsListEmptyViewGONEViewVISIBLE);
            // Passes the list to the adapter's static setData helper together with the recycler
            // view. The list may be null when no view model is set.
            com.garritec.recycleradapters.DeckWithFlashcardsRecyclerAdapter.setData(this.deckWithFlashcardRecyclerView, deckWithFlashcardViewModelDeckWithFlashcardsList);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.mboundView3.setVisibility(deckWithFlashcardViewModelLoadingViewVISIBLEViewGONE);
        }
        // The callback object never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            this.refreshDecksButton.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.refreshDecksButton.setVisibility(refreshDecksButtonVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the fields at click time, so a click uses the latest view model and count. With a
        // null view model the click does nothing.
        com.garritec.viewmodel.DeckWithFlashcardsViewModel deckWithFlashcardViewModel = mDeckWithFlashcardViewModel;
        java.lang.Integer topFlashcardsCount = mTopFlashcardsCount;
        // deckWithFlashcardViewModel != null
        boolean deckWithFlashcardViewModelJavaLangObjectNull = (deckWithFlashcardViewModel) != (null);
        if (deckWithFlashcardViewModelJavaLangObjectNull) {
            deckWithFlashcardViewModel.initialize(topFlashcardsCount.intValue());
        }
    }

    @NonNull
    public static DeckWithTopFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeckWithTopFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, optionally attaching the
        // view to root.
        return (DeckWithTopFlashcardsFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.deck_with_top_flashcards_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DeckWithTopFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeckWithTopFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root view's tag in bind.
        return bind(inflater.inflate(R.layout.deck_with_top_flashcards_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static DeckWithTopFlashcardsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeckWithTopFlashcardsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view from another layout fails here with a
        // RuntimeException that shows the tag it found.
        if (!"layout/deck_with_top_flashcards_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeckWithTopFlashcardsFragmentBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deckWithFlashcardViewModel.loading
        flag 1 (0x2L): deckWithFlashcardViewModel.deckWithFlashcardsList
        flag 2 (0x4L): deckWithFlashcardViewModel
        flag 3 (0x8L): topFlashcardsCount
        flag 4 (0x10L): null
    flag mapping end*/
}
