package bridge.BuildeBridge.BridgeRace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's host here, in place of a device's launcher (run by the README's start command, not by
 * the tests): it starts the package's launch activity, prints the screen that shows and the ids of
 * its views, then taps each id named in -Dtaps in turn and opens whatever that tap started; "back"
 * there closes the screen that shows and returns to the one below it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * The top is the screen shown; back pops it and resumes the next one.
     */
    private final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Comma-separated view id names or back; an unset property splits to one empty entry,
        // which is skipped.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("tap " + tap);
            // back needs a screen below the one shown.
            if (tap.equals("back")) {
                shown.pop().pause().stop().destroy();
                screen = shown.peek().resume().get();
                print(screen);
                continue;
            }
            // The name must be the id entry of a view on the current screen.
            screen.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started == null) {
                System.out.println("  nothing started");
            } else if (started.getComponent() != null) {
                screen = open(started);
            } else {
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("  started " + started.toUri(0) + (inner == null ? "" : " around " + inner.toUri(0)));
            }
        }
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // Pauses the screen below, so only the top one stays resumed.
        if (!shown.isEmpty()) {
            shown.peek().pause();
        }
        shown.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup());
        Activity activity = shown.peek().get();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        StringBuilder ids = new StringBuilder();
        listIds(activity.findViewById(android.R.id.content), ids);
        System.out.println(activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\":" + ids);
    }

    private static void listIds(View view, StringBuilder ids) {
        // The content root is skipped, so only the app's own ids print.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            ids.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listIds(group.getChildAt(i), ids);
            }
        }
    }
}
