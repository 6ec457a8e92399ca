/*
 * Stand-in for the phone's GL device and GL thread, written for this project. Under Robolectric a
 * GLSurfaceView gets no surface, so no renderer callback runs by itself. PhoneGL hands the renderer
 * a GL10 that gives out texture names from glGenTextures and draws nothing, and runs the renderer's
 * callbacks on a thread of its own, as a phone's GL thread does: onSurfaceCreated, onSurfaceChanged
 * with the screen size, then one onDrawFrame per frame asked for, each after Robolectric's clock has
 * moved on by one frame.
 */
package phone;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowSystemClock;

public final class PhoneGL
{
	/** One frame at the game's 30 frames a second, rounded up so that every frame is a logic step. */
	public static final long FRAME_MS = 34;

	public final GLSurfaceView view;
	public final GLSurfaceView.Renderer renderer;
	private final GL10 gl;
	private int lastTexture;
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "GLThread");
		t.setDaemon(true);
		return t;
	});

	public PhoneGL(GLSurfaceView view, GLSurfaceView.Renderer renderer, int width, int height)
	{
		this.view = view;
		this.renderer = renderer;
		this.gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						for (int i = 0; i < (Integer) args[0]; i++) {
							if (args[1] instanceof IntBuffer) ((IntBuffer) args[1]).put(++lastTexture);
							else ((int[]) args[1])[(Integer) args[2] + i] = ++lastTexture;
						}
					}
					Class<?> type = method.getReturnType();
					return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
				});
		onGLThread(() -> {
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, width, height);
		});
	}

	/** Puts the renderer of the activity's GLSurfaceView on a surface the size of the screen. */
	public static PhoneGL of(Activity activity)
	{
		GLSurfaceView view = find(activity.getWindow().getDecorView());
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		try {
			Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
			field.setAccessible(true);
			return new PhoneGL(view, (GLSurfaceView.Renderer) field.get(view), dm.widthPixels, dm.heightPixels);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static GLSurfaceView find(View v)
	{
		if (v instanceof GLSurfaceView) return (GLSurfaceView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GLSurfaceView found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Draws count frames, moving Robolectric's clock on by one frame before each. */
	public void frames(int count)
	{
		for (int i = 0; i < count; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MS));
			onGLThread(() -> renderer.onDrawFrame(gl));
		}
	}

	/** Runs work on the GL thread and waits for it; what it throws is thrown here. */
	public void onGLThread(Runnable work)
	{
		try {
			glThread.submit(work).get();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		}
	}
}
