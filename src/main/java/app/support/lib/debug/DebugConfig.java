/*
 * A global debug flag that any code can read and that setDebug changes.
 */
package app.support.lib.debug;

public class DebugConfig {

    public static boolean debug;

    public static void setDebug(boolean debug) {
        DebugConfig.debug = debug;
    }
}
