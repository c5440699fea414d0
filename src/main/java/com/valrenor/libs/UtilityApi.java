/*
 * Static helpers for distance work: formatting metre values as text, measuring the metres between
 * two coordinates, setting text on a view, and mapping an integer distance onto a scale. Each
 * method is independent, keeps no state and can be called in any order.
 */
package com.valrenor.libs;

import android.location.Location;
import android.widget.TextView;

public class UtilityApi {

	/** 輔助Locateble各種單位轉換用的功能*/
	public static String adjustDistaUnit(double distance)
	{
		// Divides by 1000 with one decimal and width 4, so 2500 gives " 2.5km".
		return String.format("%4.1f", distance/1000) + "km";
	}
	
	/** 計算兩點間距離公尺數*/
	public static double calculateDistance(double startLatitude, double startLongtitude,
			double endLatitude, double endLongtitude) throws IllegalArgumentException 
	{
		final Location start = new Location("start");
		start.setLatitude(startLatitude);
		start.setLongitude(startLongtitude);
		
		final Location end = new Location("end");
		end.setLatitude(endLatitude);
		end.setLongitude(endLongtitude);
		
		// distanceTo returns a float in metres, which is widened to double.
		return start.distanceTo(end);
	}
	
	/** 輔助Locateble各種單位轉換用的功能2*/
	public static String adjustDistaUnit2(double distance) 
	{
		String strDistance = "";
		
		// 1500 gives "1.50km", 350 gives " 350m", and a negative distance gives an empty string.
		if(distance >= 1000) {
			strDistance = String.format("%4.2f", (distance/1000)) + "km";
		} else if(distance >= 0){
			strDistance = String.format("%4.0f", distance) + "m";
		} else {
			strDistance = "";
		}
		
		return strDistance;
	}
	
	/** 把距離顯示在textview上*/
	public static void showDistOnTextView(TextView tv, String dist)
	{
		tv.setText(dist);
	}
	
	
	
	/** Maps a distance to the AR view's distance scale */
	public static int adjustArDistUnit(int distance)
	{
		// The result falls as distance grows: 120 gives 1000, 1320 gives 0, and larger distances
		// give negative values.
		return (int)(1100 - (distance/1.2));
	}

}
