/*
 * Sends IME content commits to an AppCompatEditText's receive-content pipeline. If the
 * read-permission flag is set, it requests the permission and copies the info into the extras,
 * then builds a ContentInfoCompat around a clip of the content URI. When the view consumes all of
 * it the commit succeeds; otherwise, or if the permission request throws, the wrapped connection
 * gets the original arguments.
 */
package keyboard.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.graphics.colorspace.s_2;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
     public final s_2 host;

     public ContentCommitConnection(InputConnection inputConnection, s_2 host) {
        // Passing false makes the wrapper immutable, so its target connection cannot be replaced
        // later.
        super(inputConnection, false);
        this.host = host;
     }

     @Override
     public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
         ContentHolder contentHolder =
                 inputContentInfo == null ? null : new ContentHolder(new ContentHolder.InputContentWrapper(inputContentInfo));
         boolean result;
         ContentHolder.InputContentWrapper wrapper;
         Bundle extras = opts;
         // The IME asked for read permission on the content URI
         if ((flags & 1) != 0) {
             try {
                 wrapper = contentHolder.wrapper;
                 wrapper.contentInfo.requestPermission();
             } catch (Exception e) {
                 // If the permission grant throws, the content is never offered to the view.
                 Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                 result = super.commitContent(inputContentInfo, flags, opts);
                 return result;
             }
             wrapper = contentHolder.wrapper;
             InputContentInfo contentInfo = wrapper.contentInfo;
             // Extras are copied rather than modified, so the caller's bundle is left as it was;
             // an absent bundle becomes a new empty one.
             extras = opts == null ? new Bundle() : new Bundle(opts);
             extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
         }

         wrapper = contentHolder.wrapper;
         ContentInfoCompat.BuilderCompat builder = null;
         // The clip carries the content description and a single item holding the content URI.
         ClipData cData = new ClipData(wrapper.contentInfo.getDescription(), new ClipData.Item(contentHolder.wrapper.contentInfo.getContentUri()));
         // Source 2 marks content coming from an input method
         if (Build.VERSION.SDK_INT >= 31) {
             builder = new ContentInfoCompat.BuilderCompat31Impl(cData, 2);
         } else {
             ContentInfoCompat.BuilderCompatImpl builder1 = new ContentInfoCompat.BuilderCompatImpl();
             builder1.mClip = cData;
             builder1.mSource = 2;
             builder = builder1;
         }

         builder.setLinkUri(contentHolder.wrapper.contentInfo.getLinkUri());
         builder.setExtras(extras);
         ContentInfoCompat contentInfoCompat = builder.build();
         // performReceiveContent returns whatever the view did not consume; null means it took
         // everything, so the commit counts as handled.
         if (ViewCompat.performReceiveContent((AppCompatEditText) host.c, contentInfoCompat) == null) {
             result = true;
         } else {
             result = super.commitContent(inputContentInfo, flags, opts);
         }
         return result;
     }
}
