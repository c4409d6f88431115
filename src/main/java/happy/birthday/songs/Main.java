/*
 * Sets up the launch screen: it places a banner ad into a container view and loads it, asks for
 * storage write permission at runtime, and then wires one click listener per image button. Each
 * listener opens the class Character with a "CHARACTER" string extra that names the chosen
 * relationship. All listeners share the activity's context field and its log tag. The banner is
 * created in onCreate and released in onDestroy, so onDestroy relies on onCreate having assigned
 * adView first.
 */
package happy.birthday.songs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Launch activity whose whole setup happens in onCreate; apart from that it only releases the
 * banner in onDestroy and offers a permission helper that onCreate calls once.
 */
public class Main extends AppCompatActivity {

    /**
     * Held as a field, not a local, so onDestroy can reach the same banner instance that onCreate
     * created and loaded.
     */
    private AdView adView;

    /**
     * Captures the activity itself, because inside the anonymous click listeners `this` refers to
     * the listener, which is not a Context and cannot be passed to the Intent constructor.
     */
    final Context context = this;
    /**
     * Log tag shared by every click listener, so all button presses can be filtered in logcat
     * under one tag.
     */
    String msg = "Main";
    /**
     * Twenty-two image views, one per relationship choice; each is looked up and given its
     * listener exactly once in onCreate.
     */
    ImageView img_classic,img_normal,img_wife,img_husband,img_friend,img_bestfriend,img_girlfriend,img_boyfriend,
            img_sister,img_brother,img_father,img_mother,img_uncle,img_aunt,img_grandfather,img_grandmother,
            img_son,img_daughter,img_kid,img_teacher,img_boss,img_coworker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first so the AppCompat machinery is ready before the
        // content view is set.
        super.onCreate(savedInstanceState);
        // Every findViewById below searches this inflated layout; calling it before this line
        // would return null for each id.
        setContentView(R.layout.activity_main);

        LinearLayout layout = findViewById(R.id.main_layout);

