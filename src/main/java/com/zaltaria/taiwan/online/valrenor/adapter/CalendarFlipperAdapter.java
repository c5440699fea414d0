/*
 * Fills one horizontal row of event cells from a list of PoiDetailInfo. Each cell shows the event
 * name and a time text built from a string resource with the start and end time. The row index is
 * fixed when the adapter is built, so the parent list creates one adapter per row. Taps go to a
 * listener, which may be null.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;

import java.util.ArrayList;

/**
 * The events of one month, side by side; a tap reports the month's index and the event's index.
 */
public class CalendarFlipperAdapter extends RecyclerView.Adapter<CalendarFlipperAdapter.ViewHolder> {

    public interface IFlipperAdapterInterface {
        void onFlipperItemClick(int flipperIndex, int childIndex);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTime;

        ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.text_event_name);
            mTime = (TextView) itemView.findViewById(R.id.text_event_time);
        }
    }

    private Context mContext;
    private ArrayList<PoiDetailInfo> mInfos;
    /**
     * Index of the parent row this adapter was built for. It is passed back unchanged on every
     * tap.
     */
    private int mFlipperIndex;
    private IFlipperAdapterInterface mListener;

    public CalendarFlipperAdapter(Context context, ArrayList<PoiDetailInfo> infos, int flipperIndex,
                                  IFlipperAdapterInterface listener) {
        mContext = context;
        mInfos = infos;
        mFlipperIndex = flipperIndex;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_calendar_event, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions stay below getItemCount, so mInfos is not null whenever this runs.
        PoiDetailInfo info = mInfos.get(position);
        holder.mName.setText(info.getName());
        // calendar_event_time gets the start time and then the end time as its two format
        // arguments, exactly as PoiDetailInfo returns them.
        holder.mTime.setText(mContext.getString(R.string.calendar_event_time, info.getStartTime(), info.getEndTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // position is the value captured at bind time. A reused holder is bound again,
                    // which replaces this click listener with one for its new position.
                    mListener.onFlipperItemClick(mFlipperIndex, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds no cells.
        return mInfos == null ? 0 : mInfos.size();
    }
}
