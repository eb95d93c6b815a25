package unnamed;

final class MenuItemClickListener implements ItemSelectedListener {
    @Override
    public final void onItemSelected(Object selectedItem) {
        // Items are the string resource ids that BrowserActivity.onAddTabLongClick offers; any
        // other type makes this cast throw.
        final int resId = (Integer) selectedItem;
        if (resId == 2131558507) {
            owner.onOpen();
        } else if (resId == 2131558508) {
            EventBus.dispatchEvent(new IntHolder(PanelType.FIRST));
        } else if (resId == 2131558629) {
            EventBus.dispatchEvent(new IntHolder(PanelType.SECOND));
        } else {
            // The remaining item, the recently closed tabs, ends up as a MenuActionEvent.
            EventBus.dispatchEvent(new MenuActionEvent());
        }
    }

    final BrowserActivity owner;

    MenuItemClickListener(BrowserActivity owner) {
        this.owner = owner;
    }
}
