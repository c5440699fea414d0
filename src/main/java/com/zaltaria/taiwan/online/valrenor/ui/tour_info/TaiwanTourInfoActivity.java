/*
 * Reuses the browser screen as is and adds no members of its own.
 */
package com.zaltaria.taiwan.online.valrenor.ui.tour_info;

import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;

public class TaiwanTourInfoActivity extends BrowserActivity {
}
