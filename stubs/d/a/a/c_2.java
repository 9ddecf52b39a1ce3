// Stand-in for the event bus library's event stream (no registry serves it); hands on to rxjava.
package d.a.a;

import f.e_2;
import f.f.b_2;
import rx.Observable;
import rx.Subscription;

/** A stream of the bus's events. */
public class c_2<T> {
    private final Observable<T> events;

    c_2(Observable<T> events) {
        this.events = events;
    }

    /** The stream of the events of that class only. */
    public <R> c_2<R> g(Class<R> type) {
        return new c_2<>(events.ofType(type));
    }

    /** Subscribes the action; b() of the result unsubscribes it. */
    public e_2 j(b_2<T> action) {
        Subscription subscription = events.subscribe(action::f);
        return subscription::unsubscribe;
    }
}
