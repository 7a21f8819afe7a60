/*
 * Fills a list with answer statistics rows, each showing the user's answer and its percentage
 * followed by " %". Row backgrounds alternate between even and odd positions, and both the
 * backgrounds and the text colors depend on the color mode. The mode comes from the constructor,
 * but when the context is a LaunchTestActivity, every getView call rereads that activity's
 * colorMode field, so a mode change there shows on the next redraw. Rows are inflated once and
 * reused through a holder kept in the view's tag.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.AnswerStatistics;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.util.QbankEnums.ColorMode;

import java.util.List;

public class GenerateStatisticsListAdapter extends ArrayAdapter<AnswerStatistics>{

    private List<AnswerStatistics> statsList = null;
    private Activity context;
    private LayoutInflater inflater;
    private boolean isTablet;
    private SharedPreferences pref = null;
    private int sepiaRed = 250;
    private int sepiaGreen = 240;
    private int sepiaBlue = 209;
    private int colorMode;

    public GenerateStatisticsListAdapter(Activity context, boolean isTablet, List<AnswerStatistics> statsList, int colorMode) {
        super(context, R.layout.generate_statistics_grid, statsList);
        this.context = context;
        this.isTablet = isTablet;
        this.statsList = statsList;
        this.colorMode = colorMode;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        inflater = context.getLayoutInflater();
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Read on each row, so the activity's current mode overrides the value given to the
        // constructor.
        if(context instanceof  LaunchTestActivity) {
            colorMode = ((LaunchTestActivity)context).colorMode;
        }
        AnswerStatsHolder answerStatsHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.generate_statistics_grid, parent, false);

            answerStatsHolder = new AnswerStatsHolder();
            answerStatsHolder.userAnswer = (TextView) view.findViewById(R.id.userAnswerChoice);
            answerStatsHolder.percent = (TextView) view.findViewById(R.id.percent);
            view.setTag(answerStatsHolder);

        } else {
            answerStatsHolder = (AnswerStatsHolder) view.getTag();
        }

        AnswerStatistics mAnswerStatistics = statsList.get(position);
        answerStatsHolder.userAnswer.setText(mAnswerStatistics.getUserAnswer());
        // The percentage text is set first and " %" is appended, so a text of 42 shows as "42 %".
        answerStatsHolder.percent.setText(mAnswerStatistics.getPercentage());
        answerStatsHolder.percent.append(" %");

        pref = context.getSharedPreferences("COLOR_CODE_VALUES", 0);

        // In black mode, even rows such as position 0 get the black background with white text,
        // while odd rows such as position 3 switch to black text on the grey drawable.
        if (colorMode == ColorMode.BLACK.getColorModeId()) {

            // Set Text color
            answerStatsHolder.userAnswer.setTextColor(context.getResources().getColor(R.color.text_color_white));
            // White is set first for every row and then overwritten on odd rows, so a reused row
            // always ends with the color for its position.
            answerStatsHolder.percent.setTextColor(context.getResources().getColor(R.color.text_color_white));

            // Set background colors.
            if (position % 2 == 0) {
                view.setBackgroundColor(context.getResources().getColor(R.color.black_mode_default));
            } else {
                // Set Text color to BLACK
                answerStatsHolder.userAnswer.setTextColor(context.getResources().getColor(R.color.text_color_black));
                answerStatsHolder.percent.setTextColor(context.getResources().getColor(R.color.text_color_black));

                // Set Background color GREY
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_color_background_grey));
            }
        } else if (colorMode == ColorMode.SEPIA.getColorModeId()) {
            // Set background colors.
            if (position % 2 == 0) {
                view.setBackgroundColor(context.getResources().getColor(R.color.sepia_mode_default));
            } else {
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_drawable_sepiamode));
            }

            // Set Text color
            answerStatsHolder.userAnswer.setTextColor(context.getResources().getColor(R.color.text_color_in_sepia));
            answerStatsHolder.percent.setTextColor(context.getResources().getColor(R.color.text_color_in_sepia));
        } else {
            // Normal Colors
            if (position % 2 == 0) {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_color_background_grey));
            }

        }
        return view;
    }

    static class AnswerStatsHolder {
        TextView userAnswer, percent;
    }

}
