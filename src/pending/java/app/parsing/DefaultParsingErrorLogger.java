/*
 * Implements ParsingErrorLogger by handing each exception to the interface's static
 * ParsingErrorLogger.a.
 */
package app.parsing;

import com.yandex.div.json.ParsingErrorLogger;

public final class DefaultParsingErrorLogger implements ParsingErrorLogger {
  @Override
  public void logError(Exception e) {
    ParsingErrorLogger.a(e);
  }
}
