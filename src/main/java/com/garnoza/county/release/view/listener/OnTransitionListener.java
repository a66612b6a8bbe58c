/*
 * A no-op TransitionListener that subclasses override in part. @TargetApi(19) only quiets lint, so
 * callers on older releases must still avoid creating it.
 */
package com.garnoza.county.release.view.listener;

import android.annotation.TargetApi;
import android.transition.Transition;

/**
 * 转场动画回调的空实现，使用处只重写需要的方法（并调用 super）
 */
@TargetApi(19)
public class OnTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {

    }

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
