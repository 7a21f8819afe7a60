/*
 * Shows a grouped, expandable list of lectures or cram courses and lets the user open, download or
 * remove each lecture. onCreateView reads the list type and an optional lecture id from the
 * arguments and sets the toolbar title. When the network is available it inflates the data-bound
 * list layout; otherwise it inflates a screen whose only action opens the downloads fragment.
 * onActivityCreated depends on the isOffline and binding state set there, and it wires the
 * activity-scoped view models, the adapter and the list listeners only in the online case.
 * Download and delete taps arrive through the three-argument onClick, which uses the view model's
 * loading flag and download count; the download view model's events then clear the flag and adjust
 * the count.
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
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.LecturesListFragmentBinding;
import com.garritec.expandablelistadapters.LecturesListExpandableListAdapter;
import com.garritec.listeners.ClickListener;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DownloadLectureViewModel;
import com.garritec.viewmodel.LecturesListViewModel;

/**
 * This class is used to display the lectures or cram courses list
 */
public class LecturesListFragment extends Fragment implements ClickListener {

    /**
     * Passed to the parent activity as the current-fragment marker in onActivityCreated.
     */
    public static final String TAG = "LecturesListFragment";
    private FragmentDrawer drawerFragment;
    private LecturesListFragmentBinding binding;
    private LecturesListViewModel viewModel;
    private ExpandableListView expandableListView;
    /**
     * List type id later passed to viewModel.initialize; it stays 0 when the argument is absent.
     */
    private int lectureOrCramCourse;
    private QbankApplication qbankApplication;
    private DownloadLectureViewModel downloadLectureViewModel;
    private LecturesListExpandableListAdapter lecturesListExpandableListAdapter;
    /**
     * Set only in onCreateView when there is no network; while it is true, binding stays null and
     * onActivityCreated skips all list setup.
     */
    private boolean isOffline;
    /**
     * Forwarded to the adapter; it is 0 when SP_LECTURE_ID is not supplied.
     */
    private int lectureId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Stored here because onActivityCreated reads the selected drawer item and the
        // subscription from it.
        qbankApplication = CommonUtils.getApplicationContext(getActivity());

