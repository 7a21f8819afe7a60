/*
 * Holds one slide's type and name plus its picture, either as a Drawable or as raw GIF bytes.
 * Nothing here links type to which of imageDrawable and gifBytes is filled.
 */
package com.garritec.bean;

import android.graphics.drawable.Drawable;

/**
 * One "What's new" slide: an image from the drawables or a GIF from the assets.
 */
public class WhatsNewBean {
    private String type;
    private String name;
    private Drawable imageDrawable;
    /**
     * The array is stored and returned as the same reference, so a change made by one holder is
     * seen by every other.
     */
    private byte[] gifBytes;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public byte[] getGifBytes() {
        return gifBytes;
    }

    public void setGifBytes(byte[] gifBytes) {
        this.gifBytes = gifBytes;
    }
}
