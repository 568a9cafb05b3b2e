// Stand-in for the camera device under Robolectric: Robolectric's own camera hands takePicture an
// empty JPEG, this one hands the jpeg callback a real JPEG frame of the picture size.
package com.camera.sweet.selfie.beauty.camera.stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowJpegCamera extends ShadowCamera {
    @RealObject private Camera camera;

    /** The frame: a blue field with an orange disc in its upper half, so a turn or a mirror shows. */
    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Passing null as jpeg keeps ShadowCamera from handing over its empty array, while shutter
        // and raw still get ShadowCamera's own calls.
        super.takePicture(shutter, raw, null);
        Camera.Size size = getParameters().getPictureSize();
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(30, 90, 200));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(255, 140, 0));
        canvas.drawCircle(size.width / 2f, size.height / 4f, size.height / 5f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
