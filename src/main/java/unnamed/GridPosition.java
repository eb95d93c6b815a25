package unnamed;

/** Basic tuple describing a row, column position */
public class GridPosition {
    /**
     * Both coordinates are final and fixed at construction.
     */
    public final int row;
    public final int column;

    public GridPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
