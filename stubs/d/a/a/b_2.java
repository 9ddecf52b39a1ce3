// Stand-in for the event bus library's subscription keeper (no registry serves it).
package d.a.a;

import f.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Keeps subscriptions under their owners, weakly keyed, so that an owner's end drops them. */
public class b_2 {
    private static final Map<Object, List<e_2>> subscriptions = new WeakHashMap<>();

    /** Ties the subscription to its owner. */
    public static synchronized void a(e_2 subscription, Object owner) {
        List<e_2> owned = subscriptions.get(owner);
        if (owned == null) {
            owned = new ArrayList<>();
            subscriptions.put(owner, owned);
        }
        owned.add(subscription);
    }
}
