/*
 * Shows train timetable entries in a ListView, each row with class, number, line type, start and
 * end stations, times and a collapsible note. Per-row expanded state lives in isExpends, indexed
 * by position and sized once from the timetable list in the constructor, so it survives row
 * recycling. getView first applies that state to the row and then fills the row through the static
 * TimeTableHelper. It then rebinds the expand button, so a tap flips the flag and updates the same
 * row directly.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.SimpleTimeFormat;
import com.zaltaria.taiwan.online.valrenor.ptx.data.TraClassificationResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.tra.TraTimeTable;
import com.zaltaria.taiwan.online.valrenor.ptx.tra.TraTimeTableResponse;

public class PtxTraAdapter extends BaseAdapter {

    private Context mContext;
    private TraTimeTableResponse mTraTimeTableResp;
    /**
     * One flag per timetable position, all false at first. It is sized in the constructor, so the
     * timetable list must be non-null when the adapter is created and keep that length afterwards.
     */
    private boolean[] isExpends;
    private TraClassificationResponse mTraClassificationResponse;

    public PtxTraAdapter(Context context, TraTimeTableResponse data
            , TraClassificationResponse classificationResponse) {
        mContext = context;
        mTraTimeTableResp = data;
        mTraClassificationResponse = classificationResponse;
        isExpends = new boolean[mTraTimeTableResp.getTimeTables().size()];
    }

    @Override
    public int getCount() {
        return isDataEmpty() ? 0 : mTraTimeTableResp.getTimeTables().size();
    }

    private boolean isDataEmpty() {
        // A null response or timetable list counts as zero rows.
        return mTraTimeTableResp == null || mTraTimeTableResp.getTimeTables() == null;
    }

    @Override
    public TraTimeTable getItem(int position) {
        return mTraTimeTableResp.getTimeTables().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_ptx_tra, null);
        }
        TextView trainClass = (TextView) convertView.findViewById(R.id.ptx_tra_train_class);
        TextView trainNo = (TextView) convertView.findViewById(R.id.ptx_tra_train_no);
        TextView tripLineType = (TextView) convertView.findViewById(R.id.ptx_tra_trip_line_type);
        TextView trainFromTo = (TextView) convertView.findViewById(R.id.ptx_tra_from_to);
        TextView departureTime = (TextView) convertView.findViewById(R.id.ptx_tra_departure_time);
        TextView arrivalTime = (TextView) convertView.findViewById(R.id.ptx_tra_arrival_time);
        TextView passTime = (TextView) convertView.findViewById(R.id.ptx_tra_time);
        TextView ticketPrice = (TextView) convertView.findViewById(R.id.ptx_tra_ticket_price);
        ImageButton expand = (ImageButton) convertView.findViewById(R.id.ptx_tra_more);
        TextView expandGroup = (TextView) convertView.findViewById(R.id.ptx_tra_more_group);

        // Applied first so a recycled row drops the expanded look of the position it showed
        // before.
        showOrHideExtraGroup(expand, expandGroup, position);

        TraTimeTable data = getItem(position);
        //set value
        trainClass.setText(TimeTableHelper.getTrafficClassificationName(mContext, mTraClassificationResponse, data));
        tripLineType.setText(TimeTableHelper.getTripLineTypeName(mContext, data));
        trainNo.setText(TimeTableHelper.getTrainNo(data));
        trainFromTo.setText(TimeTableHelper.getTrainFromTo(mContext, data));
        ticketPrice.setText(TimeTableHelper.getPrice(data));
        departureTime.setText(TimeTableHelper.getDepartureTime(data));
        arrivalTime.setText(TimeTableHelper.getArrivalTime(data));
        passTime.setText(TimeTableHelper.getPassTime(data));
        expandGroup.setText(TimeTableHelper.getExtraInfo(mContext, data));

        // The listener is replaced on every bind so the captured position matches the record now
        // in this row.
        setButtonClick(expand, expandGroup, position);

        return convertView;
    }

    private void setButtonClick(final ImageButton button, final TextView extraGroup, final int position) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and redraws only this row; no notifyDataSetChanged is
                // needed because the flag is read again on the next bind.
                isExpends[position] = !isExpends[position];
                showOrHideExtraGroup(button, extraGroup, position);
            }
        });
    }

    private void showOrHideExtraGroup(ImageButton button, TextView extraGroup, int position) {
        if (isExpends[position]) {
            button.setBackgroundResource(R.drawable.ic_expanded);
            extraGroup.setVisibility(View.VISIBLE);
        } else {
            button.setBackgroundResource(R.drawable.ic_collapsed);
            extraGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Static lookups that turn one TraTimeTable into the display strings of a row.
     */
    private static class TimeTableHelper {

        private static String getTrainNo(TraTimeTable data) {
            return data.getDailyTrainInfo().getTrainNo();
        }

        private static String getTripLineTypeName(Context context, TraTimeTable data) {
            // A TripLine of 1 selects the ptx_mountain_line string, and any other value selects
            // ptx_sea_line.
            return context.getString(data.getDailyTrainInfo().getTripLine().intValue() == 1 ? R.string.ptx_mountain_line : R.string.ptx_sea_line);
        }

        private static String getTrainFromTo(Context context, TraTimeTable data) {
            String startingStop = data.getDailyTrainInfo().getStartingStationName().getName(context);
            String endingStop = data.getDailyTrainInfo().getEndingStationName().getName(context);
            // Start and end station names are stacked on three lines, with a "|" line between
            // them.
            return startingStop + "\n|\n" + endingStop;
        }

        private static String getTrafficClassificationName(Context context, TraClassificationResponse trainClassification, TraTimeTable data) {
            // The class name is resolved by the classification response from the train's type id.
            return trainClassification.getTrainClassName(context, data.getDailyTrainInfo().getTrainTypeID());
        }

        private static String getDepartureTime(TraTimeTable data) {
            return data.getOriginStopTime().getDepartureTime();
        }

        private static String getArrivalTime(TraTimeTable data) {
            return data.getDestinationStopTime().getArrivalTime();
        }

        private static String getPassTime(TraTimeTable data) {
            String arrivalTime = getArrivalTime(data);
            String departureTime = getDepartureTime(data);
            // Arrival is passed first and departure second to SimpleTimeFormat.caculate, and its
            // string is shown as it is.
            return SimpleTimeFormat.caculate(new SimpleTimeFormat(arrivalTime), new SimpleTimeFormat(departureTime));
        }

        public static String getExtraInfo(Context context, TraTimeTable data) {
            // The train's note, shown in the collapsible text under the expand button.
            return data.getDailyTrainInfo().getNote().getName(context);
        }

        private static String getPrice(TraTimeTable data) {
            //TODO price
            return "$0";
        }


    }
}
