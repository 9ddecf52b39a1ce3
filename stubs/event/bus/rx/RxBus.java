// Stand-in for the event bus library (no registry serves it): a working bus that hands on to
// io.reactivex:rxjava 1.3.8.
package event.bus.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/** The app's event bus: every event posted reaches each live subscriber at once. */
public class RxBus {
    /** The one bus of the app. */
    public static final RxBus bus = new RxBus();

    private final Subject<Object, Object> subject = PublishSubject.create().toSerialized();

    /** The stream of all events. */
    public Observable<Object> toObservable() {
        return subject;
    }

    /** Posts an event to every live subscriber, on the posting thread. */
    public void post(Object event) {
        subject.onNext(event);
    }
}
