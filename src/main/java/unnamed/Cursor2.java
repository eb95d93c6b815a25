package unnamed;

/**
 * A resource load that the engine started through Connection.openCursor. The engine calls
 * advance() when it no longer wants the resource; the load then stops and reports nothing more.
 */
public abstract class Cursor2 {
    public abstract void advance();
}
