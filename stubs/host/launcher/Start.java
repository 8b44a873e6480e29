// The start. Robolectric stands in for the Android host; this class does the host's part and no
// more: it starts the backend stand-in, points domain.url at it, starts SplashActivity with the
// launcher intent, runs the main looper until HomeActivity shows HomeFrag, and prints what the
// screen shows. As a device, it has a device id, the manifest's PicassoProvider and spinners that
// select as on a device, and it creates and starts each service the app starts. Run it with: mvn -q test -Dtest=Start [-Dtheme=first|second|third] [-Dscreenshot=home.png]
package launcher;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.welnelor.Activity.HomeActivity;
import com.welnelor.Activity.HomeFrag;
import com.welnelor.Activity.SplashActivity;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static Backend backend;

    /** This device's id, the same for the whole run. */
    private static final String DEVICE_ID = Long.toHexString(new Random().nextLong());

    /** The one backend stand-in of this run; domain.url points at it before the app reads it. */
    public static Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("domain.url", backend.url());
        }
        return backend;
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    /** Starts SplashActivity with the given intent and each activity it starts, until HomeFrag shows. */
    public static HomeActivity launch(Intent intent) {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        // spinners call their listener at layout, as on a device, not on every setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Robolectric.setupContentProvider(PicassoProvider.class);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Intent next = waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            // other activities started meanwhile (the permission request) are passed over
            return started == null || started.getComponent() == null
                    || !started.getComponent().getClassName().equals(HomeActivity.class.getName()) ? null : started;
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFrag ? home : null);
        return home;
    }

    /**
     * Runs the main looper, in step with real time, until the condition gives a value; gives up
     * once both 20 s of real time and 20 s of the looper's clock have passed. Each service the app
     * starts meanwhile is created and started.
     */
    @SuppressWarnings("unchecked")
    public static <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 20000;
        for (int step = 0; step < 400 || System.currentTimeMillis() < end; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                try {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                    Robolectric.buildService(type, service).create().startCommand(0, step + 1);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            T value = condition.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The texts of the visible TextViews (buttons included) below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        backend().setTheme(System.getProperty("theme", "first"));
        HomeActivity home = launch(launcherIntent());
        View screen = home.getWindow().getDecorView();
        System.out.println("== HomeActivity (theme " + System.getProperty("theme", "first") + ")");
        System.out.println(String.join("\n", texts(screen)));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                System.out.println(String.join("\n", texts(dialog.getWindow().getDecorView())));
            }
        }
        String png = System.getProperty("screenshot");
        if (png != null) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
