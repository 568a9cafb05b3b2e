// Stand-in for the mobi.charmer photo library's GPUImage: GL can't run here, so its renderer is a plain stand-in that draws nothing.
package mobi.charmer.lib.filter.gpu.core;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.charmer.lib.filter.gpu.father.GPUImageFilter;

public class GPUImage {
    private GLSurfaceView glSurfaceView;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    /** Gives the view its renderer; continuous renders every frame, otherwise only on request. */
    public void setGLSurfaceView(GLSurfaceView view, Boolean continuous) {
        glSurfaceView = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            public void onDrawFrame(GL10 gl) {
            }
        });
        view.setRenderMode(continuous ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    /** Starts the camera's preview; the rotation and flips would orient its frames on the GL surface. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        camera.startPreview();
    }
}
