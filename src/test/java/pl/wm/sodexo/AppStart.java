package pl.wm.sodexo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as its host does it: the backend replacement, then SOApplication and
 * MainActivity from the launcher intent. It prints what the start screen shows and saves a
 * picture of it. Run: mvn -q test -Dtest=AppStart (see README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends SOTestCase {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Backend: " + server.url());
        System.out.println("Start screen:");
        for (int id : new int[]{R.id.favrestname, R.id.favrestaddress, R.id.button_change_fav,
                R.id.button_menu, R.id.button_promotions}) {
            TextView view = screen.findViewById(id);
            System.out.println("  " + activity.getResources().getResourceEntryName(id) + ": \""
                    + view.getText() + "\"" + (view.isShown() ? "" : " (hidden)"));
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File picture = new File(System.getProperty("builddir"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + picture);
    }
}
