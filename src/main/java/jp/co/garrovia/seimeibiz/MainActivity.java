/*
 * Shows the Kigyo fragment as the screen content, adding it only on a fresh start because the
 * fragment manager restores it after recreation.
 */
package jp.co.garrovia.seimeibiz;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new Kigyo()).commit();
		}
	}
}
