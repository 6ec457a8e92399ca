package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app as a phone would, with Robolectric as the phone. It launches the
 * launcher activity that the manifest names, lets the GL stand-in render it until it opens the
 * next screen, and prints that screen: its activity and the words on its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart
{
	@Test
	public void start() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		PhoneGL phone = PhoneGL.of(launcher);
		Intent next = null;
		for (int frame = 0; next == null && frame < 1000; frame++) {
			phone.frames(1);
			next = shadowOf(launcher).getNextStartedActivity();
		}
		if (next == null) throw new AssertionError(launcher.getClass().getSimpleName() + " opened no screen");
		Activity reached = open(next);
		StringBuilder words = new StringBuilder();
		buttons(reached.getWindow().getDecorView(), words);
		System.out.println("Reached " + reached.getClass().getSimpleName() + ", buttons:" + words);
	}

	private static Activity open(Intent intent) throws ClassNotFoundException
	{
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void buttons(View v, StringBuilder words)
	{
		if (v instanceof Button) words.append(" [").append(((Button) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) buttons(((ViewGroup) v).getChildAt(i), words);
	}
}
