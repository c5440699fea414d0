/*
 * Lists flights from an AirportInfo, showing either arrivals or departures depending on isArrived,
 * which starts false so departures come first. Each row shows the time, flight number, airport
 * name, terminal and status, plus an extra-info text that the more button expands or collapses.
 * Airport names come from looking up each flight's IATA code in the AirportResponse map. Expansion
 * state lives in the isExpends array, indexed by position, and is cleared whenever
 * setDisplayArrived switches the list shown.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ptx.data.AirportResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.data.AirportStation;
import com.zaltaria.taiwan.online.valrenor.ptx.fly.AirportInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.fly.IFids;

public class PtxAirportAdapter extends BaseAdapter {

    private Context mContext;
    private AirportInfo mAirportInfo; // 出發、抵達資訊
    private AirportResponse mAirportNameResponse; // 機場代碼與名稱

    private boolean isArrived; // 是否顯示抵達的資料
    /**
     * Only resetExpendsStatus sizes this array, to getCount(), so positions index it only while
     * the list shown keeps the length it had at the last reset.
     */
    private boolean[] isExpends; // 是否已展開

    public PtxAirportAdapter(Context context, AirportInfo airportInfo, AirportResponse airportNameResponse) {
        mContext = context;
        mAirportInfo = airportInfo;
        mAirportNameResponse = airportNameResponse;

        // 列表預設都收縮
        resetExpendsStatus();
    }

    @Override
    public int getCount() {
        // The data counts as empty if either list is null, even when the list that would be shown
        // exists.
        if(isDataEmpty()) {
            return 0;
        }
        if(isArrived) {
            return mAirportInfo.getArrived().size();
        } else {
            return mAirportInfo.getDepartures().size();
        }
    }

    private boolean isDataEmpty() {
        return (mAirportInfo == null ||
            mAirportInfo.getArrived() == null ||
            mAirportInfo.getDepartures() == null);
    }

    @Override
    public Object getItem(int position) {
        if(isArrived) {
            return mAirportInfo.getArrived().get(position);
        } else {
            return mAirportInfo.getDepartures().get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // No view holder is kept, so each call looks up the child views again; every one is
        // rebound below because the row may be recycled from another flight.
        if(convertView == null)
            convertView = View.inflate(mContext, R.layout.layout_ptx_airport, null);

        TextView ptxAirportScheduleTime = (TextView) convertView.findViewById(R.id.ptx_airport_schedule_time); // 起飛時間
        TextView ptxAirportFlyNumber = (TextView) convertView.findViewById(R.id.ptx_airport_fly_number); // 航班編號
        TextView ptxAirportGate = (TextView) convertView.findViewById(R.id.ptx_airport_gate); // 目的地
        TextView ptxAirportTerminal = (TextView) convertView.findViewById(R.id.ptx_airport_terminal); // 航站
        TextView ptxAirportStatus = (TextView) convertView.findViewById(R.id.ptx_airport_status); // 狀態
        ImageButton ptxAirportMore = (ImageButton) convertView.findViewById(R.id.ptx_airport_more); // 更多按鈕
        TextView ptxAirportMoreGroup = (TextView) convertView.findViewById(R.id.ptx_airport_more_group); // 更多群組

        IFids iFidsData = (IFids) getItem(position);
        String airportIATA = iFidsData.getAirportIata(); // 取得目的地或出發地機場代碼
        // mAirportNameResponse must be non-null; its data map is looked up by IATA code.
        AirportStation airportStation = mAirportNameResponse.getDatas().get(airportIATA);
        String airportName = airportIATA; // 查無名稱時顯示代碼
        if(airportStation != null) {
            airportName = airportStation.getAirportName(mContext);
        }

        ptxAirportGate.setText(airportName);
        ptxAirportScheduleTime.setText(getScheduleTimeByRemoveDate(iFidsData.getScheduleTime()));
        ptxAirportFlyNumber.setText(iFidsData.getFlightNumber());
        ptxAirportTerminal.setText(iFidsData.getTerminalNo());
        ptxAirportStatus.setText(iFidsData.getRemark());
        ptxAirportMoreGroup.setText(iFidsData.getExtraInfo(mContext));

        showOrHideExtraGroup(ptxAirportMore, ptxAirportMoreGroup, position); // 是否展開狀態
        setButtonClick(ptxAirportMore, ptxAirportMoreGroup, position); // 展開或收合更多按鈕設定監聽事件

        return convertView;
    }

    /**
     * 設定展開或收合更多按鈕的監聽事件
     */
    private void setButtonClick(final ImageButton ptxAirportMore, final TextView ptxAirportMoreGroup, final int position) {
        // Replaces any listener left from the row's earlier use; a click flips this position's
        // flag and updates the same two views at once, without refreshing the whole list.
        ptxAirportMore.setOnClickListener(
            new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // 反轉狀態
                    isExpends[position] = !isExpends[position];

                    // 顯示或隱藏更多資料
                    showOrHideExtraGroup(ptxAirportMore, ptxAirportMoreGroup, position);
                }
            });
    }

    /**
     * 是否已展開
     */
    private void showOrHideExtraGroup(ImageButton ptxAirportMore, TextView ptxAirportMoreGroup, int position) {
        if(isExpends[position]) {
            ptxAirportMore.setBackgroundResource(R.drawable.ic_expanded);
            ptxAirportMoreGroup.setVisibility(View.VISIBLE);
        } else {
            ptxAirportMore.setBackgroundResource(R.drawable.ic_collapsed);
            ptxAirportMoreGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 取得 yyyy-mm-ddT 以後的時間
     */
    private String getScheduleTimeByRemoveDate(String dateTime) {
        // Drops the first 11 characters, the length of a yyyy-mm-ddT prefix, so an input of the
        // form yyyy-mm-ddT14:30 becomes 14:30; null or shorter strings come back unchanged.
        if(dateTime != null && dateTime.length() >= "2017-05-05T".length()) {
            dateTime = dateTime.substring("2017-05-05T".length(), dateTime.length());
        }
        return dateTime;
    }

    /**
     * 是否顯示抵達的 Data
     *
     * @param isArrived
     */
    public void setDisplayArrived(boolean isArrived) {
        this.isArrived = isArrived;
        // The list shown may change length, so the expansion array is rebuilt and every row
        // collapses; the caller still has to refresh the list view.
        resetExpendsStatus();
    }

    /**
     * 重置展開更多按鈕的狀態
     */
    private void resetExpendsStatus() {
        // 設定預設展開狀態
        isExpends = new boolean[getCount()];
    }

}
