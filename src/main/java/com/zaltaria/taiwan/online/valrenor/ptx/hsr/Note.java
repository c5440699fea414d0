/*
 * Empty type for a train's Note, so any content there is dropped.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.hsr;

public class Note {
}
