/*
 * Feeds an ExpandableListView with lecture groups and their lectures, inflating a fresh
 * data-binding layout for every group and child row. Child rows are styled from each lecture's
 * locked, downloaded, video-progress and notes state, and taps on the download icon are passed to
 * an optional ClickListener with the row's group and child positions. The static "app:data"
 * binding adapter pushes a new list into the adapter already set on the view and first expands the
 * group whose id matches the stored lecture id. That id is static, so the value from the most
 * recently constructed adapter is the one used.
 */
package com.garritec.expandablelistadapters;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.LectureListItemBinding;
import com.garritec.databinding.LectureSuperDivisionListItemBinding;
import com.garritec.listeners.ClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

/**
 * Lecture List Adapter
 */
public class LecturesListExpandableListAdapter extends BaseExpandableListAdapter {

    private List<LectureSuperDivision> mLectureSuperDivisionList;
    private Context mContext;
    private ClickListener clickListener;
    /**
     * Static so the static binding adapter can read it; shared by all instances and overwritten by
     * each constructor call. Zero means no group is auto-expanded.
     */
    private static int lectureId;

    public LecturesListExpandableListAdapter
            (Context context, List<LectureSuperDivision> lectureSuperDivisionList, int mLectureId) {
        this.mContext = context;
        // The list reference is kept as given, so later changes to it show up after
        // notifyDataSetChanged.
        this.mLectureSuperDivisionList = lectureSuperDivisionList;
        lectureId = mLectureId;
    }

