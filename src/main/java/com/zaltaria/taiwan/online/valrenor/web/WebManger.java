/*
 * Builds OkGo GET requests for a link list and a public Wi-Fi open-data feed without sending them;
 * each request is tagged with the given Context so callers can execute it and cancel it by that
 * tag.
 */
package com.zaltaria.taiwan.online.valrenor.web;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.zaltaria.taiwan.online.valrenor.model.web.BaseBean;
import com.zaltaria.taiwan.online.valrenor.model.web.LinkList;
import com.zaltaria.taiwan.online.valrenor.model.web.opendata.WifiInfo;

import java.util.List;

/**
 * This class respond custom requests to specific POJO.
 */
public class WebManger {

    private static final String Get_Opendata_Wifi = "https://www.gsp.gov.tw/iTaiwan/itw_tw.json";
    private static final String Get_LinkList = "https://links.travelapp.example/api/LinkList";

    public static GetRequest<BaseBean<List<LinkList>>> getLinkList(Context context) {
        // The URL passes through WebService.resolve before the request is created.
        return OkGo.<BaseBean<List<LinkList>>>get(WebService.resolve(Get_LinkList)).tag(context);
    }

    public static GetRequest<List<WifiInfo>> getWifiInfo(Context context) {
        return OkGo.<List<WifiInfo>>get(WebService.resolve(Get_Opendata_Wifi)).tag(context);
    }

}
