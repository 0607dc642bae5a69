/*
 * Watches layout passes of a root view to tell when the soft keyboard opens or closes, and reports
 * each change once through a callback; the animation helpers take the same kind of container and
 * value that the callback receives. softInputAdjustView stores the views and callback in static
 * fields and registers the one shared layout listener, and removeSoftInputAdjustView must be given
 * the same view to detach it. Because the state is static, only one watched screen is tracked at a
 * time, and a new registration replaces the previous views and callback.
 */
package com.pelnotra.dog.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class AnimationUtilsCustom {
    private static final int ADJUST_VIEW_CONTAINER_DURATION = 150;
    private static View adjustContainer;
    private static View mainView;
    /**
     * True between a reported open and the next reported close; it keeps each callback from firing
     * again on every layout pass.
     */
    private static boolean checkKeyboard;
    private static SoftInputAdjustViewListener softInputAdjustViewListener;

    public static boolean isOpenSoftInputView() {
        return checkKeyboard;
    }

    public static void softInputAdjustView(View mainView, View adjustContainer, SoftInputAdjustViewListener list) {
        AnimationUtilsCustom.mainView = mainView;
        AnimationUtilsCustom.adjustContainer = adjustContainer;
        AnimationUtilsCustom.softInputAdjustViewListener = list;
        checkKeyboard = false;
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private static ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private int paddingBottom = 0;
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mainView.getWindowVisibleDisplayFrame(r);
            // Pixels of the root view hidden below the visible window frame, e.g. a 2000 px root
            // with a frame ending at 1150 gives 850.
            int heightDiff = mainView.getRootView().getHeight() - r.bottom;
            // IF Height diff is more than 15% of screen, we assume the keyboard is visible
            if (heightDiff > mainView.getRootView().getHeight() * 0.15) {
                Rect re = new Rect();
                adjustContainer.getWindowVisibleDisplayFrame(re);
                int heightDifference = adjustContainer.getRootView().getHeight() - re.bottom;
                // A second, fixed 100 px check on the container's window; if it fails nothing is
                // reported and the open state stays as it was.
                if (heightDifference > 100) {
                    int keyboardHeight = heightDifference;
                    if (!checkKeyboard) {
                        // Converted to dp and halved on tablets, e.g. 825 px at density 2.75 is
                        // 300 dp, or 150 on a tablet; it is kept so the close callback receives
                        // the same value.
                        paddingBottom = LayoutHelper.pxToDp(keyboardHeight) / (isTablet(mainView.getContext()) ? 2 : 1);
                        softInputAdjustViewListener.onInputOpen(adjustContainer, paddingBottom);
                        checkKeyboard = true;
                    }
                }
            } else  {
                if(checkKeyboard){
                    softInputAdjustViewListener.onInputClose(adjustContainer, paddingBottom);
                    checkKeyboard = false;
                }
            }
        }
    };

    public static void removeSoftInputAdjustView(View mainView){
        mainView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public static void animAdjustContainer(final View adjustContainer, int paddingBottom, boolean isClose){
        ValueAnimator va;
        if(isClose){
            va = ValueAnimator.ofInt(paddingBottom, 0);
        } else {
            va = ValueAnimator.ofInt(0, paddingBottom);
        }

        va.setDuration(ADJUST_VIEW_CONTAINER_DURATION);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutHelper.applyPaddingBottom(adjustContainer, (Integer) animation.getAnimatedValue());
            }
        });
        va.start();
    }

    /**
     * Moves relative to the current translationY, so repeated calls stack: from 0 with value 200,
     * opening ends at -200 and closing from there returns to 0.
     */
    public static void animTranslationContainer(final View translationContainer, int value, boolean isClose){
        final int startingY = (int) translationContainer.getTranslationY();
        ValueAnimator va;
        if(isClose){
            va = ValueAnimator.ofInt(startingY, startingY + value);
        } else {
            va = ValueAnimator.ofInt(startingY, startingY - value);
        }

        va.setDuration(ADJUST_VIEW_CONTAINER_DURATION);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                translationContainer.setTranslationY((Integer) animation.getAnimatedValue());
            }
        });
        va.start();
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public interface SoftInputAdjustViewListener{
        void onInputOpen(View adjustContainer, int paddingBottom);
        void onInputClose(View adjustContainer, int paddingBottom);
    }
}
