/*
 * Checks the song screen in Robolectric, reaching it the way the app does: MainTest.start launches
 * Main, MainTest.tap clicks a tile and returns the intent it fired, and that intent builds a
 * Character activity. Before each test every media source is given a length of 1000 ms, so the
 * shadow player can be created and started. assertPlays compares the player's data source, playing
 * state and title with the category's raw song. The other tests drive the play button and the
 * activity's end, and send a category with no song or no category at all.
 */
package happy.birthday.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CharacterTest {

    /**
     * Without this provider, Robolectric's MediaPlayer has no length for a source, and the player
     * Character.onCreate creates and starts could not play.
     */
    @Before
    public void registerSongs() {
        // The host's part: Robolectric plays no media unless told how long each source lasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Finds the song id through the generated R.raw field named after the category, so a category
     * with no raw song throws NoSuchFieldException and fails the test.
     */
    static void assertPlays(String category, Character character) throws Exception {
        int song = R.raw.class.getField(category).getInt(null);
        // The expected source is an android.resource URI made of the package and the song id,
        // which is how the test expects MediaPlayer.create to record a raw resource.
        assertEquals(DataSource.toDataSource("android.resource://happy.birthday.songs/" + song),
                shadowOf(character.player).getDataSource());
        assertTrue(character.player.isPlaying());
        // onCreate sets the title to the category, or to "normal" when it falls back.
        assertEquals(category, character.getTitle());
    }

    @Test
    public void eachTilePlaysItsCategorysSong() throws Exception {
        Main main = MainTest.start();
        GridLayout tiles = MainTest.tiles(main);
        // Every tile is tapped in turn, and each tap's intent starts its own Character.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            Intent intent = MainTest.tap(main, (ImageView) tiles.getChildAt(i));
            Character character = Robolectric.buildActivity(Character.class, intent).setup().get();
            assertPlays(intent.getStringExtra("CHARACTER"), character);
        }
    }

    @Test
    public void buttonStopsAndReplaysAndLeavingReleases() {
        Main main = MainTest.start();
        Intent intent = MainTest.tap(main, main.img_wife);
        ActivityController<Character> controller = Robolectric.buildActivity(Character.class, intent).setup();
        Character character = controller.get();

        // onCreate has already started the song, so this first click pauses and rewinds it and
        // sets the label back to the play text.
        character.bt_play.performClick();
        assertFalse(character.player.isPlaying());
        assertEquals(character.getString(R.string.play), character.bt_play.getText());

        // The player is now stopped, so this second click starts the song again.
        character.bt_play.performClick();
        assertTrue(character.player.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, character.player.getCurrentPosition());

        // The shadow is taken before destroy because onDestroy releases the player, and a released
        // player's shadow is in the END state.
        ShadowMediaPlayer player = shadowOf(character.player);
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void unknownOrMissingCategoryPlaysNormal() throws Exception {
        Main main = MainTest.start();
        // No raw resource is named "nobody", so getIdentifier returns 0 and Character falls back
        // to the normal song.
        Intent unknown = new Intent(main, Character.class).putExtra("CHARACTER", "nobody");
        assertPlays("normal", Robolectric.buildActivity(Character.class, unknown).setup().get());
        // With no extra, the category is null, which takes the same fallback.
        Intent missing = new Intent(main, Character.class);
        assertPlays("normal", Robolectric.buildActivity(Character.class, missing).setup().get());
    }
}
