/*
 * Edits a plain-text note in an EditText popup and returns it to the caller as an activity result.
 * onCreate picks a layout by device type and product, then fills the field from the
 * "existingValue" extra or from saved state. onResume applies the window size and input filters
 * through initNotes. Save, cancel and delete all finish with RESULT_OK; the "updateToQuestion"
 * extra says whether the "result" text should replace the stored note, and an empty "result"
 * deletes it.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

/**
 * Popup activity for editing notes
 */
public class NotesWindowActivity extends PopupWindowActivity {

    private int courseContentTypeId;
    private int colorMode;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private QbankApplication qbankApplication;
    private boolean isSearchMode = false;
    private EditText editTxt; //Edit text to put the notes
    private LinearLayout notesParentLayout;
    private AlertDialog alertDialog;
    /**
     * Besides holding the caller's value, this is overwritten with the current text by
     * deleteNotesForNbme before it asks to delete.
     */
    private String notes; //To store the saved note.
    private NotesWindowActivity notesWindowActivity;
    private boolean isTablet;
    /**
     * Set when closing or leaving, and cleared in onPause. onResume runs initNotes only while it
     * is false.
     */
    private boolean isNotesActivityClosed;
    /**
     * Text restored from the saved Bundle. The original value in notes is not saved, so after
     * recreation notes holds the intent's value again.
     */
    private String notesTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notesWindowActivity = this;
        isTablet = CommonUtils.isTablet(notesWindowActivity);

        qbankApplication = CommonUtils.getApplicationContext(this);
        // Without the application context the user is sent to LoginActivity, and onCreate returns
        // before any layout is set.
        if (qbankApplication == null) {
            Intent intent = new Intent(notesWindowActivity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        topLevelProduct = CommonUtils.getTopLevelProduct(notesWindowActivity);

        Intent intent = getIntent();

        // Defaults to the white colour mode. The theme is set from this intent value; the
        // COLOR_MODE restored later only updates the field, which onSaveInstanceState saves again.
        colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        notes = intent.getStringExtra("existingValue");
        courseContentTypeId = getIntent().getIntExtra("courseContentTypeId", 0);
        CommonUtils.setCustomTheme(notesWindowActivity, topLevelProduct, colorMode);

        Bundle extras = getIntent().getExtras();

        // Set the correct layout for the activity
        // Phones get the same layout regardless of product

        // tablets get different layouts depending on product
        if (isTablet) {
            // USMLE, CPA and every other product each get their own tablet layout.
            if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                setContentView(R.layout.note_popup_nbme);
            } else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                setContentView(R.layout.note_popup_cpa);
            } else {
                setContentView(R.layout.note_popup_pearson);
            }
        } else {
            setContentView(R.layout.note_popup);
        }

        notesParentLayout = (LinearLayout) findViewById(R.id.notesPopupHeader);
        editTxt = (EditText) findViewById(R.id.notesEditTxt);

