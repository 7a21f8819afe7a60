/*
 * Declares the lecture screen's binding: typed handles to the player, picture-in-picture controls,
 * layouts and web view, plus the LectureViewModel variable. Static inflate and bind methods
 * resolve the lecture_fragment layout through DataBindingUtil and return this abstract type. A
 * concrete subclass fills the view fields and implements setLectureViewModel.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.viewmodel.LectureViewModel;

/**
 * Callers hold this abstract type, so setLectureViewModel must be implemented by the concrete
 * binding that DataBindingUtil creates.
 */
public abstract class LectureFragmentBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView closePipButton;
    @NonNull
    public final CustomTextView fullScreenPlayerBtnFromPip;
    @NonNull
    public final CoordinatorLayout lectureLayout;
    @NonNull
    public final LinearLayout lectureLinearLayout;
    @NonNull
    public final CustomTextView maximizePlayerButton;
    @NonNull
    public final CustomTextView pauseVideoBtnInPip;
    @NonNull
    public final CustomTextView playVideoBtnInPipMode;
    @NonNull
    public final LinearLayout playerControllerInPipMode;
    @NonNull
    public final LinearLayout playerLinearLayout;
    /**
     * Nullable unlike the other views, so callers must check it before use.
     */
    @Nullable
    public final View playerView;
    @NonNull
    public final CustomWebview16Above webview;
    /**
     * Protected so the concrete subclass can store the model in its setter; getLectureViewModel
     * returns whatever was last set, possibly null.
     */
    protected LectureViewModel mLectureViewModel;

    /**
     * Stores the views handed over by the subclass constructor; _localFieldCount is the number of
     * observable slots the subclass will register.
     */
    protected LectureFragmentBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount, CustomTextView closePipButton, CustomTextView fullScreenPlayerBtnFromPip, CoordinatorLayout lectureLayout, LinearLayout lectureLinearLayout, CustomTextView maximizePlayerButton, CustomTextView pauseVideoBtnInPip, CustomTextView playVideoBtnInPipMode, LinearLayout playerControllerInPipMode, LinearLayout playerLinearLayout, View playerView, CustomWebview16Above webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closePipButton = closePipButton;
        this.fullScreenPlayerBtnFromPip = fullScreenPlayerBtnFromPip;
        this.lectureLayout = lectureLayout;
        this.lectureLinearLayout = lectureLinearLayout;
        this.maximizePlayerButton = maximizePlayerButton;
        this.pauseVideoBtnInPip = pauseVideoBtnInPip;
        this.playVideoBtnInPipMode = playVideoBtnInPipMode;
        this.playerControllerInPipMode = playerControllerInPipMode;
        this.playerLinearLayout = playerLinearLayout;
        this.playerView = playerView;
        this.webview = webview;
    }

    public abstract void setLectureViewModel(@Nullable LectureViewModel lectureViewModel);

    @Nullable
    public LectureViewModel getLectureViewModel() {
        return mLectureViewModel;
    }

    /**
     * Convenience overloads pass DataBindingUtil's default component, so any custom binding
     * adapters set there apply.
     */
    @NonNull
    public static LectureFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LectureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LectureFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LectureFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping R.layout.lecture_fragment to a subclass of
        // this type.
        return (LectureFragmentBinding) DataBindingUtil.<LectureFragmentBinding>inflate(inflater, R.layout.lecture_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LectureFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must add the root view
        // itself.
        return (LectureFragmentBinding) DataBindingUtil.<LectureFragmentBinding>inflate(inflater, R.layout.lecture_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static LectureFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view, which must come from lecture_fragment.
        return (LectureFragmentBinding)bind(bindingComponent, view, R.layout.lecture_fragment);
    }
}