        if (getArguments() != null) {
            if (getArguments().containsKey("LECTURE_OR_CRAM_COURSE")) {

                // Only the REGULAR type id gives "Lectures"; any other value gives "Cram Courses".
                if (getArguments().getInt("LECTURE_OR_CRAM_COURSE") == QbankEnums.LectureType.REGULAR.getLectureypeId()) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Lectures");
                } else
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Cram Courses");
                lectureOrCramCourse = getArguments().getInt("LECTURE_OR_CRAM_COURSE");
            }
            // This check runs after the type check, so its "Lectures" title wins when both keys
            // are present.
            if (getArguments().containsKey("SP_LECTURE_ID")) {
                lectureId = getArguments().getInt("SP_LECTURE_ID");
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Lectures");
            }
        }

        // Connectivity is checked once, at view creation; a later change does not swap the layout.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            binding = LecturesListFragmentBinding.inflate(inflater, container, false);
            return binding.getRoot();
        } else {
            isOffline = true;

            View view = inflater.inflate(R.layout.navigate_to_downloads, container, false);
            view.findViewById(R.id.goToDownloads).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An existing DownloadLectureFragment found by tag is reused, otherwise a new
                    // one is made. The replace is not added to the back stack, and
                    // commitAllowingStateLoss avoids an exception if the activity state has
                    // already been saved.
                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("DownloadLectureFragment");

                    if (fragment == null) {
                        fragment = new DownloadLectureFragment();
                    }

                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_body,
                            fragment, "DownloadLectureFragment").commitAllowingStateLoss();
                }
            });

            return view;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is set up if the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {

            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            CommonUtils.hideAllToolbarOptions(getActivity());

            // The drawer is updated only when its selected item is neither list title, so a visit
            // from another section marks "Lectures" as selected.
            if (!qbankApplication.getSelectedNavDrawerItem().equals("Lectures") && !qbankApplication.getSelectedNavDrawerItem().equals("Cram Courses")) {
                drawerFragment = (FragmentDrawer) getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
                drawerFragment.updateNavigator("Lectures");
            }

            if (!isOffline) {
                // Both view models are scoped to the activity and keyed by canonical class name,
                // so any code asking the activity's provider with the same key gets the same
                // instances.
                downloadLectureViewModel = ViewModelProviders.of(getActivity()).get(DownloadLectureViewModel.class.getCanonicalName(), DownloadLectureViewModel.class);

                downloadLectureViewModel.setSubscriptionId(qbankApplication.getSubscription().getSubscriptionId());
                viewModel = ViewModelProviders.of(getActivity()).get(LecturesListViewModel.class.getCanonicalName(), LecturesListViewModel.class);

                viewModel.initialize(lectureOrCramCourse, downloadLectureViewModel);
                binding.setLecturesListViewModel(viewModel);

                expandableListView = binding.expandableListView;
                // The adapter is given the view model's own list, so notifyDataSetChanged shows
                // whatever the view model has changed in it.
                lecturesListExpandableListAdapter = new LecturesListExpandableListAdapter(getContext(), viewModel.lectureSuperDivisionsList, lectureId);
                expandableListView.setAdapter(lecturesListExpandableListAdapter);
                lecturesListExpandableListAdapter.setClickListener(this);

                // The expand and collapse listeners copy the group state into each item's expanded
                // flag, so the state is kept in the data rather than only in the view.
                expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int i) {
                        viewModel.lectureSuperDivisionsList.get(i).setExpanded(true);
                    }
                });

                expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                    @Override
                    public void onGroupCollapse(int i) {
                        viewModel.lectureSuperDivisionsList.get(i).setExpanded(false);
                    }
                });

                expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                        // Group and child positions index the same list the adapter displays.
                        final Lecture lecture = viewModel.lectureSuperDivisionsList.get(groupPosition).getLectureList().get(childPosition);
                        // A locked lecture only shows a notice that the Back key cannot dismiss;
                        // it is never opened.
                        if (lecture.isLocked()) {

                            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                            customDialogFragment.setPositiveButtonText("OK");
                            customDialogFragment.setDisplayNegativeButton(false);
                            customDialogFragment.setTitle("Notice");
                            customDialogFragment.setMessage(getString(R.string.upgrade_subscription_message_single_item, getString(R.string.lecture)));
                            customDialogFragment.setDismissOnKeyCodeBack(false);
                            customDialogFragment.show(getActivity());

                        } else {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            // The chosen lecture goes to LectureFragment as the "LECTURE"
                            // parcelable, and the transaction is added to the back stack so Back
                            // returns to this list.
                            LectureFragment lectureFragment = (LectureFragment) fragmentManager.findFragmentByTag(LectureFragment.TAG);
                            if (lectureFragment == null) {
                                lectureFragment = new LectureFragment();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("LECTURE", lecture);
                            lectureFragment.setArguments(bundle);

                            fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left).replace(R.id.container_body,
                                    lectureFragment, LectureFragment.TAG).addToBackStack(null).commitAllowingStateLoss();
                        }
                        // Returning true tells the list the click was handled.
                        return true;
                    }
                });

                // Each event ends a pending download or delete: the loading flag is cleared and
                // the rows are redrawn to show the new downloaded state. The fragment is the
                // lifecycle owner, so these observers stop when it is destroyed.
                downloadLectureViewModel.eventCompleted.observe(this, new Observer<Void>() {
                    @Override
                    public void onChanged(@Nullable Void aVoid) {
                        viewModel.loading.set(false);
                        lecturesListExpandableListAdapter.notifyDataSetChanged();
                    }
                });

                downloadLectureViewModel.downloadCompleted.observe(this, new Observer<Void>() {
                    @Override
                    public void onChanged(@Nullable Void aVoid) {
                        // The download count is kept here and compared against
                        // max_downloads_allowed in onClick.
                        viewModel.numberOfDownloads++;
                    }
                });

                downloadLectureViewModel.deleteCompleted.observe(this, new Observer<Void>() {
                    @Override
                    public void onChanged(@Nullable Void aVoid) {
                        viewModel.numberOfDownloads--;
                    }
                });
            }
        }
    }

    /**
     * Only the three-argument ClickListener callback is used; this one and the two-argument one do
     * nothing.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onClick(View view, int position) {

    }

    /**
     * Handles the download control on an adapter row: parentPosition selects the group and
     * position selects the lecture inside it.
     */
    @Override
    public void onClick(View view, final int parentPosition, int position) {
        final Lecture selectedLecture = viewModel.lectureSuperDivisionsList.get(parentPosition).getLectureList().get(position);

        // While loading is true, every tap shows only the in-progress alert below, so one download
        // or delete runs at a time.
        if (!viewModel.loading.get()) {
            // For a downloaded lecture, loading is set only when the user confirms removal; Cancel
            // leaves it false.
            if (selectedLecture.isDownLoaded()) {
                final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setMessage(getString(R.string.cpa_delete_download_alert));
                customDialogFragment.setPositiveButtonText("Remove Download");
                customDialogFragment.setNegativeButtonText("Cancel");
                customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        viewModel.loading.set(true);
                        downloadLectureViewModel.deleteLecture(selectedLecture);
                    }
                });
                customDialogFragment.show(getActivity());
            } else if (CommonUtils.isNetworkAvailable(getActivity())) {
                // With a limit of 3, a count of 2 starts the download and a count of 3 shows the
                // limit dialog.
                if (viewModel.numberOfDownloads < getResources().getInteger(R.integer.max_downloads_allowed)) {
                    viewModel.loading.set(true);
                    downloadLectureViewModel.downloadLecture(selectedLecture);
                } else {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    // The limit is read from resources and shown in the message as text.
                    customDialogFragment.setMessage(getString(R.string.cpa_download_limit_alert, String.valueOf(getResources().getInteger(R.integer.max_downloads_allowed))));
                    customDialogFragment.setPositiveButtonText("OK");
                    customDialogFragment.setDisplayNegativeButton(false);
                    customDialogFragment.show(getActivity());
                }
            }
        } else {
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setMessage(getString(R.string.cpa_download_alert));
            customDialogFragment.setPositiveButtonText("OK");
            customDialogFragment.setDisplayNegativeButton(false);
            customDialogFragment.show(getActivity());
        }
    }
}
