/*
 * Binds one flashcard row by choosing a front-side preview, wiring a click listener and pushing
 * both into the item's data binding. bindData first calls loadPreview, which writes directly to
 * the preview text and image views and reports whether the image slot should show. That flag is
 * then set as the isMediaType binding variable. Clicks on locked cards open an upgrade notice
 * dialog. Clicks on unlocked cards go to the deck view model with the row position and whether the
 * adapter was built with a row limit.
 */
package com.garritec.recycleradapters;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garritec.BR;
import com.garritec.R;
import com.garritec.databinding.FlashcardItemBinding;
import com.garritec.listeners.ViewFlashcardClickListener;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;
import com.garritec.viewmodel.Flashcard;

/**
 * ViewHolder for flashcard list item.
 */
public class FlashcardViewHolder extends RecyclerView.ViewHolder {

    private FlashcardItemBinding flashcardItemBinding;

    public FlashcardViewHolder(FlashcardItemBinding baseFlashcardItemBinding) {
        super(baseFlashcardItemBinding.getRoot());
        this.flashcardItemBinding = baseFlashcardItemBinding;
    }

    public void bindData(Flashcard flashcard, final int topFlashcardsCount, final DeckWithFlashcardsViewModel deckWithFlashcardsViewModel) {

        // Must run before the binding variables are set, because its result becomes isMediaType.
        boolean isMediaType = loadPreview(flashcard);

        ViewFlashcardClickListener flashcardClickListener = new ViewFlashcardClickListener() {
            @Override
            public void viewFlashcard(Flashcard flashcard) {
                // Locked cards never reach the view model. The dialog shows only an OK button and
                // does not close on the back key.
                if (flashcard.isLocked().get()) {
                    Resources resources = flashcardItemBinding.getRoot().getContext().getResources();
                    CustomDialogFragment feedbackConfirmationDialog = new CustomDialogFragment();
                    feedbackConfirmationDialog.setPositiveButtonText("OK");
                    feedbackConfirmationDialog.setDisplayNegativeButton(false);
                    feedbackConfirmationDialog.setTitle("Notice");
                    feedbackConfirmationDialog.setMessage(resources.getString(R.string.upgrade_subscription_message_single_item,
                            resources.getString(R.string.flashcard_text)));
                    feedbackConfirmationDialog.setDismissOnKeyCodeBack(false);
                    // The row's context must be a FragmentActivity for this cast to succeed.
                    feedbackConfirmationDialog.show((FragmentActivity) flashcardItemBinding.getRoot().getContext());
                } else if (deckWithFlashcardsViewModel != null) {
                    // In test mode the adapter position counts the blank add row, so it is one
                    // above the card's index in the list given to setData. The last argument is
                    // true only when a row limit was set.
                    deckWithFlashcardsViewModel.viewFlashEventClicked(flashcard, getAdapterPosition(), topFlashcardsCount != Integer.MAX_VALUE);
                }
            }

            @Override
            public void addNewFlashcard(Flashcard flashcard) {
                // no implementation
            }
        };

        flashcard.flashcardEvent = null;
        flashcardItemBinding.setVariable(BR.flashcard, flashcard);
        flashcardItemBinding.setVariable(BR.clickListener, flashcardClickListener);
        flashcardItemBinding.setVariable(BR.isMediaType, isMediaType);
        // Applies the bindings at once, so the row is complete before RecyclerView measures it
        // instead of on the next frame.
        flashcardItemBinding.executePendingBindings();
    }

