/*
 * Gives every activity subclass three fields aliasing itself, plus one static media permission
 * flag shared by all activities.
 */
package app.billing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. context, activity and hostActivity all point at this activity;
 * they are set first in onCreate, before subclasses read them.
 */
public abstract class BaseActivity extends AppCompatActivity
{
	public BaseActivity context;
	public BaseActivity activity;
	public BaseActivity hostActivity;

	/** true once the media permission is granted (AdActivity.setMediaPermission writes it) */
	public static boolean mediaPermission;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Assigned ahead of super.onCreate, so code reached during the super call already sees
		// non-null values.
		context = this;
		activity = this;
		hostActivity = this;
		super.onCreate(savedInstanceState);
	}
}
