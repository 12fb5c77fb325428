/*
 * Stand-in for Fabric's kit loader (io.fabric.sdk.android), which is not served. Only the members the app
 * calls: with(...) keeps the kits it is handed and starts none of them on a server.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    static final List<Object> kits = new ArrayList<>();

    public static void with(Context context, Object... kitsToStart) {
        kits.addAll(Arrays.asList(kitsToStart));
    }
}
