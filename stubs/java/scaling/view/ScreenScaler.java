/*
 * Stand-in for the layout-scaling library the app imports as ScreenScaler (not served): it scales a view tree
 * drawn for a design screen (height x width in px, e.g. 1134 x 720) to this screen, by one factor for sizes,
 * margins, paddings and text.
 */
package scaling.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScreenScaler {
    private static float scale = 1f;

    public ScreenScaler(Context context, ViewGroup root, int designHeight, int designWidth, boolean landscape) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = landscape ? designHeight : designWidth;
        int height = landscape ? designWidth : designHeight;
        scale = Math.min(metrics.widthPixels / (float) width, metrics.heightPixels / (float) height);
        if (root != null) {
            scale(root);
        }
    }

    public static float getScale() {
        return scale;
    }

    public static float getScaleFactor() {
        return scale;
    }

    public static void scaleView(View view) {
        scale(view);
    }

    public static void scale(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i));
            }
        }
    }
}
