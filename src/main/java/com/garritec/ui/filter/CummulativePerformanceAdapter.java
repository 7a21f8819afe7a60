/*
 * Shows performance results as a flat list in which some entries act as section headings and the
 * rest as data rows, each using its own layout. Callers append entries with addItem or
 * addSectionHeaderItem; the second also records the entry's index, and getItemViewType later uses
 * those indices to choose the layout. getView then fills the views from the entry's own
 * isSectionHeading flag, so a heading must be added through addSectionHeaderItem for its layout
 * and its data to match. Rows are shown one way on tablets and another on phones, and entries
 * flagged for answer changes or average time spent are shown differently from normal count rows.
 * One StringBuilder is shared by getView and buildCountTvText, and each clears it before use.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.PerformanceDiv;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;

/**
 * This is custom adapter class for displaying the cumulative performance division list
 */
public class CummulativePerformanceAdapter extends BaseAdapter {

    /**
     * View type ids must run from 0 to getViewTypeCount() - 1, so these two values must stay 0 and
     * 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    /**
     * Headings and data rows together, in display order; an entry's position here is its list
     * position.
     */
    private ArrayList<PerformanceDiv> performanceDivList = new ArrayList<PerformanceDiv>();
    /**
     * Indices into performanceDivList of the entries added as headings; contains() scans this
     * whole list on every call.
     */
    private ArrayList<Integer> sectionHeader = new ArrayList<Integer>();
    /**
     * Reused text buffer for the count strings; every user resets it with setLength(0) before
     * appending.
     */
    private StringBuilder sb = new StringBuilder();

    /**
     * Taken from the Activity each time a new row is inflated.
     */
    private LayoutInflater inflater;
    private Context context;
    private QbankApplication qbankApplication;
    private QbankEnums.TopLevelProduct topLevelProduct;

    /**
     * Decides which column views are looked up and filled; on phones the tablet-only holder fields
     * stay null.
     */
    private boolean isTablet;
    private int screenOrientation;
    /**
     * When true, percentile values and the percentile heading are hidden.
     */
    boolean isTestAnalaysis;

    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    public CummulativePerformanceAdapter(Activity context, boolean isTablet, int screenOrientation, boolean isTestAnalaysis) {
        this.context = context;
        this.isTablet = isTablet;
        this.screenOrientation = screenOrientation;
        qbankApplication = CommonUtils.getApplicationContext(context);
        // Read once here; it is used only for the college-prep check on heading rows.
        topLevelProduct = CommonUtils.getTopLevelProduct(this.context);
        this.isTestAnalaysis = isTestAnalaysis;
    }

