/*
 * Consumer of objects, with accept and consume as separate calls.
 */
package unnamed;

public interface Sink  {
    void consume(Object input);

    boolean accept(Object input);
}
