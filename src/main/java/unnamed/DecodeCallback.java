/*
 * Keeps the arguments for a later ScrollView2.showDialog call. It forwards them, with the chosen
 * int array, only when onSelected reports true; a false result drops them.
 */
package unnamed;

final class DecodeCallback implements ChoiceDialogCallback {
    final ScrollView2 owner;
    final String path;
    final byte[][] data;
    final boolean flag;

    DecodeCallback(final ScrollView2 owner, final String path, final byte[][] data, final boolean flag) {
        super();
        this.owner = owner;
        this.path = path;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public final void onSelected(final boolean b, final int[] array) {
        if (b) {
            ScrollView2.showDialog(this.owner, this.path, this.data, array, this.flag);
        }
    }
}
