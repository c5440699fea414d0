package com.zaltaria.taiwan.online.valrenor.web;

/**
 * The transport calls: bus routes and arrivals, TRA and HSR stations and timetables, and the
 * airport flight board, through WebItem/WebService and the server setting.
 */
public class WebPtxAgent {

    /* ---------------------------------------------------------------- bus ---- */

    public static class Bus {
    }

    /* ---------------------------------------------------------------- TRA ---- */

    public static class Tra {
    }

    /* ---------------------------------------------------------------- HSR ---- */

    public static class Hsr {
    }

    /* ------------------------------------------------------------ airport ---- */

    public static class Airport {
    }
}