    @Override
    public int getGroupCount() {
        return mLectureSuperDivisionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group must return a non-null lecture list, or counting and lookups throw.
        return mLectureSuperDivisionList.get(groupPosition).getLectureList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mLectureSuperDivisionList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLectureSuperDivisionList.get(groupPosition).getLectureList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mLectureSuperDivisionList.get(groupPosition).getSuperDivisionId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mLectureSuperDivisionList.get(groupPosition).getLectureList().get(childPosition).getLectureId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LectureSuperDivision superDivision=mLectureSuperDivisionList.get(groupPosition);
        // convertView is ignored, so a new binding and view is inflated on every call and rows are
        // never recycled.
        LectureSuperDivisionListItemBinding binding = LectureSuperDivisionListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        binding.setLectureSuperDivision(superDivision);
        return binding.getRoot();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Lecture item = mLectureSuperDivisionList.get(groupPosition).getLectureList().get(childPosition);
        LectureListItemBinding binding = LectureListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        // Only the downloading flag goes through data binding; every other child widget is set by
        // hand below.
        binding.setDownloading(item.isLectureDownloadInProgress);
        View view = binding.getRoot();
        TextView chapterNameTV = (TextView) view.findViewById(R.id.chapterNameTV);
        TextView remainingTimeTV = (TextView) view.findViewById(R.id.remainingTimeTV);
        ProgressBar videoPB = (ProgressBar) view.findViewById(R.id.lectureVideoProgressBar);
        CustomTextView noteTV = (CustomTextView) view.findViewById(R.id.noteTV);
        CustomTextView downloadTV = (CustomTextView) view.findViewById(R.id.downloadTv);
        CustomTextView rightArrowTV = (CustomTextView) view.findViewById(R.id.rightArrowTV);
        CustomTextView lockTV = (CustomTextView) view.findViewById(R.id.lockTV);

        // Locked rows are greyed, show the lock and hide the arrow, notes and download icons;
        // unlocked rows get the normal colours and a white background.
        if(item.isLocked())
        {   chapterNameTV.setTextColor(mContext.getResources().getColor(R.color.black_a3a6a8));
            lockTV.setVisibility(View.VISIBLE);
            rightArrowTV.setVisibility(View.INVISIBLE);
            noteTV.setVisibility(View.GONE);
            downloadTV.setVisibility(View.GONE);
        }
        else
        {
            lockTV.setVisibility(View.GONE);
            downloadTV.setVisibility(View.VISIBLE);
            noteTV.setVisibility(View.VISIBLE);
            rightArrowTV.setVisibility(View.VISIBLE);
            chapterNameTV.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // Runs for locked and unlocked rows alike, so the download icon ends up visible either
        // way, showing a delete glyph once downloaded and a download glyph otherwise.
        if (item.isDownLoaded()) {
            downloadTV.setVisibility( View.VISIBLE);
            downloadTV.setText(mContext.getResources().getString(R.string.fa_delete));
        }
        else {
            downloadTV.setVisibility( View.VISIBLE);
            downloadTV.setText(mContext.getResources().getString(R.string.fa_download_icon));
        }
        // The positions are captured as finals, and clickListener is read when the tap happens, so
        // a listener set after the view was built still receives the event.
        downloadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view, groupPosition, childPosition);
                }
            }
        });
        chapterNameTV.setText(item.getSubDivisionName());
        // The two seek helpers look up the same WEB_VIDEO entry without a null check, so they may
        // only be called inside this branch.
        if (item.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId()) != null) {
            int currentTiming = getCurrentSeekPosInSecond(item);
            int totalTiming = getTotalVideoSeekInSecond(item);
            // Example: total 600 and current 150 give "7 of 10 min remaining", and the bar gets
            // max 600 and progress 150.
            setRemaininTimeTextView(remainingTimeTV, totalTiming, currentTiming);
            videoPB.setMax(totalTiming);
            videoPB.setProgress(currentTiming);
        } else {
            remainingTimeTV.setText("No video in this lecture");
            // With no video, the bar is shown empty against an arbitrary maximum of 100.
            videoPB.setMax(100);
            videoPB.setProgress(0);
        }
        //styling for Notes
        if (CommonUtils.isNullOrEmpty(item.getUserNotes())) {
            // Empty or missing notes get a grey light-weight icon; any note text switches to the
            // selected style with a solid icon.
            noteTV.setTextColor(mContext.getResources().getColor(R.color.gray_aeaeae));
            noteTV.setCustomTypeface(noteTV.getResources().getString(R.string.fa_light));
        } else {
            noteTV.setTextAppearance(noteTV.getContext(), R.style.cpaNotesSelectedStyles);
            noteTV.setCustomTypeface(noteTV.getResources().getString(R.string.fa_solid));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(List<LectureSuperDivision> mLectureSuperDivisionList) {
        this.mLectureSuperDivisionList = mLectureSuperDivisionList;
        notifyDataSetChanged();
    }

    /**
     * Set the expandable list according to the lecture to be expanded.
     */
    @BindingAdapter("app:data")
    public static void setData(ExpandableListView listView, List<LectureSuperDivision> lectureList) {
        // Works only if the view already has an adapter of this class; with no adapter set, the
        // new list is dropped.
        LecturesListExpandableListAdapter adapter = (LecturesListExpandableListAdapter) listView.getExpandableListAdapter();
        if (adapter != null) {
            if (!CommonUtils.isNullOrEmpty(lectureList)) {
                // Stops at the first group whose super division id matches; it is flagged expanded
                // and expanded in the view before the data is swapped in.
                if (lectureId != 0) {
                    for (int i = 0; i < lectureList.size(); i++) {
                        if (lectureList.get(i).getSuperDivisionId() == lectureId) {
                            lectureList.get(i).setExpanded(true);
                            listView.expandGroup(i);
                            break;
                        }
                    }
                }
            }
            // Called even for a null or empty list, which then becomes the adapter's data.
            adapter.setData(lectureList);
        }
    }

    /**
     * Gets current seek position of video in seconds.
     */
    private int getCurrentSeekPosInSecond(Lecture lecture) {
        // The stored position is cast to int, dropping any fraction; the caller treats it as
        // seconds.
        return (int) (lecture.getLectureFileDetailsMap().
                get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId()).
                getCurrentPosition());
    }

    /**
     * Gets total video length in seconds.
     */
    private int getTotalVideoSeekInSecond(Lecture lecture) {
        return (int) lecture.getLectureFileDetailsMap().
                get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId()).
                getTotalLength();
    }

    /**
     * Sets remaining time text in minutes.
     */
    private void setRemaininTimeTextView(TextView textView, int totalVideoSeek, int videoSeekPosition) {
        String timeString = "";
        // A position of zero or less shows only the total, e.g. 600 gives "10 min". Integer
        // division rounds down in both branches, so 90 seconds left shows "1 of ... min
        // remaining".
        if (videoSeekPosition <= 0) {
            timeString = Integer.toString(totalVideoSeek / 60) + " min";
        } else {
            timeString = Integer.toString((totalVideoSeek - videoSeekPosition) / 60) + " of " +
                    Integer.toString(totalVideoSeek / 60) + " min remaining";
        }
        textView.setText(timeString);
    }

    /**
     * May be null; clicks are then ignored.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
