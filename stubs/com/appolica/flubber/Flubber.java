/*
 * Stand-in for the Flubber animation library, which no registry serves: only the members that
 * this app calls. FLASH, its one preset here, fades the view's alpha out and in twice.
 */
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class Flubber {

    public enum AnimationPreset { FLASH }

    public static AnimationBody with() {
        return new AnimationBody();
    }

    public static class AnimationBody {
        private int repeatCount;
        private long duration;

        public AnimationBody animation(AnimationPreset preset) {
            return this;
        }

        public AnimationBody repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public AnimationBody duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Animator createFor(View view) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f, 1f, 0f, 1f);
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            return animator;
        }
    }
}
