/*
 * Parses a hard-coded JSON array of estimated-arrival records with Gson and hands the resulting
 * list to a PtxBusStopInfoAdapter shown in a ListView; no network is involved. findViews builds
 * the adapter and attaches it to the list. onCreate then parses fixture B and passes the list to
 * setData, so the adapter field must already be set when onCreate reaches that call. Three
 * fixtures are held as fields, each with four records on route 1211 that differ mainly in plate
 * number and EstimateTime; the activity neither sorts nor filters what it parses.
 */
package com.zaltaria.taiwan.online.valrenor.ui.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.PtxBusStopInfoAdapter;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.EstimatedTimeOfArrival;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TestPtxBusStopInfoActivity extends BaseActivity {

    /**
     * Host for the adapter, looked up in findViews; after setAdapter it is not touched again here.
     */
    private ListView lvStopInfo;
    /**
     * Created in findViews and filled in onCreate; it stays null until findViews has run, so the
     * setData call in onCreate depends on that order.
     */
    private PtxBusStopInfoAdapter ptxBusStopInfoAdapter;

    /**
     * Fixture A, four records. All four share route 1211, direction 1, StopStatus 1, MessageType
     * 2, IsLastBus false and the same three timestamps. The first three are at stop 289785 on
     * sub-route 121102 with StopSequence 0 and EstimateTime 59, and differ only in PlateNumb
     * (AAA-BB, AAA-BC, AAA-BD). The fourth is at stop 297016 on sub-route 121101 with StopSequence
     * 1, PlateNumb "-1" and no EstimateTime key, so Gson leaves that field unset for it. Key order
     * varies between records, but Gson matches keys by name, so the order does not change the
     * parsed objects.
     */
    private String testEstimatedTimeOfArrival_A = "[\n" +
            "  {\n" +
            "    \"PlateNumb\": \"AAA-BB\",\n" +
            "    \"StopUID\": \"THB-VO15-1289785\",\n" +
            "    \"StopID\": \"289785\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"市府轉運站\",\n" +
            "      \"En\": \"Taipei City Hall Bus Station\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121102\",\n" +
            "    \"SubRouteID\": \"121102\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"297016\",\n" +
            "    \"StopSequence\": 0,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"EstimateTime\": 59,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"PlateNumb\": \"AAA-BC\",\n" +
            "    \"StopUID\": \"THB-VO15-1289785\",\n" +
            "    \"StopID\": \"289785\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"市府轉運站\",\n" +
            "      \"En\": \"Taipei City Hall Bus Station\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121102\",\n" +
            "    \"SubRouteID\": \"121102\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"EstimateTime\": 59,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"297016\",\n" +
            "    \"StopSequence\": 0,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"PlateNumb\": \"AAA-BD\",\n" +
            "    \"StopUID\": \"THB-VO15-1289785\",\n" +
            "    \"StopID\": \"289785\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"市府轉運站\",\n" +
            "      \"En\": \"Taipei City Hall Bus Station\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121102\",\n" +
            "    \"SubRouteID\": \"121102\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"EstimateTime\": 59,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"297016\",\n" +
            "    \"StopSequence\": 0,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"PlateNumb\": \"-1\",\n" +
            "    \"StopUID\": \"THB-VO15-1297016\",\n" +
            "    \"StopID\": \"297016\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"體育大學行政教學大樓\",\n" +
            "      \"En\": \"National Taiwan Sport University Administrative ed\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121101\",\n" +
            "    \"SubRouteID\": \"121101\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"289785\",\n" +
            "    \"StopSequence\": 1,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  }\n" +
            "]";

    /**
     * Fixture B, the one parsed in onCreate, has the same four-record shape as A with different
     * estimates. AAA-BB has EstimateTime 150. The second record has PlateNumb "-1" in place of
     * AAA-BC but still carries EstimateTime 59. AAA-BD keeps 59, and the fourth record, at stop
     * 297016, again has no EstimateTime. Parsing keeps file order, so the adapter receives the 150
     * record first even though the next two have a smaller estimate. This activity does not
     * reorder them.
     */
    private String testEstimatedTimeOfArrival_B = "[\n" +
            "  {\n" +
            "    \"PlateNumb\": \"AAA-BB\",\n" +
            "    \"StopUID\": \"THB-VO15-1289785\",\n" +
            "    \"StopID\": \"289785\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"市府轉運站\",\n" +
            "      \"En\": \"Taipei City Hall Bus Station\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121102\",\n" +
            "    \"SubRouteID\": \"121102\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"297016\",\n" +
            "    \"StopSequence\": 0,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"EstimateTime\": 150,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"PlateNumb\": \"-1\",\n" +
            "    \"StopUID\": \"THB-VO15-1289785\",\n" +
            "    \"StopID\": \"289785\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"市府轉運站\",\n" +
            "      \"En\": \"Taipei City Hall Bus Station\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121102\",\n" +
            "    \"SubRouteID\": \"121102\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"EstimateTime\": 59,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"297016\",\n" +
            "    \"StopSequence\": 0,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"PlateNumb\": \"AAA-BD\",\n" +
            "    \"StopUID\": \"THB-VO15-1289785\",\n" +
            "    \"StopID\": \"289785\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"市府轉運站\",\n" +
            "      \"En\": \"Taipei City Hall Bus Station\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121102\",\n" +
            "    \"SubRouteID\": \"121102\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"EstimateTime\": 59,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"297016\",\n" +
            "    \"StopSequence\": 0,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"PlateNumb\": \"-1\",\n" +
            "    \"StopUID\": \"THB-VO15-1297016\",\n" +
            "    \"StopID\": \"297016\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"體育大學行政教學大樓\",\n" +
            "      \"En\": \"National Taiwan Sport University Administrative ed\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121101\",\n" +
            "    \"SubRouteID\": \"121101\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"289785\",\n" +
            "    \"StopSequence\": 1,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  }\n" +
            "]";

    /**
     * Fixture C keeps B's layout: AAA-BB at EstimateTime 120, a PlateNumb "-1" record at 59,
     * AAA-BD at 180, and the stop-297016 record without EstimateTime. Unlike A, where all three
     * estimates at stop 289785 are equal, its three estimates are distinct and in unsorted file
     * order (120, 59, 180). If it is swapped into onCreate, the adapter gets a mixed sequence
     * rather than equal or ascending values.
     */
    private String testEstimatedTimeOfArrival_C = "[\n" +
            "  {\n" +
            "    \"PlateNumb\": \"AAA-BB\",\n" +
            "    \"StopUID\": \"THB-VO15-1289785\",\n" +
            "    \"StopID\": \"289785\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"市府轉運站\",\n" +
            "      \"En\": \"Taipei City Hall Bus Station\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121102\",\n" +
            "    \"SubRouteID\": \"121102\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"297016\",\n" +
            "    \"StopSequence\": 0,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"EstimateTime\": 120,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"PlateNumb\": \"-1\",\n" +
            "    \"StopUID\": \"THB-VO15-1289785\",\n" +
            "    \"StopID\": \"289785\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"市府轉運站\",\n" +
            "      \"En\": \"Taipei City Hall Bus Station\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121102\",\n" +
            "    \"SubRouteID\": \"121102\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"EstimateTime\": 59,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"297016\",\n" +
            "    \"StopSequence\": 0,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"PlateNumb\": \"AAA-BD\",\n" +
            "    \"StopUID\": \"THB-VO15-1289785\",\n" +
            "    \"StopID\": \"289785\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"市府轉運站\",\n" +
            "      \"En\": \"Taipei City Hall Bus Station\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121102\",\n" +
            "    \"SubRouteID\": \"121102\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"EstimateTime\": 180,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"297016\",\n" +
            "    \"StopSequence\": 0,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"PlateNumb\": \"-1\",\n" +
            "    \"StopUID\": \"THB-VO15-1297016\",\n" +
            "    \"StopID\": \"297016\",\n" +
            "    \"StopName\": {\n" +
            "      \"Zh_tw\": \"體育大學行政教學大樓\",\n" +
            "      \"En\": \"National Taiwan Sport University Administrative ed\"\n" +
            "    },\n" +
            "    \"RouteUID\": \"THB-VO15-11211\",\n" +
            "    \"RouteID\": \"1211\",\n" +
            "    \"RouteName\": {\n" +
            "      \"Zh_tw\": \"1211\",\n" +
            "      \"En\": \"1211\"\n" +
            "    },\n" +
            "    \"SubRouteUID\": \"THB-VO15-1121101\",\n" +
            "    \"SubRouteID\": \"121101\",\n" +
            "    \"SubRouteName\": {\n" +
            "      \"Zh_tw\": \"12110\",\n" +
            "      \"En\": \"12110\"\n" +
            "    },\n" +
            "    \"Direction\": 1,\n" +
            "    \"StopCountDown\": 0,\n" +
            "    \"CurrentStop\": \"-1\",\n" +
            "    \"DestinationStop\": \"289785\",\n" +
            "    \"StopSequence\": 1,\n" +
            "    \"StopStatus\": 1,\n" +
            "    \"MessageType\": 2,\n" +
            "    \"IsLastBus\": false,\n" +
            "    \"DataTime\": \"2018-04-30T11:34:58+08:00\",\n" +
            "    \"SrcTransTime\": \"2018-04-30T11:35:05+08:00\",\n" +
            "    \"UpdateTime\": \"2018-04-30T11:35:07+08:00\"\n" +
            "  }\n" +
            "]";

    /**
     * Parses fixture B and pushes it into the adapter. It depends on findViews having assigned
     * ptxBusStopInfoAdapter before the last line here; otherwise setData throws
     * NullPointerException.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Read Json String
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so
        // Gson builds an EstimatedTimeOfArrival for each element. Passing ArrayList.class alone
        // would give a list of Gson's generic map objects instead.
        Type type = new TypeToken<ArrayList<EstimatedTimeOfArrival>>() {
        }.getType();
        // Always parses fixture B, giving four elements in file order. A malformed fixture would
        // make fromJson throw JsonSyntaxException here, and a fixture edited to the bare JSON
        // literal null would yield a null list.
        ArrayList<EstimatedTimeOfArrival> estimatedTimeOfArrivalList = gson.fromJson(testEstimatedTimeOfArrival_B, type);
        // The list is handed over as parsed, including the record whose EstimateTime was absent;
        // what the adapter keeps or shows from it is decided inside the adapter.
        ptxBusStopInfoAdapter.setData(estimatedTimeOfArrivalList);
    }

    @Override
    public int getLayoutResId() {
        // This layout has to contain a ListView with id listView_forward, because findViews looks
        // it up by that id.
        return R.layout.activity_test_ptx_bus_stop_info;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void findViews() {
        // findViewById returns null when the id is not in the inflated layout, which would make
        // setAdapter below throw. The cast assumes that view is a ListView.
        lvStopInfo = (ListView) this.findViewById(R.id.listView_forward);

        // The adapter is bound to the list before it has any data; onCreate supplies the four
        // parsed records afterwards through setData.
        ptxBusStopInfoAdapter = new PtxBusStopInfoAdapter(this);
        lvStopInfo.setAdapter(ptxBusStopInfoAdapter);
    }

    @Override
    public void setListener() {

    }

}
