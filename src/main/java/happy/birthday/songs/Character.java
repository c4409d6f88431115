package happy.birthday.songs;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Plays the song named by the "CHARACTER" extra and toggles it between stop and replay with one
 * button.
 */
public class Character extends AppCompatActivity {

    /**
     * Plays the category's song from res/raw. Created in onCreate, released in onDestroy.
     */
    MediaPlayer player;
    Button bt_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character);

        // Main sends the category under "CHARACTER", and its song is the raw resource of the same
        // name. A value with no song, or no extra at all, falls back to the plain song.
        String character = getIntent().getStringExtra("CHARACTER");
        // getIdentifier gives 0 when no raw resource has that name, so 0 covers both an unknown
        // and an absent category.
        int song = character == null ? 0 : getResources().getIdentifier(character, "raw", getPackageName());
        if (song == 0) {
            character = "normal";
            song = R.raw.normal;
        }
        // The title names the song actually played, so a fallback shows "normal".
        setTitle(character);

        bt_play = findViewById(R.id.bt_play);
        player = MediaPlayer.create(this, song);
        // When the song ends the player is no longer playing, so the button goes back to offering
        // play.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                bt_play.setText(R.string.play);
            }
        });
        player.start();

        bt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    // Pausing and rewinding stops the song and leaves the player ready to start
                    // again from the beginning.
                    player.pause();
                    player.seekTo(0);
                    bt_play.setText(R.string.play);
                } else {
                    // After a stop the position is 0, and after completion start begins the song
                    // again.
                    player.start();
                    bt_play.setText(R.string.stop);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releasing also stops the song when the screen is left.
        player.release();
        super.onDestroy();
    }
}
