/*
 * Shows a titled message with one button that opens this app's store listing. onCreateView reads
 * the title, message and error code from the fragment arguments under "title", "msg" and "err" and
 * keeps the hosting activity. The click listener then acts on those fields. show adds the fragment
 * with a commit that tolerates saved state.
 */
package com.elvalia.playversionmessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;

import jj.Id;
import jj.Layout;
import jj.Style;

public class PlayStoreVersionDialog extends DialogFragment {

  public String title;
  public String message;
  public int error;
  public Activity activity;

  public View.OnClickListener positiveButtonListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == Id.md_positive_button) {
        getDialog().dismiss();

        // If no app handles the market URI, startActivity throws and the exception is swallowed,
        // so the fatal-update check below still runs.
        try {
          if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lowercasing with a fixed English locale keeps the URI the same whatever the device
            // locale is.
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName().toLowerCase(Locale.ENGLISH)));
            startActivity(intent);
          }
        } catch (Exception e) {
        }
        // A fatal update closes the app after opening the store page
        if (error == 0 && activity != null) {
          activity.finish();
        }
      }
    }
  };

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // A window feature must be requested before content is set, which is why this happens here and
    // not in onCreateView.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().getAttributes().windowAnimations = Style.MaterialStyledDialogs_DialogAnimationNormal;
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View v = inflater.inflate(Layout.dialog_play_store_version, container);

    TextView titleTextView = (TextView) v.findViewById(Id.md_styled_dialog_title);
    TextView descriptionTextView = (TextView) v.findViewById(Id.md_styled_dialog_description);

    title = getArguments().getString("title");
    message = getArguments().getString("msg");
    // getInt yields 0 when "err" is missing, which the listener treats as a fatal update.
    error = getArguments().getInt("err");
    activity = getActivity();

    titleTextView.setText(title);
    descriptionTextView.setText(message);

    v.findViewById(Id.md_positive_button).setOnClickListener(positiveButtonListener);

    return v;
  }

  @Override
  public void show(FragmentManager fragmentManager, String tag) {
    try {
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.add(this, tag);
      // This lets the dialog be added after the host has saved its state. Any other
      // IllegalStateException is ignored, and then no dialog appears.
      ft.commitAllowingStateLoss();
    } catch (IllegalStateException ignored) {
    }
  }
}
