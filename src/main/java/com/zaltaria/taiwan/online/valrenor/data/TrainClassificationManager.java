/*
 * Declares an empty class with no fields or methods.
 */
package com.zaltaria.taiwan.online.valrenor.data;

public class TrainClassificationManager {
}
