/*
 * Stand-in for the support library's AppCompatActivity, which does not resolve here: a plain
 * framework Activity, so the screens get the framework's own action bar from their theme.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
