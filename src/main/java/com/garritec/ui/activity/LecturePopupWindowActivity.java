package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.fragment.LectureFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

/**
 * LecturePopupWindowActivity
 *         This activity is a popup to show user a lecture page.
 *         It hosts a lecture fragment. goBack() pops the fragment back stack, or closes this screen
 *         when nothing is left to pop. closeLecture() closes and exits this screen.
 */

public class LecturePopupWindowActivity extends PopupWindowActivity {

    private View parentView;
    private int colorMode, lectureId;
    private boolean isTablet, closeActivity;
    private CustomTextView lectureViewtextHeader;
    private LecturePopupWindowActivity lecturePopupWindowActivity;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private QbankApplication qbankApplication;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        lecturePopupWindowActivity = this;
        qbankApplication = CommonUtils.getApplicationContext(this);
        // Without the application context, the user is sent to the login screen instead of this
        // popup being shown.
        if (qbankApplication == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.finish();
            return;
        }

        isTablet = CommonUtils.isTablet(this);
        topLevelProduct = CommonUtils.getTopLevelProduct(lecturePopupWindowActivity);
        colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        // The theme must be applied before setContentView so the layout uses the color mode.
        CommonUtils.setCustomTheme(lecturePopupWindowActivity, topLevelProduct, colorMode);
        setContentView(R.layout.lecture_popup_window_activity);
        parentView = findViewById(R.id.lecture_popup_layout);

        if (parentView != null) {
            lectureViewtextHeader = (CustomTextView) parentView.findViewById(R.id.lectureViewtextHeader);
        }

        // This dereferences parentView without a null check, unlike the header lookup above.
        if (!isTablet) {
            parentView.setFitsSystemWindows(true);
        }

        setLayoutSize();
        Fragment fragment;

        //check if this is a fresh start, then inflate new fragment otherwise get existing fragment
        if (savedInstanceState == null) {
            fragment = new LectureFragment();
            //pass the intent extras as fragment arguments
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(LectureFragment.TAG);
        }

        loadFragment(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isActivtyExited) {
            finish();
        }
    }

    /**
     * load the fragment in the container.
     */
    private void loadFragment(Fragment fragment) {
        // State loss is allowed so that committing while state is being saved does not throw;
        // nothing is committed once the activity is finishing.
        if (!isFinishing())
            getSupportFragmentManager().beginTransaction().replace(R.id.lecture_container_body, fragment, LectureFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * set layout for tablets according to orientation and screen size.
     * <p />
     * set window size and gravity (align popup vertically centered), and on touch listener for tablet.
     */

    private void setLayoutSize() {

        // Tablet popup size depends on orientation: 90% by 75% in portrait and 80% by 70% in
        // landscape.
        if (isTablet) {
            int width, height;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.9, this);
                height = CommonUtils.getScaledHeight(0.75, this);
            } else {
                width = CommonUtils.getScaledWidth(0.8, this);
                height = CommonUtils.getScaledHeight(0.7, this);
            }
            ViewGroup.LayoutParams params = parentView.getLayoutParams();

            params.width = width;
            params.height = height;
            parentView.setLayoutParams(params);
            parentView.invalidate();
        }

        Window orgPopupWindow = this.getWindow();
        orgPopupWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        orgPopupWindow.setGravity(Gravity.CENTER_VERTICAL);

        if (isTablet)
            parentView.setOnTouchListener(otl);

    }

    /**
     * function is used to close lecture activity.
     */

    public void closeLecture(View v) {
        closeActivity = true;
        giveControlToFragment();
    }

    /**
     * function to close lecture activity.
     */

    private void closeActivity() {
        Intent in = new Intent();
        in.putExtra("exitedFromResume", isActivtyExited);
        setResult(RESULT_OK, in);
        finish();
    }

    /**
     * function used to go back one step in the lecture popup.
     */

    public void goBack(View v) {
        closeActivity = false;
        giveControlToFragment();
    }

    /**
     * function transfer control to fragment
     * if goBackInterface is not null, let it handle going back; otherwise close the activity or pop the fragment back stack.
     */
    private void giveControlToFragment() {
        if (goBackInterface != null)
            goBackInterface.goBack();
        else
            backOrClose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void backOrClose() {
        try {
            int count = getSupportFragmentManager().getBackStackEntryCount();

            // With an empty back stack, going back closes the popup instead.
            if (closeActivity || count == 0)
                closeActivity();
            else
                getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            CommonUtils.logExceptionInCrashlytics(e);
        }
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * function performing action if back button of device pressed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key up, so the system's default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack(getCurrentFocus());
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * sets the header title of the popup.
     */

    @Override
    public void setActivityHeader(String title) {

        if (lectureViewtextHeader != null)
            lectureViewtextHeader.setText(title);
    }

}
