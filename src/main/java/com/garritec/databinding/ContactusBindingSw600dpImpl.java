/*
 * Keeps a contact form layout in step with a ContactUSViewModel: five text fields are bound both
 * ways to the view model's string observables, and a progress bar shows or hides with its loading
 * flag. A new view model, or a change in any of its six observed fields, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes a snapshot of the flags, rereads only the
 * affected fields, moves the change listeners onto them and pushes the values into the views. Text
 * watchers, attached once after invalidateAll, write user edits back into the view model.
 * mDirtyFlags is shared state and is read and written only under synchronized(this).
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;

public class ContactusBindingSw600dpImpl extends ContactusBinding  {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 7 to 11 are views found by id that
        // take no binding expressions. Slots 0 to 6 are the bound views, which mapBindings locates
        // from their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.faqTextView, 8);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.submitTicket, 9);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.clear, 10);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.versionInfo, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Only the loading flag drives this view. executeBindings sets it to VISIBLE or GONE.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener contactNumberETandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the field's current text and stores it into the view model's telephone observable.
        // If the view model or its telephone field is null, the edit is dropped. The set() call
        // fires onFieldChange with flag 0x2, so the value flows back through executeBindings into
        // the same view.
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.telephone.get()
            //         is contactUsViewModel.telephone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(contactNumberET);
            // localize variables for thread safety
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.telephone
            android.databinding.ObservableField<java.lang.String> contactUsViewModelTelephone = null;
            // contactUsViewModel.telephone != null
            boolean contactUsViewModelTelephoneJavaLangObjectNull = false;



            // The null checks run against the local copy, so the field read and the write both use
            // the same view model even if setContactUsViewModel swaps it meanwhile.
            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {


                contactUsViewModelTelephone = contactUsViewModel.telephone;

                contactUsViewModelTelephoneJavaLangObjectNull = (contactUsViewModelTelephone) != (null);
                if (contactUsViewModelTelephoneJavaLangObjectNull) {




                    contactUsViewModelTelephone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the telephone listener but targets emailId. The == null checks are negated here,
     * which gives the same branches as the != null form used elsewhere.
     */
    private android.databinding.InverseBindingListener emialIDETandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.emailId.get()
            //         is contactUsViewModel.emailId.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(emialIDET);
            // localize variables for thread safety
            // contactUsViewModel.emailId
            android.databinding.ObservableField<java.lang.String> contactUsViewModelEmailId = null;
            // contactUsViewModel == null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.emailId == null
            boolean contactUsViewModelEmailIdJavaLangObjectNull = false;
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;



            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) == (null);
            if (!contactUsViewModelJavaLangObjectNull) {


                contactUsViewModelEmailId = contactUsViewModel.emailId;

                contactUsViewModelEmailIdJavaLangObjectNull = (contactUsViewModelEmailId) == (null);
                if (!contactUsViewModelEmailIdJavaLangObjectNull) {




                    contactUsViewModelEmailId.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies messageBoxET's text into comments and does nothing when the view model or comments is
     * null. The write marks flag 0x8 for the next rebind.
     */
    private android.databinding.InverseBindingListener messageBoxETandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.comments.get()
            //         is contactUsViewModel.comments.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(messageBoxET);
            // localize variables for thread safety
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.comments != null
            boolean contactUsViewModelCommentsJavaLangObjectNull = false;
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
     * Copies nameET's text into name, which marks flag 0x1. It skips silently when either
     * reference is null.
     */
    private android.databinding.InverseBindingListener nameETandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.name.get()
            //         is contactUsViewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameET);
            // localize variables for thread safety
            // contactUsViewModel.name != null
            boolean contactUsViewModelNameJavaLangObjectNull = false;
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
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
     * Copies subjectET's text into subject, which marks flag 0x10, with the same null handling as
     * the other four listeners.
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
            // contactUsViewModel
            com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.subject != null
            boolean contactUsViewModelSubjectJavaLangObjectNull = false;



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
     * mapBindings walks the root view and fills a 12-slot array: the 7 tagged bound views plus the
     * 5 views listed in sViewsWithIds.
     */
    public ContactusBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed to super is the number of observable slots, matching the localFieldId values 0
     * to 5 used by updateRegistration and onFieldChange. The array casts and their order follow
     * the base class constructor's view parameters.
     */
    private ContactusBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags on the bound views now that mapBindings has used them to locate these
        // views.
        this.contactNumberET.setTag(null);
        this.emialIDET.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.messageBoxET.setTag(null);
        this.nameET.setTag(null);
        this.subjectET.setTag(null);
        // Links the root view to this binding object so the binding can later be found from the
        // view.
        setRootTag(root);
        // Schedules the first full pass. invalidateAll overwrites the all-ones field initialiser
        // with 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x80 is part of every mask in
                // executeBindings. For example, 0x80 & 0xc1 = 0x80, so every field is reread and
                // the text watchers are attached.
                mDirtyFlags = 0x80L;
        }
        // Only schedules the work; executeBindings runs later, so several invalidations in a row
        // cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // executeBindings zeroes mDirtyFlags under this same lock, so this returns true from
            // any change until the next pass begins.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the only variable id this binding accepts, the same id that setContactUsViewModel
        // reports through notifyPropertyChanged. Any other id returns false so the caller knows it
        // was ignored.
        if (4 == variableId) {
            setContactUsViewModel((com.garritec.viewmodel.ContactUSViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactUsViewModel(@Nullable com.garritec.viewmodel.ContactUSViewModel ContactUsViewModel) {
        // The view model reference itself has no observer. Instead, flag 0x40 is inside every
        // field mask (for example 0x40 & 0xd0 = 0x40), so a new view model, or null, refreshes all
        // six fields and moves their registrations.
        this.mContactUsViewModel = ContactUsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies anyone observing this binding's own properties that the view model variable
        // changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration gave each observable, and slot n maps
        // to dirty bit 1 << n. Unknown slots return false, so no rebind is requested.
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
    private boolean onChangeContactUsViewModelName(android.databinding.ObservableField<java.lang.String> ContactUsViewModelName, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField.set reports. Any other
        // property id is ignored. Returning true tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactUsViewModelTelephone(android.databinding.ObservableField<java.lang.String> ContactUsViewModelTelephone, int fieldId) {
        // Slot 1, telephone, maps to bit 0x2, which only the 0xc2 mask picks up.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactUsViewModelLoading(android.databinding.ObservableBoolean ContactUsViewModelLoading, int fieldId) {
        // Slot 2, loading, maps to bit 0x4. The rebind then recomputes the progress bar's
        // visibility through the 0xc4 blocks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactUsViewModelComments(android.databinding.ObservableField<java.lang.String> ContactUsViewModelComments, int fieldId) {
        // Slot 3, comments, maps to bit 0x8, which the 0xc8 mask picks up.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactUsViewModelSubject(android.databinding.ObservableField<java.lang.String> ContactUsViewModelSubject, int fieldId) {
        // Slot 4, subject, maps to bit 0x10, which the 0xd0 mask picks up.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactUsViewModelEmailId(android.databinding.ObservableField<java.lang.String> ContactUsViewModelEmailId, int fieldId) {
        // Slot 5, emailId, maps to bit 0x20, which the 0xe0 mask picks up.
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
        // Copies the flags and zeroes them inside one lock. A change that arrives during the pass
        // sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactUsViewModelNameGet = null;
        android.databinding.ObservableField<java.lang.String> contactUsViewModelName = null;
        int contactUsViewModelLoadingBooleanViewVISIBLEViewGONE = 0;
        java.lang.String contactUsViewModelCommentsGet = null;
        java.lang.String contactUsViewModelEmailIdGet = null;
        java.lang.String contactUsViewModelTelephoneGet = null;
        android.databinding.ObservableField<java.lang.String> contactUsViewModelSubject = null;
        android.databinding.ObservableBoolean contactUsViewModelLoading = null;
        android.databinding.ObservableField<java.lang.String> contactUsViewModelComments = null;
        // The view model is read once. Every block below uses this copy, so one pass never mixes
        // two view models.
        com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
        java.lang.String contactUsViewModelSubjectGet = null;
        boolean contactUsViewModelLoadingGet = false;
        android.databinding.ObservableField<java.lang.String> contactUsViewModelEmailId = null;
        android.databinding.ObservableField<java.lang.String> contactUsViewModelTelephone = null;

        // 0xff covers bits 0 to 7, the six fields, the view model and invalidateAll. If none of
        // them is set, nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is name (0x1) plus view model (0x40) plus full invalidation (0x80). If only
            // telephone changed (0x2), then 0x2 & 0xc1 = 0, so name is neither reread nor written
            // to nameET.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (contactUsViewModel != null) {
                        // read contactUsViewModel.name
                        contactUsViewModelName = contactUsViewModel.name;
                    }
                    // Points observer slot 0 at the current name observable, or at nothing when
                    // there is no view model. The old field stops driving this binding, so a
                    // replaced view model cannot update the views.
                    updateRegistration(0, contactUsViewModelName);


                    // With no view model or no name field, the pushed text stays null.
                    if (contactUsViewModelName != null) {
                        // read contactUsViewModel.name.get()
                        contactUsViewModelNameGet = contactUsViewModelName.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (contactUsViewModel != null) {
                        // read contactUsViewModel.telephone
                        contactUsViewModelTelephone = contactUsViewModel.telephone;
                    }
                    updateRegistration(1, contactUsViewModelTelephone);


                    if (contactUsViewModelTelephone != null) {
                        // read contactUsViewModel.telephone.get()
                        contactUsViewModelTelephoneGet = contactUsViewModelTelephone.get();
                    }
            }
            // Loading defaults to false when the view model or its loading field is null, so the
            // progress bar is GONE then. For example, loading true gives VISIBLE.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (contactUsViewModel != null) {
                        // read contactUsViewModel.loading
                        contactUsViewModelLoading = contactUsViewModel.loading;
                    }
                    updateRegistration(2, contactUsViewModelLoading);


                    if (contactUsViewModelLoading != null) {
                        // read contactUsViewModel.loading.get()
                        contactUsViewModelLoadingGet = contactUsViewModelLoading.get();
                    }
                // Bits 0x100 and 0x200 record the branch in the local copy only. The view updates
                // below test bits 0 to 7 and never look at them.
                if((dirtyFlags & 0xc4L) != 0) {
                    if(contactUsViewModelLoadingGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read contactUsViewModel.loading.get() ? View.VISIBLE : View.GONE
                    contactUsViewModelLoadingBooleanViewVISIBLEViewGONE = ((contactUsViewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xc8 handles comments, read when bit 0x8, 0x40 or 0x80 is set.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (contactUsViewModel != null) {
                        // read contactUsViewModel.comments
                        contactUsViewModelComments = contactUsViewModel.comments;
                    }
                    updateRegistration(3, contactUsViewModelComments);


                    if (contactUsViewModelComments != null) {
                        // read contactUsViewModel.comments.get()
                        contactUsViewModelCommentsGet = contactUsViewModelComments.get();
                    }
            }
            // 0xd0 handles subject, read when bit 0x10, 0x40 or 0x80 is set.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (contactUsViewModel != null) {
                        // read contactUsViewModel.subject
                        contactUsViewModelSubject = contactUsViewModel.subject;
                    }
                    updateRegistration(4, contactUsViewModelSubject);


                    if (contactUsViewModelSubject != null) {
                        // read contactUsViewModel.subject.get()
                        contactUsViewModelSubjectGet = contactUsViewModelSubject.get();
                    }
            }
            // 0xe0 handles emailId. Bits 0x20, 0x40 and 0x80 together make 0xe0.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (contactUsViewModel != null) {
                        // read contactUsViewModel.emailId
                        contactUsViewModelEmailId = contactUsViewModel.emailId;
                    }
                    updateRegistration(5, contactUsViewModelEmailId);


                    if (contactUsViewModelEmailId != null) {
                        // read contactUsViewModel.emailId.get()
                        contactUsViewModelEmailIdGet = contactUsViewModelEmailId.get();
                    }
            }
        }
        // Each view update uses the same mask as its read above. A view whose value was not reread
        // is left alone and never gets its variable's null default.
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contactNumberET, contactUsViewModelTelephoneGet);
        }
        // Watchers are attached only when bit 0x80 is set, which happens after invalidateAll. They
        // read mContactUsViewModel at edit time, so a later view model change needs no new
        // watchers.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contactNumberET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contactNumberETandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emialIDET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emialIDETandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageBoxET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, messageBoxETandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameETandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subjectET, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subjectETandroidTextAttrChanged);
        }
        // Pushes emailId text into emialIDET whenever the email, view model or full-invalidation
        // bit was set.
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.emialIDET, contactUsViewModelEmailIdGet);
        }
        // Applies the VISIBLE or GONE value computed in the 0xc4 read block.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView6.setVisibility(contactUsViewModelLoadingBooleanViewVISIBLEViewGONE);
        }
        // Pushes comments into messageBoxET under the 0xc8 mask.
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageBoxET, contactUsViewModelCommentsGet);
        }
        // Pushes name into nameET under the 0xc1 mask.
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameET, contactUsViewModelNameGet);
        }
        // Pushes subject into subjectET under the 0xd0 mask. This is the last view the pass
        // touches.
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
        flag 8 (0x100L): contactUsViewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): contactUsViewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
