/*
 * Shows WifiInfo entries in RecyclerView cells with name, address and a distance text from
 * UtilityApi.adjustDistaUnit2. setData swaps in a whole new list and triggers a full rebind. The
 * list starts empty, so the adapter can be attached before any data arrives.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.opendata.WifiInfo;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Wi-Fi hotspots with name, address and distance, in the order given to setData.
 */
public class NearByWifiRecyclerViewAdapter
    extends RecyclerView.Adapter<NearByWifiRecyclerViewAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvDistance = (TextView) itemView.findViewById(R.id.tvDistance);
        }
    }

    private List<WifiInfo> wifiInfos = new ArrayList<>();

    public void setData(List<WifiInfo> wifiInfos) {
        // The list is stored by reference, not copied, and later changes to it show on the next
        // rebind. A null list would make getItemCount throw.
        this.wifiInfos = wifiInfos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_near_by_wifi, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WifiInfo wifiInfo = wifiInfos.get(position);
        holder.tvName.setText(wifiInfo.getNAME());
        holder.tvAddress.setText(wifiInfo.getADDR());
        // getDistance is passed as is to UtilityApi.adjustDistaUnit2, and the text it returns is
        // what the cell shows.
        holder.tvDistance.setText(UtilityApi.adjustDistaUnit2(wifiInfo.getDistance()));
    }

    @Override
    public int getItemCount() {
        return wifiInfos.size();
    }
}
