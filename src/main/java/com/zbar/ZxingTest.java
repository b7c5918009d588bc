/*
 * An Android screen that only displays the zxing_main layout and adds no logic.
 */
package com.zbar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.code.zbar.R;

public class ZxingTest extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass setup must run before the layout is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_main);
	}

}
