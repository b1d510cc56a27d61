package app.config.util;

public class AppLog {
  public static final boolean DEBUG = false;

  public AppLog() {}

  public static void verbose(String tag, String logMessage) {
  }

  public static void debug(String tag, String logMessage) {
  }

  public static void info(String tag, String logMessage) {
  }

  public static void warn(String tag, String logMessage) {
  }

  public static void error(String tag, String logMessage) {
  }

  public static void trace(String tag, String logMessage) {
  }

  public static void notice(String tag, String logMessage) {
  }

  public static void critical(String tag, String logMessage) {
  }

  public static void alert(String tag, String logMessage) {
  }
}
