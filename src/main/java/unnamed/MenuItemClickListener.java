package unnamed;

final class MenuItemClickListener implements ItemSelectedListener {
    @Override
    public final void onItemSelected(Object selectedItem) {
        // Items are the string resource ids that BrowserActivity.onAddTabLongClick offers; any
        // other type makes this cast throw.
        final int resId = (Integer) selectedItem;
        if (resId == R.string.menu_open) {
            owner.onOpen();
        } else if (resId == R.string.menu_bookmark) {
            EventBus.dispatchEvent(new IntHolder(PanelType.FIRST));
        } else if (resId == R.string.menu_overview) {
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
