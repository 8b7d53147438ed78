// Stand-in (data binding adapters, not served here): sets a bound text on a TextView.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /** Sets the text unless the view already shows the same characters. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == current || (text == null && current.length() == 0)) {
            return;
        }
        // Spanned text is always set here, while the library's adapter skips it when it equals the
        // current text.
        if (text != null && !(text instanceof Spanned) && TextUtils.equals(text, current)) {
            return;
        }
        view.setText(text);
    }
}
