/*
 * Working replacement of jp.wasabeef.recyclerview.animators.SlideInLeftAnimator (the served 1.1.0
 * predates RecyclerView 23's animator API, 4.x is androidx): a DefaultItemAnimator whose added
 * items slide in from the left edge, moved by the given interpolator. Removals, moves and changes
 * keep DefaultItemAnimator's animations.
 */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Only additions slide here; the library's SlideInLeftAnimator also slides removed items out to
 * the left, where this class leaves DefaultItemAnimator's fade.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {

    private final Interpolator interpolator;
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();

    /**
     * Only the interpolator constructor exists; the library also has one with no arguments.
     */
    public SlideInLeftAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        View view = holder.itemView;
        view.setTranslationX(-view.getRootView().getWidth());
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        if (pendingAdds.isEmpty()) {
            return;
        }
        List<RecyclerView.ViewHolder> adds = new ArrayList<>(pendingAdds);
        pendingAdds.clear();
        for (RecyclerView.ViewHolder holder : adds) {
            slideIn(holder);
        }
    }

    private void slideIn(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        runningAdds.add(holder);
        dispatchAddStarting(holder);
        view.animate().translationX(0).setDuration(getAddDuration()).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        view.setTranslationX(0);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        if (runningAdds.remove(holder)) {
                            dispatchAddFinished(holder);
                            finishIfIdle();
                        }
                    }
                }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        if (pendingAdds.remove(item)) {
            item.itemView.setTranslationX(0);
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdds.remove(i);
            holder.itemView.setTranslationX(0);
            dispatchAddFinished(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !runningAdds.isEmpty() || super.isRunning();
    }

    private void finishIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
