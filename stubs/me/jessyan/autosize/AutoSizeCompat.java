// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): sets the density of the given Resources so
// that the screen width is AutoSizeConfig's design width in dp (text scaled alike).
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Always width-based here, unlike the library, which can scale on design height instead.
        float density = (float) metrics.widthPixels / AutoSizeConfig.getInstance().getDesignWidthInDp();
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * (system.scaledDensity / system.density);
    }
}
