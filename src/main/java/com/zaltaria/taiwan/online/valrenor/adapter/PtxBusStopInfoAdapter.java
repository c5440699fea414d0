/*
 * Lists the stops of a bus route with live arrival estimates in a ListView. setData sorts the
 * given arrival records by stop sequence and collapses records that share a stop name to one row,
 * or to several rows when several buses are within 60 seconds. It also flags records that should
 * show a plate number. getView then turns each kept record's stop status, estimate in seconds or
 * next departure time into a colored status text. It reads the flags set in setData,
 * currrentBusStay and visibleStopName, to show the plate and to blank repeated stop names.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socks.library.KLog;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.EstimatedTimeOfArrival;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PtxBusStopInfoAdapter extends BaseAdapter {

    private static final String TAG = "PtxBusStopInfoAdapter";

    private ArrayList<EstimatedTimeOfArrival> data = new ArrayList<>();
    private Context mContext;

    public PtxBusStopInfoAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 依站序排序，同名站只保留一筆，並標示每台車第一次出現的站
     */
    public void setData(ArrayList<EstimatedTimeOfArrival> data) {
        // Sorts the caller's list in place, so its order changes too; records with equal sequences
        // keep their input order because Collections.sort is stable.
        Collections.sort(data, new Comparator<EstimatedTimeOfArrival>() {
            @Override
            public int compare(EstimatedTimeOfArrival lhs, EstimatedTimeOfArrival rhs) {
                if (lhs.getStopSequence() > rhs.getStopSequence()) {
                    return 1;
                } else if (lhs.getStopSequence() < rhs.getStopSequence()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        ArrayList<EstimatedTimeOfArrival> cutStopInfos = new ArrayList<>();

        // State carried between entries. beforeStopStatus 2 means the last kept entry is a bus
        // within 60 s of the stop; 3 means anything else. beforeEstimateTime is the kept entry's
        // estimate, Integer.MAX_VALUE when it has none. beforePlateNumb holds the last plate
        // that was marked.
        int beforeEstimateTime = 0;
        String beforeStopName = "";
        String beforePlateNumb = "";
        int beforeStopStatus = 0;
        for (EstimatedTimeOfArrival stopInfo : data) {
            //標示第一班經過的車
            if (stopInfo.getPlateNumb() != null && !stopInfo.getPlateNumb().equals("-1") && !beforePlateNumb.equals(stopInfo.getPlateNumb())) {
                // The check compares only with the last marked plate, so plates A, A, B, A mark
                // the first, third and fourth records.
                beforePlateNumb = stopInfo.getPlateNumb();
                stopInfo.setCurrrentBusStay(true);
            }
            //過濾重複站名，依預估時間決定保留哪一筆
            if (beforeStopName.equals(stopInfo.getBusStopName(mContext, stopInfo))) {

                // A repeat with no bus, a plate of "-1" or an estimate of exactly 0 is dropped, so
                // the 0 to 60 test below only ever sees 1 to 60 here.
                if (stopInfo.getPlateNumb() == null || stopInfo.getPlateNumb().equals("-1")
                    || stopInfo.getEstimateTime() == 0) {
                    continue;
                }
                int nowTime = stopInfo.getEstimateTime();
                if (nowTime >= 0 && nowTime <= 60) {
                    // When the kept row is already an arriving bus, this second arriving bus gets
                    // its own row with the stop name hidden; for example, estimates 30 then 45 for
                    // one stop give two rows.
                    if (beforeStopStatus == 2) {
                        stopInfo.setVisibleStopName(false);
                        beforeStopStatus = 2;
                        cutStopInfos.add(stopInfo);
                    } else {
                        // Otherwise the arriving bus replaces the last kept row. That row belongs
                        // to this stop, because a name match means nothing else was added since.
                        cutStopInfos.remove(cutStopInfos.size() - 1);
                        cutStopInfos.add(stopInfo);
                        beforeEstimateTime = nowTime;
                        beforeStopStatus = 2;
                    }
                } else if (nowTime > 60) {
                    // A farther bus only replaces the row when it is sooner: a kept estimate of
                    // 300 is replaced by 120 but not by 400. After status 2 the kept estimate is
                    // at most 60, so nothing over 60 replaces an arriving bus. Negative estimates
                    // on a repeat fail both tests and are dropped.
                    if (beforeEstimateTime > nowTime) {
                        cutStopInfos.remove(cutStopInfos.size() - 1);
                        cutStopInfos.add(stopInfo);
                        beforeEstimateTime = nowTime;
                        beforeStopStatus = 3;
                    }
                }
            } else {
                //新的站名
                beforeStopName = stopInfo.getBusStopName(mContext, stopInfo);
                // Every new stop name gets a row, even without a bus; with the MAX_VALUE estimate,
                // any later estimate over 60 for the same name replaces it.
                cutStopInfos.add(stopInfo);
                beforeEstimateTime = Integer.MAX_VALUE;

                // A new stop with no bus gets status 3 and no estimate to beat, so a repeat with a
                // bus will replace it.
                if (stopInfo.getPlateNumb() == null || stopInfo.getPlateNumb().equals("-1")
                        || stopInfo.getEstimateTime() == 0) {
                    beforeStopStatus = 3;
                    continue;
                }

                int nowTime = stopInfo.getEstimateTime();
                // The new stop's own estimate sets the state: 45 gives status 2 and estimate 45,
                // 200 gives status 3 and estimate 200, and a negative one gives status 3 with
                // nothing to beat.
                if (nowTime >= 0 && nowTime <= 60) {
                    beforeStopStatus = 2;
                    beforeEstimateTime = nowTime;
                } else if (nowTime > 60) {
                    beforeStopStatus = 3;
                    beforeEstimateTime = nowTime;
                } else {
                    beforeStopStatus = 3;
                }
            }

        }
        // The filtered copy replaces the shown list; the caller's list still holds every record.
        this.data = cutStopInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return isDataEmpty() ? 0 : data.size();
    }

    private boolean isDataEmpty() {
        return data == null || data.size() == 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Rows are inflated without a parent and reused through convertView.
            convertView = View.inflate(mContext, R.layout.layout_ptx_bus_stop_info, null);
        }

        if (mContext != null) {

            TextView stopNameText = (TextView) convertView.findViewById(R.id.tv_name);
            TextView busNumberText = (TextView) convertView.findViewById(R.id.tv_bus_number);
            ImageView busLocationImageView = (ImageView) convertView.findViewById(R.id.iv_bus_location);
            TextView timeText = (TextView) convertView.findViewById(R.id.tv_time);
            LinearLayout timeLayout = (LinearLayout) convertView.findViewById(R.id.fl_time);

            EstimatedTimeOfArrival stopInfo = data.get(position);
            KLog.i(stopInfo.getStopName().getZh_tw() + "  -  " + stopInfo.getDirection() +
                            "   ,  " + stopInfo.getPlateNumb() + " , " + stopInfo.getEstimateTime() + " , " + stopInfo.getNextBusTime() + " , " + stopInfo.getStopStatus()
            );
            //Set value
            stopNameText.setText(stopInfo.getBusStopName(mContext, stopInfo));
            // Defaults are written on every bind because a recycled row still shows the previous
            // record's text, color and plate: no-data text in green, and an empty, invisible plate
            // and icon.
            timeText.setText(R.string.no_data);
            timeText.setTextColor(getColorResource(R.color.text_green));
            busNumberText.setText("");
            updateBusInfoVisible(busNumberText, busLocationImageView, View.INVISIBLE);
            if (stopInfo != null) {
                //Not operate
                if (stopInfo.getStopStatus() != 0) {
                    if (stopInfo.getStopStatus() == 1) {
                        timeText.setText(R.string.ptx_ebus_not_yet_started);
                    } else if (stopInfo.getStopStatus() == 2) {
                        timeText.setText(R.string.ptx_ebus_traffic_does_not_stop);
                    } else if (stopInfo.getStopStatus() == 3) {
                        timeText.setText(R.string.ptx_ebus_the_last_bus_has_passed);
                    } else if (stopInfo.getStopStatus() == 4) {
                        timeText.setText(R.string.ptx_ebus_today_is_not_operational);
                    }
                } else {
                    if (stopInfo.getEstimateTime() >= 0) {
                        int nowSec = stopInfo.getEstimateTime();

                        // Records flagged in setData show their plate in orange whatever the
                        // estimate.
                        if (stopInfo.isCurrrentBusStay()) {
                            timeText.setTextColor(getColorResource(R.color.text_orange));
                            busNumberText.setText(stopInfo.getPlateNumb());
                            updateBusInfoVisible(busNumberText, busLocationImageView, View.VISIBLE);
                        }

                        // Estimates are in seconds. 0 to 60 shows the arriving text with the
                        // plate, and a row that setData marked with a hidden stop name shows no
                        // name.
                        if (nowSec >= 0 && nowSec <= 60) {
                            timeText.setText(R.string.ptx_ebus_to_the_station);
                            timeText.setTextColor(getColorResource(R.color.text_orange));
                            busNumberText.setText(stopInfo.getPlateNumb());
                            updateBusInfoVisible(busNumberText, busLocationImageView, View.VISIBLE);
                            if (!stopInfo.isVisibleStopName())
                                stopNameText.setText("");
                        } else if (nowSec > 60) {
                            // Over 60 seconds shows whole minutes by integer division, so 150
                            // shows 2; a flagged record uses the ptx_ebus_minute2 format, others
                            // ptx_ebus_minute.
                            if (stopInfo.isCurrrentBusStay())
                                timeText.setText(
                                        mContext.getString(R.string.ptx_ebus_minute2, String.valueOf(nowSec / 60)));
                            else
                                timeText.setText(
                                        mContext.getString(R.string.ptx_ebus_minute, String.valueOf(nowSec / 60)));
                        }
                    } else {
                        if (stopInfo.getEstimateTime() < 0) {
                            // With a negative estimate, the next departure is cut to hours and
                            // minutes from the part after "T": a time part starting 14:05:00 shows
                            // 14:05. An empty value keeps the no-data text.
                            String nextBusTime = stopInfo.getNextBusTime();
                            if (!TextUtils.isEmpty(nextBusTime))
                                timeText.setText(
                                        nextBusTime.split("T")[1].substring(0, 8).split(":")[0] + ":" +
                                                nextBusTime.split("T")[1].substring(0, 8).split(":")[1]);
                        }
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Plate text and bus icon are always shown or hidden together.
     */
    public void updateBusInfoVisible(TextView busNumberText, ImageView busLocationImageView, int showFlag) {
        busNumberText.setVisibility(showFlag);
        busLocationImageView.setVisibility(showFlag);
    }

    public void updateBusNumVisible(TextView busNumberText, int showFlag) {
        busNumberText.setVisibility(showFlag);
    }

    public int getColorResource(int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

}
