/*
 * The request task decides the branch: its ReviewInfo result feeds launchReviewFlow, otherwise its
 * exception goes straight to the store fallback.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import pl.velleto.photex.tools.PlayStoreFailureListener;

/**
 * Completion of the in-app review request: launches the review flow; when the request or the flow fails, the
 * store page of the app is opened instead.
 */
public final class ReviewFlowListener implements OnCompleteListener
{
	public final ReviewManager manager;
	public final Context context;

	public ReviewFlowListener(ReviewManager manager, Context context)
	{
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onComplete(Task task)
	{
		// context must be an Activity, since both the review flow and the store fallback need one;
		// any other context fails this cast.
		Activity activity = (Activity) context;
		if (task.isSuccessful())
		{
			manager.launchReviewFlow(activity, (ReviewInfo) task.getResult())
					.addOnFailureListener(new PlayStoreFailureListener(activity));
		}
		else
		{
			// Called directly with the request's exception, the same path a failed launch takes
			// later through the listener.
			new PlayStoreFailureListener(activity).onFailure(task.getException());
		}
	}
}
