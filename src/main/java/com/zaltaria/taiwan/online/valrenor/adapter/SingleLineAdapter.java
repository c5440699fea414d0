/*
 * Shows a list of strings, one per row, each in a single-line layout whose textView holds the
 * string; a recycled row is not inflated again and only gets new text.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;

import java.util.ArrayList;

public class SingleLineAdapter extends BaseAdapter {
    private ArrayList<String> mItems;
    private Context mContext;
    
    public SingleLineAdapter(Context ctx,ArrayList<String> items){
        mContext = ctx;
        mItems = items;
    }
    
    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        if(mItems == null){
            return 0;
        }
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        if(mItems == null){
            return null;
        }
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         if(convertView == null){
             convertView = getInflateLayout(R.layout.layout_single_line);
         }
        String item = getItem(position); 
        TextView textView = (TextView)convertView.findViewById(R.id.textView);
        textView.setText(item);
        return convertView;
    }

    /**
     * Inflates without a parent view; getView then fills in the text.
     */
    private View getInflateLayout(int resId) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(
                                              Context.LAYOUT_INFLATER_SERVICE);
        
        return inflater.inflate(resId,null);
    }

}
