/*
 * Supplies the flashcard pages of a ViewPager; each page is inflated through data binding and
 * shows its card in a WebView. A card list arrives through the static "data" binding adapter,
 * which hands it to setDataWithPosition. That replaces the list, rebuilds the pages and, on the
 * first fill, jumps to the starting card. instantiateItem binds one card, writes its front and
 * back into HTML (media becomes an img tag, text is used as is) and wires click callbacks. Those
 * callbacks pass the page position and isCustomSelected to the view model. The card's flip state
 * picks which of the two sides is visible.
 */
package com.garritec.ui.filter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.databinding.ViewFlashCardDetailsBinding;
import com.garritec.listeners.ViewFlashCardClickListeners;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.Flashcard;
import com.garritec.viewmodel.ViewFlashCardViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that backs the ViewPager
 *
 */
public class ViewFlashCardsPagerAdapter extends PagerAdapter{

    private Context mContext;
    /**
     * Starts empty so getCount is 0 until data is set; setDataWithPosition replaces the reference
     * rather than copying into it.
     */
    private List<Flashcard> allFlashCardsList;
    private ViewFlashCardViewModel mViewFlashCardViewModel;
    /**
     * Starting page, applied only when the first list arrives.
     */
    private int selectedPosition;
    /**
     * Passed to the binding and to every view model update.
     */
    private boolean isCustomSelected;
    /**
     * Decides whether the extra med-math stylesheet goes into the page HTML.
     */
    private int qbankId;

    @SuppressLint("ResourceType")
    public ViewFlashCardsPagerAdapter(Context context,
                                      ViewFlashCardViewModel viewFlashCardViewModel, int flashCardPosition, boolean isCustomSelected, int qbankId) {
        mContext = context;
        allFlashCardsList = new ArrayList<>(0);
        this.mViewFlashCardViewModel = viewFlashCardViewModel;
        this.selectedPosition = flashCardPosition;
        this.isCustomSelected = isCustomSelected;
        this.qbankId = qbankId;
    }

    /**
     * Builds one page. Example: the third of ten cards has position 2, and its label is formatted
     * from 3 and 10. The root view is both added to the container and returned, so
     * isViewFromObject can match it by identity.
     */
    @Override
    @SuppressLint("ResourceType")
    public @NonNull
    Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        ViewFlashCardDetailsBinding binding = ViewFlashCardDetailsBinding.inflate(layoutInflater, container, false);
        binding.setFlashCard(allFlashCardsList.get(position));
        binding.flashCardPosition.setText(container.getResources().getString(R.string.flashcard_position, (position + 1), allFlashCardsList.size()));
        binding.setIsCustomSelected(isCustomSelected);

        //Fetch and show flash cards media or text (front/back)
        if (!CommonUtils.isNullOrEmpty(allFlashCardsList) && (allFlashCardsList.get(position)) != null) {
            // The WebView gets its clients and zoom settings before any content is loaded into it.
            loadWebView(binding.flashcardWebview);
            loadWebViewWiHtmlWithTextOrMedia(binding.flashcardWebview, position);
        }

        // The callbacks capture this page's position, so each acts on the card the page was built
        // for.
        ViewFlashCardClickListeners clickListeners = new ViewFlashCardClickListeners() {
            @Override
            public void onClickMarkUnmarkFlashCard() {
                mViewFlashCardViewModel.updateMarkUnmark(position, isCustomSelected);
            }

            @Override
            public void onClickCorrectFlashCard(Flashcard currentFlashCard) {
                // Only updates when the card is unanswered (null) or marked incorrect; the
                // incorrect handler mirrors this, so repeated taps on the same answer send
                // nothing.
                if (currentFlashCard.getIsCorrect().get() == null || !currentFlashCard.getIsCorrect().get()) {
                    mViewFlashCardViewModel.updateCorrectIncorrectFlashCard(position, true, isCustomSelected);
                }
            }

            @Override
            public void onClickIncorrectFlashCard(Flashcard currentFlashCard) {
                if (currentFlashCard.getIsCorrect().get() == null || currentFlashCard.getIsCorrect().get()) {
                    mViewFlashCardViewModel.updateCorrectIncorrectFlashCard(position, false, isCustomSelected);
                }
            }

            @Override
            public void onClickFlipFlashCard() {
                // Reads the card from the current list and hands it, with the page's
                // webViewContainer, to CommonViewUtils.flipflashCard.
                Flashcard flashcard = allFlashCardsList.get(position);
                CommonViewUtils.flipflashCard(binding.webViewContainer, flashcard);
            }

            @Override
            public void onClickEditFlashCard() {
                // Edit and delete only raise events for the view model to handle.
                mViewFlashCardViewModel.loadEvent(QbankEnums.FlashcardEvent.EDIT_FLASHCARD);
            }

            @Override
            public void onClickDeleteFlashCard() {
                mViewFlashCardViewModel.loadEvent(QbankEnums.FlashcardEvent.INTEND_TO_DELETE_FLASHCARD);
            }
        };

