/*
 * Binds the create-deck dialog layout to a Deck, turning the deck's deckColor
 * ObservableField<String> into the background colour of deckColorIndicator. The constructor
 * exposes the layout's eighteen views as fields, but only the indicator has a bound expression;
 * the buttons, edit text and ten image views are exposed for calling code to handle. Setting the
 * deck, a change to the observed colour field, or invalidateAll each set a dirty bit and request a
 * rebind. executeBindings then consumes the bits under the lock, re-registers on the current
 * colour field and applies the parsed colour. The static inflate and bind helpers create instances
 * and verify the layout tag.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.Deck;

public class CreateDeckLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 17 are located by view id; slot 0, the root, and slot 1, the colour
        // indicator, are located by their layout tags instead.
        sViewsWithIds.put(R.id.dialogHeader, 2);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.closeDialogButton, 3);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckET, 4);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV06, 5);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV05, 6);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV03, 7);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV08, 8);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV09, 9);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV02, 10);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV07, 11);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV10, 12);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV04, 13);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.createDeckIV01, 14);
        sViewsWithIds.put(R.id.createSaveLayout, 15);
        sViewsWithIds.put(R.id.deleteDeckButton, 16);
        sViewsWithIds.put(R.id.updateDeckButton, 17);
    }
    @NonNull
    public final CustomTextView closeDialogButton;
    @NonNull
    public final CustomEditText createDeckET;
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
    public final LinearLayout createDeckLayout;
    @NonNull
    public final LinearLayout createSaveLayout;
    @NonNull
    public final CustomTextView deckColorIndicator;
    @NonNull
    public final Button deleteDeckButton;
    @NonNull
    public final LinearLayout dialogHeader;
    @NonNull
    public final Button updateDeckButton;
    /**
     * Kept from setDeck until executeBindings reads it; the colour field is taken from it on each
     * binding pass, not copied here.
     */
    @Nullable
    private Deck mDeck;

    /**
     * Bit 0x1 marks a change to the observed colour field, 0x2 a new deck and 0x4 a full
     * invalidation; -1L sets every bit until the constructor's invalidateAll assigns 0x4.
     */
    private long mDirtyFlags = -1L;
    public CreateDeckLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves local field id 0, the single registration used for the deck colour
        // field.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.closeDialogButton = (CustomTextView) bindings[3];
        this.createDeckET = (CustomEditText) bindings[4];
        // Slot numbers follow the order of sViewsWithIds, not the view names: IV01 is slot 14 and
        // IV06 is slot 5, so any change to that table must be matched here.
        this.createDeckIV01 = (ImageView) bindings[14];
        this.createDeckIV02 = (ImageView) bindings[10];
        this.createDeckIV03 = (ImageView) bindings[7];
        this.createDeckIV04 = (ImageView) bindings[13];
        this.createDeckIV05 = (ImageView) bindings[6];
        this.createDeckIV06 = (ImageView) bindings[5];
        this.createDeckIV07 = (ImageView) bindings[11];
        this.createDeckIV08 = (ImageView) bindings[8];
        this.createDeckIV09 = (ImageView) bindings[9];
        this.createDeckIV10 = (ImageView) bindings[12];
        this.createDeckLayout = (LinearLayout) bindings[0];
        // Only the two tag-located views have their tags cleared; the id-located views keep
        // whatever tags they had.
        this.createDeckLayout.setTag(null);
        this.createSaveLayout = (LinearLayout) bindings[15];
        this.deckColorIndicator = (CustomTextView) bindings[1];
        this.deckColorIndicator.setTag(null);
        this.deleteDeckButton = (Button) bindings[16];
        this.dialogHeader = (LinearLayout) bindings[2];
        this.updateDeckButton = (Button) bindings[17];
        setRootTag(root);
        // Schedules the first binding pass, which reads the colour even before setDeck has been
        // called.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; other ids return false, and a value that is not a Deck
        // fails on the cast.
        if (6 == variableId) {
            setDeck((Deck) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeck(@Nullable Deck Deck) {
        this.mDeck = Deck;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of variable 6 first, then schedules the rebind that applies the new
        // deck's colour.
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
                // Local field id 0 is the registration on the deck colour field made in
                // executeBindings.
                return onChangeDeckDeckColor((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckDeckColor(ObservableField<String> DeckDeckColor, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind, which consumes bit 0x1 and
            // reapplies the colour.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a colour change that arrives mid-pass
        // as a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deckDeckColorGet = null;
        int colorParseColorDeckDeckColorGet = 0;
        com.garritec.viewmodel.Deck deck = mDeck;
        android.databinding.ObservableField<java.lang.String> deckDeckColor = null;

        // Mask 0x7 covers all three dirty sources, so a new deck, a colour change or a full
        // invalidation each reparse the colour.
        if ((dirtyFlags & 0x7L) != 0) {
                if (deck != null) {
                    // read deck.deckColor
                    deckDeckColor = deck.getDeckColor();
                }
                // Re-registering on each pass moves the listener to the current deck's colour
                // field and drops the one on a replaced deck.
                updateRegistration(0, deckDeckColor);

                if (deckDeckColor != null) {
                    // read deck.deckColor.get()
                    deckDeckColorGet = deckDeckColor.get();
                }


                // read Color.parseColor(deck.deckColor.get())
                colorParseColorDeckDeckColorGet = Color.parseColor(deckDeckColorGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // deck_color_Indicator
            ViewBindingAdapter.setBackground(this.deckColorIndicator, Converters.convertColorToDrawable(colorParseColorDeckDeckColorGet));
        }
    }
    @NonNull
    public static CreateDeckLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CreateDeckLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching to it only when attachToRoot
        // is true, and returns the binding it creates.
        return (CreateDeckLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garritec.R.layout.create_deck_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CreateDeckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CreateDeckLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view through the tag
        // check in bind.
        return bind(inflater.inflate(com.garritec.R.layout.create_deck_layout, null, false), bindingComponent);
    }
    @NonNull
    public static CreateDeckLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CreateDeckLayoutBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails with a RuntimeException that includes the tag
        // actually found.
        if (!"layout/create_deck_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CreateDeckLayoutBinding(bindingComponent, view);
    }
}
