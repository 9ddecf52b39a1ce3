// Stand-in for the event bus library's subscription keeper (no registry serves it).
package event.bus.rx;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Keeps subscriptions under their owners, weakly keyed, so that an owner's end drops them. */
public class RxBusSubscriptions {
    private static final Map<Object, List<Subscription>> subscriptions = new WeakHashMap<>();

    /** Ties the subscription to its owner. */
    public static synchronized void register(Subscription subscription, Object owner) {
        List<Subscription> owned = subscriptions.get(owner);
        if (owned == null) {
            owned = new ArrayList<>();
            subscriptions.put(owner, owned);
        }
        owned.add(subscription);
    }
}
