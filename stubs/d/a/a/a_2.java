// Stand-in for the event bus library (no registry serves it): a working bus that hands on to
// io.reactivex:rxjava 1.3.8.
package d.a.a;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/** The app's event bus: every event posted with d() reaches each live subscriber at once. */
public class a_2 {
    /** The one bus of the app. */
    public static final a_2 d_4 = new a_2();

    private final Subject<Object, Object> subject = PublishSubject.create().toSerialized();

    /** The stream of all events. */
    public c_2<Object> a() {
        return new c_2<>(subject);
    }

    /** Posts an event to every live subscriber, on the posting thread. */
    public void d(Object event) {
        subject.onNext(event);
    }
}