    /**
     * Adds a data row and refreshes the list once for each call.
     */
    public void addItem(final PerformanceDiv item) {
        performanceDivList.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final PerformanceDiv item) {
        performanceDivList.add(item);
        // The new entry is the last one, so its index is size - 1; for example, the third entry
        // added is stored as index 2.
        sectionHeader.add(performanceDivList.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Clears both lists together, so no stored heading index can point at a position that is gone.
     */
    public void resetListView() {
        performanceDivList.clear();
        sectionHeader.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, after adding a heading, two items and another heading, positions 0 and 3
        // are separators and 1 and 2 are items.
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // One count for the data row layout and one for the heading layout.
        return 2;
    }

    @Override
    public int getCount() {
        return performanceDivList.size();
    }

    @Override
    public PerformanceDiv getItem(int position) {
        return performanceDivList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when entries are reset or inserted.
        return position;
    }

    /**
     * Builds or reuses a row view and then fills it from the entry at this position, choosing
     * columns by device type, orientation and the entry's flags.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PerformanceDivListHolder performanceDivListHolder;

        int type = getItemViewType(position);
        // A recycled view comes from the same view type, so its tagged holder already has the
        // fields for this layout.
        if (convertView == null) {
            performanceDivListHolder = new PerformanceDivListHolder();
            switch (type) {
                case TYPE_ITEM:
                    inflater = ((Activity) context).getLayoutInflater();
                    convertView = inflater.inflate(R.layout.division_list_grid, parent, false);
                    performanceDivListHolder.divisionNameTv = (TextView) convertView.findViewById(R.id.divisionNameTv);
                    performanceDivListHolder.percentageTv = (TextView) convertView.findViewById(R.id.percentageTv);
                    performanceDivListHolder.performanceBarImg = (ImageView) convertView.findViewById(R.id.performanceBarImg);
                    performanceDivListHolder.scoreTv = (TextView) convertView.findViewById(R.id.scoreTv);
                    performanceDivListHolder.userScoreTv = (TextView) convertView.findViewById(R.id.userscoreTv);
                    // These four count columns are looked up only on tablets, so phone code must
                    // never touch them.
                    if (isTablet) {
                        performanceDivListHolder.correctCountTv = (TextView) convertView.findViewById(R.id.correctCountTv);
                        performanceDivListHolder.incorrectCountTv = (TextView) convertView.findViewById(R.id.incorrectCountTv);
                        performanceDivListHolder.omittedCountTv = (TextView) convertView.findViewById(R.id.omittedCountTv);
                        performanceDivListHolder.percentileTv = (TextView) convertView.findViewById(R.id.percentileTv);
                    }
                    break;
                case TYPE_SEPARATOR:
                    inflater = ((Activity) context).getLayoutInflater();
                    convertView = inflater.inflate(R.layout.division_list_section_heading, parent, false);
                    performanceDivListHolder.divisionHeadingTv = (TextView) convertView.findViewById(R.id.divisionHeadingTv);
                    performanceDivListHolder.percentileHeadingTv = (TextView) convertView.findViewById(R.id.percentileHeadingTv);
                    performanceDivListHolder.correctHeadingTv = (TextView) convertView.findViewById(R.id.correctHeadingTv);
                    performanceDivListHolder.incorrectHeadingTv = (TextView) convertView.findViewById(R.id.incorrectHeadingTv);
                    performanceDivListHolder.omittedHeadingTv = (TextView) convertView.findViewById(R.id.omittedHeadingTv);
                    performanceDivListHolder.divTrayUpDownImg = (ImageView) convertView.findViewById(R.id.divTrayUpDownImg);
                    break;
            }
            // Stores the holder on the view so later reuse skips the findViewById calls.
            convertView.setTag(performanceDivListHolder);
        } else {
            performanceDivListHolder = (PerformanceDivListHolder) convertView.getTag();
        }

        PerformanceDiv performanceDiv = performanceDivList.get(position);
        // The branch follows the entry's own flag, not the stored heading positions that chose the
        // layout.
        if (performanceDiv.isSectionHeading()) {
            // This is null when the row layout was inflated, since only the heading layout sets
            // it.
            if (performanceDivListHolder.divisionHeadingTv != null) {
                performanceDivListHolder.divisionHeadingTv.setText(performanceDiv.getDivName());
            }
            // The column headings and the arrow are changed only on tablets; on phones only the
            // heading text is set.
            if (isTablet) {
                // Answer-change and average-time headings have no count columns, so all four
                // column headings are hidden.
                if (performanceDiv.isAnswerChange()) {
                    performanceDivListHolder.correctHeadingTv.setVisibility(View.INVISIBLE);
                    performanceDivListHolder.percentileHeadingTv.setVisibility(View.INVISIBLE);
                    performanceDivListHolder.incorrectHeadingTv.setVisibility(View.INVISIBLE);
                    performanceDivListHolder.omittedHeadingTv.setVisibility(View.INVISIBLE);
                } else if (performanceDiv.isUserAvgTimeSpent()) {
                    performanceDivListHolder.correctHeadingTv.setVisibility(View.INVISIBLE);
                    performanceDivListHolder.percentileHeadingTv.setVisibility(View.INVISIBLE);
                    performanceDivListHolder.incorrectHeadingTv.setVisibility(View.INVISIBLE);
                    performanceDivListHolder.omittedHeadingTv.setVisibility(View.INVISIBLE);
                } else {
                    performanceDivListHolder.correctHeadingTv.setVisibility(View.VISIBLE);
                    // In portrait only the correct heading is set here; the other three keep
                    // whatever visibility the layout or an earlier binding gave them.
                    if (screenOrientation != Configuration.ORIENTATION_PORTRAIT) {
                        performanceDivListHolder.percentileHeadingTv.setVisibility(View.VISIBLE);
                        performanceDivListHolder.incorrectHeadingTv.setVisibility(View.VISIBLE);
                        performanceDivListHolder.omittedHeadingTv.setVisibility(View.VISIBLE);
                    }

                    // This runs after the landscape step, so for test analysis or a college-prep
                    // product the percentile heading is hidden even in landscape.
                    if (isTestAnalaysis || CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        performanceDivListHolder.percentileHeadingTv.setVisibility(View.INVISIBLE);
                    }
                }
                // Only Boolean.TRUE selects the down arrow; any other value selects the up arrow.
                if (Boolean.TRUE.equals(performanceDiv.isDisplayList())) {
                    performanceDivListHolder.divTrayUpDownImg.setImageResource(R.drawable.down_arrow_gray);
                } else {
                    performanceDivListHolder.divTrayUpDownImg.setImageResource(R.drawable.up_arrow_gray);
                }
            }
        } else {
            // This is null when the heading layout was inflated for this position.
            if (performanceDivListHolder.divisionNameTv != null) {
                performanceDivListHolder.divisionNameTv.setText(performanceDiv.getDivName());
            }

            // Phones use one text view for counts and percentage, plus two score views for the
            // special rows.
            if (!isTablet) {
                if (performanceDivListHolder.percentageTv != null) {
                    // Answer-change rows show a single number in scoreTv, picked by the division
                    // name.
                    if (performanceDiv.isAnswerChange()) {
                        performanceDivListHolder.percentageTv.setVisibility(View.GONE);
                        performanceDivListHolder.scoreTv.setVisibility(View.VISIBLE);
                        performanceDivListHolder.userScoreTv.setVisibility(View.GONE);
                        // Names are compared ignoring case, and any name other than the first two
                        // shows the incorrect-to-incorrect count.
                        if (performanceDiv.getDivName().equalsIgnoreCase("Correct to Incorrect")) {
                            performanceDivListHolder.scoreTv.setText(String.valueOf(performanceDiv.getCorrectToIncorrect()));
                            performanceDivListHolder.scoreTv.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent_background));
                        } else if (performanceDiv.getDivName().equalsIgnoreCase("Incorrect to Correct")) {
                            performanceDivListHolder.scoreTv.setText(String.valueOf(performanceDiv.getIncorrectToCorrect()));
                            performanceDivListHolder.scoreTv.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent_background));
                        } else {
                            performanceDivListHolder.scoreTv.setText(String.valueOf(performanceDiv.getIncorrectToIncorrect()));
                            performanceDivListHolder.scoreTv.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent_background));
                        }
                    } else if (performanceDiv.isUserAvgTimeSpent()) {
                        performanceDivListHolder.percentageTv.setVisibility(View.GONE);
                        performanceDivListHolder.scoreTv.setVisibility(View.VISIBLE);
                        performanceDivListHolder.userScoreTv.setVisibility(View.VISIBLE);
                        // The values are chosen by name: "Overall", "With Calculator", or any
                        // other name for the without-calculator values.
                        if (performanceDiv.getDivName().equalsIgnoreCase("Overall")) {
                            performanceDivListHolder.userScoreTv.setText(String.valueOf(performanceDiv.getOverallAverageTimeSpentUser()));
                            performanceDivListHolder.scoreTv.setText(String.valueOf(performanceDiv.getOverallAverageTimeSpentOthers()));
                            performanceDivListHolder.scoreTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.average_time_spent_others));
                        } else if (performanceDiv.getDivName().equalsIgnoreCase("With Calculator")) {
                            performanceDivListHolder.userScoreTv.setText(String.valueOf(performanceDiv.getWithCalcAverageTimeSpentUser()));
                            performanceDivListHolder.scoreTv.setText(String.valueOf(performanceDiv.getWithCalcAverageTimeSpentOthers()));
                            performanceDivListHolder.scoreTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.average_time_spent_others));
                        } else {
                            performanceDivListHolder.userScoreTv.setText(String.valueOf(performanceDiv.getWithoutCalcAverageTimeSpentUser()));
                            performanceDivListHolder.scoreTv.setText(String.valueOf(performanceDiv.getWithoutCalcAverageTimeSpentOthers()));
                            performanceDivListHolder.scoreTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.average_time_spent_others));
                        }
                    } else {
                        // The total is correct + incorrect + omitted; for example, 7 correct, 2
                        // incorrect, 1 omitted and 70 percent give "7/10 (70%)".
                        sb.setLength(0);
                        sb.append(performanceDiv.getCorrectCount())
                                .append("/")
                                .append(performanceDiv.getIncorrectCount() + performanceDiv.getCorrectCount() + performanceDiv.getOmittedCount())
                                .append(" ")
                                .append("(")
                                .append(performanceDiv.getCorrectPercent())
                                .append("%")
                                .append(")");
                        performanceDivListHolder.percentageTv.setText(sb.toString());
                        performanceDivListHolder.percentageTv.setVisibility(View.VISIBLE);
                        performanceDivListHolder.scoreTv.setVisibility(View.GONE);
                        performanceDivListHolder.userScoreTv.setVisibility(View.GONE);
                    }
                }
            } else {
                // On tablets, answer-change and average-time rows hide all four count columns.
                if (performanceDiv.isAnswerChange()) {
                    performanceDivListHolder.correctCountTv.setVisibility(View.GONE);
                    performanceDivListHolder.incorrectCountTv.setVisibility(View.GONE);
                    performanceDivListHolder.omittedCountTv.setVisibility(View.GONE);
                    performanceDivListHolder.percentileTv.setVisibility(View.GONE);
                } else if (performanceDiv.isUserAvgTimeSpent()) {
                    performanceDivListHolder.correctCountTv.setVisibility(View.GONE);
                    performanceDivListHolder.incorrectCountTv.setVisibility(View.GONE);
                    performanceDivListHolder.omittedCountTv.setVisibility(View.GONE);
                    performanceDivListHolder.percentileTv.setVisibility(View.GONE);
                } else {
                    performanceDivListHolder.correctCountTv.setVisibility(View.VISIBLE);
                    // Each column gets percent then count, so 70 percent of 7 answers shows "70%
                    // [7]".
                    performanceDivListHolder.correctCountTv.setText(buildCountTvText(performanceDiv.getCorrectPercent(), performanceDiv.getCorrectCount()));

                    performanceDivListHolder.incorrectCountTv.setVisibility(View.VISIBLE);
                    performanceDivListHolder.omittedCountTv.setVisibility(View.VISIBLE);
                    performanceDivListHolder.percentileTv.setVisibility(View.VISIBLE);
                    performanceDivListHolder.incorrectCountTv.setText(buildCountTvText(performanceDiv.getIncorrectPercent(), performanceDiv.getIncorrectCount()));
                    performanceDivListHolder.omittedCountTv.setText(buildCountTvText(performanceDiv.getOmittedPercent(), performanceDiv.getOmittedCount()));
                    // The percentile text is the rank followed by its trailing letters, added with
                    // append after setText.
                    if (!isTestAnalaysis) {
                        performanceDivListHolder.percentileTv.setText(String.valueOf(performanceDiv.getPercentileRank()));
                        performanceDivListHolder.percentileTv.append(performanceDiv.getPercentileRankTrailingLetters());
                    } else {
                        // INVISIBLE keeps the column's space, so the columns stay aligned with
                        // rows that show a percentile.
                        performanceDivListHolder.percentileTv.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Only the row layout has the bar image, so heading views skip this block.
            if (performanceDivListHolder.performanceBarImg != null) {
                if (performanceDiv.isAnswerChange()) {
                    performanceDivListHolder.performanceBarImg.setVisibility(View.GONE);
                } else if (performanceDiv.isUserAvgTimeSpent()) {
                    performanceDivListHolder.performanceBarImg.setVisibility(View.GONE);
                } else {
                    // A new drawable is built on every bind from this entry's three counts and the
                    // image view's current width, which View.getWidth() reports as 0 before the
                    // view's first layout pass.
                    performanceDivListHolder.myDrawObj = new PerformanceBarDrawable(context,
                            performanceDivListHolder.performanceBarImg.getWidth(),
                            performanceDiv.getCorrectCount(),
                            performanceDiv.getIncorrectCount(),
                            performanceDiv.getOmittedCount());
                    performanceDivListHolder.performanceBarImg.setImageDrawable(performanceDivListHolder.myDrawObj);
                    performanceDivListHolder.performanceBarImg.setVisibility(View.VISIBLE);
                }
            }
        }
        // Visibility set on one bind stays on a recycled view until a later bind changes it.
        return convertView;
    }

    /*
     * function to build the text view count display
     * parameters are percent and the correct or incorrect count
     * returns a string with the values
     */
    private String buildCountTvText(byte percent, int count) {
        // Writes percent, "%", a space and the count in brackets, so 45 and 9 give "45% [9]"; the
        // returned String is a copy, so later reuse of the builder does not change it.
        sb.setLength(0);
        sb.append(percent)
                .append("%")
                .append(" ")
                .append("[")
                .append(count)
                .append("]");
        return sb.toString();
    }

    /**
     * Holder class for mapping the controls in division_list_grid.xml and
     * division_list_section_heading.xml layout.
     */
    class PerformanceDivListHolder {
        /**
         * Only the fields for the inflated layout are set: heading fields for the section layout,
         * row fields for the grid layout, and the count fields only on tablets.
         */
        TextView divisionHeadingTv;
        TextView percentileHeadingTv;
        TextView correctHeadingTv;
        TextView incorrectHeadingTv;
        TextView omittedHeadingTv;
        ImageView divTrayUpDownImg;
        TextView divisionNameTv;
        TextView percentileTv;
        TextView percentageTv;
        TextView scoreTv;
        TextView userScoreTv;
        /**
         * Replaced on each bind of a normal row, so it always holds the bar for the entry shown
         * now.
         */
        PerformanceBarDrawable myDrawObj;
        ImageView performanceBarImg;
        TextView correctCountTv;
        TextView incorrectCountTv;
        TextView omittedCountTv;
    }

}
