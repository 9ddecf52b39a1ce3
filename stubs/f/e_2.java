// Stand-in for the event bus library's subscription type (no registry serves it).
package f;

/** A subscription to the bus; b() ends it, so its action gets no more events. */
public interface e_2 {
    void b();
}
