package app.billing;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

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

        MainActivity activity2 = this.activity;

        int i = this.progress;

        int i2 = this.maxProgress;

        ((ConstraintLayout) activity2.binding.progressLayout).setVisibility(View.VISIBLE);

        ((ProgressBar) activity2.binding.progressBar).setMax(i2);

        ((ProgressBar) activity2.binding.progressBar).setProgress(i);

    }

}
