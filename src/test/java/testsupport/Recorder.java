package testsupport;

import java.util.ArrayList;
import java.util.List;

/** Keeps what a listener was told, as "event code message" lines. */
public class Recorder {
    public final List<String> events = new ArrayList<>();

    public synchronized void add(String event, Object code, String msg) {
        events.add(event + " " + code + " " + msg);
    }

    /** The first recorded line that starts with the prefix, or null. */
    public synchronized String first(String prefix) {
        for (String e : events) {
            if (e.startsWith(prefix)) {
                return e;
            }
        }
        return null;
    }
}
