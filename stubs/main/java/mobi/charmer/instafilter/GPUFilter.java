// Stand-in for the mobi.charmer photo library's off-screen GPU pass: GL can't run here, so the
// "filtered" result is an unprocessed copy, delivered from a background thread as the real pass does.
package mobi.charmer.instafilter;

import android.graphics.Bitmap;

import mobi.charmer.lib.filter.gpu.father.GPUImageFilterGroup;

public class GPUFilter {
    public interface OnFilterFinishedListener {
        void onFilterFinished(Bitmap result);
    }

    public static void asyncFilterForFilter(Bitmap src, GPUImageFilterGroup group, OnFilterFinishedListener listener) {
        Bitmap copy = src.copy(Bitmap.Config.ARGB_8888, true);
        new Thread(() -> listener.onFilterFinished(copy)).start();
    }
}
