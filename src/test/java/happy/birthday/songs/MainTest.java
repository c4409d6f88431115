/*
 * Checks Main in Robolectric and holds the helpers that the song tests also use. start launches
 * Main from the package's launch intent, tap clicks a tile and returns the intent it fired, and
 * tiles finds the grid that holds the tiles. The tests cover the screen's layout, the banner ad's
 * life in its container, the storage permission request, and how each tile's id name matches the
 * category it sends.
 */
package happy.birthday.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Starts the app as the launcher does: through the manifest's MAIN/LAUNCHER intent. */
    static Main start() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's MAIN/LAUNCHER entry, so the next check fails
        // if the launcher opens any activity other than Main.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Main.class, launch).setup().get();
    }

    /** Taps the tile and returns the intent it started, after checking that it opens Character. */
    static Intent tap(Main main, ImageView tile) {
        // performClick returns true only when a click listener is set, so a tile that Main left
        // without a listener fails here.
        assertTrue(tile.performClick());
        // Each tap's intent is taken from the shadow's record of started activities, and the check
        // below confirms that it opens Character.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Character.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static GridLayout tiles(Main main) {
        // The grid is found as img_normal's parent, so img_normal must stay a direct child of the
        // GridLayout.
        return (GridLayout) main.img_normal.getParent();
    }

    @Test
    public void startShowsTwentyTwoScrollingTilesUnderTheBanner() {
        Main main = start();
        LinearLayout layout = main.findViewById(R.id.main_layout);
        // The layout must keep this order: the banner container first, then the ScrollView, with
        // the grid as its only child.
        assertEquals(main.findViewById(R.id.banner_main_activity), layout.getChildAt(0));
        ScrollView scroll = (ScrollView) layout.getChildAt(1);
        assertEquals(tiles(main), scroll.getChildAt(0));
        assertEquals(22, tiles(main).getChildCount());
    }

    @Test
    public void bannerAdSitsInItsContainerUntilMainIsDestroyed() {
        // Main is built directly here, not through start, because only the banner is checked.
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        ViewGroup banner = main.get().findViewById(R.id.banner_main_activity);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Destroying Main must call the AdView's destroy, which removes the strip from its
        // container and leaves it empty.
        main.destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void storagePermissionIsAskedForUntilHeld() {
        Main main = start();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Main asks for storage on start with request code 1, and permit reports false until the
        // permission is granted.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertFalse(main.permit());

        // Granting the permission on the application's shadow changes what the permission check
        // reports, so permit then returns true.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(main.permit());
    }

    @Test
    public void eachTileOpensCharacterWithItsOwnCategory() {
        Main main = start();
        GridLayout tiles = tiles(main);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            ImageView tile = (ImageView) tiles.getChildAt(i);
            String name = main.getResources().getResourceEntryName(tile.getId());
            // A tile whose intent carries "wife" must have the id entry name "bt_" + "wife", that
            // is "bt_wife".
            assertEquals("bt_" + tap(main, tile).getStringExtra("CHARACTER"), name);
        }
    }
}
