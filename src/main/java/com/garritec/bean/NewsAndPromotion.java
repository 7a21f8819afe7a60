/*
 * Carries four independent texts, news and promotions, each split into a web version and a
 * device-specific version, with plain accessors and no link between them.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * News and promotions texts (web and device specific) shown under "News & Updates".
 */
public class NewsAndPromotion implements Serializable {
    /**
     * Every field stays null until set, and nothing here falls back from a device-specific text to
     * the web text, so a caller that wants a fallback must choose it itself.
     */
    private String webNews;
    private String deviceSpecificNews;
    private String webPromotions;
    private String deviceSpecificPromotions;

    public String getWebNews() {
        return webNews;
    }

    public void setWebNews(String webNews) {
        this.webNews = webNews;
    }

    public String getDeviceSpecificNews() {
        return deviceSpecificNews;
    }

    public void setDeviceSpecificNews(String deviceSpecificNews) {
        this.deviceSpecificNews = deviceSpecificNews;
    }

    public String getWebPromotions() {
        return webPromotions;
    }

    public void setWebPromotions(String webPromotions) {
        this.webPromotions = webPromotions;
    }

    public String getDeviceSpecificPromotions() {
        return deviceSpecificPromotions;
    }

    public void setDeviceSpecificPromotions(String deviceSpecificPromotions) {
        this.deviceSpecificPromotions = deviceSpecificPromotions;
    }
}
