/*
 * Shows the chapters and topics of the current lecture as a vertical list with a search bar, and
 * keeps the highlighted lecture in step with lecture navigation. Its three view models are scoped
 * to the activity. One fragment argument picks the list source: the test window's current chapter,
 * downloaded contents, or the online chapter list. The search query is stored in lectureViewModel,
 * so a rebuilt view reopens with the same filter and text. The navigation observer is registered
 * before the adapter is built and changes adapter.contents in place when it fires, so its indexes
 * refer to whatever the adapter shows at that moment.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.databinding.FragmentTopicListBinding;
import com.garritec.recycleradapters.LectureTopicListAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.DownloadLectureViewModel;
import com.garritec.viewmodel.LectureViewModelKotlin;
import com.garritec.viewmodel.LecturesListViewModelKotlin;

import java.util.List;

public class TopicListFragment extends Fragment {

    public static String TAG = "TopicListFragment";

    private FragmentTopicListBinding binding;
    private LecturesListViewModelKotlin lecturesListViewModel;
    private DownloadLectureViewModel downloadLectureViewModel;
    /**
     * Picks the search length limit in configureSearchBar: 30 characters on tablets, 20 otherwise.
     */
    private boolean isTablet;
    /**
     * True when the list comes from downloaded contents; it also changes how division headers are
     * matched and how search results are built.
     */
    private boolean loadLocal;
    private boolean isCram;
    /**
     * Takes precedence over loadLocal in initData and getContentList.
     */
    private boolean isFromTestWindow;
    private LectureTopicListAdapter adapter;

    private LectureViewModelKotlin lectureViewModel;

    public TopicListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTopicListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() == null || getActivity().isFinishing())
            return;

        // These two are fetched under their canonical class names, while lectureViewModel uses the
        // default key; all three are held by the activity, so other fragments of that activity see
        // the same instances.
        lecturesListViewModel = ViewModelProviders.of(getActivity()).get(LecturesListViewModelKotlin.class.getCanonicalName(), LecturesListViewModelKotlin.class);
        downloadLectureViewModel = ViewModelProviders.of(getActivity()).get(DownloadLectureViewModel.class.getCanonicalName(), DownloadLectureViewModel.class);
        lectureViewModel = ViewModelProviders.of(requireActivity()).get(LectureViewModelKotlin.class);

        isTablet = CommonUtils.isTablet(getActivity());

        // With no current lecture the method stops before setting up observers, adapter or search
        // bar, because the code below reads that lecture's id.
        if (lectureViewModel.getLecture().get() == null)
            return;

        if (getArguments() != null) {
            loadLocal = getArguments().getBoolean("LOAD_LOCAL", false);
            isCram = getArguments().getBoolean("isCramCourse", false);
            // No default is given, so a missing key still yields false; without arguments all
            // three flags stay false and the online list is used.
            isFromTestWindow = getArguments().getBoolean("IS_FROM_TEST_WINDOW");

        }

        addObservers();
        binding.contentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        List<Object> list = initData();
        // A saved non-empty query opens the list already filtered. The lecture id passed here is
        // the one the adapter first marks as playing, and a tap posts the tapped position to
        // onTopicSelected.
        adapter = new LectureTopicListAdapter((CommonUtils.isNullOrEmpty(lectureViewModel.getTopicSearchQuery().get()) ? list : CommonUtils.getSearchResults(getContentList(), lectureViewModel.getTopicSearchQuery().get(), loadLocal)),
                lectureViewModel.getTopicSearchQuery().get(), lectureViewModel.getLecture().get().getLectureId(), loadLocal, (view, position) -> lectureViewModel.getOnTopicSelected().postValue(position));
        binding.contentsRecyclerView.setAdapter(adapter);
        // Searches the rows actually shown, which may be filtered results; for rows [header,
        // lecture 7, lecture 9] and lecture id 9 this gives 2.
        int smoothScrollPosition = getSmoothScrollPosition(adapter.contents, lectureViewModel.getLecture().get().getLectureId());
        binding.contentsRecyclerView.scrollToPosition(smoothScrollPosition);

        configureSearchBar();
    }

    /**
     * Chooses test window first, then downloaded contents, then the online list for the current
     * lecture.
     */
    private List<Object> initData() {
        return isFromTestWindow ? lectureViewModel.getCurrentChapterAndTopic() : loadLocal
                ? downloadLectureViewModel.getContents(isCram, lectureViewModel.getLecture().get()) : initLectureListData();
    }

    private List<Object> initLectureListData() {
        Lecture lecture = this.lectureViewModel.getLecture().get();
        List<Object> chapterAndTopicList = lecturesListViewModel.getChapterAndTopicList(lecture);
        return chapterAndTopicList;
    }

    private void addObservers() {
        lectureViewModel.getOnLectureNavigation().observe(getViewLifecycleOwner(), aVoid -> {
            Lecture navigatedLecture = lectureViewModel.getLecture().get();
            if(navigatedLecture == null){
                return;
            }
            LectureSuperDivision subDivision = null;
            // Both indexes stay -1 when no matching lecture row is shown.
            int currentPlayingLectureIndex = -1;
            int nextIndexToHighlight = -1;
            // A single pass finds the header of the navigated lecture's division, the row marked
            // as playing, and the navigated lecture's row.
            for (Object content : adapter.contents) {
                if (content instanceof LectureSuperDivision) {
                    LectureSuperDivision tmpSubDivision = (LectureSuperDivision) content;
                    // Local content with a level-3 name is grouped by sub division instead of super division
                    boolean showSubDivision = (!CommonUtils.isNullOrEmpty(tmpSubDivision.getLevel3DivisionName())) && loadLocal;
                    // For a downloaded header named at level 3, sub division ids are compared,
                    // otherwise super division ids; if several headers match, the last one wins.
                    int subDivisionId = showSubDivision ? tmpSubDivision.getSubDivisionId() : tmpSubDivision.getSuperDivisionId();
                    int navigatedId = showSubDivision ? navigatedLecture.getSubDivisionId() : navigatedLecture.getSuperDivisionId();
                    if (navigatedId == subDivisionId) {
                        subDivision = tmpSubDivision;
                    }
                } else if (content instanceof Lecture) {
                    Lecture tmpLecture = (Lecture) content;
                    if (tmpLecture.getLectureId() == adapter.getCurrentPlayingLectureId()) {
                        currentPlayingLectureIndex = adapter.contents.indexOf(tmpLecture);
                    } else if (tmpLecture.getLectureId() == navigatedLecture.getLectureId()) {
                        nextIndexToHighlight = adapter.contents.indexOf(tmpLecture);
                    }
                }
            }
            // When no header matches, such as in search results without that division, nothing
            // changes, not even the playing id.
            if (subDivision == null) {
                return;
            }
            adapter.setCurrentPlayingLectureId(navigatedLecture.getLectureId());
            // Rebinds the row that was playing so it loses its highlight.
            if (currentPlayingLectureIndex != -1)
                adapter.notifyItemChanged(currentPlayingLectureIndex);
            // A collapsed header gets its lectures inserted right after it: a header at index 4
            // with 3 lectures fills 5, 6 and 7, then notifyItemRangeInserted(5, 3) runs and the
            // header row is redrawn as expanded.
            if (!subDivision.getIsExpanded().get()) {
                subDivision.setExpanded(true);
                int parentIndex = adapter.contents.indexOf(subDivision);
                for (int i = 1; i <= subDivision.getLectureList().size(); i++) {
                    adapter.contents.add(parentIndex + i, subDivision.getLectureList().get(i - 1));
                }
                adapter.notifyItemRangeInserted(parentIndex + 1, subDivision.getLectureList().size());
                adapter.notifyItemChanged(parentIndex);
            } else {
                // An expanded header already shows the navigated lecture, so only that row is
                // rebound to draw its new highlight.
                adapter.notifyItemChanged(nextIndexToHighlight);
            }
        });
    }

    private List<Object> getContentList() {
        // Search source; unlike initData it reads the lists the view models already hold instead
        // of asking them to build the list again.
        return isFromTestWindow ? lectureViewModel.getCurrentChapterAndTopic() : loadLocal ? downloadLectureViewModel.chapterAndTopicList : lecturesListViewModel.getChapterAndTopicList();
    }

    private int getSmoothScrollPosition(List<Object> contents, int lectureId) {
        for (int i = 0; i < contents.size(); i++) {
            Object item = contents.get(i);
            if ((item instanceof Lecture) && lectureId == ((Lecture) item).getLectureId())
                return i;
        }
        // With no match the list opens at the top.
        return 0;
    }

    private void configureSearchBar() {
        SearchView searchView = binding.searchView;
        // These ids come from the appcompat R import, which reaches the SearchView's inner close
        // button, icon and text field; app resources are named with the full com.garritec.R.
        ImageView close = (ImageView) searchView.findViewById(R.id.search_close_btn);
        close.setColorFilter(getResources().getColor(com.garritec.R.color.grey_949494, null), android.graphics.PorterDuff.Mode.SRC_ATOP);

        ImageView magImage = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        magImage.setColorFilter(getResources().getColor(com.garritec.R.color.gray_5F6367, null), android.graphics.PorterDuff.Mode.SRC_ATOP);
        magImage.setVisibility(View.VISIBLE);

        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(com.garritec.R.color.black, null));
        editText.setHintTextColor(getResources().getColor(com.garritec.R.color.gray_999999, null));
        int searchCharLimit = isTablet ? 30 : 20;
        // Setting the filters replaces any filters the text field had, leaving only this length
        // cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(searchCharLimit)});
        // Restores the saved query into the field when the view is rebuilt.
        if (!CommonUtils.isNullOrEmpty(lectureViewModel.getTopicSearchQuery().get()))
            editText.setText(lectureViewModel.getTopicSearchQuery().get());

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit restores the full list; otherwise results come from
                // getContentList, and an empty result still replaces the list, after a toast.
                if (query.isEmpty()) {
                    adapter.setData(initData(), query);
                    lectureViewModel.getTopicSearchQuery().set("");
                } else {
                    List<Object> searchResults = CommonUtils.getSearchResults(getContentList(), query, loadLocal);
                    if (searchResults.size() == 0)
                        Toast.makeText(getContext(), com.garritec.R.string.no_matches_found, Toast.LENGTH_SHORT).show();
                    adapter.setData(searchResults, query);
                    // Saving the query is what lets onActivityCreated reopen the list filtered.
                    lectureViewModel.getTopicSearchQuery().set(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing only filters on submit; clearing the text here restores the full list
                // without a submit.
                if (newText.isEmpty()) {
                    adapter.setData(initData(), newText);
                    lectureViewModel.getTopicSearchQuery().set("");
                }
                return true;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                // Passing false clears the text without firing onQueryTextSubmit, so the list is
                // reset directly below.
                searchView.clearFocus();
                searchView.setQuery("", false);
                lectureViewModel.getTopicSearchQuery().set("");
                adapter.setData(initData(), lectureViewModel.getTopicSearchQuery().get());
                // The keyboard is hidden only when a focused view exists to supply a window token.
                if (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null && getActivity().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }
}
