// Stand-in server: one short output line per event, colour codes stripped; part of the host stand-in, not Spigot's code.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Out {
    private static final int MAX = 20000;
    /** The last printed lines (colour codes stripped), for tests. */
    public static final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    private Out() {
    }

    public static void line(String s) {
        String text = String.valueOf(s).replaceAll("\u00a7.", "");
        synchronized (lines) {
            if (lines.size() >= MAX) {
                lines.subList(0, MAX / 2).clear();
            }
            lines.add(text);
        }
        System.out.println(text);
    }

    public static void clear() {
        lines.clear();
    }
}
