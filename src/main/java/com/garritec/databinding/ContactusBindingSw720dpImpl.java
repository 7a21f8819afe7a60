/*
 * Keeps a contact form layout in step with a ContactUSViewModel. Five edit texts are bound both
 * ways to the model's name, telephone, emailId, comments and subject fields, and a progress bar is
 * shown or hidden from its loading flag. Setting the model, or a change in one of its observable
 * fields, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those bits, re-reads only the affected fields, re-registers observers and updates the views. The
 * five inverse listeners are installed on a full invalidation and copy typed text back into the
 * matching field.
 */
package com.garritec.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garritec.R;
import com.garritec.viewmodel.ContactUSViewModel;

public class ContactusBindingSw720dpImpl extends ContactusBinding {

    /**
     * No layouts are included through include tags, so mapBindings gets no included-layout table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression. mapBindings stores each one at the given
     * slot of the bindings array, so slots 7 to 11 are filled by id while slots 0 to 6 come from
     * binding tags.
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

    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Progress bar at slot 6 whose visibility follows the model's loading flag.
     */
    @NonNull
    private final ProgressBar mboundView6;
    /**
     * Runs when the contactNumberET text changes: it reads the current text and stores it in the
     * model's telephone field. If the model or that field is null the edit is dropped, so the view
     * keeps text the model never receives.
     */
    private InverseBindingListener contactNumberETandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.telephone.get()
            //         is contactusBinding.contactNumberET.getText().toString()
            String contactusBindingcontactNumberETGetTextToString = TextViewBindingAdapter.getTextString(contactNumberET);
            // localize variables for thread safety
            // contactUsViewModel.telephone != null
            boolean contactUsViewModelTelephoneJavaLangObjectNull = false;
            // contactUsViewModel
            ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.telephone
            android.databinding.ObservableField<java.lang.String> contactUsViewModelTelephone = null;

            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {
                contactUsViewModelTelephone = contactUsViewModel.telephone;

                contactUsViewModelTelephoneJavaLangObjectNull = (contactUsViewModelTelephone) != (null);
                if (contactUsViewModelTelephoneJavaLangObjectNull) {
                    // When the field notifies its observers, this binding receives the change
                    // through slot 1, marks bit 0x2 and later calls setText with the same text.
                    contactUsViewModelTelephone.set(contactusBindingcontactNumberETGetTextToString);
                }
            }
        }
    };
    /**
     * Works the same way as the telephone listener, but copies emialIDET text into emailId, which
     * this binding observes in slot 5.
     */
    private InverseBindingListener emialIDETandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.emailId.get()
            //         is contactusBinding.emialIDET.getText().toString()
            String contactusBindingemialIDETGetTextToString = TextViewBindingAdapter.getTextString(emialIDET);
            // localize variables for thread safety
            // contactUsViewModel.emailId != null
            boolean contactUsViewModelEmailIdJavaLangObjectNull = false;
            // contactUsViewModel
            ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;
            // contactUsViewModel.emailId
            android.databinding.ObservableField<java.lang.String> contactUsViewModelEmailId = null;

            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {
                contactUsViewModelEmailId = contactUsViewModel.emailId;

                contactUsViewModelEmailIdJavaLangObjectNull = (contactUsViewModelEmailId) != (null);
                if (contactUsViewModelEmailIdJavaLangObjectNull) {
                    contactUsViewModelEmailId.set(contactusBindingemialIDETGetTextToString);
                }
            }
        }
    };
    /**
     * Copies messageBoxET text into comments, which is observed in slot 3. The text is dropped
     * when the model or comments is null.
     */
    private InverseBindingListener messageBoxETandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.comments.get()
            //         is contactusBinding.messageBoxET.getText().toString()
            String contactusBindingmessageBoxETGetTextToString = TextViewBindingAdapter.getTextString(messageBoxET);
            // localize variables for thread safety
            // contactUsViewModel.comments != null
            boolean contactUsViewModelCommentsJavaLangObjectNull = false;
            // contactUsViewModel.comments
            android.databinding.ObservableField<java.lang.String> contactUsViewModelComments = null;
            // contactUsViewModel
            ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;

            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {
                contactUsViewModelComments = contactUsViewModel.comments;

                contactUsViewModelCommentsJavaLangObjectNull = (contactUsViewModelComments) != (null);
                if (contactUsViewModelCommentsJavaLangObjectNull) {
                    contactUsViewModelComments.set(contactusBindingmessageBoxETGetTextToString);
                }
            }
        }
    };
    /**
     * Copies nameET text into name, which is observed in slot 0.
     */
    private InverseBindingListener nameETandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.name.get()
            //         is contactusBinding.nameET.getText().toString()
            String contactusBindingnameETGetTextToString = TextViewBindingAdapter.getTextString(nameET);
            // localize variables for thread safety
            // contactUsViewModel.name != null
            boolean contactUsViewModelNameJavaLangObjectNull = false;
            // contactUsViewModel.name
            android.databinding.ObservableField<java.lang.String> contactUsViewModelName = null;
            // contactUsViewModel
            ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;

            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {
                contactUsViewModelName = contactUsViewModel.name;

                contactUsViewModelNameJavaLangObjectNull = (contactUsViewModelName) != (null);
                if (contactUsViewModelNameJavaLangObjectNull) {
                    contactUsViewModelName.set(contactusBindingnameETGetTextToString);
                }
            }
        }
    };
    /**
     * Copies subjectET text into subject, which is observed in slot 4.
     */
    private InverseBindingListener subjectETandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contactUsViewModel.subject.get()
            //         is contactusBinding.subjectET.getText().toString()
            String contactusBindingsubjectETGetTextToString = TextViewBindingAdapter.getTextString(subjectET);
            // localize variables for thread safety
            // contactUsViewModel.subject
            android.databinding.ObservableField<java.lang.String> contactUsViewModelSubject = null;
            // contactUsViewModel
            ContactUSViewModel contactUsViewModel = mContactUsViewModel;
            // contactUsViewModel.subject != null
            boolean contactUsViewModelSubjectJavaLangObjectNull = false;
            // contactUsViewModel != null
            boolean contactUsViewModelJavaLangObjectNull = false;

            contactUsViewModelJavaLangObjectNull = (contactUsViewModel) != (null);
            if (contactUsViewModelJavaLangObjectNull) {
                contactUsViewModelSubject = contactUsViewModel.subject;

                contactUsViewModelSubjectJavaLangObjectNull = (contactUsViewModelSubject) != (null);
                if (contactUsViewModelSubjectJavaLangObjectNull) {
                    contactUsViewModelSubject.set(contactusBindingsubjectETGetTextToString);
                }
            }
        }
    };
    /**
     * Pending-work bits: 0x1 name, 0x2 telephone, 0x4 loading, 0x8 comments, 0x10 subject, 0x20
     * emailId, 0x40 the model reference, 0x80 everything. Starting at -1 makes hasPendingBindings
     * true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 12-slot array, placing tagged views by their tag index
     * and id-only views by sViewsWithIds.
     */
    public ContactusBindingSw720dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ContactusBindingSw720dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 tells the base class how many observable slots to track, matching localFieldId 0
        // to 5 in onFieldChange. The remaining arguments hand the slot views to the superclass
        // fields.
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
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.contactNumberET.setTag(null);
        this.emialIDET.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.messageBoxET.setTag(null);
        this.nameET.setTag(null);
        this.subjectET.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and installs the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed. 0x80 is in every mask that executeBindings tests, so it
            // alone forces a full pass and narrower bits would add nothing.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits are checked; with no included layouts there are no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the id for contactUsViewModel, the only variable here. Any other id returns false
        // so the caller can tell it was not applied. An argument that is not a ContactUSViewModel
        // throws ClassCastException.
        if (4 == variableId) {
            setContactUsViewModel((ContactUSViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContactUsViewModel(@Nullable ContactUSViewModel ContactUsViewModel) {
        this.mContactUsViewModel = ContactUsViewModel;
        synchronized (this) {
            // Bit 0x40 is part of every field mask, so a new model, or null, makes executeBindings
            // re-read and re-register all six fields. It does not include 0x80, so the text
            // watchers are not reinstalled.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 name, 1
        // telephone, 2 loading, 3 comments, 4 subject, 5 emailId. A true result means a rebind is
        // needed; unknown slots report false.
        switch (localFieldId) {
            case 0:
                return onChangeContactUsViewModelName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeContactUsViewModelTelephone((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeContactUsViewModelLoading((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeContactUsViewModelComments((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeContactUsViewModelSubject((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeContactUsViewModelEmailId((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContactUsViewModelName(ObservableField<String> ContactUsViewModelName, int fieldId) {
        // Only a whole-object change (BR._all) is handled. It marks bit 0x1 so just the name view
        // is refreshed; any other property id is ignored.
        if (fieldId == com.garritec.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactUsViewModelTelephone(ObservableField<String> ContactUsViewModelTelephone, int fieldId) {
        // Marks bit 0x2 for a whole-object change of telephone, refreshing only contactNumberET.
        if (fieldId == com.garritec.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactUsViewModelLoading(ObservableBoolean ContactUsViewModelLoading, int fieldId) {
        // Marks bit 0x4 for a whole-object change of loading, refreshing only the progress bar.
        if (fieldId == com.garritec.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactUsViewModelComments(ObservableField<String> ContactUsViewModelComments, int fieldId) {
        // Marks bit 0x8 for a whole-object change of comments, refreshing only messageBoxET.
        if (fieldId == com.garritec.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactUsViewModelSubject(ObservableField<String> ContactUsViewModelSubject, int fieldId) {
        // Marks bit 0x10 for a whole-object change of subject, refreshing only subjectET.
        if (fieldId == com.garritec.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactUsViewModelEmailId(ObservableField<String> ContactUsViewModelEmailId, int fieldId) {
        // Marks bit 0x20 for a whole-object change of emailId, refreshing only emialIDET.
        if (fieldId == com.garritec.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock. A change that arrives while this pass
        // runs sets fresh bits and is picked up by the next rebind rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field references
        java.lang.String contactUsViewModelNameGet = null;
        java.lang.String contactUsViewModelTelephoneGet = null;
        java.lang.String contactUsViewModelEmailIdGet = null;
        java.lang.String contactUsViewModelCommentsGet = null;
        java.lang.String contactUsViewModelSubjectGet = null;
        // contactUsViewModel
        ContactUSViewModel contactUsViewModel = mContactUsViewModel;
        // contactUsViewModel.emailId
        android.databinding.ObservableField<java.lang.String> contactUsViewModelEmailId = null;
        // contactUsViewModel.telephone
        android.databinding.ObservableField<java.lang.String> contactUsViewModelTelephone = null;
        // contactUsViewModel.loading
        android.databinding.ObservableBoolean contactUsViewModelLoading = null;
        // contactUsViewModel.loading.get()
        boolean contactUsViewModelLoadingGet = false;
        int loadingVisibilityAndroidViewViewGONEViewVISIBLE = 0;
        // contactUsViewModel.subject
        android.databinding.ObservableField<java.lang.String> contactUsViewModelSubject = null;
        // contactUsViewModel.name
        android.databinding.ObservableField<java.lang.String> contactUsViewModelName = null;
        // contactUsViewModel.comments
        android.databinding.ObservableField<java.lang.String> contactUsViewModelComments = null;

        // 0xff covers all eight bits. With none set, every read is skipped and the later checks
        // also fail, so no view is touched.
        if ((dirtyFlags & 0xffL) != 0) {

            // Each mask is the field's own bit plus 0x40 and 0x80. For example, after only
            // telephone changes dirtyFlags is 0x2: 0x2 & 0xc1 is 0, so name is not re-read, while
            // 0x2 & 0xc2 is 0x2, so telephone is.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read contactUsViewModel.name
                    contactUsViewModelName = contactUsViewModel != null ? contactUsViewModel.name : null;
                    // Re-registering slot 0 moves the observer to the current name field, so a
                    // field from a replaced model stops reporting here. A null model gives a null
                    // field and null text.
                    updateRegistration(0, contactUsViewModelName);

                    if (contactUsViewModelName != null) {
                        // read contactUsViewModel.name.get()
                        contactUsViewModelNameGet = contactUsViewModelName.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read contactUsViewModel.telephone
                    contactUsViewModelTelephone = contactUsViewModel != null ? contactUsViewModel.telephone : null;
                    updateRegistration(1, contactUsViewModelTelephone);

                    if (contactUsViewModelTelephone != null) {
                        // read contactUsViewModel.telephone.get()
                        contactUsViewModelTelephoneGet = contactUsViewModelTelephone.get();
                    }
            }
            // loading true gives View.VISIBLE. False, a null model or a null loading field gives
            // View.GONE, because the flag stays at its default of false.
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read contactUsViewModel.loading
                    contactUsViewModelLoading = contactUsViewModel != null ? contactUsViewModel.loading : null;
                    updateRegistration(2, contactUsViewModelLoading);

                    if (contactUsViewModelLoading != null) {
                        // read contactUsViewModel.loading.get()
                        contactUsViewModelLoadingGet = contactUsViewModelLoading.get();
                    }
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(contactUsViewModelLoadingGet){
                                dirtyFlags |= 0x200L;
                        }else{
                                dirtyFlags |= 0x100L;
                        }
                    }

                    // read contactUsViewModel.loading.get() ? View.VISIBLE : View.GONE
                    loadingVisibilityAndroidViewViewGONEViewVISIBLE = contactUsViewModelLoadingGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read contactUsViewModel.comments
                    contactUsViewModelComments = contactUsViewModel != null ? contactUsViewModel.comments : null;
                    updateRegistration(3, contactUsViewModelComments);

                    if (contactUsViewModelComments != null) {
                        // read contactUsViewModel.comments.get()
                        contactUsViewModelCommentsGet = contactUsViewModelComments.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read contactUsViewModel.subject
                    contactUsViewModelSubject = contactUsViewModel != null ? contactUsViewModel.subject : null;
                    updateRegistration(4, contactUsViewModelSubject);

                    if (contactUsViewModelSubject != null) {
                        // read contactUsViewModel.subject.get()
                        contactUsViewModelSubjectGet = contactUsViewModelSubject.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read contactUsViewModel.emailId
                    contactUsViewModelEmailId = contactUsViewModel != null ? contactUsViewModel.emailId : null;
                    updateRegistration(5, contactUsViewModelEmailId);

                    if (contactUsViewModelEmailId != null) {
                        // read contactUsViewModel.emailId.get()
                        contactUsViewModelEmailIdGet = contactUsViewModelEmailId.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text has not changed,
            // so text echoed back through the inverse listener does not reset the editor.
            TextViewBindingAdapter.setText(this.contactNumberET, contactUsViewModelTelephoneGet);
        }
        // This runs only on a full invalidation (bit 0x80). Each watcher calls its inverse
        // listener after a text change. Replacing the model leaves the watchers in place because
        // they read mContactUsViewModel at change time.
        if ((dirtyFlags & 0x80L) != 0) {
            // two-way binding: push edited text back into the view model
            TextViewBindingAdapter.setTextWatcher(this.contactNumberET, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, contactNumberETandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emialIDET, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, emialIDETandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.messageBoxET, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, messageBoxETandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameET, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nameETandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.subjectET, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, subjectETandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.emialIDET, contactUsViewModelEmailIdGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The progress bar is shown only while loading is true.
            this.mboundView6.setVisibility(loadingVisibilityAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.messageBoxET, contactUsViewModelCommentsGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // name is only written when its own bit or the model bits are set, so typing in
            // another field never rewrites this one.
            TextViewBindingAdapter.setText(this.nameET, contactUsViewModelNameGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.subjectET, contactUsViewModelSubjectGet);
        }
    }
}
