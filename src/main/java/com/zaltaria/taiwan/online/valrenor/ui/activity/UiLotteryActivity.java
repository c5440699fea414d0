/*
 * A screen that keeps the behaviour of BrowserActivity unchanged and adds nothing of its own.
 */
package com.zaltaria.taiwan.online.valrenor.ui.activity;

import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;

public class UiLotteryActivity extends BrowserActivity {
}
