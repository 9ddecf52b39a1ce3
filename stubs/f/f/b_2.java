// Stand-in for the event bus library's action type (no registry serves it).
package f.f;

/** An action that takes one event. */
public interface b_2<T> {
    void f(T event);
}
