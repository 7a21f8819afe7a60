/*
 * Binds the update-deck dialog layout to a Deck and a listener object, exposes its views as
 * fields, and keeps one view's background in step with the deck's color string. The constructor
 * finds the views once, using the static id-to-slot table. After that, setDeck or a change in the
 * deck's observable color raises bits in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits, re-reads and re-subscribes to deck.getDeckColor(), parses the
 * string with Color.parseColor and sets the result as the indicator's background. The static
 * inflate and bind factories build instances, and bind rejects a root whose tag is not this
 * layout's tag.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.listeners.UpdateDeckClickListeners;
import com.garritec.viewmodel.Deck;

public class UpdateDeckBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns, and the constructor
     * casts its fields out of those same slots, so the two must agree. Slots 0 and 1 are missing
     * here: the constructor reads the root and the color indicator from them and clears their
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dialogHeader, 2);
        sViewsWithIds.put(R.id.headerTv, 3);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.closeDialogButton, 4);
        sViewsWithIds.put(R.id.editDeckContainer, 5);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.editDeckNameET, 6);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV06, 7);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV05, 8);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV03, 9);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV08, 10);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV09, 11);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV02, 12);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV07, 13);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV10, 14);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV04, 15);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV01, 16);
        sViewsWithIds.put(R.id.cancelUpdateButton, 17);
        sViewsWithIds.put(R.id.updateDeckButton, 18);
    }
    // views
    @NonNull
    public final Button cancelUpdateButton;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView closeDialogButton;
    @NonNull
    public final ImageView createDeckIV01;
    @NonNull
    public final ImageView createDeckIV02;
    @NonNull
    public final ImageView createDeckIV03;
    @NonNull
    public final ImageView createDeckIV04;
    @NonNull
    public final ImageView createDeckIV05;
    @NonNull
    public final ImageView createDeckIV06;
    @NonNull
    public final ImageView createDeckIV07;
    @NonNull
    public final ImageView createDeckIV08;
    @NonNull
    public final ImageView createDeckIV09;
    @NonNull
    public final ImageView createDeckIV10;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView deckColorIndicator;
    @NonNull
    public final LinearLayout dialogHeader;
    @NonNull
    public final LinearLayout editDeckContainer;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomEditText editDeckNameET;
    @NonNull
    public final TextView headerTv;
    @NonNull
    public final Button updateDeckButton;
    @NonNull
    public final LinearLayout updateDeckLayout;
    // variables
    @Nullable
    private UpdateDeckClickListeners mUpdateColorListener;
    @Nullable
    private Deck mDeck;

    public UpdateDeckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 sizes the table of observed local fields. Only slot 0, the deck's color field, is
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // 19 is the total slot count, one more than the highest index, 18, in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.cancelUpdateButton = (Button) bindings[17];
        this.closeDialogButton = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.createDeckIV01 = (ImageView) bindings[16];
        this.createDeckIV02 = (ImageView) bindings[12];
        this.createDeckIV03 = (ImageView) bindings[9];
        this.createDeckIV04 = (ImageView) bindings[15];
        this.createDeckIV05 = (ImageView) bindings[8];
        this.createDeckIV06 = (ImageView) bindings[7];
        this.createDeckIV07 = (ImageView) bindings[13];
        this.createDeckIV08 = (ImageView) bindings[10];
        this.createDeckIV09 = (ImageView) bindings[11];
        this.createDeckIV10 = (ImageView) bindings[14];
        this.deckColorIndicator = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.deckColorIndicator.setTag(null);
        this.dialogHeader = (LinearLayout) bindings[2];
        this.editDeckContainer = (LinearLayout) bindings[5];
        this.editDeckNameET = (com.garritec.customcontrol.customviews.CustomEditText) bindings[6];
        this.headerTv = (TextView) bindings[3];
        this.updateDeckButton = (Button) bindings[18];
        this.updateDeckLayout = (LinearLayout) bindings[0];
        this.updateDeckLayout.setTag(null);
        setRootTag(root);
        // Puts bit 0x8 in the flags, so the first executeBindings pass computes the color
        // expression before any variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that the writers use, so a bit set by setDeck or by a
            // field change on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a generic variable id to its typed setter. Any other id leaves both fields
        // unchanged and returns false. A value of the wrong type for id 65 or 6 fails the cast
        // with ClassCastException.
        if (65 == variableId) {
            setUpdateColorListener((UpdateDeckClickListeners) variable);
        }
        else if (6 == variableId) {
            setDeck((Deck) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUpdateColorListener(@Nullable UpdateDeckClickListeners UpdateColorListener) {
        this.mUpdateColorListener = UpdateColorListener;
    }
    @Nullable
    public UpdateDeckClickListeners getUpdateColorListener() {
        return mUpdateColorListener;
    }
    public void setDeck(@Nullable Deck Deck) {
        this.mDeck = Deck;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xd mask used by executeBindings, so the next pass re-reads
            // the color: 0x4 & 0xd = 0x4, which is nonzero.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding with id 6, the same id setVariable accepts, and then
        // schedules a rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public Deck getDeck() {
        return mDeck;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeckDeckColor((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckDeckColor(ObservableField<String> DeckDeckColor, int fieldId) {
        // Only field id 0 sets bit 0x1. A change reported with any other id returns false and
        // leaves the flags as they were.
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
        synchronized(this) {
            // Taking and zeroing the flags inside one lock means a change that arrives during this
            // pass sets fresh bits and causes another pass, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.Deck deck = mDeck;
        java.lang.String deckDeckColorGet = null;
        int deckColorBinderConverter = 0;
        android.databinding.ObservableField<java.lang.String> deckDeckColor = null;

        // 0xd combines 0x1 (the color field changed), 0x4 (a new deck) and 0x8 (invalidate all),
        // so a lone 0x2 bit skips this work.
        if ((dirtyFlags & 0xdL) != 0) {



                if (deck != null) {
                    // read deck.deckColor
                    deckDeckColor = deck.getDeckColor();
                }
                // Re-registering on every pass moves the slot-0 listener onto the current deck's
                // color field, or drops it when the deck or the field is null, so changes in an
                // earlier deck's color stop reaching this binding.
                updateRegistration(0, deckDeckColor);


                if (deckDeckColor != null) {
                    // read deck.deckColor.get()
                    deckDeckColorGet = deckDeckColor.get();
                }


                // read Color.parseColor(deck.deckColor.get())
                deckColorBinderConverter = Color.parseColor(deckDeckColorGet);
        }
        // Uses the same mask, so the background is reset only on passes that recomputed the color.
        // Converters wraps the parsed int in a ColorDrawable.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapter.setBackground(this.deckColorIndicator, Converters.convertColorToDrawable(deckColorBinderConverter));
        }
    }

    @NonNull
    public static UpdateDeckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The shorter factory variants pass the default binding component when the caller supplies
        // none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UpdateDeckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding registered for it, which is
        // why the cast to this class is expected to hold.
        return (UpdateDeckBinding) DataBindingUtil.inflate(inflater, R.layout.update_deck, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UpdateDeckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UpdateDeckBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and then hands the new root to bind, which checks its
        // tag and builds the binding.
        return bind(inflater.inflate(R.layout.update_deck, null, false), bindingComponent);
    }
    @NonNull
    public static UpdateDeckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UpdateDeckBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string. Any other tag, including null,
        // throws before any binding is created.
        if (!"layout/update_deck_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UpdateDeckBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deck.deckColor
        flag 1 (0x2L): updateColorListener
        flag 2 (0x4L): deck
        flag 3 (0x8L): null
    flag mapping end*/
}
