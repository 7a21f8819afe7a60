/*
 * Gives typed, final references to the views of the launch_cpa layout, holds four
 * ObservableBoolean layout variables, and offers static factories that inflate or bind that
 * layout. Every factory ends in a DataBindingUtil or ViewDataBinding call for R.layout.launch_cpa
 * and casts the result. The object returned is therefore a subclass such as LaunchCpaBindingImpl,
 * which fills the view fields through the protected constructor. The variables can be read through
 * the getters here, but they are written only through abstract setters, so the subclass decides
 * whether a change is observed and triggers a rebind.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebview16Above;

public abstract class LaunchCpaBinding extends ViewDataBinding {
  @Nullable
  public final CustomTextView authLiterature;
  @NonNull
  public final View calcImg;
  @Nullable
  public final RelativeLayout calcLayout;
  @Nullable
  public final CustomTextView calcText;
  @NonNull
  public final CustomTextView clockIcon;
  @Nullable
  public final CustomTextView cpaHelp;
  @Nullable
  public final LinearLayout cpaQuestionListLayout;
  @Nullable
  public final RecyclerView cpaQuestionListView;
  /**
   * LaunchCpaBindingImpl finds this view by its binding tag in slot 1 rather than by id, and
   * clears that tag once it has the view.
   */
  @NonNull
  public final View cpaQuestionNavigateLayout;
  @Nullable
  public final LinearLayout cpaTestletHeader;
  @NonNull
  public final RelativeLayout cpaTimeSpentLayout;
  @NonNull
  public final RelativeLayout cpaYourAnswerLayout;
  @Nullable
  public final Space emptySpace;
  @NonNull
  public final View endTestImg;
  @NonNull
  public final FloatingActionButton fab;
  @Nullable
  public final CustomTextView feedbackIcon;
  @Nullable
  public final ImageButton feedbackImg;
  @Nullable
  public final LinearLayout feedbackLayout;
  @Nullable
  public final CustomTextView feedbackText;
  @NonNull
  public final View flashCardCountLayout;
  @NonNull
  public final CustomTextView flashCardCountTv;
  @Nullable
  public final ImageView flashCardThumbnail;
  @Nullable
  public final CustomTextView flashcardIcon;
  @Nullable
  public final LinearLayout flashcardIconLayout;
  @Nullable
  public final CustomTextView flashcardText;
  @NonNull
  public final View footerLayout;
  @NonNull
  public final RelativeLayout headerLayout;
  @Nullable
  public final CustomTextView launchMenu;
  @NonNull
  public final LinearLayout launchTestLayout;
  @NonNull
  public final LinearLayout launchTestOuterLayout;
  @NonNull
  public final CustomTextView markImg;
  @Nullable
  public final CustomTextView navigatorIcon;
  @Nullable
  public final CustomTextView nextQuestion;
  /**
   * Declared as a plain View, but LaunchCpaBindingImpl casts it to ImageButton when it applies
   * isInProgress. The layout must therefore supply an ImageButton here.
   */
  @NonNull
  public final View nextQuestionImg;
  @NonNull
  public final View noteImg;
  @Nullable
  public final RelativeLayout notesLayout;
  @Nullable
  public final CustomTextView notesText;
  @Nullable
  public final CustomTextView overviewText;
  @Nullable
  public final CustomTextView prevQuestion;
  /**
   * LaunchCpaBindingImpl casts this to ImageButton just as it does nextQuestionImg, so the layout
   * must supply an ImageButton here too.
   */
  @NonNull
  public final View prevQuestionImg;
  @Nullable
  public final CustomTextView questionId;
  @Nullable
  public final RelativeLayout questionNavigatorLayout;
  @Nullable
  public final LinearLayout questionNumberLayout;
  @NonNull
  public final CustomTextView questionNumberTxt;
  @NonNull
  public final ImageButton reversColor;
  @Nullable
  public final CustomTextView testIdTv;
  @Nullable
  public final CustomTextView testMode;
  @NonNull
  public final CustomTextView timeSpent;
  @Nullable
  public final CustomTextView timerText;
  @NonNull
  public final CustomTextView timerTv;
  @NonNull
  public final CustomWebview16Above webview16Above;
  @NonNull
  public final CustomTextView yourAnswerIcon;
  @NonNull
  public final CustomTextView yourAnswerText;
  /**
   * These fields back the four layout variables. Only the subclass setters assign them, so each
   * stays null until its setter runs.
   */
  protected ObservableBoolean mIsLastItem;
  protected ObservableBoolean mIsInProgress;
  protected ObservableBoolean mIsFirstItem;
  protected ObservableBoolean mShowAuthoritativeLiteraure;
  /**
   * _localFieldCount is the number of observable variables the subclass can register;
   * LaunchCpaBindingImpl passes 4, one for each ObservableBoolean. Each view argument is stored
   * exactly as given, so a null argument leaves that field null for the life of the binding.
   */
  protected LaunchCpaBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount,
      CustomTextView authLiterature, View calcImg, RelativeLayout calcLayout,
      CustomTextView calcText, CustomTextView clockIcon, CustomTextView cpaHelp,
      LinearLayout cpaQuestionListLayout, RecyclerView cpaQuestionListView,
      View cpaQuestionNavigateLayout, LinearLayout cpaTestletHeader,
      RelativeLayout cpaTimeSpentLayout, RelativeLayout cpaYourAnswerLayout, Space emptySpace,
      View endTestImg, FloatingActionButton fab, CustomTextView feedbackIcon,
      ImageButton feedbackImg, LinearLayout feedbackLayout, CustomTextView feedbackText,
      View flashCardCountLayout, CustomTextView flashCardCountTv, ImageView flashCardThumbnail,
      CustomTextView flashcardIcon, LinearLayout flashcardIconLayout, CustomTextView flashcardText,
      View footerLayout, RelativeLayout headerLayout, CustomTextView launchMenu,
      LinearLayout launchTestLayout, LinearLayout launchTestOuterLayout, CustomTextView markImg,
      CustomTextView navigatorIcon, CustomTextView nextQuestion, View nextQuestionImg,
      View noteImg, RelativeLayout notesLayout, CustomTextView notesText,
      CustomTextView overviewText, CustomTextView prevQuestion, View prevQuestionImg,
      CustomTextView questionId, RelativeLayout questionNavigatorLayout,
      LinearLayout questionNumberLayout, CustomTextView questionNumberTxt,
      ImageButton reversColor, CustomTextView testIdTv, CustomTextView testMode,
      CustomTextView timeSpent, CustomTextView timerText, CustomTextView timerTv,
      CustomWebview16Above webview16Above, CustomTextView yourAnswerIcon,
      CustomTextView yourAnswerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authLiterature = authLiterature;
    this.calcImg = calcImg;
    this.calcLayout = calcLayout;
    this.calcText = calcText;
    this.clockIcon = clockIcon;
    this.cpaHelp = cpaHelp;
    this.cpaQuestionListLayout = cpaQuestionListLayout;
    this.cpaQuestionListView = cpaQuestionListView;
    this.cpaQuestionNavigateLayout = cpaQuestionNavigateLayout;
    this.cpaTestletHeader = cpaTestletHeader;
    this.cpaTimeSpentLayout = cpaTimeSpentLayout;
    this.cpaYourAnswerLayout = cpaYourAnswerLayout;
    this.emptySpace = emptySpace;
    this.endTestImg = endTestImg;
    this.fab = fab;
    this.feedbackIcon = feedbackIcon;
    this.feedbackImg = feedbackImg;
    this.feedbackLayout = feedbackLayout;
    this.feedbackText = feedbackText;
    this.flashCardCountLayout = flashCardCountLayout;
    this.flashCardCountTv = flashCardCountTv;
    this.flashCardThumbnail = flashCardThumbnail;
    this.flashcardIcon = flashcardIcon;
    this.flashcardIconLayout = flashcardIconLayout;
    this.flashcardText = flashcardText;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.launchMenu = launchMenu;
    this.launchTestLayout = launchTestLayout;
    this.launchTestOuterLayout = launchTestOuterLayout;
    this.markImg = markImg;
    this.navigatorIcon = navigatorIcon;
    this.nextQuestion = nextQuestion;
    this.nextQuestionImg = nextQuestionImg;
    this.noteImg = noteImg;
    this.notesLayout = notesLayout;
    this.notesText = notesText;
    this.overviewText = overviewText;
    this.prevQuestion = prevQuestion;
    this.prevQuestionImg = prevQuestionImg;
    this.questionId = questionId;
    this.questionNavigatorLayout = questionNavigatorLayout;
    this.questionNumberLayout = questionNumberLayout;
    this.questionNumberTxt = questionNumberTxt;
    this.reversColor = reversColor;
    this.testIdTv = testIdTv;
    this.testMode = testMode;
    this.timeSpent = timeSpent;
    this.timerText = timerText;
    this.timerTv = timerTv;
    this.webview16Above = webview16Above;
    this.yourAnswerIcon = yourAnswerIcon;
    this.yourAnswerText = yourAnswerText;
  }

  /**
   * In LaunchCpaBindingImpl this setter only stores the reference. Assigning it neither registers
   * for changes nor causes a rebind.
   */
  public abstract void setIsLastItem(@Nullable ObservableBoolean isLastItem);

  /**
   * Returns the last reference passed to setIsLastItem, or null if none was set.
   */
  @Nullable
  public ObservableBoolean getIsLastItem() {
    return mIsLastItem;
  }

  /**
   * In LaunchCpaBindingImpl this is the one setter that registers its observable, marks a dirty
   * bit and requests a rebind.
   */
  public abstract void setIsInProgress(@Nullable ObservableBoolean isInProgress);

  @Nullable
  public ObservableBoolean getIsInProgress() {
    return mIsInProgress;
  }

  public abstract void setIsFirstItem(@Nullable ObservableBoolean isFirstItem);

  @Nullable
  public ObservableBoolean getIsFirstItem() {
    return mIsFirstItem;
  }

  public abstract void setShowAuthoritativeLiteraure(
      @Nullable ObservableBoolean showAuthoritativeLiteraure);

  @Nullable
  public ObservableBoolean getShowAuthoritativeLiteraure() {
    return mShowAuthoritativeLiteraure;
  }

  /**
   * Uses the process-wide default DataBindingComponent held by DataBindingUtil. To supply a
   * different component, use the four-argument overload instead.
   */
  @NonNull
  public static LaunchCpaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the returned root view is detached from any view group.
   */
  @NonNull
  public static LaunchCpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view that was already inflated from launch_cpa; this overload also uses the default
   * component.
   */
  @NonNull
  public static LaunchCpaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil creates the binding class registered for R.layout.launch_cpa, which is why the
   * cast to LaunchCpaBinding holds. When attachToRoot is true, the inflated view is also added to
   * root.
   */
  @NonNull
  public static LaunchCpaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((LaunchCpaBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garritec.collegeprep.R.layout.launch_cpa, root, attachToRoot, component));
  }

  @NonNull
  public static LaunchCpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Same as the four-argument overload, with null root and attachToRoot false.
    return ((LaunchCpaBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garritec.collegeprep.R.layout.launch_cpa, null, false, component));
  }

  @NonNull
  public static LaunchCpaBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses ViewDataBinding's static bind helper with the launch_cpa layout id, so the binding it
    // produces for that layout can be cast here.
    return (LaunchCpaBinding)bind(component, view, com.garritec.collegeprep.R.layout.launch_cpa);
  }
}
