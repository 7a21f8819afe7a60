/*
 * Shows the user's flashcard decks in a grid and lets them open, rename and recolour, or delete a
 * deck. onCreateView picks the deck source: the list cached in QbankApplication, or
 * GetDecksAsyncTask when nothing usable is cached. Every successful load, update or delete ends in
 * populateDecksRecyclerView rebuilding the adapter. Adapter clicks arrive in onClick(View, int),
 * while the update dialog's colour swatches and buttons arrive in onClick(View). The two paths
 * share deckToBeUpdated, deckColorIndicatorTv, createDeckEditText and alertDialog, so updateDeck
 * must run before updateExistingDeck. Saved state, and the deck id handed to the flashcard list,
 * travel through RetainedFragment rather than the system bundle.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.DeleteDeckAsyncTask;
import com.garritec.asynctasks.GetDecksAsyncTask;
import com.garritec.asynctasks.GetDivisionsNameAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.asynctasks.UpdateDeckAsyncTask;
import com.garritec.bean.Deck;
import com.garritec.bean.DivisionNamesList;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.filter.DeckListAdapter;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.util.ArrayList;

public class DeckListFragment extends Fragment implements ItemClickListener, View.OnClickListener {

    private AppCompatActivity activity;
    private ArrayList<Deck> decksList;
    /**
     * Holds whichever dialog was created last (blocking notice, update dialog or delete
     * confirmation); the cancel, update and delete callbacks dismiss through this field.
     */
    private AlertDialog alertDialog;
    /**
     * Restored from the retained bundle under "Deck_Id" and set when a deck is opened.
     */
    private int deckId;
    private LayoutInflater layoutInflater;
    private TextView deckColorIndicatorTv;
    /**
     * Same object reference as the entry in decksList, so the update callback edits the listed
     * deck in place.
     */
    private Deck deckToBeUpdated;
    private TextView cancelCreateDeck, saveDeck;
    private EditText createDeckEditText;
    private boolean isTablet;
    private QbankApplication qbankApplication;
    private int screenOrientation;
    private DeckListAdapter deckListAdapter;
    private RecyclerView decksRecyclerView;
    private RecyclerView.LayoutManager myLayoutManager;
    private SubscriptionActivity subscriptionActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SubscriptionActivity, otherwise this cast throws ClassCastException.
        activity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(activity);
        qbankApplication = CommonUtils.getApplicationContext(activity);

        // Nothing follows in this method, so the early return changes nothing here; onCreateView
        // repeats the null check.
        if (qbankApplication == null) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        screenOrientation = getResources().getConfiguration().orientation;

        layoutInflater = inflater;
        // The layout is inflated before the null check, but a null application still makes the
        // fragment show no view.
        View view = inflater.inflate(R.layout.decklistlayout, container, false);

        if (qbankApplication == null) {
            return null;
        }

        qbankApplication.setSatManagementView(true);
        subscriptionActivity = (SubscriptionActivity) getActivity();
        subscriptionActivity.getSupportActionBar().setTitle("Deck List");
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        // Division names are fetched only once per application state: later views skip the request
        // while the list stays cached.
        if (qbankApplication != null && qbankApplication.getDivisionNamesList() == null) {
            getDivisionNamesListFromServer();
        }

        // Column count depends on device and orientation: tablet portrait gives 4, tablet
        // landscape 5, and phones always 2.
        if (isTablet) {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                myLayoutManager = new GridLayoutManager(getActivity(), 4);
            } else {
                myLayoutManager = new GridLayoutManager(getActivity(), 5);
            }
        } else {
            myLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        decksRecyclerView = (RecyclerView) view.findViewById(R.id.cardView);
        decksRecyclerView.setHasFixedSize(true);

        if (qbankApplication != null && qbankApplication.getDeckList() != null && qbankApplication.getDeckList().size() > 0) {
            // The cast assumes the application stores an ArrayList; a different List
            // implementation would throw here.
            decksList = (ArrayList<Deck>) qbankApplication.getDeckList();
        }

        // Only the deck id is read back from the retained bundle. Without a bundle, decksList is
        // reset to empty even if a cache was found. Traces: no bundle leads to an empty list and a
        // server fetch. Bundle plus non-empty cache uses the cache. Bundle with empty cache leaves
        // decksList null and also fetches.
        Bundle bundle = RetainedFragment.getInstance(getFragmentManager()).popData();
        if (bundle != null) {
            deckId = bundle.getInt("Deck_Id");
        } else {
            decksList = new ArrayList<>();
        }

        if (decksList != null && decksList.size() > 0) {
            populateDecksRecyclerView();
        } else {
            fetchDeckList();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard left open by whatever view in the activity currently has focus,
        // for example the dialog's edit text.
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Deck_Id", deckId);
        outState.putParcelableArrayList("DECK_LIST", decksList);
        // A clone is pushed because outState is cleared right after. The system bundle thus
        // carries nothing, and the id and list survive only through RetainedFragment.
        RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone(), false);
        outState.clear();
    }

    /**
     * Fetching deck list from server.
     */
    private void fetchDeckList() {
        try {
            final GetDecksAsyncTask getDecksAsyncTask = new GetDecksAsyncTask(activity, isTablet);
            getDecksAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object result) {
                    // A null result means the task failed without a list. A non-null list with a
                    // non-zero error code still shows the task's own error message and leaves the
                    // adapter untouched.
                    decksList = (ArrayList<Deck>) result;
                    if (decksList != null) {
                        if (getDecksAsyncTask.getErrorCode() != 0) {
                            CommonUtils.ShowDialog(null, getDecksAsyncTask.getErrorCode(),
                                    "Error in fetching decks", getDecksAsyncTask.getErrorMsg(), activity);
                        } else {
                            populateDecksRecyclerView();
                            // Caching after success lets the next onCreateView reuse this list
                            // instead of fetching again, provided a retained bundle is present.
                            qbankApplication.setDeckList(decksList);
                        }
                    } else {
                        CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                                "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", activity);
                    }
                }
            });
            getDecksAsyncTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures while creating or starting the task are only logged; the grid stays as it
            // was.
            CommonUtils.logExceptionInCrashlytics(ex);
        }
    }

    /**
     * @description : Loading list of decks into the recycler view.
     */
    private void populateDecksRecyclerView() {
        // A fresh adapter is built on every call, so any change to decksList is shown only by
        // calling this method again.
        deckListAdapter = new DeckListAdapter(activity, decksList, true);
        decksRecyclerView.setAdapter(deckListAdapter);
        // The same layout manager instance from onCreateView is reattached each time.
        decksRecyclerView.setLayoutManager(myLayoutManager);
        deckListAdapter.setClickListener(this);
    }

    @Override
    public void onClick(View view, int position) {
        // Tapping the middle area or the cover image opens the deck. Every other clickable view
        // must carry a tag, since getTag() is compared directly.
        if (view.getId() == R.id.deckItemMiddleLayout || view.getId() == R.id.coverImageView) {
            loadFlashCardsInSelectedDeck(position);
        } else if (view.getTag().equals("DELETE_DECK")) {
            // The last remaining deck can never be deleted: with one deck or none, the user gets a
            // notice dialog instead.
            if (decksList != null && decksList.size() > 1) {
                deleteSelectedDeck(decksList.get(position).getDeckId());
            } else {
                AlertDialog.Builder builder = builtAlertdialog();
                builder.setTitle("Failed to delete");
                builder.setMessage("You should have at-least one deck to create a flashcard.");
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();
            }
        } else if (view.getTag().equals("UPDATE_DECK")) {
            updateDeck(view, position);
        }
    }

    /**
     * @description Displaying flashcards in flashcard list in selected deck.
     * @param position
     */
    private void loadFlashCardsInSelectedDeck(int position) {
        try {
            // Skips navigation while the activity is finishing, since a fragment transaction would
            // then have no live host.
            if (!activity.isFinishing()) {
                deckId = decksList.get(position).getDeckId();
                Bundle bundle = new Bundle();
                bundle.putInt("DECK_ID", deckId);
                bundle.putBoolean("isFlashCardManagementView", true);
                FragmentManager fm = activity.getSupportFragmentManager();
                // Clears the application's flashcard map for the selected deck before the switch,
                // so no map from an earlier deck is left in place.
                qbankApplication.setFlashCardMapForSelectedDeck(null);
                // Reuses an existing fragment tagged "Flashcards" if one is present, otherwise
                // creates a new one.
                Fragment fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Flashcards");
                if (fragment == null) {
                    fragment = new FlashCardListFragment();
                }
                // Pops first to discard any pending retained data, so the flashcard list receives
                // only this bundle, whose keys are "DECK_ID" and "isFlashCardManagementView".
                RetainedFragment.getInstance(getFragmentManager()).popData();
                RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) bundle.clone(), false);
                bundle.clear();
                // commitAllowingStateLoss lets the replace go through even after
                // onSaveInstanceState has already run.
                fm.beginTransaction().replace(R.id.container_body, fragment, "Flashcards").commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            CommonUtils.ShowDialog(ex, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * To built alert dialog
     *
     * @return returns AlertDialogBuilder object
     */
    private AlertDialog.Builder builtAlertdialog() {
        // On API 21 and above the dialog uses the light Material alert theme; older devices get
        // the default builder theme.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert) : new AlertDialog.Builder(activity);
    }

    /**
     * @description Styles the given TextView as a dialog header with the given title.
     */
    private View setDialogHeader(TextView tv, String title) {
        tv.setText(title);
        // setPadding takes pixels, so the spacing varies with screen density; setTextSize(float)
        // below is in scaled pixels.
        tv.setPadding(20, 20, 20, 20);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(18);
        tv.setBackgroundColor(activity.getResources().getColor(R.color.panel_border));
        return tv;
    }

    /**
     * OnClick functionality for the update deck dialog: a colour tap sets the colour indicator background,
     * cancel dismisses the dialog and update saves the deck.
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Swatch tags are matched by exact, case-sensitive string: "Deck_GREEN" and "DECK_YELLOW"
        // use different casing, and these strings must equal the tags set in the create_deck
        // layout.
        if (view.getTag().equals("Deck_GREEN")
                || view.getTag().equals("Deck_BLUE")
                || view.getTag().equals("Deck_ORANGE")
                || view.getTag().equals("DECK_LIGHT_PINK")
                || view.getTag().equals("DECK_LIGHT_RED")
                || view.getTag().equals("DECK_LIGHT_BLUE")
                || view.getTag().equals("DECK_PARROT_GREEN")
                || view.getTag().equals("DECK_YELLOW")
                || view.getTag().equals("DECK_DARK_PINK")
                || view.getTag().equals("DECK_SKY_BLUE")) {
            changeTextViewColor(view);
        } else if (view.getTag().equals("CANCEL_DECK_CREATION")) {
            cancelDeckCreation(view);
        } else if (view.getTag().equals("UPDATE_DECK")) {
            updateExistingDeck(view);
        }
    }

    private void changeTextViewColor(View view) {
        // The indicator's background colour is the only record of the chosen colour;
        // updateExistingDeck reads it back when saving.
        deckColorIndicatorTv.setBackgroundColor(CommonUtils.returnSelectedColor(activity, view.getTag().toString()));
    }

    /**
     * Description : OnClick functionality for the tv in the CANCEL , dismiss dialog.
     *
     * @param view
     */
    private void cancelDeckCreation(View view) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Update Deck
     *
     * @param view     current view
     * @param position selected item position
     */
    private void updateDeck(View view, int position) {
        // Reuses the create-deck layout and relabels its save button, so cancel and save clicks
        // route to onClick(View) through the tags set here.
        View deckView = layoutInflater.inflate(R.layout.create_deck, null);
        AlertDialog.Builder builder = builtAlertdialog();
        builder.setCustomTitle(setDialogHeader(new TextView(activity), "Update Deck"));
        builder.setView(deckView);
        // A non-cancelable dialog can be closed only by the cancel button or by a successful
        // update.
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
        deckToBeUpdated = decksList.get(position);
        deckColorIndicatorTv = (TextView) deckView.findViewById(R.id.deckColorIndicator);
        cancelCreateDeck = (TextView) deckView.findViewById(R.id.cancelCreateDeck);
        saveDeck = (TextView) deckView.findViewById(R.id.saveDeck);
        createDeckEditText = (EditText) deckView.findViewById(R.id.createDeckET);

        saveDeck.setText("Update");
        saveDeck.setTag("UPDATE_DECK");
        createDeckEditText.setText(deckToBeUpdated.getDeckName()); // Setting name of deck to deck name edit textView.
        // Color.parseColor throws IllegalArgumentException if the stored deck colour is not a
        // valid colour string such as "#RRGGBB".
        deckColorIndicatorTv.setBackgroundColor(Color.parseColor(deckToBeUpdated.getDeckColor())); // Changing text indicator layout color same as deck color.

        ImageView colorIV01 = (ImageView) deckView.findViewById(R.id.createDeckIV01);
        ImageView colorIV02 = (ImageView) deckView.findViewById(R.id.createDeckIV02);
        ImageView colorIV03 = (ImageView) deckView.findViewById(R.id.createDeckIV03);
        ImageView colorIV04 = (ImageView) deckView.findViewById(R.id.createDeckIV04);
        ImageView colorIV05 = (ImageView) deckView.findViewById(R.id.createDeckIV05);
        ImageView colorIV06 = (ImageView) deckView.findViewById(R.id.createDeckIV06);
        ImageView colorIV07 = (ImageView) deckView.findViewById(R.id.createDeckIV07);
        ImageView colorIV08 = (ImageView) deckView.findViewById(R.id.createDeckIV08);
        ImageView colorIV09 = (ImageView) deckView.findViewById(R.id.createDeckIV09);
        ImageView colorIV10 = (ImageView) deckView.findViewById(R.id.createDeckIV10);

        colorIV01.setOnClickListener(this);
        colorIV02.setOnClickListener(this);
        colorIV03.setOnClickListener(this);
        colorIV04.setOnClickListener(this);
        colorIV05.setOnClickListener(this);
        colorIV06.setOnClickListener(this);
        colorIV07.setOnClickListener(this);
        colorIV08.setOnClickListener(this);
        colorIV09.setOnClickListener(this);
        colorIV10.setOnClickListener(this);
        cancelCreateDeck.setOnClickListener(this);
        saveDeck.setOnClickListener(this);
    }

    /**
     * Update existing deck.
     *
     * @param view Current view.
     */
    private void updateExistingDeck(View view) {
        try {
            // An empty name is rejected before any request is made, and the dialog stays open for
            // correction.
            if (!CommonUtils.isNullOrEmpty(createDeckEditText.getText().toString())) {
                final Deck updatedDeck = new Deck();
                updatedDeck.setDeckId(deckToBeUpdated.getDeckId());
                updatedDeck.setDeckName(createDeckEditText.getText().toString());
                // setBackgroundColor installs a ColorDrawable, which makes this cast possible.
                // Masking with 0xFFFFFF drops the alpha byte, and %06X writes six uppercase hex
                // digits. Example: an opaque 0xFF3A7BD5 becomes 0x3A7BD5, then "#3A7BD5".
                updatedDeck.setDeckColor(String.format("#%06X", (0xFFFFFF & ((ColorDrawable) deckColorIndicatorTv.getBackground()).getColor())));
                updatedDeck.setDefault(false);

                //Creating async task to update to the server.
                final UpdateDeckAsyncTask updateDeckAsyncTask = new UpdateDeckAsyncTask(activity, isTablet);
                updateDeckAsyncTask.setDelegate(new TaskDelegate() {
                    @Override
                    public void taskComplete(Object result) {
                        // On a server error the dialog stays open and the local deck is left
                        // unchanged.
                        if (updateDeckAsyncTask.getErrorCode() != 0) {
                            CommonUtils.ShowDialog(null, updateDeckAsyncTask.getErrorCode(), "Error in updating deck",
                                    updateDeckAsyncTask.getErrorMsg(), activity);
                        } else {
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }

                            // Local fields are copied only after the server accepts the change, so
                            // the list never shows an update that failed.
                            deckToBeUpdated.setDeckColor(updatedDeck.getDeckColor()); // Changing new deck color to updated deck.
                            deckToBeUpdated.setDeckName(updatedDeck.getDeckName());
                            deckToBeUpdated.setDefault(updatedDeck.isDefault());

                            populateDecksRecyclerView();
                        }
                    }
                });
                updateDeckAsyncTask.execute(updatedDeck);
            } else {
                CommonUtils.alertEmptyDeckName(activity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonUtils.logExceptionInCrashlytics(ex);
        }
    }

    /**
     * Deletes the selected deck on the server and removes it from the local list after confirmation.
     *
     * @param deckIdToBeDeleted Deck id which needs to be deleted.
     */
    private void deleteSelectedDeck(final int deckIdToBeDeleted) {
        AlertDialog.Builder builder = builtAlertdialog();
        builder.setCancelable(false);
        builder.setTitle("Delete Deck?");
        builder.setMessage(R.string.delete_deck);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    final DeleteDeckAsyncTask deleteDeckCardAsyncTask = new DeleteDeckAsyncTask(activity, isTablet);
                    deleteDeckCardAsyncTask.setDelegate(new TaskDelegate() {
                        @Override
                        public void taskComplete(Object result) {
                            // The confirmation dialog, held in alertDialog, closes only on
                            // success.
                            if (deleteDeckCardAsyncTask.getErrorCode() == 0) {
                                alertDialog.dismiss();
                                // Removes only the first deck whose id matches, then stops; if no
                                // deck matches, the list is left as is.
                                for (int i = 0; i < decksList.size(); i++) {
                                    if (deckIdToBeDeleted == decksList.get(i).getDeckId()) {
                                        decksList.remove(i);
                                        break;
                                    }
                                }
                                populateDecksRecyclerView();
                            } else {
                                CommonUtils.ShowDialog(null, deleteDeckCardAsyncTask.getErrorCode(),
                                        "Error deleting deck", deleteDeckCardAsyncTask.getErrorMsg(), activity);
                            }
                        }
                    });
                    deleteDeckCardAsyncTask.execute(deckIdToBeDeleted);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonUtils.logExceptionInCrashlytics(ex);
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * @description Get division names List from the server.
     */
    private void getDivisionNamesListFromServer() {
        try {
            GetDivisionsNameAsyncTask mTask = new GetDivisionsNameAsyncTask(subscriptionActivity, isTablet);
            mTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object result) {
                    // A null result or a non-zero error code both give the same generic
                    // technical-error dialog, and the cached division list stays null.
                    DivisionNamesList divisionNamesList = (DivisionNamesList) result;
                    if (divisionNamesList != null && divisionNamesList.getErrCode() == 0) {
                        qbankApplication.setDivisionNamesList(divisionNamesList);
                    } else {
                        CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", subscriptionActivity);
                    }

                }
            });
            mTask.execute();

        } catch (Exception ex) {
            // Exceptions raised while starting the task are shown to the user, unlike the deck
            // tasks, which only log them.
            CommonUtils.ShowDialog(ex, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", subscriptionActivity);
        }
    }


}
