// Stands in for com.google.mediapipe.framework.AndroidAssetUtil (MediaPipe, not served): hands the asset manager to the native
// graph, of which there is none on the JVM.
package com.google.mediapipe.framework;

import android.content.Context;

public class AndroidAssetUtil {

    public static boolean initializeNativeAssetManager(Context context) {
        return true;
    }
}
