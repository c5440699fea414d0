/*
 * Fills a ListView with Hsr timetable rows, one per HsrTimeTable in the response given to the
 * constructor. Each row shows train number, departure time and arrival time from the timetable's
 * display getters.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ptx.hsr.HsrTimeTable;
import com.zaltaria.taiwan.online.valrenor.ptx.hsr.HsrTimeTableResponse;

public class PtxHsrAdapter extends BaseAdapter {

    private Context mContext;
    private HsrTimeTableResponse mHsrTimeTables;

    public PtxHsrAdapter(Context context, HsrTimeTableResponse hsrTimeTables) {
        mContext = context;
        mHsrTimeTables = hsrTimeTables;
    }

    @Override
    public int getCount() {
        // A null response or null timetable list gives zero rows, so getItem and getView are not
        // asked for any position.
        return isDataEmpty() ? 0 : mHsrTimeTables.getHsrTimeTables().size();
    }

    private boolean isDataEmpty() {
        return mHsrTimeTables == null || mHsrTimeTables.getHsrTimeTables() == null;
    }

    @Override
    public HsrTimeTable getItem(int position) {
        return mHsrTimeTables.getHsrTimeTables().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row needs no reset, since all three fields are rewritten on every bind.
            convertView = View.inflate(mContext, R.layout.layout_ptx_hsr, null);
        }
        TextView hsrTrainNo = (TextView) convertView.findViewById(R.id.ptx_hsr_train_no);
        TextView hsrDeparture = (TextView) convertView.findViewById(R.id.ptx_hsr_departure_time);
        TextView hsrArrivedTime = (TextView) convertView.findViewById(R.id.ptx_hsr_arrival_time);

        HsrTimeTable data = getItem(position);
        //set value
        hsrTrainNo.setText(data.getTrainNoForDisplay());
        hsrDeparture.setText(data.getCarDepartureTimeForDisplay());
        hsrArrivedTime.setText(data.getCarArrivedTimeForDisplay());
        return convertView;
    }

}
