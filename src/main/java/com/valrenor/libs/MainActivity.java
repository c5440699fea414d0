/*
 * Empty launcher activity that only runs the base creation step.
 */
package com.valrenor.libs;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}



}
