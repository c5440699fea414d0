/*
 * Shows the public-bus options of one point of interest as an expandable list built on the
 * advrecyclerview library. setData turns a PoiInfo into up to three groups, each with its stop
 * codes as children. Each bound row carries a KeepData tag saying whether it is a group or a
 * child, its bus type and, for a child, its PkCode. The adapter is the click listener of every
 * row: onClick reads that tag and forwards it to the OnExpandableItemClickListener, which must be
 * set through setOnExpandableItemClickListener before rows are clicked.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PkCode;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PtxBusStationExpandableRecyclerViewAdapter
        extends AbstractExpandableItemAdapter<PtxBusStationExpandableRecyclerViewAdapter.GroupViewHolder
        , PtxBusStationExpandableRecyclerViewAdapter.ChildViewHolder>
        implements View.OnClickListener {

    /**
     * Null until setData runs, which getGroupCount reports as zero groups; rebuilt from scratch on
     * every setData call.
     */
    private List<GroupItem> groupItemList;
    private OnExpandableItemClickListener mCallback;
    /**
     * Titles picked by index in init: 0 for the City group, 1 for the InterCity group, 2 for the
     * Decker group.
     */
    private String[] groupTitles = {
            "市區公車",
            "長途客運",
            "臺北市雙層觀光巴士",
    };

    public PtxBusStationExpandableRecyclerViewAdapter() {
        // With stable ids the list tracks rows across notifyDataSetChanged through getGroupId and
        // getChildId.
        setHasStableIds(true);
    }

    public void setData(PoiInfo poiInfo) {
        // The list is replaced before the notify call so the RecyclerView rereads counts from the
        // new groups.
        init(poiInfo);
        notifyDataSetChanged();
    }

    private void init(PoiInfo poiInfo) {
        // Groups are added in a fixed order, City, InterCity, Decker, and a group is skipped when
        // its source list is null or empty. For example, a PoiInfo with no city stations but with
        // intercity stations and the decker flag yields two groups, at positions 0 and 1.
        groupItemList = new ArrayList<>();
        if (poiInfo.getBusStation() != null && poiInfo.getBusStation().size() > 0) {
            GroupItem cityGroup = new GroupItem();
            cityGroup.setGroupName(groupTitles[0]);
            cityGroup.setBusStations(poiInfo.getBusStation());
            cityGroup.setBusType(BusType.City);
            groupItemList.add(cityGroup);
        }
        if (poiInfo.getBusInterCity() != null && poiInfo.getBusInterCity().size() > 0) {
            GroupItem interCityGroup = new GroupItem();
            interCityGroup.setGroupName(groupTitles[1]);
            interCityGroup.setBusStations(poiInfo.getBusInterCity());
            interCityGroup.setBusType(BusType.InterCity);
            groupItemList.add(interCityGroup);
        }
        if (poiInfo.isDeckerBus()){
            // The Decker group never gets a station list, so getChildCount returns 0 for it and it
            // only acts as a clickable header.
            GroupItem deckerGroup = new GroupItem();
            deckerGroup.setGroupName(groupTitles[2]);
            deckerGroup.setBusType(BusType.Decker);
            groupItemList.add(deckerGroup);
        }

    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids follow position, not bus type: with the City group absent, the InterCity group takes
        // id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its index inside its own group.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return groupItemList == null ? 0 : groupItemList.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A null station list counts as no children, which is what the Decker group relies on.
        return groupItemList.get(groupPosition).getBusStations() == null ? 0 :
                groupItemList.get(groupPosition).getBusStations().size();
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.expandable_item_group_ptx_bus_station, parent, false);
        // Both row kinds share this adapter as click listener; onClick tells them apart by the tag
        // set at bind time.
        v.setOnClickListener(this);
        return new GroupViewHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.layout_ptx_bus_station, parent, false);
        v.setOnClickListener(this);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        GroupItem item = groupItemList.get(groupPosition);
        // Each BusType has its own icon; holders are reused, so setting the background on every
        // bind overwrites the icon of the group shown before.
        switch (item.getBusType()) {
            case City:
                holder.ivBusType.setBackgroundResource(R.drawable.ic_poi_transport_busstation);
                break;
            case InterCity:
                holder.ivBusType.setBackgroundResource(R.drawable.ic_poi_transport_busstation_long);
                break;
            case Decker:
                holder.ivBusType.setBackgroundResource(R.drawable.ic_poi_transport_taipeisightseeing);
                break;
        }
        holder.tvBusType.setText(item.getGroupName());
        // A fresh tag per bind keeps a recycled row from reporting the type of the group it showed
        // before.
        KeepData data = new KeepData();
        data.setGroup(true);
        data.setBusType(item.getBusType());
        holder.itemView.setTag(data);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        GroupItem groupItem = groupItemList.get(groupPosition);
        // Only reached for groups with a non-empty station list, since getChildCount is 0
        // otherwise.
        PkCode busCode = groupItem.getBusStations().get(childPosition);
        holder.ptxBusName.setText(busCode.getBusRouteName());
        holder.ptxBusCompany.setText(busCode.getOperatorName());
        KeepData data = new KeepData();
        data.setBusType(groupItem.getBusType());
        // isGroup keeps its default false, which sends clicks on this row to onChildItemClick with
        // this stop code.
        data.setPkCode(busCode);
        holder.itemView.setTag(data);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Every group may be toggled, wherever it is touched.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Ignored unless the tag is a KeepData set by one of the bind methods.
        if (v.getTag() instanceof KeepData) {
            KeepData data = (KeepData) v.getTag();
            if (data.isGroup()) {
                mCallback.onGroupItemClick(data.getBusType());
            } else {
                mCallback.onChildItemClick(data.getBusType(), data.getPkCode());
            }
        }
    }

    class GroupViewHolder extends AbstractExpandableItemViewHolder {
        ImageView ivBusType;
        TextView tvBusType;

        public GroupViewHolder(View v) {
            super(v);
            ivBusType = (ImageView) v.findViewById(R.id.ivBusType);
            tvBusType = (TextView) v.findViewById(R.id.tvBusType);
        }
    }

    class ChildViewHolder extends AbstractExpandableItemViewHolder {
        TextView ptxBusName;
        TextView ptxBusCompany;

        public ChildViewHolder(View v) {
            super(v);
            ptxBusName = (TextView) v.findViewById(R.id.ptx_bus_name);
            ptxBusCompany = (TextView) v.findViewById(R.id.ptx_bus_company);
        }
    }

    /**
     * One group row: its title, its bus type and, except for Decker, the station list from PoiInfo
     * that supplies its children.
     */
    class GroupItem {
        private String groupName;
        private List<PkCode> busStations;
        private BusType busType;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<PkCode> getBusStations() {
            return busStations;
        }

        public void setBusStations(List<PkCode> busStations) {
            this.busStations = busStations;
        }

        public BusType getBusType() {
            return busType;
        }

        public void setBusType(BusType busType) {
            this.busType = busType;
        }
    }

    /**
     * Tag attached to each bound row so onClick can rebuild the callback arguments without looking
     * up positions.
     */
    class KeepData {
        private BusType busType;
        private boolean isGroup = false;
        private PkCode pkCode;

        public BusType getBusType() {
            return busType;
        }

        public void setBusType(BusType busType) {
            this.busType = busType;
        }

        public PkCode getPkCode() {
            return pkCode;
        }

        public void setPkCode(PkCode pkCode) {
            this.pkCode = pkCode;
        }

        public boolean isGroup() {
            return isGroup;
        }

        public void setGroup(boolean group) {
            isGroup = group;
        }
    }

    public enum BusType {
        City,
        InterCity,
        Decker
    }

    /**
     * Receives group clicks with the group's type, and child clicks with the type and the clicked
     * stop code.
     */
    public interface OnExpandableItemClickListener {
        void onGroupItemClick(BusType busType);

        void onChildItemClick(BusType busType, PkCode busStation);
    }

    public void setOnExpandableItemClickListener(OnExpandableItemClickListener listener) {
        mCallback = listener;
    }
}
