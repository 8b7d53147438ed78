/*
 * Holds one language's promo texts and image address in public, mutable fields that the
 * constructor fills in as given, without checking them. Because it is Serializable, the whole
 * object can be passed through Java serialization.
 */
package com.elvalia.promodialog;

import java.io.Serializable;

/**
 * The texts of a full-screen promo in one language, with the promo image meant for it.
 */
public class FullScreenText implements Serializable {
    public String language;
    public String header;
    public String subHeader;
    public String message;
    public String buttonText;
    /**
     * This is the only field without a getter, so callers read it directly. It can be null,
     * because the constructor stores any value.
     */
    public String imageUrl;

    public FullScreenText(String language, String header, String subHeader, String message,
                          String buttonText, String imageUrl) {
        this.language = language;
        this.header = header;
        this.subHeader = subHeader;
        this.message = message;
        this.buttonText = buttonText;
        this.imageUrl = imageUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getHeader() {
        return header;
    }

    public String getSubHeader() {
        return subHeader;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }
}
