/*
 * Implements ParsingErrorLogger by handing each exception to the interface's static
 * ParsingErrorLogger.b.
 */
package app.parsing;

import com.yandex.div.json.ParsingErrorLogger;

public final class AlternateParsingErrorLogger implements ParsingErrorLogger {
  @Override
  public void logError(Exception e) {
    ParsingErrorLogger.b(e);
  }
}
