/*
 * Builds each month row from a CalendarActivityManager. The row position selects the manager's
 * item, which is that month's event list, and its integer key, which fills the title. Every
 * getView attaches a new CalendarFlipperAdapter with the row position and the shared listener. A
 * tap on an event therefore arrives as the pair (row, event).
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.data.CalendarActivityManager;
import com.zaltaria.taiwan.online.valrenor.data.CalendarTime;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;

import java.util.ArrayList;

/**
 * One row per month of the calendar: the month's title, then its events side by side. A null
 * manager (no events) shows no rows.
 */
public class CalendarMainAdapter extends BaseAdapter {
    private Context mContext;
    private CalendarActivityManager mManager;
    private CalendarFlipperAdapter.IFlipperAdapterInterface mListener;

    public CalendarMainAdapter(Context context, CalendarActivityManager manager,
                               CalendarFlipperAdapter.IFlipperAdapterInterface listener) {
        mContext = context;
        mManager = manager;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // getItem and getItemId use mManager without a null check. They are only reached for
        // positions below this count, which is zero when the manager is null.
        return mManager == null ? 0 : mManager.getDataSize();
    }

    @Override
    public Object getItem(int position) {
        return mManager.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the manager's integer key for the month, widened to long.
        return mManager.getKeyName(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The horizontal layout manager is set only when the row is first inflated. Recycled rows
        // keep the one they already have.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_calendar_month, parent, false);
            RecyclerView events = (RecyclerView) view.findViewById(R.id.recycler_events);
            events.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        // Integer division drops the last two digits. For example, a key of 201905 gives 201905 /
        // 100 = 2019 as the first title argument.
        int month = mManager.getKeyName(position);
        ((TextView) view.findViewById(R.id.text_month)).setText(
                mContext.getString(R.string.calendar_month_title, month / 100, CalendarTime.spilteYearMonth(month)));
        RecyclerView events = (RecyclerView) view.findViewById(R.id.recycler_events);
        // A new child adapter is made on each call, because a recycled row may have shown another
        // month. The cast assumes the manager's item is an ArrayList of PoiDetailInfo.
        events.setAdapter(new CalendarFlipperAdapter(mContext, (ArrayList<PoiDetailInfo>) getItem(position),
                position, mListener));
        return view;
    }
}
