// Small working replacement for the MusicCoverView cover library (not served here): an ImageView whose
// start() turns the cover round until stop(), which ends the turning and then tells onRotateEnd.
package com.andremion.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class MusicCoverView extends ImageView {

    private final ObjectAnimator mRotateAnimator;
    private Callbacks mCallbacks;

    public MusicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        mRotateAnimator.setDuration(10000);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void start() {
        mRotateAnimator.start();
    }

    public void stop() {
        mRotateAnimator.cancel();
        setRotation(0f);
        if (mCallbacks != null) {
            mCallbacks.onRotateEnd(this);
        }
    }

    public interface Callbacks {

        /**
         * Never called in this stub, which cannot morph, unlike the library.
         */
        void onMorphEnd(MusicCoverView coverView);

        void onRotateEnd(MusicCoverView coverView);
    }
}
