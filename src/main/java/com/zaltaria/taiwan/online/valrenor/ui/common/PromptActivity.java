/*
 * Shows a text prompt with an optional image and a button that opens a URL in BrowserActivity.
 * Title, text, URL, image and button label come from extras written by the getIntentBy overloads.
 * Before the base start, onStart reports the title to Firebase Analytics.
 */
package com.zaltaria.taiwan.online.valrenor.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;

public class PromptActivity extends BaseActivity {

    public static final String BUNDLE_CONTENT = "content";
    public static final String BUNDLE_URL = "url";
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_BTN_TEXT = "btn_text";
    public static final String BUNDLE_DRAWABLE_RES_ID = "drawableResID";
    TextView mTextContent;
    String mContentText, mUrl, mTitle, mBtnText;
    Button mBtnGo;
    /**
     * -1 means no image. The shorter getIntentBy overloads pass -1, and any other value makes the
     * image view visible with that drawable.
     */
    private int mImageResId;
    private ImageView mImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitleContent();
        updateImage();
    }

    private void updateImage() {
        if (mImageResId != -1) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(mImageResId);
        }
    }

    private void updateTitleContent() {
        // The title is used as both the screen title and the default button label. A given button
        // text then replaces the label: title "Parks" with no button text gives a button reading
        // "Parks", and adding button text "Open" gives "Open".
        if (mTitle != null) {
            mBtnGo.setText(mTitle);
            setTitle(mTitle);
        }

        if (mBtnText != null) {
            mBtnGo.setText(mBtnText);
        }

        mTextContent.setText(mContentText);
    }

    @Override
    public void setListener() {
        mBtnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt's title goes to the browser as its page title. A null title lets the
                // browser fall back to the web page's own title.
                startActivity(BrowserActivity.getIntentByUrl(getBaseContext(), mUrl, mTitle));
            }
        });
    }


    @Override
    public void getBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        mContentText = bundle.getString(BUNDLE_CONTENT);
        mUrl = bundle.getString(BUNDLE_URL);
        // The explicit null default keeps "no title" and "no button text" separate from an empty
        // string, so the null checks in updateTitleContent work.
        mTitle = bundle.getString(BUNDLE_TITLE, null);
        mBtnText = bundle.getString(BUNDLE_BTN_TEXT, null);
        // A bundle without this key reads as 0, which is not the -1 marker.
        mImageResId = bundle.getInt(BUNDLE_DRAWABLE_RES_ID);
    }

    @Override
    public void findViews() {
        mTextContent = findViewById(R.id.txt_content);
        mBtnGo = findViewById(R.id.btn_open);
        mImageView = findViewById(R.id.imageView);
    }

    public static Intent getIntentBy(Context context, String title, String content, String url) {
        // Each shorter overload fills in defaults and delegates: -1 for no image, then null for
        // the button text.
        return getIntentBy(context, title, content, url, -1);
    }

    public static Intent getIntentBy(Context context, String title, String content, String url, int drawableResID) {
        return getIntentBy(context, title, content, url, drawableResID, null);
    }

    public static Intent getIntentBy(Context context, String title, String content, String url, int drawableResID, String buttonText) {
        Intent intent = new Intent(context, PromptActivity.class);
        intent.putExtra(BUNDLE_CONTENT, content);
        intent.putExtra(BUNDLE_URL, url);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_DRAWABLE_RES_ID, drawableResID);
        intent.putExtra(BUNDLE_BTN_TEXT, buttonText);
        return intent;
    }

    @Override
    public void onStart() {
        // GA
        ((MyApplication) getApplication()).sendFirebaseAnalytics(mTitle);
        super.onStart();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.prompt_layout;
    }
}
