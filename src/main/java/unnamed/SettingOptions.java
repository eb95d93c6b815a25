package unnamed;

public final class SettingOptions extends SettingsManager {
    @Override
    protected final int[] getEntryResIds(String key) {
        // obml_text_size gains a fourth entry on small screens. Keys not listed here fall through
        // to the superclass. Positions are stored indices; accept_cookies offers no first-party
        // choice, so its middle slot is empty (-1), as in getEntryIds.
        return key.equals("accept_cookies") ? new int[]{2131558617, -1, 2131558618} : key.equals("obml_text_size") ? isSmallScreen() ? new int[]{2131558677, 2131558678, 2131558679, 2131558680} : new int[]{2131558677, 2131558678, 2131558679} : key.equals("feeds") ? new int[]{2131558826, 2131558827} : key.equals("obml_protocol") ? new int[]{2131558687, 2131558688} : key.equals("start_page_tabs") ? new int[]{2131558829, 2131558830} : key.equals("ga_usage_statistics") ? new int[]{2131558711, 2131558712} : super.getEntryResIds(key);
    }

    @Override
    public final int[] getEntryIds(String key) {
        // Ids are mode constants minus one. Without the new layout, app_layout keeps -1 in the
        // first slot. Keys not listed here return null rather than the superclass value.
        return key.equals("accept_cookies") ? new int[]{CookieAcceptMode.ACCEPT_ALL - 1, -1, CookieAcceptMode.ACCEPT_NONE - 1} : key.equals("ga_usage_statistics") ? new int[]{GaUsageMode.ENABLED - 1, GaUsageMode.DISABLED - 1} : key.equals("app_layout") ? useNewLayout ? new int[]{TripleOptionConstants.FIRST - 1, TripleOptionConstants.SECOND - 1, TripleOptionConstants.THIRD - 1} : new int[]{-1, TripleOptionConstants.SECOND - 1, TripleOptionConstants.THIRD - 1} : null;
    }
}
