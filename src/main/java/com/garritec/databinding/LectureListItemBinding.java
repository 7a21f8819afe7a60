/*
 * Declares the views of one lecture list row and an observable downloading flag, leaving how the
 * flag is applied to the subclasses. Subclass constructors pass in the views they looked up, and
 * each final field is set once here. The static inflate and bind helpers load or attach the
 * lecture_list_item layout through DataBindingUtil, which returns the binding for that layout.
 * Overloads without a component fall back to the default component.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureListItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CustomTextView chapterNameTV;
    @NonNull
    public final ProgressBar downloadProgress;
    @NonNull
    public final CustomTextView downloadTv;
    @NonNull
    public final ProgressBar lectureVideoProgressBar;
    @NonNull
    public final CustomTextView lockTV;
    @NonNull
    public final CustomTextView noteTV;
    @NonNull
    public final CustomTextView remainingTimeTV;
    @NonNull
    public final CustomTextView rightArrowTV;
    // variables
    protected ObservableBoolean mDownloading;

    /**
     * localFieldCount is the number of observable slots the subclass watches; the views arrive
     * already looked up from the layout.
     */
    protected LectureListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextView chapterNameTV
        , ProgressBar downloadProgress
        , CustomTextView downloadTv
        , ProgressBar lectureVideoProgressBar
        , CustomTextView lockTV
        , CustomTextView noteTV
        , CustomTextView remainingTimeTV
        , CustomTextView rightArrowTV
    ) {
        super(bindingComponent, root, localFieldCount);
        this.chapterNameTV = chapterNameTV;
        this.downloadProgress = downloadProgress;
        this.downloadTv = downloadTv;
        this.lectureVideoProgressBar = lectureVideoProgressBar;
        this.lockTV = lockTV;
        this.noteTV = noteTV;
        this.remainingTimeTV = remainingTimeTV;
        this.rightArrowTV = rightArrowTV;
    }
    /**
     * Subclasses store the flag, observe it and schedule a rebind.
     */
    public abstract void setDownloading(@Nullable android.databinding.ObservableBoolean Downloading);
    /**
     * Returns the last flag passed to setDownloading, or null if none has been set.
     */
    @Nullable
    public android.databinding.ObservableBoolean getDownloading() {
        return mDownloading;
    }

    @NonNull
    public static LectureListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LectureListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LectureListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LectureListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The result is cast to this type; when attachToRoot is false the root only supplies
        // layout parameters.
        return (LectureListItemBinding)DataBindingUtil.<LectureListItemBinding>inflate(inflater, R.layout.lecture_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LectureListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return (LectureListItemBinding)DataBindingUtil.<LectureListItemBinding>inflate(inflater, R.layout.lecture_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static LectureListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Uses ViewDataBinding's static bind helper with this layout's id to build the binding for
        // an already inflated view.
        return (LectureListItemBinding)bind(bindingComponent, view, R.layout.lecture_list_item);
    }
}
