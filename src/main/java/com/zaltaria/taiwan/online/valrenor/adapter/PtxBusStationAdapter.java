/*
 * Lists the bus routes attached to a PoiInfo, one row per PkCode entry, showing the route name and
 * the operator name. The count is 0 when the PoiInfo or its PkCode list is null, so in that case a
 * list view never asks getView for a row, since getView and getItem read the list without checks.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PkCode;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;

public class PtxBusStationAdapter extends BaseAdapter {

    private Context mContext;
    private PoiInfo mPoiInfo;

    public PtxBusStationAdapter(Context context, PoiInfo poiInfo) {
        mContext = context;
        mPoiInfo = poiInfo;
    }

    @Override
    public int getCount() {
        if(isDataEmpty())
            return 0;
        return mPoiInfo.getPkCode().size();
    }

    private boolean isDataEmpty() {
        return mPoiInfo == null || mPoiInfo.getPkCode() == null;
    }

    @Override
    public Object getItem(int position) {
        return mPoiInfo.getPkCode().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in; both texts are set again, so no earlier
        // route shows through.
        if(convertView == null)
            convertView = View.inflate(mContext, R.layout.layout_ptx_bus_station, null);

        TextView ptxBusName = (TextView) convertView.findViewById(R.id.ptx_bus_name); // 路線名稱
        TextView ptxBusCompany = (TextView) convertView.findViewById(R.id.ptx_bus_company); // 業者

        PkCode pkCode = mPoiInfo.getPkCode().get(position);

        ptxBusName.setText(pkCode.getBusRouteName()); // 路線名稱
        ptxBusCompany.setText(pkCode.getOperatorName()); // 業者

        return convertView;

    }

}
