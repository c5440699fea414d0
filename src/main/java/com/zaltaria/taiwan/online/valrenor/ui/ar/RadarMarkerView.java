/*
 * Draws the AR overlay by delegating to state held in static fields of UiArAroundViewActivity.
 * Each redraw hands the canvas and its size to the shared painter. It then initialises the shared
 * DataView if that view reports it is not yet initialised, and draws it with the latest azimuth,
 * pitch and roll. The context must be a UiArAroundViewActivity, because the constructor casts it
 * and the first draw asks it for the camera.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;

import java.util.ArrayList;

class RadarMarkerView extends View {


    DisplayMetrics mDisplayMetrics;
    RelativeLayout mUpperLayoutView = null;
    UiArAroundViewActivity mArView;
    ArrayList<PoiInfo> mPoiList;

    public RadarMarkerView(Context context, DisplayMetrics dm, RelativeLayout layout, ArrayList<PoiInfo> poiList)  {
        super(context);
        mArView = (UiArAroundViewActivity) context;
        mDisplayMetrics = dm;
        mUpperLayoutView = layout;
        mPoiList = poiList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


            UiArAroundViewActivity.paintScreen.setWidth(canvas.getWidth());
            UiArAroundViewActivity.paintScreen.setHeight(canvas.getHeight());
            UiArAroundViewActivity.paintScreen.setCanvas(canvas);
        // Init uses the canvas width and height stored just above, which are only known once
        // drawing starts.
        if (!UiArAroundViewActivity.dataView.isInited()) {
            UiArAroundViewActivity.dataView.init(UiArAroundViewActivity.paintScreen.getWidth(), UiArAroundViewActivity.paintScreen.getHeight(), mArView.getCamera(), mDisplayMetrics, mUpperLayoutView, mPoiList);
        }

        UiArAroundViewActivity.dataView.draw(UiArAroundViewActivity.dataView, UiArAroundViewActivity.paintScreen, UiArAroundViewActivity.azimuth, UiArAroundViewActivity.pitch, UiArAroundViewActivity.roll);


    }

}
