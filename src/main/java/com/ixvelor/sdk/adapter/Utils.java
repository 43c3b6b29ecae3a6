/*
 * Helpers for weighted random checks over the range 0 to 9999 and for finding an activity's
 * content view.
 */
package com.ixvelor.sdk.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Random;

public class Utils {
    private static final Random random = new Random();

    /**
     * True with chance weight/10000: weight 2500 gives 25%, 0 or less never, 10000 or more always.
     */
    public static boolean hitWeight(int weight) {
        return random() < weight;
    }

    public static int random() {
        return random(0, 10000);
    }

    /**
     * max is exclusive and reversed bounds are swapped, so random(10, 3) draws from 3 to 9.
     */
    public static int random(int min, int max) {
        if (min == max) {
            return min;
        }
        if (min > max) {
            int tmp = min;
            min = max;
            max = tmp;
        }
        return random.nextInt(max - min) + min;
    }

    public static FrameLayout getRootContent(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
