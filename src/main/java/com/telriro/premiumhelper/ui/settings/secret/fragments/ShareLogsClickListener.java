/*
 * Shares a log file through the system chooser when a view is clicked. It turns the captured log
 * item's path into a content URI through FileProvider, under an authority derived from the package
 * name. It then wraps the URI in a plain-text SEND intent and launches the chooser from the
 * fragment. If no activity can take the intent, it shows a toast instead.
 */
package com.telriro.premiumhelper.ui.settings.secret.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.telriro.premiumhelper.PremiumHelper;

import model.LogItem;

import java.io.File;

public final class ShareLogsClickListener implements View.OnClickListener {
    public final LogsFragment logsFragment;
    public final LogItem logs;

    public ShareLogsClickListener(LogsFragment logsFragment, LogItem logItem) {
        this.logsFragment = logsFragment;
        this.logs = logItem;
    }

    public final void onClick(View view) {
        String filePath = this.logs.getPath();
        LogsFragment logsFragment = this.logsFragment;
        Context context = logsFragment.getContext();
        // A fragment with no attached context gives null here, and the click then does nothing.
        if (context != null) {
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".com.telriro.premiumhelper.share", new File(filePath));
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.STREAM", uriForFile);
            Intent chooser = Intent.createChooser(shareIntent, "Share Logs File");
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                PremiumHelper.getInstance().ignoreNextAppStart();
                logsFragment.startActivity(chooser);
                return;
            }
            Toast.makeText(context, "No app available to handle this action", Toast.LENGTH_SHORT).show();
        }
    }
}
