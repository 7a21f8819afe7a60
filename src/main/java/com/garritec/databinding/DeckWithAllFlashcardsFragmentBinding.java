/*
 * Binds a deck screen's views to a DeckWithFlashcardsViewModel, driving visibility of the tab
 * strip, search bar, progress bar, list and a message view, the filter button's text colour, and
 * two item-count labels from the model's observable fields. Each observed field change or variable
 * assignment sets a bit in a shared dirty mask under the object's lock and requests a rebind.
 * executeBindings then snapshots and clears the mask, recomputes only the values whose bits are
 * set, re-registers listeners on the current observables, and pushes the results onto the views.
 * Clicks on the filter button come back through a numbered callback that calls openFilter on the
 * current model.
 */
package com.garritec.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomSearchView;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;
import com.garritec.viewmodel.Flashcard;
import com.garritec.viewmodel.FlashcardFilterViewModel;

public class DeckWithAllFlashcardsFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No other layouts are included in this one, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no bound expressions; the values are their slots in the bindings
     * array, so the search view and icon land at indices 10 and 11.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.search_flashcard_view, 10);
        sViewsWithIds.put(R.id.search_icon, 11);
    }

    @NonNull
    public final TabLayout decksTabLayout;

    @NonNull
    public final CustomTextView flashcardFilterBtn;

    @NonNull
    public final RecyclerView flashcardRecyclerView;

    @NonNull
    private final FrameLayout mboundView0;

    @NonNull
    private final ProgressBar mboundView1;

    @NonNull
    private final LinearLayout mboundView3;

    @NonNull
    private final LinearLayout mboundView4;

    @NonNull
    private final CustomTextView mboundView9;

    @NonNull
    public final CustomSearchView searchFlashcardView;

    @NonNull
    public final CustomTextView searchIcon;

    @NonNull
    public final CustomTextView showingItemCountTV;

    @NonNull
    public final CustomTextView totalItemCountTV;

    /**
     * Created once in the constructor with source id 1 and attached to the filter button on the
     * first full bind; clicks are routed to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private DeckWithFlashcardsViewModel mDeckWithFlashcardViewModel;

    /**
     * Dirty mask: bits 0x1 to 0x20 are the six observed fields in onFieldChange order, 0x40 is the
     * view model variable and 0x80 means rebind everything; higher bits are set only on the local
     * copy inside executeBindings to record which side of each condition was taken.
     */
    private long mDirtyFlags = -1L;

    public DeckWithAllFlashcardsFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observable slots, matching localFieldId 0 to 5 in onFieldChange
        // and the updateRegistration calls.
        super(bindingComponent, root, 6);
        // Walks the inflated tree and fills a 12-slot array, one per tagged or id-mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.decksTabLayout = (TabLayout) bindings[2];
        // Clearing each bound view's tag removes the binding marker left by inflation; views 10
        // and 11 only have ids, so their tags are left alone.
        this.decksTabLayout.setTag(null);
        this.flashcardFilterBtn = (CustomTextView) bindings[7];
        this.flashcardFilterBtn.setTag(null);
        this.flashcardRecyclerView = (RecyclerView) bindings[8];
        this.flashcardRecyclerView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (CustomTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.searchFlashcardView = (CustomSearchView) bindings[10];
        this.searchIcon = (CustomTextView) bindings[11];
        this.showingItemCountTV = (CustomTextView) bindings[5];
        this.showingItemCountTV.setTag(null);
        this.totalItemCountTV = (CustomTextView) bindings[6];
        this.totalItemCountTV.setTag(null);
        // Lets the root view be mapped back to this binding instance later.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the 0x80 bit so the first executeBindings evaluates every expression and attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x80 is included in every mask that
                // executeBindings tests, so the other bits add nothing.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings for the next frame rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left in the mask means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the deckWithFlashcardViewModel variable; any other id is rejected with
        // false so callers can tell the variable does not belong to this layout.
        if (8 == variableId) {
            setDeckWithFlashcardViewModel((DeckWithFlashcardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckWithFlashcardViewModel(@Nullable DeckWithFlashcardsViewModel DeckWithFlashcardViewModel) {
        // Stored before the bit is set, so the next executeBindings reads this model when it sees
        // 0x40.
        this.mDeckWithFlashcardViewModel = DeckWithFlashcardViewModel;
        synchronized(this) {
            // 0x40 is part of every evaluation mask, so a new model (or null) recomputes all bound
            // values and moves every listener registration.
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of this binding know the variable with id 8 changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public DeckWithFlashcardsViewModel getDeckWithFlashcardViewModel() {
        return mDeckWithFlashcardViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 showSearch, 1
        // loading, 2 anyFiltersApplied, 3 filterFlashcardList, 4 totalFlashcardCounts, 5
        // isTestMode; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDeckWithFlashcardViewModelShowSearch((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDeckWithFlashcardViewModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersApplied((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeDeckWithFlashcardViewModelFilterFlashcardList((ObservableList<com.garritec.viewmodel.Flashcard>) object, fieldId);
            case 4 :
                return onChangeDeckWithFlashcardViewModelTotalFlashcardCounts((ObservableInt) object, fieldId);
            case 5 :
                return onChangeDeckWithFlashcardViewModelIsTestMode((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelShowSearch(ObservableBoolean DeckWithFlashcardViewModelShowSearch, int fieldId) {
        // Only a whole-value notification, fieldId 0, marks showSearch dirty; other property ids
        // are ignored and return false, so no rebind happens for them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelLoading(ObservableBoolean DeckWithFlashcardViewModelLoading, int fieldId) {
        // Same pattern for loading, bit 0x2, which feeds the progress bar visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersApplied(ObservableBoolean DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersApplied, int fieldId) {
        // Same pattern for anyFiltersApplied, bit 0x4, which feeds the filter button colour.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelFilterFlashcardList(ObservableList<com.garritec.viewmodel.Flashcard> DeckWithFlashcardViewModelFilterFlashcardList, int fieldId) {
        // Same pattern for the filtered list, bit 0x8, which feeds the adapter data, the showing
        // count and the list/message visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelTotalFlashcardCounts(ObservableInt DeckWithFlashcardViewModelTotalFlashcardCounts, int fieldId) {
        // Same pattern for the total count, bit 0x10, which feeds the total label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelIsTestMode(ObservableBoolean DeckWithFlashcardViewModelIsTestMode, int fieldId) {
        // Same pattern for isTestMode, bit 0x20, which feeds mboundView4 and the list/message
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the mask in one locked step means a change that arrives while the
        // views are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int decksTabLayoutViewVISIBLEGONE = 0;
        int mboundView3AndroidVISIBLEGONE = 0;
        int progressBarVISIBLEGONE = 0;
        int mboundView4AndroidVISIBLEGONE = 0;
        int mboundView9AndroidVISIBLEGONE = 0;
        int flashcardRecyclerViewAndroidVISIBLEGONE = 0;
        int flashcardFilterBtnAndroidColorColorGrey = 0;
        boolean DeckWithFlashcardViewModelIsTestModeGet = false;
        boolean deckWithFlashcardViewModelFilterFlashcardListNotEmpty = false;
        ObservableList<Flashcard> DeckWithFlashcardViewModelFilterFlashcardList = null;
        java.lang.String showingItemCountTVAndroidStringFlashcard_countDeckWithFlashcardViewModelFilterFlashcardListSize = null;
        java.lang.String totalItemCountTVJavaLangStringValueOfDeckWithFlashcardViewModelTotalFlashcardCountsGet = null;
        // Read once into a local so the whole pass uses a single model even if
        // setDeckWithFlashcardViewModel runs on another thread meanwhile.
        com.garritec.viewmodel.DeckWithFlashcardsViewModel deckWithFlashcardViewModel = mDeckWithFlashcardViewModel;

        // 0xff covers all eight change bits; with none set, only the test-mode branch bit check
        // and the view updates below remain, and they all see an empty mask.
        if ((dirtyFlags & 0xffL) != 0) {

                // 0xc4 is anyFiltersApplied, the model variable or a full rebind; a null model or
                // null filter model leaves the flag false, which picks the grey colour.
                if ((dirtyFlags & 0xc4L) != 0) {
                    FlashcardFilterViewModel DeckWithFlashcardViewModelFlashcardFilterViewModel = null;
                    if (deckWithFlashcardViewModel != null) {
                        // read DeckWithFlashcardViewModel.flashcardFilterViewModel
                        DeckWithFlashcardViewModelFlashcardFilterViewModel = deckWithFlashcardViewModel.getFlashcardFilterViewModel();
                    }

                    // read DeckWithFlashcardViewModel.flashcardFilterViewModel.anyFiltersApplied
                    ObservableBoolean DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersApplied = null;
                    if (DeckWithFlashcardViewModelFlashcardFilterViewModel != null) {
                        DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersApplied = DeckWithFlashcardViewModelFlashcardFilterViewModel.anyFiltersApplied;
                    }
                    // Moves the slot-2 listener from the previously observed object to this one,
                    // or drops it when the value is null, so later changes reach onFieldChange
                    // case 2.
                    updateRegistration(2, DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersApplied);

                    boolean DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersAppliedGet = false;
                    if (DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersApplied != null) {
                        // read DeckWithFlashcardViewModel.flashcardFilterViewModel.anyFiltersApplied.get()
                        DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersAppliedGet = DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersApplied.get();
                    }
                    // Records which colour branch was taken; these bits stay on the local copy and
                    // are not tested again later in this method.
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersAppliedGet) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }

                    // read DeckWithFlashcardViewModel.flashcardFilterViewModel.anyFiltersApplied.get() ? @color/button_background_color_default : @color/gray_7F7F7F
                    flashcardFilterBtnAndroidColorColorGrey = ((DeckWithFlashcardViewModelFlashcardFilterViewModelAnyFiltersAppliedGet) ? (getColorFromResource(flashcardFilterBtn, R.color.button_background_color_default)) : (getColorFromResource(flashcardFilterBtn, com.garritec.collegeprep.R.color.gray_7F7F7F)));
                }

                // 0xc1 is showSearch, the model or a full rebind; for example showSearch true
                // gives mboundView3 VISIBLE and the tab layout GONE, and a null model reads as
                // false, showing the tabs.
                if ((dirtyFlags & 0xc1L) != 0) {
                    ObservableBoolean DeckWithFlashcardViewModelShowSearch = null;
                    if (deckWithFlashcardViewModel != null) {
                        // read DeckWithFlashcardViewModel.showSearch
                        DeckWithFlashcardViewModelShowSearch = deckWithFlashcardViewModel.showSearch;
                    }
                    // Slot 0 listener follows the current showSearch observable.
                    updateRegistration(0, DeckWithFlashcardViewModelShowSearch);

                    boolean DeckWithFlashcardViewModelShowSearchGet = false;
                    if(DeckWithFlashcardViewModelShowSearch != null) {
                        // read DeckWithFlashcardViewModel.showSearch.get()
                        DeckWithFlashcardViewModelShowSearchGet = DeckWithFlashcardViewModelShowSearch.get();
                    }
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(DeckWithFlashcardViewModelShowSearchGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                    // read !DeckWithFlashcardViewModel.showSearch.get()
                    boolean DeckWithFlashcardViewModelShowSearchGet1 = !DeckWithFlashcardViewModelShowSearchGet;

                    // read DeckWithFlashcardViewModel.showSearch.get() ? View.VISIBLE : View.GONE
                    mboundView3AndroidVISIBLEGONE = (DeckWithFlashcardViewModelShowSearchGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // The negated value drives the tab layout, so the tabs and the search row are
                    // never visible at the same time.
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(DeckWithFlashcardViewModelShowSearchGet1) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                    // read !DeckWithFlashcardViewModel.showSearch.get() ? View.VISIBLE : View.GONE
                    decksTabLayoutViewVISIBLEGONE = (DeckWithFlashcardViewModelShowSearchGet1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }

                // 0xc2 is loading, the model or a full rebind; the progress bar shows only while
                // loading reads true, and a null model hides it.
                if ((dirtyFlags & 0xc2L) != 0) {
                    ObservableBoolean DeckWithFlashcardViewModelLoading = null;
                    if (deckWithFlashcardViewModel != null) {
                        // read DeckWithFlashcardViewModel.loading
                        DeckWithFlashcardViewModelLoading = deckWithFlashcardViewModel.loading;
                    }
                    // Slot 1 listener follows the current loading observable.
                    updateRegistration(1, DeckWithFlashcardViewModelLoading);

                    boolean DeckWithFlashcardViewModelLoadingGet = false;
                    if(DeckWithFlashcardViewModelLoading != null) {
                        // read DeckWithFlashcardViewModel.loading.get()
                        DeckWithFlashcardViewModelLoadingGet = DeckWithFlashcardViewModelLoading.get();
                    }
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(DeckWithFlashcardViewModelLoadingGet) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }

                    // read DeckWithFlashcardViewModel.loading.get() ? View.VISIBLE : View.GONE
                    progressBarVISIBLEGONE = (DeckWithFlashcardViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }

                // 0xc8 is the list, the model or a full rebind; the list reference is kept outside
                // this block because the adapter call later needs it.
                if ((dirtyFlags & 0xc8L) != 0) {

                    if (deckWithFlashcardViewModel != null) {
                        // read DeckWithFlashcardViewModel.filterFlashcardList
                        DeckWithFlashcardViewModelFilterFlashcardList = deckWithFlashcardViewModel.filterFlashcardList;
                    }
                    // Slot 3 listener follows the current list, so list mutations mark bit 0x8.
                    updateRegistration(3, DeckWithFlashcardViewModelFilterFlashcardList);

                    // read DeckWithFlashcardViewModel.filterFlashcardList.size()
                    int deckWithFlashcardViewModelFilterFlashcardListSize = DeckWithFlashcardViewModelFilterFlashcardList != null ? DeckWithFlashcardViewModelFilterFlashcardList.size() : 0;

                    // read String.format(showingItemCountTV.getResources().getString(R.string.flashcard_count), DeckWithFlashcardViewModel.filterFlashcardList.size())
                    showingItemCountTVAndroidStringFlashcard_countDeckWithFlashcardViewModelFilterFlashcardListSize = java.lang.String.format(showingItemCountTV.getResources().getString(R.string.flashcard_count), deckWithFlashcardViewModelFilterFlashcardListSize);
                }

                // 0xd0 is totalFlashcardCounts, the model or a full rebind; a null model or
                // observable displays "0".
                if ((dirtyFlags & 0xd0L) != 0) {
                    ObservableInt DeckWithFlashcardViewModelTotalFlashcardCounts = null;
                    if (deckWithFlashcardViewModel != null) {
                        // read DeckWithFlashcardViewModel.totalFlashcardCounts
                        DeckWithFlashcardViewModelTotalFlashcardCounts = deckWithFlashcardViewModel.totalFlashcardCounts;
                    }
                    // Slot 4 listener follows the current total count observable.
                    updateRegistration(4, DeckWithFlashcardViewModelTotalFlashcardCounts);

                    int DeckWithFlashcardViewModelTotalFlashcardCountsGet = 0;
                    if (DeckWithFlashcardViewModelTotalFlashcardCounts != null) {
                        // read DeckWithFlashcardViewModel.totalFlashcardCounts.get()
                        DeckWithFlashcardViewModelTotalFlashcardCountsGet = DeckWithFlashcardViewModelTotalFlashcardCounts.get();
                    }

                    // read String.valueOf(DeckWithFlashcardViewModel.totalFlashcardCounts.get())
                    totalItemCountTVJavaLangStringValueOfDeckWithFlashcardViewModelTotalFlashcardCountsGet = java.lang.String.valueOf(DeckWithFlashcardViewModelTotalFlashcardCountsGet);
                }

                // 0xe8 adds the list bit to the test-mode mask because the list/message visibility
                // below depends on both; for example a list change alone still reruns this block.
                if ((dirtyFlags & 0xe8L) != 0) {
                        ObservableBoolean DeckWithFlashcardViewModelIsTestMode = null;
                        if (deckWithFlashcardViewModel != null) {
                            // read DeckWithFlashcardViewModel.isTestMode
                            DeckWithFlashcardViewModelIsTestMode = deckWithFlashcardViewModel.isTestMode;
                        }
                        // Slot 5 listener follows the current isTestMode observable.
                        updateRegistration(5, DeckWithFlashcardViewModelIsTestMode);

                        if(DeckWithFlashcardViewModelIsTestMode != null) {
                            // read DeckWithFlashcardViewModel.isTestMode.get()
                            DeckWithFlashcardViewModelIsTestModeGet = DeckWithFlashcardViewModelIsTestMode.get();
                        }
                        // 0x100 set here means test mode is off, which is the only case where list
                        // emptiness must be read below.
                        if((dirtyFlags & 0xe8L) != 0) {
                            if(DeckWithFlashcardViewModelIsTestModeGet) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }
                        // mboundView4 depends only on test mode, so its branch bits use the
                        // narrower 0xe0 mask; it is hidden in test mode and shown otherwise.
                        if((dirtyFlags & 0xe0L) != 0) {
                            if(DeckWithFlashcardViewModelIsTestModeGet) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }

                        // read DeckWithFlashcardViewModel.isTestMode.get() ? View.GONE : View.VISIBLE
                        mboundView4AndroidVISIBLEGONE = ((dirtyFlags & 0xe0L) != 0 && DeckWithFlashcardViewModelIsTestModeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                    }
        }
        // only evaluated when not in test mode
        if ((dirtyFlags & 0x100L) != 0) {

                // Runs only when test mode is off, since test mode forces the list visible without
                // consulting the list.
                if (deckWithFlashcardViewModel != null) {
                    // read DeckWithFlashcardViewModel.filterFlashcardList
                    DeckWithFlashcardViewModelFilterFlashcardList = deckWithFlashcardViewModel.filterFlashcardList;
                }
                // Registering slot 3 again keeps the listener on the list even when the 0xc8 block
                // did not run in this pass.
                updateRegistration(3, DeckWithFlashcardViewModelFilterFlashcardList);

                // read !DeckWithFlashcardViewModel.filterFlashcardList.isEmpty()
                deckWithFlashcardViewModelFilterFlashcardListNotEmpty = DeckWithFlashcardViewModelFilterFlashcardList != null ? !DeckWithFlashcardViewModelFilterFlashcardList.isEmpty() : true;
        }

        if ((dirtyFlags & 0xe8L) != 0) {
            // read DeckWithFlashcardViewModel.isTestMode.get() || !DeckWithFlashcardViewModel.filterFlashcardList.isEmpty()
            boolean showFlashcards = DeckWithFlashcardViewModelIsTestModeGet ? true : deckWithFlashcardViewModelFilterFlashcardListNotEmpty;
            // Branch bits recording whether the list or the message view is shown; nothing later
            // in this method reads them.
            if((dirtyFlags & 0xe8L) != 0) {
                if(showFlashcards) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                }
            }

            // mboundView9 is the complement of the list: with test mode off and an empty list, the
            // list is GONE and mboundView9 VISIBLE; otherwise the reverse.
            mboundView9AndroidVISIBLEGONE = (showFlashcards) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            flashcardRecyclerViewAndroidVISIBLEGONE = (showFlashcards) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // Views are written only when their inputs changed, using the same masks that guarded the
        // computations above, so untouched views keep their state.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.decksTabLayout.setVisibility(decksTabLayoutViewVISIBLEGONE);
            this.mboundView3.setVisibility(mboundView3AndroidVISIBLEGONE);
        }
        // Only a full rebind attaches the listener; the listener reads the model at click time, so
        // swapping models needs no reattachment.
        if ((dirtyFlags & 0x80L) != 0) {
            this.flashcardFilterBtn.setOnClickListener(mCallback1);
        }
        // Pushes the colour chosen from anyFiltersApplied.
        if ((dirtyFlags & 0xc4L) != 0) {
            this.flashcardFilterBtn.setTextColor(flashcardFilterBtnAndroidColorColorGrey);
        }
        // Applies the complementary visibilities computed from test mode and list emptiness.
        if ((dirtyFlags & 0xe8L) != 0) {
            this.flashcardRecyclerView.setVisibility(flashcardRecyclerViewAndroidVISIBLEGONE);
            this.mboundView9.setVisibility(mboundView9AndroidVISIBLEGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Hands the current filtered list, possibly null, to the recycler adapter's static
            // setter and updates the showing-count text from the same list.
            com.garritec.recycleradapters.FlashcardRecyclerAdapter.setData(this.flashcardRecyclerView, DeckWithFlashcardViewModelFilterFlashcardList);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.showingItemCountTV, showingItemCountTVAndroidStringFlashcard_countDeckWithFlashcardViewModelFilterFlashcardListSize);
        }
        // mboundView1 is the progress bar driven by loading.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.mboundView1.setVisibility(progressBarVISIBLEGONE);
        }
        // Guarded by 0xe0, so a list-only change leaves mboundView4 as it was.
        if ((dirtyFlags & 0xe0L) != 0) {
            this.mboundView4.setVisibility(mboundView4AndroidVISIBLEGONE);
        }
        // Shows the total count as a plain number string.
        if ((dirtyFlags & 0xd0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalItemCountTV, totalItemCountTVJavaLangStringValueOfDeckWithFlashcardViewModelTotalFlashcardCountsGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // DeckWithFlashcardViewModel != null
        boolean deckWithFlashcardViewModelJavaLangObjectNull = false;
        // DeckWithFlashcardViewModel
        com.garritec.viewmodel.DeckWithFlashcardsViewModel deckWithFlashcardViewModel = mDeckWithFlashcardViewModel;


        // A click with no model set does nothing.
        deckWithFlashcardViewModelJavaLangObjectNull = (deckWithFlashcardViewModel) != (null);
        if (deckWithFlashcardViewModelJavaLangObjectNull) {


            // Only one callback id exists, so sourceId is not checked and every click opens the
            // filter.
            deckWithFlashcardViewModel.openFilter();
        }
    }
    @NonNull
    public static DeckWithAllFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeckWithAllFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which returns this binding type for the
        // deck_with_all_flashcards_fragment layout.
        return android.databinding.DataBindingUtil.<DeckWithAllFlashcardsFragmentBinding>inflate(inflater, com.garritec.R.layout.deck_with_all_flashcards_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DeckWithAllFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeckWithAllFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then binds the resulting root.
        return bind(inflater.inflate(com.garritec.R.layout.deck_with_all_flashcards_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static DeckWithAllFlashcardsFragmentBinding bind(@NonNull android.view.View view) {
        // Binds an already inflated view with the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeckWithAllFlashcardsFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must name this layout's first variant; any other view, including one with
        // no tag, is rejected with a RuntimeException before any casts in the constructor.
        if (!"layout/deck_with_all_flashcards_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the initial full bind.
        return new DeckWithAllFlashcardsFragmentBinding(bindingComponent, view);
    }

}