        // A fresh start takes the caller's text and search-mode flag. After recreation, the text
        // typed so far comes from SAVED_TEXT instead, so unsaved edits survive rotation.
        if (savedInstanceState == null) {
            isSearchMode = extras.getBoolean("IS_SEARCH_MODE");
            // An empty or null caller value leaves the field blank. setText is skipped when the
            // chosen layout has no notesEditTxt view.
            if (editTxt != null && !CommonUtils.isNullOrEmpty(notes)) {
                editTxt.setText(notes);
            }
        } else {
            isSearchMode = savedInstanceState.getBoolean("IS_SEARCH_MODE");
            colorMode = savedInstanceState.getInt("COLOR_MODE");
            notesTxt = savedInstanceState.getString("SAVED_TEXT");
            isNotesActivityClosed = savedInstanceState.getBoolean("IS_NOTES_ACTIVITY_CLOSED");

            if (editTxt != null) {
                editTxt.setText(notesTxt);
            }
        }
    }

    public void initNotes() {
        // Load the correct screen size
        if (isTablet) {
            notesParentLayout.setGravity(Gravity.CENTER_VERTICAL);
            notesParentLayout.setOnTouchListener(otl);
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setFilters replaces the existing array, so re-running this on every resume does not
        // stack filters. The length filter caps the field at 1000 characters.
        editTxt.setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(1000)});
    }

    /**
     * Function to handle the delete Notes
     */
    public void deleteNotes(View view) {
        // hiding the soft keyboard
        InputMethodManager imm = (InputMethodManager) NotesWindowActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTxt.getWindowToken(), 0);

        // The save prompt appears only when an existing note was passed in and the trimmed text
        // differs from it. For example, an original "abc " and a field holding "abc" close without
        // asking. With no original note the window always closes unsaved.
        if (notes != null && !editTxt.getText().toString().trim().equals(notes.trim())) {
            cancelNotesAlert(view);
        } else {
            cancelNotes(view);
        }
    }

    /**
     * Alert dialog asking whether to save changes before cancelling
     */
    public void cancelNotesAlert(final View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save notes?");
        builder.setMessage("Do you wish to save changes before cancelling?");
        builder.setCancelable(false);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveNotes(view);
            }
        }).setNegativeButton("Do not save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelNotes(view);
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Function to handle the save Notes
     */
    public void saveNotes(View view) {

        // hiding the soft keyboard
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTxt.getWindowToken(), 0);

        isNotesActivityClosed = true;

        // Saves when any non-blank text remains, or when an original note exists and the trimmed
        // lengths differ. For example, an original "hello" and a field of only spaces give lengths
        // 0 and 5, so the whitespace text is returned and replaces the note. No original note and
        // a blank field just cancels.
        if (editTxt.getText().toString().trim().length() > 0
                || ((notes != null) && (editTxt.getText().toString().trim().length() != (notes.trim().length())))) {
            returnToPreviousWindow();
        } else {
            cancelNotes(view);
        }
    }

    /**
     * Method to return back to previous Activity i.ee to Question Screen / Search Result
     */
    public void returnToPreviousWindow() {
        Intent intent = new Intent();
        // Sends the field text as typed, without trimming.
        intent.putExtra("result", editTxt.getText().toString());
        intent.putExtra("updateToQuestion", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Function to cancel the live notes window.Getting called from the onKeydown()
     */
    public void cancelNotes(View view) {
        Intent intent = new Intent();

        // Dismiss the dialog before exiting the window.
        if (alertDialog != null)
            alertDialog.dismiss();

        isNotesActivityClosed = true;
        // RESULT_OK with "updateToQuestion" false and no "result" extra tells the caller to keep
        // its note.
        intent.putExtra("updateToQuestion", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        if (isActivtyExited) {
            finish();
        }

        // finish() above does not stop this method, so initNotes and super.onResume still run.
        if (!isNotesActivityClosed) {
            initNotes();
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        isNotesActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isNotesActivityClosed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the text typed so far, the lifecycle flag and the colour mode for onCreate to
        // restore.
        outState.putString("SAVED_TEXT", editTxt.getText().toString());
        outState.putBoolean("IS_NOTES_ACTIVITY_CLOSED", isNotesActivityClosed);
        outState.putInt("COLOR_MODE", colorMode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes through cancelNotes without the save prompt, and returning true
                // stops the default back handling.
                cancelNotes(getCurrentFocus());
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation and deletes the notes
     */
    public void deleteNotesForNbme(final View view) {
        // With an empty field there is nothing to delete, so the window just closes. Either dialog
        // button also closes it, since Do not delete calls cancelNotes.
        if (!CommonUtils.isNullOrEmpty(editTxt.getText().toString())) {
            notes = editTxt.getText().toString();

            AlertDialog.Builder builder = new AlertDialog.Builder(notesWindowActivity);
            builder.setTitle("Delete notes?");
            builder.setMessage("Are you sure you want to delete your notes?");
            builder.setCancelable(false);
            builder.setNegativeButton("Do not delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    cancelNotes(view);
                }
            }).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    // An empty "result" with "updateToQuestion" true tells the caller to replace
                    // the note with empty text.
                    intent.putExtra("result", "");
                    intent.putExtra("updateToQuestion", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            alertDialog = builder.create();
            alertDialog.show();

        } else {
            cancelNotes(view);
        }
    }

    // method added to avoid emoji
    public static InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rejects the whole inserted chunk if any character is a UTF-16 surrogate, which is
            // how code points above U+FFFF, including most emoji, are stored. For example, pasting
            // "ok" followed by such an emoji inserts nothing. Symbols inside the Basic
            // Multilingual Plane pass through.
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    // Returning "" replaces the insertion with nothing, while the null at the end
                    // keeps the source unchanged.
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
