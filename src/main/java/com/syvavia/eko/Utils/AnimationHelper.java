/*
 * Fades a view in or out with its ViewPropertyAnimator, cancelling any running fade first.
 */
package com.syvavia.eko.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationHelper {
    private AnimationHelper() {
    }

    public static void fadeInAnimation(final View view, long duration) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // setListener(null) clears the listener a previous fadeOutAnimation left on the same
        // animator, which would otherwise set the view GONE after it fades in.
        view.animate().alpha(1f).setDuration(duration).setListener(null);
    }

    public static void fadeOutAnimation(final View view, long duration) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }
}
