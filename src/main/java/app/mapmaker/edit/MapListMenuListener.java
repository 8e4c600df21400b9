/*
 * Handles taps on the map list's drawer menu. The action number fixed at construction chooses one
 * branch: 0 opens the About dialog, 1 and 2 open two community links, 3 shows the review prompt,
 * and any other number opens a share sheet with a store link. Every branch then closes the drawer.
 */
package app.mapmaker.edit;

import android.content.Intent;
import android.view.View;

import com.pelrolix.mapmaker.MapListActivity;
import com.pelrolix.mapmaker.R;
import app.util.AppUtils;

public final class MapListMenuListener implements View.OnClickListener {

    public final int action;
    public final MapListActivity activity;

    public MapListMenuListener(MapListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                activity.showAboutDialog();
                activity.drawerLayout.closeDrawers();
            }

            case 1 -> {
                String url = "https://social.example/groups/community";
                AppUtils.openUrl(activity, url);
                activity.drawerLayout.closeDrawers();
            }

            case 2 -> {
                String url = "https://forum.example/r/community";
                AppUtils.openUrl(activity, url);
                activity.drawerLayout.closeDrawers();
            }

            case 3 -> {
                // Passes true to showReviewPrompt; what the flag changes is decided inside that
                // method.
                activity.showReviewPrompt(true);
                activity.drawerLayout.closeDrawers();
            }

            default -> {
                String shareSubject = this.activity.getString(R.string.share_subject);
                // The store link is built from the running package name, so it matches the id the
                // app is installed under.
                String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                StringBuilder stringBuilderToShare = new StringBuilder(shareSubject).
                        append(link);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, stringBuilderToShare.toString());
                // Wrapping the intent in createChooser makes the system show an app picker titled
                // with the menu_share string instead of going straight to one handler.
                activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.menu_share)));
                activity.drawerLayout.closeDrawers();
            }
        }
    }
}
