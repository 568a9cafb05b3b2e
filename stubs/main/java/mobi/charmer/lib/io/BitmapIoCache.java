// Stand-in for the mobi.charmer photo library's bitmap cache: writes JPEGs into a cache folder.
package mobi.charmer.lib.io;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapIoCache {
    /** Android points java.io.tmpdir at the app's cache folder. Returns the file's path, or null on failure. */
    public static String putJPG(String name, Bitmap bitmap) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "bitmap_io_cache");
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? file.getPath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
