/*
 * Wires the contactus views to a ContactUSViewModel in both directions. Values from five
 * ObservableField<String> properties and one ObservableBoolean reach the views in executeBindings,
 * while five InverseBindingListener instances push edited text back into the same string fields.
 * Model changes, setContactUsViewModel and invalidateAll each set bits in mDirtyFlags under the
 * instance lock and request a rebind; executeBindings then takes and clears those bits and
 * refreshes only the views whose masks match. Each observable is re-registered under a fixed local
 * field id from 0 to 5, which onFieldChange uses to choose the bit to set.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garritec.R;

public class ContactusBindingImpl extends ContactusBinding  {

    /**
     * Null tells mapBindings there are no included sub-layouts for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array; for example R.id.scrollView goes to slot 7 and
     * R.id.clear to slot 10, which the private constructor casts to ScrollView and Button. Slots 0
     * to 6 are not listed here and are left to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.faqTextView, 8);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.submitTicket, 9);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.clear, 10);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.versionInfo, 11);
    }
    /**
     * Root FrameLayout from slot 0; only its tag is reset, nothing is bound to it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * ProgressBar from slot 6 whose visibility follows contactUsViewModel.loading: VISIBLE when
     * true, GONE when false or when the model or the loading field is null.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener contactNumberETandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on text changes of contactNumberET once executeBindings has attached the watcher,
        // copying the current text into contactUsViewModel.telephone.
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.telephone.get()
            //         is contactUsViewModel.telephone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(contactNumberET);
            // localize variables for thread safety
            // contactUsViewModel.telephone != null
            boolean contactUsViewModelTelephoneJavaLangObjectNull = false;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.telephone
            android.databinding.ObservableField<java.lang.String> contactUsViewModelTelephone = null;
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;



            // With no model, or a model whose telephone field is null, the edit is dropped instead
            // of throwing NullPointerException. Reading mContactUsViewModel once into a local
            // keeps both checks and the set on the same object even if the setter runs in between.
            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {


                contactUsViewModelTelephone = contactUsViewModel.telephone;

                contactUsViewModelTelephoneJavaLangObjectNull = (contactUsViewModelTelephone) != (null);
                if (contactUsViewModelTelephoneJavaLangObjectNull) {




                    // When the value changes, the listener added by updateRegistration(1, ...)
                    // routes it to onFieldChange, which marks bit 0x2 for the next pass.
                    contactUsViewModelTelephone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for emialIDET and contactUsViewModel.emailId; the field is tracked as local id
     * 5 and bit 0x20.
     */
    private android.databinding.InverseBindingListener emialIDETandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.emailId.get()
            //         is contactUsViewModel.emailId.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(emialIDET);
            // localize variables for thread safety
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel.emailId != null
            boolean contactUsViewModelEmailIdJavaLangObjectNull = false;
            // contactUsViewModel.emailId
            android.databinding.ObservableField<java.lang.String> contactUsViewModelEmailId = null;



            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {


                contactUsViewModelEmailId = contactUsViewModel.emailId;

                contactUsViewModelEmailIdJavaLangObjectNull = (contactUsViewModelEmailId) != (null);
                if (contactUsViewModelEmailIdJavaLangObjectNull) {




                    contactUsViewModelEmailId.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies messageBoxET text into contactUsViewModel.comments, dropping it when the model or
     * comments is null; the field is tracked as local id 3 and bit 0x8.
     */
    private android.databinding.InverseBindingListener messageBoxETandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.comments.get()
            //         is contactUsViewModel.comments.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(messageBoxET);
            // localize variables for thread safety
            // contactUsViewModel.comments != null
            boolean contactUsViewModelCommentsJavaLangObjectNull = false;
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.comments
            android.databinding.ObservableField<java.lang.String> contactUsViewModelComments = null;



            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {


                contactUsViewModelComments = contactUsViewModel.comments;

                contactUsViewModelCommentsJavaLangObjectNull = (contactUsViewModelComments) != (null);
                if (contactUsViewModelCommentsJavaLangObjectNull) {




                    contactUsViewModelComments.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies nameET text into contactUsViewModel.name under the same null rules; tracked as local
     * id 0 and bit 0x1.
     */
    private android.databinding.InverseBindingListener nameETandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.name.get()
            //         is contactUsViewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameET);
            // localize variables for thread safety
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.name != null
            boolean contactUsViewModelNameJavaLangObjectNull = false;
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel.name
            android.databinding.ObservableField<java.lang.String> contactUsViewModelName = null;



            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {


                contactUsViewModelName = contactUsViewModel.name;

                contactUsViewModelNameJavaLangObjectNull = (contactUsViewModelName) != (null);
                if (contactUsViewModelNameJavaLangObjectNull) {




                    contactUsViewModelName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies subjectET text into contactUsViewModel.subject under the same null rules; tracked as
     * local id 4 and bit 0x10.
     */
    private android.databinding.InverseBindingListener subjectETandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.subject.get()
            //         is contactUsViewModel.subject.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(subjectET);
            // localize variables for thread safety
            // contactUsViewModel.subject
            android.databinding.ObservableField<java.lang.String> contactUsViewModelSubject = null;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.subject != null
            boolean contactUsViewModelSubjectJavaLangObjectNull = false;
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;



            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {


                contactUsViewModelSubject = contactUsViewModel.subject;

                contactUsViewModelSubjectJavaLangObjectNull = (contactUsViewModelSubject) != (null);
                if (contactUsViewModelSubjectJavaLangObjectNull) {




                    contactUsViewModelSubject.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings collects the views into 12 slots, indices 0 to 11, which must cover the highest
     * index in sViewsWithIds and every slot the private constructor reads.
     */
    public ContactusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the slots to ContactusBinding in its parameter order, which differs from slot order:
     * slot 10 becomes clear, slot 3 contactNumberET, slot 2 emialIDET and slot 1 nameET. The 6 is
     * the number of observable registrations, matching local field ids 0 to 5 used in
     * executeBindings.
     */
    private ContactusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[1]
            , (android.widget.ScrollView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[4]
            , (android.widget.Button) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            );
        // Tags on the bound views are reset to null once the views are held in fields.
        this.contactNumberET.setTag(null);
        this.emialIDET.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.messageBoxET.setTag(null);
        this.nameET.setTag(null);
        this.subjectET.setTag(null);
        // Stores this binding as the tag of root, tying the hierarchy to this instance.
        setRootTag(root);
        // Schedules the first full pass; until it runs, no view shows model data and no text
        // watcher is attached.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x80 alone rather than OR-ing it in. That is enough for a
     * full refresh because every read mask in executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0)
     * includes 0x80, and 0x80 is also the only bit that attaches the five text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Pending means any dirty bit is set; executeBindings clears them all at its start, so this
     * turns false as soon as a pass takes its snapshot.
     */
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
     * Accepts only variable id 4, the id setContactUsViewModel passes to notifyPropertyChanged; a
     * value of another type fails the cast with ClassCastException, and any other id returns false
     * without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setContactUsViewModel((com.garritec.viewmodel.ContactUSViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x40, which every read mask includes, so the next pass re-reads all six observables
     * from the new model, re-registers them and refreshes every view; the watchers are left alone
     * because they depend on 0x80 only. Passing null clears the texts and hides the progress bar
     * on that pass.
     */
    public void setContactUsViewModel(@Nullable com.garritec.viewmodel.ContactUSViewModel ContactUsViewModel) {
        this.mContactUsViewModel = ContactUsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        // Schedules the pass instead of binding immediately, so several changes before it runs are
        // applied together.
        super.requestRebind();
    }

    /**
     * localFieldId is the id the observable was registered under in executeBindings: 0 name, 1
     * telephone, 2 loading, 3 comments, 4 subject, 5 emailId. Any other id returns false and marks
     * nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactUsViewModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeContactUsViewModelTelephone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeContactUsViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeContactUsViewModelComments((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeContactUsViewModelSubject((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeContactUsViewModelEmailId((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an observable reports when its whole value changes, marks bit 0x1;
     * returning true tells the caller a rebind is needed.
     */
    private boolean onChangeContactUsViewModelName(android.databinding.ObservableField<java.lang.String> ContactUsViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2, which the telephone mask 0xc2 tests, so the next pass refreshes contactNumberET.
     */
    private boolean onChangeContactUsViewModelTelephone(android.databinding.ObservableField<java.lang.String> ContactUsViewModelTelephone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4 so the next pass recomputes the ProgressBar visibility through mask 0xc4.
     */
    private boolean onChangeContactUsViewModelLoading(android.databinding.ObservableBoolean ContactUsViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8 so the next pass refreshes messageBoxET through mask 0xc8.
     */
    private boolean onChangeContactUsViewModelComments(android.databinding.ObservableField<java.lang.String> ContactUsViewModelComments, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x10 so the next pass refreshes subjectET through mask 0xd0.
     */
    private boolean onChangeContactUsViewModelSubject(android.databinding.ObservableField<java.lang.String> ContactUsViewModelSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x20 so the next pass refreshes emialIDET through mask 0xe0.
     */
    private boolean onChangeContactUsViewModelEmailId(android.databinding.ObservableField<java.lang.String> ContactUsViewModelEmailId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pass over a snapshot of the dirty bits: each read block re-reads one observable
     * from the current model when its own bit, 0x40 or 0x80 is set and re-registers it, then a
     * second group of blocks pushes the values into the views. For example, after
     * onChangeContactUsViewModelSubject the snapshot is 0x10, so only the 0xd0 blocks run and only
     * subjectET gets setText.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one synchronized step means changes that arrive
            // during this pass set new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // contactUsViewModel.telephone.get()
        java.lang.String contactUsViewModelTelephoneGet = null;
        // contactUsViewModel.loading.get()
        boolean contactUsViewModelLoadingGet = false;
        // contactUsViewModel != null
        boolean contactUsViewModelJavaLangObjectNull = false;
        // contactUsViewModel.loading != null
        boolean contactUsViewModelLoadingJavaLangObjectNull = false;
        // contactUsViewModel.emailId.get()
        java.lang.String contactUsViewModelEmailIdGet = null;
        // contactUsViewModel.comments.get()
        java.lang.String contactUsViewModelCommentsGet = null;
        // contactUsViewModel.subject
        android.databinding.ObservableField<java.lang.String> contactUsViewModelSubject = null;
        // contactUsViewModel.emailId != null
        boolean contactUsViewModelEmailIdJavaLangObjectNull = false;
        // contactUsViewModel.loading
        android.databinding.ObservableBoolean contactUsViewModelLoading = null;
        // contactUsViewModel.subject.get()
        java.lang.String contactUsViewModelSubjectGet = null;
        // contactUsViewModel.comments != null
        boolean contactUsViewModelCommentsJavaLangObjectNull = false;
        // contactUsViewModel.subject != null
        boolean contactUsViewModelSubjectJavaLangObjectNull = false;
        // contactUsViewModel.telephone != null
        boolean contactUsViewModelTelephoneJavaLangObjectNull = false;
        // contactUsViewModel.name != null
        boolean contactUsViewModelNameJavaLangObjectNull = false;
        // contactUsViewModel.emailId
        android.databinding.ObservableField<java.lang.String> contactUsViewModelEmailId = null;
        // contactUsViewModel.comments
        android.databinding.ObservableField<java.lang.String> contactUsViewModelComments = null;
        // contactUsViewModel.telephone
        android.databinding.ObservableField<java.lang.String> contactUsViewModelTelephone = null;
        // Starts at 0, the value of View.VISIBLE, but it is only used under mask 0xc4, where the
        // loading block always overwrites it first.
        int contactUsViewModelLoadingContactUSViewModelProgressBarAndroidVisibilityGone = 0;
        // contactUsViewModel
        com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
        // contactUsViewModel.name
        android.databinding.ObservableField<java.lang.String> contactUsViewModelName = null;
        // contactUsViewModel.name.get()
        java.lang.String contactUsViewModelNameGet = null;



        // 0xff covers bits 0x1 to 0x80, so all reads are skipped when none of them is set.
        if ((dirtyFlags & 0xffL) != 0) {

                // read contactUsViewModel != null
                contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            // With a null model, contactUsViewModelName stays null, so the registration below
            // receives null and the name text falls back to null.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if(contactUsViewModelJavaLangObjectNull){
                            // read contactUsViewModel.name
                        contactUsViewModelName = contactUsViewModel.name;
                    }


                    // Registering on each pass keeps the listener on the field of the current
                    // model, so after a model swap, changes to the old model's name no longer mark
                    // bit 0x1.
                    updateRegistration(0, contactUsViewModelName);


                    // read contactUsViewModel.name != null
                    contactUsViewModelNameJavaLangObjectNull = (contactUsViewModelName) != (null);
                    if(contactUsViewModelNameJavaLangObjectNull){
                            // read contactUsViewModel.name.get()
                        contactUsViewModelNameGet = contactUsViewModelName.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if(contactUsViewModelJavaLangObjectNull){
                            // read contactUsViewModel.telephone
                        contactUsViewModelTelephone = contactUsViewModel.telephone;
                    }


                    updateRegistration(1, contactUsViewModelTelephone);


                    // read contactUsViewModel.telephone != null
                    contactUsViewModelTelephoneJavaLangObjectNull = (contactUsViewModelTelephone) != (null);
                    if(contactUsViewModelTelephoneJavaLangObjectNull){
                            // read contactUsViewModel.telephone.get()
                        contactUsViewModelTelephoneGet = contactUsViewModelTelephone.get();
                    }
            }
            // A null model or null loading field leaves contactUsViewModelLoadingGet false, which
            // maps to View.GONE. Example: loading set to true marks 0x4, this block computes
            // View.VISIBLE and the 0xc4 block below shows mboundView6.
            if ((dirtyFlags & 0xc4L) != 0) {
                    if(contactUsViewModelJavaLangObjectNull){
                            // read contactUsViewModel.loading
                        contactUsViewModelLoading = contactUsViewModel.loading;
                    }


                    updateRegistration(2, contactUsViewModelLoading);


                    // read contactUsViewModel.loading != null
                    contactUsViewModelLoadingJavaLangObjectNull = (contactUsViewModelLoading) != (null);
                    if(contactUsViewModelLoadingJavaLangObjectNull){
                            // read contactUsViewModel.loading.get()
                        contactUsViewModelLoadingGet = contactUsViewModelLoading.get();
                    }
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(contactUsViewModelLoadingGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read contactUsViewModel.loading.get() ? View.VISIBLE : View.GONE
                    contactUsViewModelLoadingContactUSViewModelProgressBarAndroidVisibilityGone = ((contactUsViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same read and registration steps for comments, under local id 3.
            if ((dirtyFlags & 0xc8L) != 0) {
                    if(contactUsViewModelJavaLangObjectNull){
                            // read contactUsViewModel.comments
                        contactUsViewModelComments = contactUsViewModel.comments;
                    }


                    updateRegistration(3, contactUsViewModelComments);


                    // read contactUsViewModel.comments != null
                    contactUsViewModelCommentsJavaLangObjectNull = (contactUsViewModelComments) != (null);
                    if(contactUsViewModelCommentsJavaLangObjectNull){
                            // read contactUsViewModel.comments.get()
                        contactUsViewModelCommentsGet = contactUsViewModelComments.get();
                    }
            }
            // Same steps for subject, under local id 4.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if(contactUsViewModelJavaLangObjectNull){
                            // read contactUsViewModel.subject
                        contactUsViewModelSubject = contactUsViewModel.subject;
                    }


                    updateRegistration(4, contactUsViewModelSubject);


                    // read contactUsViewModel.subject != null
                    contactUsViewModelSubjectJavaLangObjectNull = (contactUsViewModelSubject) != (null);
                    if(contactUsViewModelSubjectJavaLangObjectNull){
                            // read contactUsViewModel.subject.get()
                        contactUsViewModelSubjectGet = contactUsViewModelSubject.get();
                    }
            }
            // Same steps for emailId, under local id 5, matching case 5 in onFieldChange.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if(contactUsViewModelJavaLangObjectNull){
                            // read contactUsViewModel.emailId
                        contactUsViewModelEmailId = contactUsViewModel.emailId;
                    }


                    updateRegistration(5, contactUsViewModelEmailId);


                    // read contactUsViewModel.emailId != null
                    contactUsViewModelEmailIdJavaLangObjectNull = (contactUsViewModelEmailId) != (null);
                    if(contactUsViewModelEmailIdJavaLangObjectNull){
                            // read contactUsViewModel.emailId.get()
                        contactUsViewModelEmailIdGet = contactUsViewModelEmailId.get();
                    }
            }
        }
        // Reached for bit 0x2, 0x40 or 0x80; a null value clears contactNumberET.
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contactNumberET, contactUsViewModelTelephoneGet);
        }
        // Watchers are attached only on passes that include 0x80, such as the first one scheduled
        // by the constructor, not on model changes; each forwards edits of its field to the
        // matching InverseBindingListener.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contactNumberET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contactNumberETandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emialIDET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emialIDETandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageBoxET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, messageBoxETandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameETandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subjectET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subjectETandroidTextAttrChanged);
        }
        // Reached for bit 0x20, 0x40 or 0x80; a null value clears emialIDET.
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.emialIDET, contactUsViewModelEmailIdGet);
        }
        // Applied only under the same mask that recomputed the visibility above, so the value is
        // always fresh here.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView6.setVisibility(contactUsViewModelLoadingContactUSViewModelProgressBarAndroidVisibilityGone);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageBoxET, contactUsViewModelCommentsGet);
        }
        // Reached for bit 0x1, 0x40 or 0x80; a null value clears nameET.
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameET, contactUsViewModelNameGet);
        }
        // Reached for bit 0x10, 0x40 or 0x80; a null value clears subjectET.
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subjectET, contactUsViewModelSubjectGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactUsViewModel.name
        flag 1 (0x2L): contactUsViewModel.telephone
        flag 2 (0x4L): contactUsViewModel.loading
        flag 3 (0x8L): contactUsViewModel.comments
        flag 4 (0x10L): contactUsViewModel.subject
        flag 5 (0x20L): contactUsViewModel.emailId
        flag 6 (0x40L): contactUsViewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): contactUsViewModel.loading ? View.VISIBLE : View.GONE
        flag 9 (0x200L): contactUsViewModel.loading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
