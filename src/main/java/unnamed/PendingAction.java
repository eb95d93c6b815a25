package unnamed;

public final class PendingAction {
    /**
     * Counter shared by all instances; only its value modulo 100 is used, so the 101st action gets
     * serial 100 again.
     */
    private static int nextSerial = 0;
    public final String label;
    public final int offsetX;
    public final int offsetY;
    public final int kind;
    public final int serial;
    public final ResultCallback2 callback;

    PendingAction(String label, ResultCallback2 callback, int kind) {
        this.label = label;
        this.offsetX = 0;
        this.offsetY = 0;
        this.kind = kind;
        // Serials cycle through the range 100..199
        this.serial = PendingAction.nextSerial++ % 100 + 100;
        this.callback = callback;
    }
}