        binding.setVariable(BR.clickListener, clickListeners);
        container.addView(binding.getRoot());
        // Evaluates pending bindings right away so the page shows bound values on its first
        // layout.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return allFlashCardsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The page object is the root view from instantiateItem, not a Flashcard, so indexOf finds
        // no match. POSITION_NONE then makes notifyDataSetChanged destroy and recreate each page
        // against the new list.
        int index = allFlashCardsList.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    /**
     * Set the data list. If the list has not be set before, the position is also set.
     * @param data the list to set
     */
    @BindingAdapter("data")
    public static void setData(ViewPager viewPager, List<Flashcard> data) {
        // Does nothing when the pager has no adapter yet, so in that case the list is not applied.
        ViewFlashCardsPagerAdapter adapter = (ViewFlashCardsPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            adapter.setDataWithPosition(viewPager, data);
        }
    }

    public void setDataWithPosition(ViewPager viewPager, List<Flashcard> data) {
        // True when the previous list was empty; only then does the pager jump to
        // selectedPosition, so later list updates keep the page the user is on.
        boolean isDataSet = allFlashCardsList.size() == 0;
        allFlashCardsList = data;
        // Notifies before moving, so the pager already knows the new count when setCurrentItem
        // runs.
        notifyDataSetChanged();
        if(isDataSet) {
            viewPager.setCurrentItem(selectedPosition);
        }
    }

    /**
     * create an img tag with the full Url from filePath
     *
     * @param filePath holds the filepath of resource
     * @return img tag pointing to the full url
     */
    private String createFlashCardMedia(String filePath) {
        // Paths are appended to a fixed media base, so filePath must be relative to it.
        final String FLASHCARD_ANDROID_PRODUCTION_URL = "https://www.media-host.example/media/";
        return "<img style=\"max-width:100%;width:auto\" src =\""+FLASHCARD_ANDROID_PRODUCTION_URL+filePath+"\" </img>";
    }

    //Load flashcard questions/answers
    private void loadWebViewWiHtmlWithTextOrMedia(WebView webView, int position){

        Flashcard flashcard = allFlashCardsList.get(position);

        // Media takes precedence over text on each side: a card with front media shows the image
        // even if front text is also set.
        String frontData = (flashcard.getFrontMedia().get() != null) ? createFlashCardMedia(flashcard.getFrontMedia().get().getFilePath()) : flashcard.getFrontText().get();
        String backData = (flashcard.getBackMedia().get() != null) ? createFlashCardMedia(flashcard.getBackMedia().get().getFilePath()) : flashcard.getBackText().get();
        // The saved flip state decides which side is visible when the page is rebuilt.
        boolean isFlipped = flashcard.getFlipped().get();

        loadFlashCardTextViewMode(webView, frontData, backData, isFlipped);
    }

    private void loadWebView(WebView webView) {
        // Zoom controls and a wide viewport let large images and tables be pinch-zoomed.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);

        // JavaScript alerts become native dialogs. The result is confirmed at once rather than
        // from the button, so the script resumes without waiting for OK.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setMessage(message);
                b.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                b.show();
                result.confirm();
                return true;
            }
        };

        webView.setWebChromeClient(wvcc);

        // Disable long-press context menu on the web view.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Returning true for every URL keeps the WebView on the flashcard page instead of
        // following links.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    //Loads the format that is used to display the question and answer choices
    private void loadFlashCardTextViewMode(WebView webView, String frontData, String backData, boolean isFlipped) {
        StringBuilder htmlContent = new StringBuilder();
        htmlContent.append("<html>");
        htmlContent.append("<head>");
        htmlContent.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=yes\">");
        htmlContent.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
        htmlContent.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\">");
        htmlContent.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils.getTableMediaCssPath(webView.getContext()) + "'>");

        // Only the med-math qbank gets the extra stylesheet.
        if(qbankId == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()){
            htmlContent.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils.getMedMathCssPath(webView.getContext()) + "'>");
        }

        htmlContent.append("<style type= \"text/css\">");
        htmlContent.append("img, table {max-width:100%;width:auto}");
        htmlContent.append("</style>");
        // MathJax is configured with its message box and math menu switched off, so formulas
        // render without extra UI.
        htmlContent.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>");
        htmlContent.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>");
        htmlContent.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");
        htmlContent.append("<script type=\"text/javascript\" src=\"flashcardView.js\"></script>");
        htmlContent.append("</head>");
        htmlContent.append("<body class='flashcard' style=\"width:initial; margin:0px; padding:3%; padding-top:2% \">");

        // Both sides are always written, and the side that is not facing up gets display:none.
        htmlContent.append("<div id='front' ");
        if (isFlipped)
            htmlContent.append("style='display:none;' ");
        htmlContent.append(">");
        // Empty content and the literal text "null" both leave that side blank.
        if (!CommonUtils.isNullOrEmpty(frontData) && !frontData.equalsIgnoreCase("null"))
            htmlContent.append(frontData);
        else
            htmlContent.append("");
        htmlContent.append("</div>");

        htmlContent.append("<div id='back' ");
        if (!isFlipped)
            htmlContent.append("style='display:none;' ");
        htmlContent.append(">");
        if (!CommonUtils.isNullOrEmpty(backData) && !backData.equalsIgnoreCase("null"))
            htmlContent.append(backData);
        else
            htmlContent.append("");

        htmlContent.append("</div>");
        htmlContent.append("</body></html>");
        // Reset overview mode and initial scale before loading the content
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Zero asks the WebView for its default initial scale, which works together with overview
        // mode set just above.
        webView.setInitialScale(0);
        webView.loadDataWithBaseURL("file:///android_asset/", htmlContent.toString(), "text/html", "utf-8", "about:blank");

    }

}
