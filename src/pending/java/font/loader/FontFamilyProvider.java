/*
 * Contract for building an o_2 font family from a name and a weight list.
 */
package font.loader;

import androidx.compose.ui.text.font.o_2;

import java.util.List;

public interface FontFamilyProvider {
    o_2 createFontFamily(String name, List weightList);
}
