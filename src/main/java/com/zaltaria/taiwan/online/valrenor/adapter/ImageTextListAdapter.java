/*
 * Maps each ImageTextItem to a row showing its text and image resource, reusing the view ListView
 * hands back when there is one. The list is held by reference and must not be null, since getCount
 * reads its size.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;

import java.util.ArrayList;

/**
 * Shows a list of ImageTextItem, one per row, in layout_image_text.
 */
public class ImageTextListAdapter extends BaseAdapter {
    private ArrayList<ImageTextItem> mImageTextItems;
    private Context mContext;

    public ImageTextListAdapter(Context ctx, ArrayList<ImageTextItem> items) {
        mContext = ctx;
        mImageTextItems = items;
    }

    @Override
    public int getCount() {
        return mImageTextItems.size();
    }

    @Override
    public ImageTextItem getItem(int position) {
        return mImageTextItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated with no parent. Its two views are looked up on every call,
            // since no holder is kept in a tag.
            convertView = View.inflate(mContext, R.layout.layout_image_text, null);
        }
        ImageTextItem item = getItem(position);
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        textView.setText(item.getText());
        imageView.setImageResource(item.getImageResId());
        return convertView;
    }
}