    /**
     * Shows preview of flashcard based on type of flashcard i.e locked, media, text or empty.
     *
     * @return {@code true} if an image preview is shown, else {@code false}
     */
    private boolean loadPreview(Flashcard flashcard) {
        // Branch order sets priority: locked beats media, media beats text, and only a card with
        // neither a media path nor text gets the empty placeholder. The locked branch and the icon
        // branches fall through to the final false.
        if (flashcard.isLocked().get()) {
            flashcardItemBinding.flashcardFrontText.setText(R.string.fa_lock);
            flashcardItemBinding.flashcardFrontText.setCustomTypeface(flashcardItemBinding.flashcardFrontText.getResources().getString(R.string.fa_solid));
            flashcardItemBinding.flashcardFrontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            flashcardItemBinding.flashcardFrontText.setTextColor(flashcardItemBinding.flashcardFrontText.getResources().getColor(R.color.gray_soft));
        } else if (flashcard.getFrontMedia() != null && flashcard.getFrontMedia().get() != null
                && !CommonUtils.isNullOrEmpty(flashcard.getFrontMedia().get().getFilePath())) {
            //flashcard media image
            String filePath = flashcard.getFrontMedia().get().getFilePath();
            // Glide shows the placeholder until the image arrives, and the request uses a 500 ms
            // timeout.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.timeout(500);
            requestOptions.placeholder(R.drawable.empty_image_placeholder);
            Glide.with(flashcardItemBinding.flashcardMediaImage.getContext())
                    .applyDefaultRequestOptions(requestOptions)
                    .load("https://cdn.example/media/" + filePath)
                    .into(flashcardItemBinding.flashcardMediaImage);
            return true;
        } else if (flashcard.getFrontText() != null && !CommonUtils.isNullOrEmpty(flashcard.getFrontText().get())) {
            String frontContentString;
            // Only the first 300 characters are searched for the markers below. A 500-character
            // card whose first "<table" starts at character 350 therefore falls through to the
            // plain-text branch.
            if (flashcard.getFrontText().get().length() > 300) {
                frontContentString = flashcard.getFrontText().get().substring(0, 300);
            } else {
                frontContentString = flashcard.getFrontText().get();
            }
            Resources resources = flashcardItemBinding.flashcardFrontText.getResources();
            // Math, table and medMath content is not rendered. Each gets a 40sp icon glyph
            // instead, and the method then returns false so the image slot stays hidden.
            if (frontContentString.contains("<math")) {
                flashcardItemBinding.flashcardFrontText.setText(resources.getString(R.string.fa_function));
                flashcardItemBinding.flashcardFrontText.setCustomTypeface(resources.getString(R.string.fa_light));
                flashcardItemBinding.flashcardFrontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                flashcardItemBinding.flashcardFrontText.setTextColor(resources.getColor(R.color.flashcard_preview_icon_gray));
            } else if (frontContentString.contains("<table")) {
                flashcardItemBinding.flashcardFrontText.setText(resources.getString(R.string.fa_table));
                flashcardItemBinding.flashcardFrontText.setCustomTypeface(resources.getString(R.string.fa_light));
                flashcardItemBinding.flashcardFrontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                flashcardItemBinding.flashcardFrontText.setTextColor(resources.getColor(R.color.flashcard_preview_icon_gray));
            } else if (frontContentString.contains("class=\"medMathLabel")) {
                flashcardItemBinding.flashcardFrontText.setText(resources.getString(R.string.fa_prescription));
                flashcardItemBinding.flashcardFrontText.setCustomTypeface(resources.getString(R.string.fa_light));
                flashcardItemBinding.flashcardFrontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                flashcardItemBinding.flashcardFrontText.setTextColor(resources.getColor(R.color.flashcard_preview_icon_gray));
            } else {
                // Regular text content to be shown on flashcard.
                flashcardItemBinding.flashcardFrontText.setText(Html.fromHtml(flashcard.getFrontText().get()));
                flashcardItemBinding.flashcardFrontText.setCustomTypeface(resources.getString(R.string.roboto_light));
                flashcardItemBinding.flashcardFrontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                flashcardItemBinding.flashcardFrontText.setTextColor(resources.getColor(R.color.gray_585F74));
                // The full text is rendered here, not the 300-character cut. A stored literal
                // "null", or text that renders to nothing but whitespace, shows the placeholder
                // image and returns true. Any other text returns false.
                if (flashcard.getFrontText().get().equalsIgnoreCase("null") || flashcardItemBinding.flashcardFrontText.getText().
                        toString().matches("^[\\s]*$")) {
                    flashcardItemBinding.flashcardMediaImage.setImageResource(R.drawable.empty_image_placeholder);
                } else {
                    return false;
                }
                return true;
            }
        } else {
            // Reached when the card has no media path and no usable text, so the placeholder image
            // is shown.
            flashcardItemBinding.flashcardMediaImage.setImageResource(R.drawable.empty_image_placeholder);
            return true;
        }

        return false;
    }
}
