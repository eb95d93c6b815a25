// Stand-in for Chromium base's org.chromium.base.CommandLine: parses "--name" and "--name=value"
// switches into a map kept in memory; there is no native command line behind it.
package org.chromium.base;

import java.util.HashMap;
import java.util.Map;

public class CommandLine {
    private static CommandLine instance;

    /** Switch name to value; a switch given without "=value" maps to "". */
    private final Map<String, String> switches = new HashMap<String, String>();

    /**
     * args[0] is the program name. Then every "--name" or "--name=value" is a switch, up to a lone
     * "--"; other arguments are skipped.
     */
    private CommandLine(String[] args) {
        if (args == null) {
            return;
        }
        for (int i = 1; i < args.length; i++) {
            String arg = args[i];
            if ("--".equals(arg)) {
                break;
            }
            if (arg == null || !arg.startsWith("--")) {
                continue;
            }
            int equals = arg.indexOf('=');
            String name = equals < 0 ? arg.substring(2) : arg.substring(2, equals);
            if (name.length() > 0) {
                switches.put(name, equals < 0 ? "" : arg.substring(equals + 1));
            }
        }
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    /** Replaces the command line with one parsed from args; null gives one without switches. */
    public static synchronized void init(String[] args) {
        instance = new CommandLine(args);
    }

    public static synchronized CommandLine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CommandLine.init() has not been called");
        }
        return instance;
    }

    public synchronized boolean hasSwitch(String name) {
        return switches.containsKey(name);
    }

    public synchronized void appendSwitch(String name) {
        switches.put(name, "");
    }
}
