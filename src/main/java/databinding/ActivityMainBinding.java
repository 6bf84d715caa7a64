/*
 * Holds the main layout's views in final fields set once through the public constructor. Unlike
 * the other bindings it finds no views itself, so whoever builds it must look up each view first
 * and pass them in this order.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of layout activity_main, looked up by MainActivity.onCreate.
 */
public final class ActivityMainBinding
{
	public final CoordinatorLayout rootView;
	public final LinearLayout adContainer;
	public final ConstraintLayout bottomNaviContainer;
	public final View decorationLine;
	public final LinearLayout layoutConnectionState;
	public final BottomNavigationView navView;
	public final ProgressBar progressBar;
	public final ConstraintLayout progressLayout;
	public final TextView txtDeviceNameId;

	/**
	 * Arguments are stored as given, with no null checks, so a null view only fails later, where
	 * that field is used.
	 */
	public ActivityMainBinding(CoordinatorLayout rootView, LinearLayout adContainer, ConstraintLayout bottomNaviContainer,
			View decorationLine, LinearLayout layoutConnectionState, BottomNavigationView navView, ProgressBar progressBar,
			ConstraintLayout progressLayout, TextView txtDeviceNameId)
	{
		this.rootView = rootView;
		this.adContainer = adContainer;
		this.bottomNaviContainer = bottomNaviContainer;
		this.decorationLine = decorationLine;
		this.layoutConnectionState = layoutConnectionState;
		this.navView = navView;
		this.progressBar = progressBar;
		this.progressLayout = progressLayout;
		this.txtDeviceNameId = txtDeviceNameId;
	}

	/**
	 * Returns the same CoordinatorLayout that was passed as the first constructor argument.
	 */
	public CoordinatorLayout getRoot()
	{
		return rootView;
	}
}