        // The placement id comes from a string resource, so switching placements needs no code
        // change; BANNER_HEIGHT_50 requests a banner 50dp tall.
        adView = new AdView(this, getString(R.string.banner_ad_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout main_adView = findViewById(R.id.banner_main_activity);
        // The banner is attached to its container before loading, so it is already part of the
        // view hierarchy when the ad content arrives.
        main_adView.addView(adView);
        adView.loadAd();

        // Runs before the listeners are wired. The request is asynchronous, so onCreate continues
        // without waiting for the user's answer, and the buttons are usable even while the
        // permission dialog is showing.
        permit();


        // Every button below follows the same pattern: look up the view, attach a listener, and
        // send one fixed string under the "CHARACTER" key. If an id is missing from activity_main,
        // findViewById returns null and the next line throws, which stops onCreate. Adding a
        // choice means adding a field, a view id and a listener with a new value.
        img_normal = findViewById(R.id.bt_normal);
        img_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure to start the target, such as ActivityNotFoundException when Character
                // is not declared in the manifest, is caught and printed, so the user simply stays
                // on this screen and the app does not crash.
                try {
                    Log.d(msg, "normal");
                    // Uses the captured activity context rather than `this`, which here would be
                    // the listener.
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    // The receiving screen reads this key, so the key and each value must match
                    // exactly what it expects; for example, pressing bt_normal delivers "normal".
                    extras.putString("CHARACTER", "normal");
                    // The bundle's entries are merged into the intent's extras before launch; a
                    // fresh bundle per click keeps extras from one press from carrying over to the
                    // next.
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Registration order has no effect on behaviour, since every listener is independent and
        // only reacts to its own view.
        img_classic = findViewById(R.id.bt_classic);
        img_classic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "classic");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "classic");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // From here on each value equals the button's id suffix, e.g. bt_wife sends "wife".
        img_wife = findViewById(R.id.bt_wife);
        img_wife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "wife");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "wife");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_husband = findViewById(R.id.bt_husband);
        img_husband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "husband");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "husband");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_friend = findViewById(R.id.bt_friend);
        img_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The log text here is "ELMO" while the extra sent is "friend"; only the extra
                    // reaches the next screen, so look for "ELMO" in logcat when tracing this
                    // button.
                    Log.d(msg, "ELMO");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "friend");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The value is "bestfriend" without a separator; it must stay spelled this way to match
        // what the receiver looks for.
        img_bestfriend = findViewById(R.id.bt_bestfriend);
        img_bestfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "bestfriend");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "bestfriend");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_girlfriend = findViewById(R.id.bt_girlfriend);
        img_girlfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "girlfriend");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "girlfriend");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_boyfriend = findViewById(R.id.bt_boyfriend);
        img_boyfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "boyfriend");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "boyfriend");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_sister = findViewById(R.id.bt_sister);
        img_sister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "sister");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "sister");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same pattern; the log message and the extra are both "brother", so a press shows that
        // word in the log and the target receives the same value.
        img_brother = findViewById(R.id.bt_brother);
        img_brother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "brother");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "brother");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_father = findViewById(R.id.bt_father);
        img_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "father");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "father");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_mother = findViewById(R.id.bt_mother);
        img_mother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "mother");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "mother");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_uncle = findViewById(R.id.bt_uncle);
        img_uncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "uncle");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "uncle");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_aunt = findViewById(R.id.bt_aunt);
        img_aunt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "aunt");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "aunt");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Grandparent buttons send "grandfather" and "grandmother", in each case identical to
        // their id suffix.
        img_grandfather = findViewById(R.id.bt_grandfather);
        img_grandfather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "grandfather");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "grandfather");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_grandmother = findViewById(R.id.bt_grandmother);
        img_grandmother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "grandmother");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "grandmother");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_son = findViewById(R.id.bt_son);
        img_son.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "son");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "son");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_daughter = findViewById(R.id.bt_daughter);
        img_daughter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "daughter");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "daughter");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // "kid" follows the same rule: the extra value matches the view id suffix bt_kid.
        img_kid = findViewById(R.id.bt_kid);
        img_kid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "kid");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "kid");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_teacher = findViewById(R.id.bt_teacher);
        img_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "teacher");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "teacher");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_boss = findViewById(R.id.bt_boss);
        img_boss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "boss");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "boss");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Last of the twenty-two buttons; once it is wired, onCreate ends and the screen waits for
        // input.
        img_coworker = findViewById(R.id.bt_coworker);
        img_coworker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "coworker");
                    Intent intent = new Intent(context, Character.class);
                    Bundle extras = new Bundle();
                    extras.putString("CHARACTER", "coworker");
                    intent.putExtras(extras);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Depends on onCreate having reached the AdView construction; adView is only assigned there.
     */
    @Override
    protected void onDestroy() {
        // The banner is destroyed with the screen so it does not outlive this activity.
        adView.destroy();
        // The superclass teardown runs after the banner is released, keeping the banner's cleanup
        // inside the activity's lifetime.
        super.onDestroy();
    }


    /**
     * Returns true when storage writing is already allowed and false when a request had to be
     * made. Example: on API 22 it returns true at once; on API 26 with the permission not yet
     * granted, it shows the system dialog and returns false, and the user's later answer does not
     * change this return value.
     */
    public boolean permit() {
        // Below Android 6.0 (API 23, M), permissions are granted at install time, so no runtime
        // check is needed and the else branch returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only a granted result skips the request; denied or never-asked states both lead to a
            // new request.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The request code 1 is passed back to the activity's permission-result callback,
                // which uses it to tell this request apart from others.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                // False means the request is still pending, not that it was refused; the outcome
                // is delivered asynchronously.
                return false;
            }
            // Already granted on a runtime-permission device, so no dialog is shown.
            return true;
        } else {
            // Pre-M devices take this path, relying on the install-time grant from the manifest.
            return true;
        }
    }
}
