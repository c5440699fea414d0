/*
 * Lists the extra locations of a point of interest in a RecyclerView, one address line per entry.
 * Each row's coordinates are parsed when it is bound and handed to the OnItemClickListener when
 * the row is tapped, so the listener receives numbers rather than the stored strings.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;

import java.util.ArrayList;

public class PoiMoreAddressRVAdapter
    extends RecyclerView.Adapter<PoiMoreAddressRVAdapter.ViewHolder> {

    /**
     * View Holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
        }
    }

    private OnItemClickListener onItemClickListener;
    private ArrayList<PoiDetailInfo.Locations> locations;

    public interface OnItemClickListener {
        void onItemClick(double locationLat, double locationLng);
    }

    public PoiMoreAddressRVAdapter(OnItemClickListener onItemClickListener,
                                   ArrayList<PoiDetailInfo.Locations> locations) {
        this.onItemClickListener = onItemClickListener;
        this.locations = locations;
    }

    @Override
    public PoiMoreAddressRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiMoreAddressRVAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_more_address, parent, false));
    }

    @Override
    public void onBindViewHolder(PoiMoreAddressRVAdapter.ViewHolder holder, final int position) {
        String sLat = locations.get(position).getLocationLat();
        String sLng = locations.get(position).getLocationLng();
        // Empty or null coordinate strings become 0.0, so a missing latitude reaches the listener
        // as 0.0; a non-numeric string still makes Double.parseDouble throw NumberFormatException.
        sLat = TextUtils.isEmpty(sLat) ? "0.0" : sLat;
        sLng = TextUtils.isEmpty(sLng) ? "0.0" : sLng;
        final double lat = Double.parseDouble(sLat);
        final double lon = Double.parseDouble(sLng);
        holder.tvAddress.setText(
            locations.get(position).getLocationName());
        // With a null listener no click handler is attached, so rows do not respond to taps
        // through this adapter.
        if(onItemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(lat, lon);
                }
            });
    }

    @Override
    public int getItemCount() {
        // A null location list shows as empty instead of throwing.
        return locations == null ? 0 : locations.size();
    }

}
