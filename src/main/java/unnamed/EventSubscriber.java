/*
 * Event-bus handlers that set StatusBarTint's day, night and dark flags and then recompute the
 * status bar color, animated over the event's duration or applied at once for layout and reset
 * events.
 */
package unnamed;

final class EventSubscriber
{
	private EventSubscriber()
	{
	}
	
	EventSubscriber(byte byte0)
	{
		this();
	}
	
	@Subscribe
	public final void onDayModeEvent(ModeChangeParams params)
	{
		StatusBarTint.darkMode = false;
		StatusBarTint.updateTint(params.duration);
	}
	
	@Subscribe
	public final void onNightModeEvent(ShowAnimParams params)
	{
		StatusBarTint.darkMode = true;
		StatusBarTint.updateTint(params.durationMs);
	}
	
	@Subscribe
	public final void onLayoutChanged(SettingEvent event)
	{
		// Only the app_layout setting changes the tint; other keys are ignored.
		if(event.key.equals("app_layout"))
			StatusBarTint.updateTint(0);
	}
	
	@Subscribe
	public final void onNightToggled(IntEvent event)
	{
		StatusBarTint.nightMode = event.value != 0;
		StatusBarTint.updateTint(StatusBarTint.window.getContext()
			.getResources().getInteger(0x7f0e000c));
	}
	
	@Subscribe
	public final void onReset(ResetEvent event)
	{
		StatusBarTint.updateTint(0);
	}
}
