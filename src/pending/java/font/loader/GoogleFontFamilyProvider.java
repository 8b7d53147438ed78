/*
 * Builds a font family from remote fonts, one per entry of the weight list. All of them share one
 * provider config, created once per instance from a certificate resource.
 */
package font.loader;

import androidx.compose.ui.text.font.o_2;
import androidx.compose.ui.text.font.u_2;

import fontrequest.FontProviderConfig;
import fontrequest.RemoteFont;

import fontresources.CertificateResources;

import listutil.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GoogleFontFamilyProvider implements FontFamilyProvider {

    public final FontProviderConfig certRequest = new FontProviderConfig(CertificateResources.com_google_android_gms_fonts_certs);

    @Override
    public final o_2 createFontFamily(String name, List weightList) {
        try {
            // An empty name throws IllegalArgumentException, and the catch below turns it into a
            // printed stack trace and a null result. The same happens for a null name or a list
            // element that is not a u_2.
            if (name.length() > 0) {
                List<u_2> list = weightList;
                ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // For example, a non-empty name with two weight entries yields two RemoteFonts
                    // in list order.
                    arrayList.add(new RemoteFont(name, certRequest, (u_2) it.next(), true));
                }
                return new o_2(arrayList);
            }
            throw new IllegalArgumentException("name cannot be empty");
        } catch (Exception e) {
            // Any failure yields no font family.
            e.printStackTrace();
            return null;
        }
    }
}
