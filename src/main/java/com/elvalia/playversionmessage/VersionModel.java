/*
 * Reads a JSON file with Gson into an error code, a version code and per-language store messages,
 * then picks the message for a language. loadFromJson logs any read or parse failure and returns
 * null, so callers must check the result before using it.
 */
package com.elvalia.playversionmessage;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class VersionModel {

  static final String TAG = "VersionModel";

  /**
   * UPDATE_FATAL's value 0 is the error value the dialog pairs with finishing the activity.
   */
  public static final int UPDATE_FATAL = 0;
  public static final int UPDATE_NORMAL = 1;
  public static final int UPDATE_TRIVIAL = 2;

  private int errorCode;
  private int versionCode;
  private PlayStoreVersionMessage[] playStoreVersionMessages;

  public static VersionModel loadFromJson(String filePath) {
    try {
      FileInputStream fis = new FileInputStream(filePath);
      DataInputStream in = new DataInputStream(fis);
      BufferedReader br = new BufferedReader(new InputStreamReader(in));
      String strLine;
      String jsonString = "";

      while ((strLine = br.readLine()) != null) {
        // Joining drops line breaks, which JSON parsing tolerates because they only separate
        // tokens.
        jsonString += strLine;
      }

      in.close();
      Gson gson = new Gson();
      // Gson fills the private fields by name, so the JSON keys must be errorCode, versionCode and
      // playStoreVersionMessages.
      return gson.fromJson(jsonString, VersionModel.class);
    } catch (Exception e) {
      Log.e(TAG, "Error: " + e.getMessage());
      return null;
    }
  }

  public PlayStoreVersionMessage getPlayStoreMessage(String language) {
    if (playStoreVersionMessages == null) return null;
    for (PlayStoreVersionMessage playStoreVersionMessage : playStoreVersionMessages) {
      if (playStoreVersionMessage == null) continue;
      if (playStoreVersionMessage.getLanguage().equals(language)) return playStoreVersionMessage;
    }
    // Fall back to the first non-null message when no language matches
    for (PlayStoreVersionMessage playStoreVersionMessage : playStoreVersionMessages) {
      if (playStoreVersionMessage != null) return playStoreVersionMessage;
    }
    return null;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public int getVersionCode() {
    return versionCode;
  }
}
