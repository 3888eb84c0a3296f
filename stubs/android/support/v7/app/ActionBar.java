// Stand-in for the support library's v7 ActionBar: hides the window's own action bar, where there is one.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void hide() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
