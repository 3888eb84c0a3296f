// Stand-in for the support library's v7 AppCompatActivity (not served from Maven Central):
// support-v4's FragmentActivity with the one member the app calls, getSupportActionBar().
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
