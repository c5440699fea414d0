package com.zaltaria.taiwan.online.valrenor.adapter;

/**
 * The type CityTownHelper keeps a reference of; CityTownHelper itself reads the citytown
 * database, so nothing is called on it.
 */
public class CityTownDBAdapter {
}
