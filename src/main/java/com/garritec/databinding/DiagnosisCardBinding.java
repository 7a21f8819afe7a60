/*
 * Binds a diagnosis card layout to a Step2CsDiagnosis bean, a card position, a color mode and a
 * DataBindingHandlers click target, and nests an included diagnosis_findings binding. Setters and
 * bean change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * copies and clears those bits, updates just the views whose inputs changed, then runs the
 * included binding. Text typed into the title field flows back into the bean through an inverse
 * listener, and clicks on the three action views reach the handler with the current index.
 * Instances come from the static inflate and bind factories, which check the layout's root tag.
 */
package com.garritec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.Step2CsDiagnosis;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.fragment.DataBindingHandlers;

/**
 * Also acts as the click listener target: each of the three OnClickListener wrappers built in the
 * constructor calls back into _internalCallbackOnClick with its own source id.
 */
public class DiagnosisCardBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Describes the included diagnosis_findings layout: under the root view (index 0) it fills
     * binding slot 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the headerLayout view id to binding slot 8, so mapBindings finds that view by id rather
     * than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomTextView addDiagnosisRow;
    @NonNull
    public final CustomEditText diagnosisTitle;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Child binding for the included findings layout; it receives the color mode and the bean from
     * executeBindings and is run at the end of each pass.
     */
    @Nullable
    private final DiagnosisFindingsBinding mboundView01;
    @NonNull
    private final CustomTextView mboundView1;
    @NonNull
    private final CustomTextView mboundView2;
    @NonNull
    private final CustomTextView mboundView3;
    @NonNull
    private final LinearLayout mboundView5;
    /**
     * Source id 2 wrapper, attached to mboundView3 and dispatched to moveDown.
     */
    @Nullable
    private final View.OnClickListener mCallback33;
    /**
     * Source id 1 wrapper, attached to mboundView2 and dispatched to moveUp.
     */
    @Nullable
    private final View.OnClickListener mCallback32;
    /**
     * Source id 3 wrapper, attached to addDiagnosisRow and dispatched to the handler's
     * addDiagnosisRow.
     */
    @Nullable
    private final View.OnClickListener mCallback34;
    /**
     * Card position; drives the title number, the hint and which move view is hidden, and is
     * passed to every handler call.
     */
    @Nullable
    private int mIndex;
    @Nullable
    private DataBindingHandlers mHandler;
    @Nullable
    private int mColorMode;
    @Nullable
    private Step2CsDiagnosis mData1;
    /**
     * Installed on the title field only during a full rebind (dirty bit 32); copies the edited
     * text into the current bean, and does nothing while no bean is set.
     */
    private InverseBindingListener diagnosisTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data1.diagnosisTitle.getValue()
            String diagnosisTitleTextString = TextViewBindingAdapter.getTextString(diagnosisTitle);
            Step2CsDiagnosis data1Instance = mData1;
            // data1 != null
            boolean data1JavaLangObjectNull = false;

            data1JavaLangObjectNull = (data1Instance) != (null);
            if (data1JavaLangObjectNull) {

                data1Instance.setDiagnosisTitle(((String) (diagnosisTitleTextString)));
            }
        }
    };
    /**
     * Dirty bits: 1 bean replaced, 2 index, 4 handler, 8 color mode, 16 bean title changed, 32
     * full rebind. Blocks test them in groups: mask 34 is index or full, 40 is color mode or full,
     * 49 is bean, title or full, and 33 is bean or full.
     */
    private long mDirtyFlags = -1L;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(9)).setIncludes(0, new String[]{"diagnosis_findings"}, new int[]{7}, new int[]{R.layout.diagnosis_findings});
        (sViewsWithIds = new SparseIntArray()).put(com.garritec.collegeprep.R.id.headerLayout, 8);
    }

    public DiagnosisCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setData1 uses as local field 0.
        super(bindingComponent, root, 1);
        // Collects the nine views: tagged views by their binding index, headerLayout by its id,
        // and the included layout as a child binding at slot 7.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, DiagnosisCardBinding.sIncludes, DiagnosisCardBinding.sViewsWithIds);
        // Each tagged view has its tag cleared once captured; headerLayout is found by id and is
        // left as is.
        this.addDiagnosisRow = ((CustomTextView) bindings[6]);
        (this.addDiagnosisRow).setTag((Object) null);
        this.diagnosisTitle = ((CustomEditText) bindings[4]);
        (this.diagnosisTitle).setTag((Object) null);
        this.headerLayout = ((LinearLayout) bindings[8]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        (this.mboundView0).setTag((Object) null);
        this.mboundView01 = ((DiagnosisFindingsBinding) bindings[7]);
        // Registers the included binding as a child of this one.
        this.setContainedBinding((ViewDataBinding) this.mboundView01);
        this.mboundView1 = ((CustomTextView) bindings[1]);
        (this.mboundView1).setTag((Object) null);
        this.mboundView2 = ((CustomTextView) bindings[2]);
        (this.mboundView2).setTag((Object) null);
        this.mboundView3 = ((CustomTextView) bindings[3]);
        (this.mboundView3).setTag((Object) null);
        this.mboundView5 = ((LinearLayout) bindings[5]);
        (this.mboundView5).setTag((Object) null);
        // Links the root view to this binding so DataBindingUtil can look the binding up from the
        // view.
        this.setRootTag(root);
        // Source ids 1, 2 and 3 are what _internalCallbackOnClick switches on; the wrappers are
        // attached to their views in executeBindings.
        this.mCallback33 = (View.OnClickListener) new OnClickListener((OnClickListener.Listener) this, 2);
        this.mCallback32 = (View.OnClickListener) new OnClickListener((OnClickListener.Listener) this, 1);
        this.mCallback34 = (View.OnClickListener) new OnClickListener((OnClickListener.Listener) this, 3);
        // Marks everything dirty so the first pass binds every view and installs the listeners.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, since bit 32 alone selects every block in
            // executeBindings.
            this.mDirtyFlags = 32L;
        }
        // The included binding keeps its own flags, so it is invalidated separately.
        this.mboundView01.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if either this binding or the included findings binding still has dirty
     * bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes generic variable ids to typed setters and returns false for any other id; each id
     * matches the one its setter passes to notifyPropertyChanged. The int casts unbox, so passing
     * null for index or color mode throws a NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            this.setIndex(((int) (variable)));
        } else if (21 == variableId) {
            this.setHandler(((DataBindingHandlers) (variable)));
        } else if (3 == variableId) {
            this.setColorMode(((int) (variable)));
        } else if (5 == variableId) {
            this.setData1(((Step2CsDiagnosis) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter stores the value, sets its dirty bit under the lock, notifies observers and
     * schedules a rebind rather than touching views directly.
     */
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @SuppressWarnings("unused")
    public int getIndex() {
        return this.mIndex;
    }

    /**
     * Bit 4 selects no block in executeBindings; the handler is read only when a click arrives.
     */
    public void setHandler(@Nullable DataBindingHandlers Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Nullable
    @SuppressWarnings("unused")
    public DataBindingHandlers getHandler() {
        return this.mHandler;
    }

    /**
     * Only the value 1 selects the first palette in executeBindings; every other value takes the
     * second.
     */
    public void setColorMode(int ColorMode) {
        this.mColorMode = ColorMode;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @SuppressWarnings("unused")
    public int getColorMode() {
        return this.mColorMode;
    }

    public void setData1(@Nullable Step2CsDiagnosis Data1) {
        // Moves the change observer from the previous bean to the new one before storing it, so
        // title changes on the old bean no longer mark this card dirty.
        this.updateRegistration(0, Data1);
        this.mData1 = Data1;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    @SuppressWarnings("unused")
    public Step2CsDiagnosis getData1() {
        return this.mData1;
    }

    /**
     * Forwards the owner to the included binding as well.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.mboundView01.setLifecycleOwner(owner);
    }

    /**
     * Only local field 0, the bean, is observed; a true result makes the base class schedule a
     * rebind, while false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeData1(((Step2CsDiagnosis) (object)), fieldId);
            }
        }
        return false;
    }

    /**
     * Whole-bean changes reuse bit 1 as setData1 does, so the bean is sent to the included binding
     * again; title changes set bit 16, which only refreshes the title text; other field ids return
     * false.
     */
    private boolean onChangeData1(Step2CsDiagnosis Data1, int fieldId) {
        // 0: whole object changed, 11: diagnosisTitle changed
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes new values first and writes views afterwards, each step guarded by its dirty mask
     * so views whose inputs did not change are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        String String_diagnosisTitle_16 = null;
        int IndexInt_1 = 0;
        String Object_mboundView1_getResourcesgetStringR_string_step2CsDiagnosisTitle_0_1_0 = null;
        String Object_diagnosisTitle_getResourcesgetStringR_string_step2CsDiagnosisTitle_0_3_2 = null;
        int mboundView2Visibility = 0;
        int mboundView3Visibility = 0;
        int diagnosisTitleBackgroundColor = 0;
        int diagnosisTitleTextColor = 0;
        int addDiagnosisRowTextColor = 0;
        int mboundView1TextColor = 0;
        int mboundView2TextColor = 0;
        int mboundView3TextColor = 0;
        int mboundView5Color = 0;

        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Fields are read once into locals so the whole pass works from one consistent snapshot.
        int Index = this.mIndex;
        DataBindingHandlers Handler = this.mHandler;
        int ColorMode = this.mColorMode;
        Step2CsDiagnosis Data1 = this.mData1;
        boolean IndexInt_0 = false;
        boolean IndexInt_2 = false;
        boolean ModeInt_0 = false;
        if ((dirtyFlags & 34L) != 0L) {
            // Example: index 0 makes IndexInt_0 false and IndexInt_2 true, so mboundView2 is GONE,
            // mboundView3 is VISIBLE, and IndexInt_1 is 1.
            if ((Index) != (0)) {
                IndexInt_0 = true;
            }
            if ((Index) != (2)) {
                IndexInt_2 = true;
            }
            // The label number is one-based: index 2 formats the title string with 3.
            IndexInt_1 = (Index) + (1);
            if ((dirtyFlags & 34L) != 0L) {
                if (IndexInt_0) {
                    dirtyFlags |= 524288L;
                } else {
                    dirtyFlags |= 262144L;
                }
            }
            if ((dirtyFlags & 34L) != 0L) {
                if (IndexInt_2) {
                    dirtyFlags |= 2097152L;
                } else {
                    dirtyFlags |= 1048576L;
                }
            }
            // move-up is hidden on the first card, move-down on the third
            mboundView2Visibility = IndexInt_0 ? View.VISIBLE : View.GONE;
            mboundView3Visibility = IndexInt_2 ? View.VISIBLE : View.GONE;
            // The same formatted string becomes the header label text and the title field's hint.
            Object_mboundView1_getResourcesgetStringR_string_step2CsDiagnosisTitle_0_1_0 = this.mboundView1.getResources().getString(R.string.step2CsDiagnosisTitle, IndexInt_1);
            Object_diagnosisTitle_getResourcesgetStringR_string_step2CsDiagnosisTitle_0_3_2 = this.diagnosisTitle.getResources().getString(R.string.step2CsDiagnosisTitle, IndexInt_1);
        }
        if ((dirtyFlags & 40L) != 0L) {
            // Example: color mode 1 gives the title a background_gray background with dark_gray
            // text; mode 0 gives black_3A3A3A with white text.
            if ((ColorMode) == (1)) {
                ModeInt_0 = true;
            }
            if ((dirtyFlags & 40L) != 0L) {
                if (ModeInt_0) {
                    dirtyFlags |= 128L;
                    dirtyFlags |= 512L;
                    dirtyFlags |= 2048L;
                    dirtyFlags |= 8192L;
                    dirtyFlags |= 32768L;
                    dirtyFlags |= 131072L;
                    dirtyFlags |= 8388608L;
                } else {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 256L;
                    dirtyFlags |= 1024L;
                    dirtyFlags |= 4096L;
                    dirtyFlags |= 16384L;
                    dirtyFlags |= 65536L;
                    dirtyFlags |= 4194304L;
                }
            }
            diagnosisTitleBackgroundColor = ModeInt_0 ? getColorFromResource(this.diagnosisTitle, com.garritec.collegeprep.R.color.background_gray) : getColorFromResource(this.diagnosisTitle, R.color.black_3A3A3A);
            mboundView3TextColor = ModeInt_0 ? getColorFromResource(this.mboundView3, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(this.mboundView3, com.garritec.collegeprep.R.color.white);
            diagnosisTitleTextColor = ModeInt_0 ? getColorFromResource(this.diagnosisTitle, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(this.diagnosisTitle, com.garritec.collegeprep.R.color.white);
            mboundView1TextColor = ModeInt_0 ? getColorFromResource(this.mboundView1, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(this.mboundView1, com.garritec.collegeprep.R.color.white);
            addDiagnosisRowTextColor = ModeInt_0 ? getColorFromResource(this.addDiagnosisRow, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(this.addDiagnosisRow, com.garritec.collegeprep.R.color.header_dark_gray);
            // mboundView5's background color does not depend on ColorMode; it is recomputed only
            // because it sits in the color block.
            mboundView5Color = getColorFromResource(this.mboundView5, com.garritec.collegeprep.R.color.text_light_gray);
            mboundView2TextColor = ModeInt_0 ? getColorFromResource(this.mboundView2, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(this.mboundView2, com.garritec.collegeprep.R.color.white);
        }
        if ((dirtyFlags & 49L) != 0L) {
            // With no bean the title text passed on below is null.
            if (Data1 != null) {
                String_diagnosisTitle_16 = Data1.getDiagnosisTitle();
            }
        }
        // Listeners are attached only on a full pass after invalidateAll; later passes leave them
        // in place.
        if ((dirtyFlags & 32L) != 0L) {
            this.addDiagnosisRow.setOnClickListener(this.mCallback34);
            // Only the inverse listener is wired; the before, on and after text hooks are null.
            TextViewBindingAdapter.setTextWatcher(this.diagnosisTitle, (TextViewBindingAdapter.BeforeTextChanged) (null), (TextViewBindingAdapter.OnTextChanged) (null), (TextViewBindingAdapter.AfterTextChanged) (null), (InverseBindingListener) (this.diagnosisTitleandroidTextAttrChanged));
            this.mboundView2.setOnClickListener(this.mCallback32);
            this.mboundView3.setOnClickListener(this.mCallback33);
        }
        if ((dirtyFlags & 40L) != 0L) {
            this.addDiagnosisRow.setTextColor(addDiagnosisRowTextColor);
            ViewBindingAdapter.setBackground(this.diagnosisTitle, Converters.convertColorToDrawable(diagnosisTitleBackgroundColor));
            this.diagnosisTitle.setTextColor(diagnosisTitleTextColor);
            // Forwards the mode to the included binding.
            this.mboundView01.setColorMode(ColorMode);
            this.mboundView1.setTextColor(mboundView1TextColor);
            this.mboundView2.setTextColor(mboundView2TextColor);
            this.mboundView3.setTextColor(mboundView3TextColor);
            ViewBindingAdapter.setBackground(this.mboundView5, Converters.convertColorToDrawable(mboundView5Color));
        }
        if ((dirtyFlags & 34L) != 0L) {
            this.diagnosisTitle.setHint(Object_diagnosisTitle_getResourcesgetStringR_string_step2CsDiagnosisTitle_0_3_2);
            TextViewBindingAdapter.setText(this.mboundView1, Object_mboundView1_getResourcesgetStringR_string_step2CsDiagnosisTitle_0_1_0);
            this.mboundView2.setVisibility(mboundView2Visibility);
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        // The title text is set on bean replacement, title change or full rebind, after the hint
        // and color blocks above.
        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.diagnosisTitle, String_diagnosisTitle_16);
        }
        if ((dirtyFlags & 33L) != 0L) {
            // Only bean replacement or a full rebind sends the bean on; a title-only change (bit
            // 16) does not reach the included binding.
            this.mboundView01.setData1(Data1);
        }
        // Runs the included binding's pending work now that its inputs have been set above.
        this.executeBindingsOn(this.mboundView01);
    }

    /**
     * Each click reads the handler and index at click time, so it reflects the latest setIndex
     * even before a rebind; with no handler set the click is dropped. Source 1 calls moveUp, 2
     * moveDown, 3 addDiagnosisRow.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        DataBindingHandlers switchHandler_0;
        int IndexModelClassInt_0;

        switch (sourceId) {

            case 2: {

                switchHandler_0 = this.mHandler;
                IndexModelClassInt_0 = this.mIndex;

                boolean DataBindingHandlerJavaLangObjectNull = false;

                DataBindingHandlerJavaLangObjectNull = (switchHandler_0) != (null);
                if (DataBindingHandlerJavaLangObjectNull) {

                    switchHandler_0.moveDown(IndexModelClassInt_0);
                }
                break;
            }
            case 1: {

                switchHandler_0 = this.mHandler;
                IndexModelClassInt_0 = this.mIndex;

                boolean DataBindingHandlerJavaLangObjectNull = false;

                DataBindingHandlerJavaLangObjectNull = (switchHandler_0) != (null);
                if (DataBindingHandlerJavaLangObjectNull) {

                    switchHandler_0.moveUp(IndexModelClassInt_0);
                }
                break;
            }
            case 3: {

                switchHandler_0 = this.mHandler;
                IndexModelClassInt_0 = this.mIndex;

                boolean DataBindingHandlerJavaLangObjectNull = false;

                DataBindingHandlerJavaLangObjectNull = (switchHandler_0) != (null);
                if (DataBindingHandlerJavaLangObjectNull) {

                    switchHandler_0.addDiagnosisRow(IndexModelClassInt_0);
                }
                break;
            }
        }
    }

    /**
     * Uses the default binding component; with attachToRoot false, LayoutInflater uses root only
     * for layout params.
     */
    @NonNull
    public static DiagnosisCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DiagnosisCardBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagnosisCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding DataBindingUtil builds for the diagnosis_card layout, cast to this
        // type.
        return (DiagnosisCardBinding) DataBindingUtil.inflate(inflater, R.layout.diagnosis_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiagnosisCardBinding inflate(@NonNull LayoutInflater inflater) {
        return DiagnosisCardBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagnosisCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then binds through the tag
        // check.
        return DiagnosisCardBinding.bind(inflater.inflate(R.layout.diagnosis_card, null, false), bindingComponent);
    }

    @NonNull
    public static DiagnosisCardBinding bind(@NonNull View view) {
        return DiagnosisCardBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagnosisCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout/diagnosis_card_0 tag; a view inflated from another layout
        // fails here with its tag in the message.
        if (!"layout/diagnosis_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiagnosisCardBinding(bindingComponent, view);
    }
}
