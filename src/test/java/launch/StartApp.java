package launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import testsupport.AppTestBase;
import testsupport.UserSession;

/**
 * The README's start: runs the program from the manifest's launcher under Robolectric, with the
 * backend stand-in running, lets the launch run its course, and prints each activity that comes up
 * with a screenshot of it under target/screens. -Dstart.user=stylist or manager starts it with a
 * saved user of that job type, as a login leaves it. Run by name only (not a *Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            UserSession.saveLoggedIn("manager".equals(user) ? "1" : "0");
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 1; intent != null && i <= 6; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = nextStartedActivity();
            String name = i + "-" + type.getSimpleName() + ".png";
            System.out.println("activity " + i + ": " + type.getName() + " (screenshot target/screens/" + name + ")");
            screenshot(activity, new File(dir, name));
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
