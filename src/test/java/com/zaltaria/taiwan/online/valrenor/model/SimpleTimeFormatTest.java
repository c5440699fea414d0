package com.zaltaria.taiwan.online.valrenor.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The travel time that the TRA list shows, from a train's arrival and departure. */
public class SimpleTimeFormatTest {

    @Test
    public void anArrivalEarlierInTheDeparturesHourIsOnTheNextDay() {
        assertEquals("23小時30分", SimpleTimeFormat.caculate(new SimpleTimeFormat("10:10"), new SimpleTimeFormat("10:40")));
    }
}
