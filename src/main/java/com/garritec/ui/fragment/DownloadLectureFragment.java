/*
 * Lists downloaded lectures, plus cram-course lectures when the subscription is eligible, as rows
 * added by hand to two LinearLayouts. The activity-scoped DownloadLectureViewModel is given the
 * subscription id and initialized, and each lectureListPopulatedEvent rebuilds both lists. Each
 * row's view id encodes which list it came from and its index, with cram rows offset by mod.
 * getLecture decodes that id both to open the lecture locally in LectureFragment and to delete a
 * download after confirmation.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.viewmodel.DownloadLectureViewModel;

import java.util.List;

public class DownloadLectureFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "DownloadLectureFragment";
    private LayoutInflater inflater;
    private View parentLayout;
    private SubscriptionActivity subscriptionActivity;
    // View ids of cram course items start at this offset
    private int mod = 1000;
    private DownloadLectureViewModel downloadLectureViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SubscriptionActivity; it is stored here because onCreateView already
        // uses it to set the title.
        subscriptionActivity = (SubscriptionActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        subscriptionActivity.getSupportActionBar().setTitle("Downloads");
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        // Kept for addChaptersView, which runs later from the event observer rather than during
        // view creation.
        this.inflater = inflater;
        parentLayout = inflater.inflate(R.layout.download_lecture_fragment, null);
        return parentLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            downloadLectureViewModel = ViewModelProviders.of(getActivity()).get(DownloadLectureViewModel.class.getCanonicalName(), DownloadLectureViewModel.class);
            QbankApplication qbankApplication = CommonUtils.getApplicationContext(getActivity());
            downloadLectureViewModel.setSubscriptionId(qbankApplication.getSubscription().getSubscriptionId());
            downloadLectureViewModel.initialize();
            downloadLectureViewModel.exception.observe(this, new Observer<CustomException>() {
                @Override
                public void onChanged(@Nullable CustomException e) {
                    // Shows at most one dialog at a time. User-facing errors show their own
                    // message with OK only; technical ones show the generic technical-error
                    // dialog.
                    if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                        if (e != null) {
                            CustomDialogFragment dialogFragment = new CustomDialogFragment();
                            if (!e.isTechnicalError()) {
                                dialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                                dialogFragment.setMessage(e.getMessage());
                                dialogFragment.setDisplayNegativeButton(false);
                            } else {
                                dialogFragment.setShowTechnicalErrorDialog(true);
                            }
                            dialogFragment.show(getActivity());
                        }
                    }
                }
            });
            downloadLectureViewModel.lectureListPopulatedEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    // Fires each time the view model reports the lists are ready, so both sections
                    // are rebuilt from its current lists.
                    populateLectureAndCramCourseViews();
                }
            });
        }
    }

    public void populateLectureAndCramCourseViews() {
        LinearLayout lectureLinearLayout = parentLayout.findViewById(R.id.lecture_course_layout);
        LinearLayout cramCourseTextLayout = parentLayout.findViewById(R.id.CramCourseHeader);
        LinearLayout headerLayout = parentLayout.findViewById(R.id.cram_course_layout);
        // The cram section is rebuilt only when the subscription is eligible for the "Cram
        // Courses" feature; otherwise its header and layout are hidden and left as they were.
        if (CommonUtils.isFeatureTitleAndEligible(subscriptionActivity.getSubscription(), "Cram Courses")) {
            cramCourseTextLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            populateParentLayout(headerLayout, downloadLectureViewModel.getCramLectureList(), true);
        } else {
            cramCourseTextLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }
        populateParentLayout(lectureLinearLayout, downloadLectureViewModel.getLectureList(), false);
    }

    private void populateParentLayout(LinearLayout layout, List<Lecture> lectureList, boolean isCramCourse) {
        // Clears old rows, so repeated events don't duplicate entries.
        layout.removeAllViews();
        // For example, the third cram lecture gets index 1002, while the third regular lecture
        // gets index 2.
        int index = isCramCourse ? mod : 0;
        if (!CommonUtils.isNullOrEmpty(lectureList)) {
            for (Lecture item : lectureList) {
                addChaptersView(layout, item, index++);
            }
        } else {
            // A null or empty list gets a single "no downloads" text instead of rows.
            addEmptyListTextView(layout);
        }
    }

    private void addChaptersView(final LinearLayout view, final Lecture item, final int index) {
        View listItem = inflater.inflate(R.layout.lecture_list_item, null);
        // The id is the only link from a row back to its lecture; onClick and the delete action
        // both decode it with getLecture.
        listItem.setId(index);
        listItem.setBackground(getResources().getDrawable(R.drawable.ripple_selector_with_border_bottom_gray));
        TextView lectureNameTV = listItem.findViewById(R.id.chapterNameTV);
        lectureNameTV.setText(item.getSubDivisionName());
        lectureNameTV.setMaxLines(2);
        CommonUtils.showHideGone(listItem.findViewById(R.id.noteTV), false);
        CommonUtils.showHideGone(listItem.findViewById(R.id.remainingTimeTV), false);
        CommonUtils.showHideGone(listItem.findViewById(R.id.lectureVideoProgressBar), false);
        CommonUtils.showHideGone(listItem.findViewById(R.id.downloadProgress), false);
        CustomTextView downloadTv = listItem.findViewById(R.id.downloadTv);
        // The row's download control shows the delete glyph and acts as the remove button.
        downloadTv.setText(R.string.fa_delete);
        downloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogFragment dialogFragment = new CustomDialogFragment();
                dialogFragment.setMessage(getString(R.string.cpa_delete_download_alert));
                dialogFragment.setPositiveButtonText("Remove Download");
                dialogFragment.setNegativeButtonText("Cancel");
                dialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The lecture is looked up by index when the dialog is confirmed, so the
                        // lists must not change between building the rows and this click.
                        downloadLectureViewModel.deleteLecture(getLecture(index));
                    }
                });
                dialogFragment.show(getActivity());
            }
        });
        listItem.setPadding(0, 30, 0, 30);
        // A row tap goes to this fragment's onClick, which reads the row's id.
        listItem.setOnClickListener(this);
        view.addView(listItem);
    }

    private void addEmptyListTextView(LinearLayout view) {
        CustomTextView textView = new CustomTextView(getContext());
        textView.setText(getString(R.string.no_downloads_found));
        textView.setTextAppearance(getContext(), R.style.noDownloadsFound);
        textView.setPadding(90, 30, 30, 30);
        textView.setCustomTypeface(getString(R.string.roboto_light));
        view.addView(textView);
    }

    @Override
    public void onClick(View view) {
        Lecture lecture = getLecture(view.getId());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        LectureFragment lectureFragment = (LectureFragment) fragmentManager.findFragmentByTag(LectureFragment.TAG);
        if (lectureFragment == null) {
            lectureFragment = new LectureFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("LECTURE", lecture);
        // Passes the decoded lecture and LOAD_LOCAL set to true to the lecture screen, which is
        // reused if the manager still holds it and is added to the back stack.
        arguments.putBoolean("LOAD_LOCAL", true);
        lectureFragment.setArguments(arguments);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                .replace(R.id.container_body, lectureFragment, LectureFragment.TAG)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private Lecture getLecture(int index) {
        Lecture lecture;
        // Ids at or above mod belong to the cram list; for example, id 1002 gives 1002 % 1000 = 2,
        // the cram list's element 2, while id 2 reads the regular list's element 2. The regular
        // list must stay under 1000 items, or its ids would be read as cram rows.
        if (index >= mod) {
            index %= mod;
            lecture = downloadLectureViewModel.getCramLectureList().get(index);
        } else {
            lecture = downloadLectureViewModel.getLectureList().get(index);
        }
        return lecture;
    }
}
