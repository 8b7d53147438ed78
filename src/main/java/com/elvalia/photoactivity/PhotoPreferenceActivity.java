/*
 * Shows a settings screen. The activity inflates a layout and puts a preference fragment into its
 * content frame. The fragment builds its preference list from an XML resource. In onCreate it
 * attaches click handlers that open the app's store page, share a recommendation text, open a
 * developer store page and show a change-log dialog, and it titles the version entry with the
 * installed version name. Once the activity exists, onActivityCreated styles the activity's
 * toolbar, installs it as the action bar and makes its navigation icon close the activity.
 */
package com.elvalia.photoactivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elvalia.photolib.ChangeLog;

import photo.lib.res.Drawables;
import photo.lib.res.Ids;
import photo.lib.res.Layouts;
import photo.lib.res.Strings;
import photo.lib.res.Xmls;

import java.util.Locale;

public class PhotoPreferenceActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain both the content_frame container used below and the toolbar
        // that the fragment looks up.
        setContentView(Layouts.prefs_settings);
        getFragmentManager().beginTransaction().replace(Ids.content_frame, new SettingsPreference()).commit();
    }

    public static class SettingsPreference extends PreferenceFragment {

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The toolbar lives in the activity's layout, so it is reached through the activity.
            // onActivityCreated runs after the activity's onCreate has set that layout.
            final Activity context = getActivity();

            Toolbar toolbar = context.findViewById(Ids.toolbar);
            toolbar.setBackgroundColor(Color.BLACK);
            toolbar.setTitleTextColor(Color.WHITE);
            Drawable upArrow = getResources().getDrawable(Drawables.ic_arrow_back);
            // SRC_ATOP tints the arrow's opaque pixels white so it shows against the black
            // toolbar.
            upArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(upArrow);
            ((AppCompatActivity) context).setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The navigation icon only finishes this activity and starts no parent screen.
                    context.finish();
                }
            });
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The preferences must be loaded before the findPreference calls below, which look up
            // entries in this resource by key.
            addPreferencesFromResource(Xmls.photo_preferences);

            final Activity context = getActivity();

            // findPreference returns null for a key that is not in the XML, so every key looked up
            // here must exist there.
            Preference rateKey = findPreference("rateKey");
            rateKey.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    String appname = context.getPackageName();
                    try {
                        // The market scheme targets an installed store app. When no activity
                        // handles it, the same details page is opened through its web address
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appname)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appname)));
                    }
                    // Returning true marks the click as handled.
                    return true;
                }
            });

            Preference sharekey = findPreference("shareKey");
            sharekey.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // The app's user-visible label becomes the share subject.
                        final String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                        // The body is the localized recommendation followed by the store web link,
                        // with the package name lowercased.
                        intent.putExtra(Intent.EXTRA_TEXT, getString(Strings.photo_actvity_app_recommand) + "https://play.google.com/store/apps/details?id=" + context.getPackageName().toLowerCase(Locale.ENGLISH) + " \n\n");
                        // The chooser lets the user pick the sending app. Any exception raised
                        // while building or launching the intent is caught, and the click still
                        // counts as handled.
                        startActivity(Intent.createChooser(intent, getString(Strings.photo_activity_share_title)));
                    } catch (Exception e) {
                    }

                    return true;
                }
            });

            Preference otherKey = findPreference("otherKey");
            otherKey.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        // This uses the same two-step fallback as the rate entry, but opens the
                        // developer page instead of this app's page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=YOUR_DEVELOPER_ID")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                    }
                    return true;
                }
            });

            Preference version = findPreference("version");
            PackageInfo pInfo = null;
            try {
                // Flags 0 requests basic package info, which is enough to read versionName.
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String version1 = pInfo.versionName;
                // app_version is used as a format pattern that takes the version name. For
                // example, a pattern "Version %s" with versionName 2.1 gives the title "Version
                // 2.1".
                version.setTitle(String.format(getString(Strings.app_version), version1));
            } catch (PackageManager.NameNotFoundException e) {
                // If the lookup fails, the title is set blank and the rest of the setup continues.
                version.setTitle("");
            }

            final Context cxt = getActivity();
            version.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        // Each click builds a new ChangeLog from the activity context and shows
                        // its dialog at once.
                        final ChangeLog changeLog = new ChangeLog(cxt);
                        changeLog.createDialog().show();
                    } catch (ActivityNotFoundException anfe) {
                    }
                    return true;
                }
            });

        }
    }
}
