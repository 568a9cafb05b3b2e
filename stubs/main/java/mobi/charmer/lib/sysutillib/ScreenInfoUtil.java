// Stand-in for the mobi.charmer photo library's screen helper.
package mobi.charmer.lib.sysutillib;

import android.content.Context;

public class ScreenInfoUtil {
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
