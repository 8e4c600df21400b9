/*
 * Abstract activity base that creates an ad manager and private preferences on create and
 * re-resolves the window title from the manifest label. It forwards pause, resume and destroy to
 * the banner view whenever one exists.
 */
package app.mapmaker.edit;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import app.ads.AdManager;
import app.banner.BannerView;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public AdManager adManager;
    public SharedPreferences preferences;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad manager keeps a back-reference to this activity; subclasses can read preferences
        // and adManager only after super.onCreate has run.
        this.adManager = new AdManager();
        this.adManager.activity = this;

        this.preferences = getSharedPreferences("a_plus_map_maker", Context.MODE_PRIVATE);

        try {
            PackageManager manager = getPackageManager();
            ComponentName component = getComponentName();
            // Looks up this activity's manifest entry; a labelRes of 0 means no label was
            // declared, and the title is then left as it is.
            ActivityInfo info = manager.getActivityInfo(component, PackageManager.GET_META_DATA);
            Resources res = getResources();
            int labelRes = info.labelRes;
            if (labelRes != 0) {
                // Maps the label id to its entry name and back to an id in this package, then
                // loads the string from the current resources.
                String entryName = res.getResourceEntryName(labelRes);
                int stringId = res.getIdentifier(entryName, "string", getPackageName());
                String title = res.getString(stringId);
                setTitle(title);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        invalidateOptionsMenu();
        Configuration config = getResources().getConfiguration();
        createConfigurationContext(config);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // Destroys the banner before the activity itself; a null manager or banner is skipped.
        if (adManager != null) {
            BannerView bannerView = adManager.bannerView;
            if (bannerView != null) {
                bannerView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onPause() {
        // Pauses the banner before super.onPause, the reverse of onResume, which resumes it after
        // super.
        if (adManager != null) {
            BannerView bannerView = adManager.bannerView;
            if (bannerView != null) {
                bannerView.pause();
            }
        }
        super.onPause();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        if (adManager == null) return;
        BannerView bannerView = adManager.bannerView;
        if (bannerView != null) {
            bannerView.resume();
        }
    }
}
