package com.dormeno.trj11.lagutoraja.view;

import android.transition.Transition;

/**
 * A transition listener whose methods do nothing, so that a caller overrides only the ones it needs.
 */
public class TransitionAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    /**
     * Each body is empty, so a subclass overrides only the events it needs and the rest do
     * nothing.
     */
    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
