// Stand-in for the mobi.charmer photo library's GPUImage: GL can't run here, so its renderer is a plain stand-in that draws nothing.
package mobi.charmer.lib.filter.gpu.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.charmer.lib.filter.gpu.father.GPUImageFilter;

public class GPUImage {
    private GLSurfaceView glSurfaceView;

    public GPUImage(Context context) {
    }

    /** Gives the view its renderer, drawing every frame; a translucent surface has an alpha channel. */
    public void setGLSurfaceView(GLSurfaceView view, boolean translucent) {
        glSurfaceView = view;
        view.setEGLContextClientVersion(2);
        if (translucent) {
            view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        view.setRenderer(new GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            public void onDrawFrame(GL10 gl) {
            }
        });
        view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /** The stand-in renderer applies no filter; the view is only asked to draw again. */
    public void setFilter(GPUImageFilter filter) {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    /** Starts the camera's preview; the rotation and flips would orient its frames on the GL surface. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        camera.startPreview();
    }
}
