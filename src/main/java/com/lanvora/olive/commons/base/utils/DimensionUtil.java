/*
 * Converts a dip value to whole pixels by scaling it with the context's display density and
 * rounding to the nearest pixel; for example, 10 dip at density 1.5 gives 15.
 */
package com.lanvora.olive.commons.base.utils;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int dipToPixels(int dip, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }
}
