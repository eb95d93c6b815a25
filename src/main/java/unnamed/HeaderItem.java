package unnamed;

final class HeaderItem implements BaseItem {
    public final mx item;
    public int index;

    public HeaderItem(mx list){
        this.item = list;
    }

    @Override
    public final int getType() {
        return TYPE;
    }

    /**
     * The view type is taken once, when the class is initialized.
     */
    public static final int TYPE = IoUtils.nextViewType();


}
