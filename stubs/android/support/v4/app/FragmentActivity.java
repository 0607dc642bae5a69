package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the old support library's FragmentActivity, which Glide 3.7.0 names in its
 * overloads and instanceof checks. The app uses AndroidX, so nothing creates one.
 */
public abstract class FragmentActivity extends Activity {
}
