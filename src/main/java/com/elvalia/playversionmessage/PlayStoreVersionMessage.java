/*
 * Read-only holder of one message's language, title and text. Each getter returns null while its
 * field has not been set.
 */
package com.elvalia.playversionmessage;

/**
 * One language's text of the Play Store version message, read from the version JSON.
 */
public class PlayStoreVersionMessage {

  private String language;
  private String title;
  private String message;

  public String getLanguage() {
    return language;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }
}
