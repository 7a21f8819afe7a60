/*
 * Provides the typed handle for the test_date_popup_activity layout: final references to its
 * views, the four bound variables, and static inflate and bind entry points. Every inflate
 * overload ends in the four-argument one, which inflates the layout through DataBindingUtil and
 * casts the result to this type. Both bind overloads go through the base class bind with the same
 * layout id. Subclasses fill the protected m-fields through the abstract setters and decide how
 * each value reaches the views; the getters only read those fields.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Subclasses supply the constructor's view arguments and implement the four setters; the m-fields
 * below are what the getters return.
 */
@SuppressWarnings("unused")
public abstract class TestDatePopupActivityBinding extends ViewDataBinding {
    /**
     * The two ObservableBoolean fields let a subclass react to later set() calls on the same
     * object, while the two plain Boolean fields change only when their setters are called again.
     */
    protected ObservableBoolean mIsDateError;
    protected Boolean mIsDateSet;
    protected Boolean mIsTablet;
    protected ObservableBoolean mShowErrorMessage;
    @NonNull
    public final RelativeLayout buttonFooter;
    @NonNull
    public final CalendarView calendarView;
    /**
     * Nullable because a layout variant may have no such image and then passes null here, so check
     * it before use.
     */
    @Nullable
    public final ImageView cpaCalenderImage;
    @NonNull
    public final LinearLayout cpaCalenderLayout;
    @NonNull
    public final CustomTextView laterBtn;
    @NonNull
    public final CustomTextView showErrorErrorTV;
    @NonNull
    public final CustomTextView submitBtn;
    @NonNull
    public final CustomTextView testDateHeaderTv;
    @NonNull
    public final CardView testDatePopupLayout;

    /**
     * localFieldCount tells the base class how many observable slots to track, and the shown
     * subclasses pass 2. The views arrive already resolved, so each final field is assigned once
     * here.
     */
    protected TestDatePopupActivityBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_, int localFieldCount
        , RelativeLayout buttonFooter, CalendarView calendarView, ImageView cpaCalenderImage, LinearLayout cpaCalenderLayout
        , CustomTextView laterBtn, CustomTextView showErrorErrorTV, CustomTextView submitBtn, CustomTextView testDateHeaderTv
        , CardView testDatePopupLayout) {
        super(bindingComponent, root_, localFieldCount);
        this.buttonFooter = buttonFooter;
        this.calendarView = calendarView;
        this.cpaCalenderImage = cpaCalenderImage;
        this.cpaCalenderLayout = cpaCalenderLayout;
        this.laterBtn = laterBtn;
        this.showErrorErrorTV = showErrorErrorTV;
        this.submitBtn = submitBtn;
        this.testDateHeaderTv = testDateHeaderTv;
        this.testDatePopupLayout = testDatePopupLayout;
    }

    /**
     * Every other inflate overload ends here. With attachToRoot true the new tree is added to
     * viewGroup; with false, viewGroup only supplies layout parameters.
     */
    @NonNull
    public static TestDatePopupActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup
        , boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TestDatePopupActivityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.test_date_popup_activity
        , viewGroup, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and attachToRoot false, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    @NonNull
    public static TestDatePopupActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (TestDatePopupActivityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.test_date_popup_activity
                , null, false, bindingComponent);
    }

    /**
     * For a view already inflated from test_date_popup_activity; uses the default binding
     * component.
     */
    @NonNull
    public static TestDatePopupActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TestDatePopupActivityBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (TestDatePopupActivityBinding)bind(bindingComponent, view, R.layout.test_date_popup_activity);
    }

    /**
     * Simplest entry point: default component, no parent, not attached.
     */
    @NonNull
    public static TestDatePopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static TestDatePopupActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup
        , boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the last value given to setIsTablet, or null if it was never called.
     */
    @Nullable
    public Boolean getIsTablet() {
        return mIsTablet;
    }

    public abstract void setIsTablet(@Nullable Boolean isTablet);

    @Nullable
    public ObservableBoolean getIsDateError() {
        return mIsDateError;
    }

    public abstract void setIsDateError(@Nullable ObservableBoolean isDateError);

    @Nullable
    public ObservableBoolean getShowErrorMessage() {
        return mShowErrorMessage;
    }

    public abstract void setShowErrorMessage(@Nullable ObservableBoolean showErrorMessage);

    @Nullable
    public Boolean getIsDateSet() {
        return mIsDateSet;
    }

    public abstract void setIsDateSet(@Nullable Boolean isDateSet);

}
