/*
 * Declares two url-keyed list methods and one implicitly static, final shared instance field.
 */
package okhttp3;

import java.util.List;

public interface j_2 {
  androidx.paging.r_2 a = new androidx.paging.r_2();

  List<i> a(p_2 url);

  void b(p_2 url, List<i> cookies);
}
