/*
 * Backs a language list in which pinned choices come first, then a separator row, then every other
 * available language sorted by display name. Everything is built once in the constructor from
 * LanguageManager data. Rows are then served by position. Subclasses only create and bind row
 * views; the separator is disabled and uses its own view type.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class LanguageListAdapter extends BaseAdapter {
    private final List items = new ArrayList();
    /**
     * Row of the saved language; it stays 0 when nothing is saved or no row matches.
     */
    public int selectedPosition;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public LanguageListAdapter(Context context) {
        LangPackIndex index = new LangPackIndex(context.getApplicationContext());
        List available = LanguageManager.getAvailableLanguages(index);
        List choices = LanguageManager.getLanguageChoices(index);
        List excluded = FontGlyphChecker.getRenderableLanguages(context);
        // Available codes that appear in FontGlyphChecker's list are skipped. A code naming the
        // same language as the system locale is replaced by the system locale's own code.
        for (String code : (List<String>) available) {
            if (!excluded.contains(code)) {
                if (LanguageManager.isSameLanguage(index, LanguageManager.parseLocale(code), LanguageManager.getSystemLocale())) {
                    code = LanguageManager.toLanguageCode(LanguageManager.getSystemLocale());
                }
                items.add(new LanguageEntry(code));
            }
        }
        // Only the available languages are sorted. The choices are then inserted at the front in
        // their given order, so they keep that order. For example, choices [a, b] and sorted [x,
        // y] give [a, b, separator, x, y].
        Collections.sort(items, new LocaleNameComparator(this));
        int i = 0;
        for (String code : (List<String>) choices) {
            items.add(i, new LanguageEntry(code));
            i++;
        }
        // Separator between the pinned choices and the sorted list
        items.add(i, new LanguageEntry());
        if (!TextUtils.isEmpty(LanguageManager.getSavedLanguage())) {
            Locale locale = LanguageManager.parseLocale(LanguageManager.getSavedLanguage());
            // The search starts at row 1. A match in row 0 still ends with selectedPosition 0,
            // because that is the default. Separator rows are skipped, since their locale is null.
            for (int position = 1; position < items.size(); position++) {
                LanguageEntry entry = (LanguageEntry) items.get(position);
                if (!entry.isSpecial() && LanguageManager.isSameLanguage(index, locale, entry.locale)) {
                    selectedPosition = position;
                    return;
                }
            }
            return;
        }
    }

    public abstract View newView(LanguageEntry entry, ViewGroup parent);

    public abstract void bindView(int position, LanguageEntry entry, View view);

    @Override
    public boolean isEnabled(int position) {
        return !((LanguageEntry) items.get(position)).isSpecial();
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep separator views apart from language views. getView can then reuse
        // convertView without giving a separator view to a language row.
        return ((LanguageEntry) items.get(position)).isSpecial() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public final LanguageEntry getItemAt(int position) {
        return (LanguageEntry) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageEntry entry = (LanguageEntry) items.get(position);
        if (convertView == null) {
            convertView = newView(entry, parent);
        }
        bindView(position, entry, convertView);
        return convertView;
    }
}
