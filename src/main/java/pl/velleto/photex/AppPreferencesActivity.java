/*
 * Activity without a layout of its own that places SettingsFragment in the window's content area.
 */
package pl.velleto.photex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.SettingsFragment;

/**
 * Hosts the settings screen (started from the options menu for result 4000).
 */
public class AppPreferencesActivity extends AppCompatActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment it already holds, so adding
		// one here again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SettingsFragment())
					.commit();
		}
	}
}
