// Stand-in for the mobi.charmer sticker library's history: the app only creates the shared instance.
package mobi.charmer.stickeremoji.widget;

import android.content.Context;

public class StickerHistory {
    private static StickerHistory instance;

    private StickerHistory() {
    }

    public static synchronized StickerHistory getInstance(Context context) {
        if (instance == null) {
            instance = new StickerHistory();
        }
        return instance;
    }
}
