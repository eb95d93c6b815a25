/*
 * Bus subscriber that forwards events to its BaseSettingsFragment. Setting changes feed the reload
 * tracker and re-run onLoaded. A language change shows a restart prompt and re-runs onLoaded.
 * Sync, state and default-handler events refresh the header, the debug sections and the
 * default-handler row.
 */
package unnamed;

final class FragmentEventHandler {
    final BaseSettingsFragment fragment;

    private FragmentEventHandler(BaseSettingsFragment owner) {
        this.fragment = owner;
    }

    FragmentEventHandler(BaseSettingsFragment owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onSettingChanged(SettingEvent event) {
        this.fragment.reloadTracker.onSettingChanged(event);
        this.fragment.onLoaded();
    }

    @Subscribe
    public final void onPreferencesChanged(LanguageChangeEvent event) {
        // The prompt's OK button posts a restart event, and Cancel only dismisses the prompt.
        OperaDialog dialog = new OperaDialog(this.fragment.getActivity());
        dialog.setTitle(this.fragment.getString(R.string.force_restart_title, new Object[]{this.fragment.getString(R.string.application_name)}));
        dialog.setMessage(R.string.force_restart_message);
        dialog.setNegativeButton(R.string.cancel, new DismissDialogListener(this.fragment, dialog));
        dialog.setPositiveButton(R.string.ok, new DefaultDialogClickListener(this.fragment));
        dialog.show();
        this.fragment.onLoaded();
    }

    @Subscribe
    public final void onHeaderChanged(SyncStatusEvent event) {
        this.fragment.refreshHeader();
    }

    @Subscribe
    public final void onStatusChanged(StateChangedEvent event) {
        // Checks rootView for null because setupSection looks up views under it.
        if (this.fragment.rootView != null) {
            this.fragment.setupSection(this.fragment.rootView);
        }
    }

    @Subscribe
    public final void onDefaultHandlerChanged(ResolveInfoHolder holder) {
        this.fragment.updateDefaultHandler(holder.resolveInfo);
    }
}
