/*
 * Pairs a text label with a drawable resource id; the text is fixed at construction, while the
 * image id can be swapped later through its setter.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.support.annotation.DrawableRes;

public class ImageTextItem {
    private String mText;

    private @DrawableRes int mImageResId;

    public ImageTextItem(String text, int imageResId) {
        mText = text;
        mImageResId = imageResId;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public void setImageResId(int imageResId) {
        mImageResId = imageResId;
    }

    public String getText() {
        return mText;
    }
}
