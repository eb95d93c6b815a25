package unnamed;

final class MenuItemClickListener implements ItemSelectedListener {
    @Override
    public final void onItemSelected(Object selectedItem) {
        // Items are string resource ids; any other type makes this cast throw.
        final int resId = (Integer) selectedItem;
        if (resId == R.string.menu_open) {
            owner.onOpen();
        } else if (resId == R.string.menu_bookmark) {
            EventBus.dispatchEvent(new IntHolder(PanelType.FIRST));
        } else if (resId == R.string.menu_overview) {
            EventBus.dispatchEvent(new IntHolder(PanelType.SECOND));
        } else {
            // Any unmatched id ends up as a generic MenuActionEvent.
            EventBus.dispatchEvent(new MenuActionEvent());
        }
    }

    final BrowserActivity owner;

    MenuItemClickListener(BrowserActivity owner) {
        this.owner = owner;
    }
}
