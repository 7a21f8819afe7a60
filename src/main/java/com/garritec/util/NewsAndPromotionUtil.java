/*
 * Assembles one complete HTML page as a string. getNewsPromotionsHtml writes the head and a style
 * sheet sized by isTablet, then calls appendSection once for news and once for promotions. It
 * falls back to a fixed message when neither call wrote anything. appendSection both writes into
 * the shared StringBuilder and reports whether it did, and that result is OR-ed into hasContent.
 */
package com.garritec.util;

import com.garritec.bean.NewsAndPromotion;

/**
 * Builds the page of the "News & Updates" screen from the news and promotions texts the server
 * sent. The texts are HTML fragments and go into the page as they are.
 */
public class NewsAndPromotionUtil {

    private static final String NO_NEWS = "There are no news or updates at this time.";

    private NewsAndPromotionUtil() {
    }

    /**
     * Returns a complete HTML page: a "News" section (the Android specific news first, then the
     * news for every platform) and a "Promotions" section built the same way. Sections without
     * text are left out; with no text at all the page says there is no news. Tablets get larger
     * type. extraCss, when given, is added to the page's style sheet.
     */
    public static String getNewsPromotionsHtml(boolean isTablet, NewsAndPromotion newsAndPromotion, String extraCss) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head>");
        html.append("<meta charset=\"utf-8\">");
        html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        html.append("<style>");
        html.append("body{font-family:sans-serif;margin:0;padding:")
                .append(isTablet ? "24px" : "12px")
                .append(";font-size:").append(isTablet ? "20px" : "15px").append(";color:#333333;}");
        html.append("h2{font-size:").append(isTablet ? "26px" : "19px")
                .append(";border-bottom:1px solid #cccccc;padding-bottom:6px;margin-top:0;}");
        html.append(".section{margin-bottom:24px;}");
        html.append("img{max-width:100%;height:auto;}");
        // extraCss comes after the built-in rules, so on equal specificity its rules win over
        // them.
        if (extraCss != null) {
            html.append(extraCss);
        }
        html.append("</style></head><body>");

        boolean hasContent = false;
        if (newsAndPromotion != null) {
            // This uses |= rather than || so the Promotions call still runs when News already had
            // content; a short-circuit would skip the second section.
            hasContent |= appendSection(html, "News", newsAndPromotion.getDeviceSpecificNews(), newsAndPromotion.getWebNews());
            hasContent |= appendSection(html, "Promotions", newsAndPromotion.getDeviceSpecificPromotions(),
                    newsAndPromotion.getWebPromotions());
        }
        // Covers both a null newsAndPromotion and one whose four texts are all null or empty.
        if (!hasContent) {
            html.append("<div class=\"section\"><p>").append(NO_NEWS).append("</p></div>");
        }
        html.append("</body></html>");
        return html.toString();
    }

    private static boolean appendSection(StringBuilder html, String title, String deviceSpecificText, String webText) {
        boolean hasDeviceText = !CommonUtils.isNullOrEmpty(deviceSpecificText);
        boolean hasWebText = !CommonUtils.isNullOrEmpty(webText);
        // Returns before writing anything, so a section with no text leaves no heading or empty
        // div behind.
        if (!hasDeviceText && !hasWebText) {
            return false;
        }
        html.append("<div class=\"section\"><h2>").append(title).append("</h2>");
        if (hasDeviceText) {
            html.append("<div>").append(deviceSpecificText).append("</div>");
        }
        if (hasWebText) {
            html.append("<div>").append(webText).append("</div>");
        }
        html.append("</div>");
        return true;
    }
}
