/*
 * A Runnable that shows the main activity's progress layout and sets the bar's maximum and current
 * value, so background work can post it to the UI thread.
 */
package app.billing;

import android.view.View;

import pl.velleto.photex.MainActivity;

public final class ProgressUpdater implements Runnable {

    public final MainActivity activity;

    public final int progress;

    public final int maxProgress;

    public ProgressUpdater(MainActivity activity, int progress, int max) {

        this.activity = activity;

        this.progress = progress;

        this.maxProgress = max;

    }


    @Override

    public final void run() {

        activity.binding.progressLayout.setVisibility(View.VISIBLE);

        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current maximum.
        activity.binding.progressBar.setMax(maxProgress);

        activity.binding.progressBar.setProgress(progress);

    }

}
