/*
 * Event-bus subscriber that applies hint events to one shared HintManager. It shows hints under a
 * cooldown between different types, hides all hints, wraps a hint with an in-app message, records
 * timeouts, and drops hints that are removed or hidden. Every handler reads or writes the
 * manager's fields: the hints map, the hintsBlocked flag, the last shown type and time, and the
 * subscribers map.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

final class HintEventListener {
    final HintManager manager;

    private HintEventListener(HintManager hintManager) {
        this.manager = hintManager;
    }

    HintEventListener(HintManager hintManager, byte ignored) {
        this(hintManager);
    }

    @Subscribe
    public final void onHintShown(HintShownEvent hintShownEvent) {
        // Nothing is shown while hints are blocked, while no activity is attached, or when
        // HintManager reports the type as disabled.
        if (!this.manager.hintsBlocked && this.manager.activity != null && HintManager.isHintEnabled(hintShownEvent.type)) {
            Hint hint = (Hint) this.manager.hints.get(hintShownEvent.type);
            // Another hint type is held back while the cooldown since the last shown hint runs
            boolean isCooldown = (hintShownEvent.type == this.manager.lastShownType || !HintManager.isCooldownEnabled() || System.currentTimeMillis() - this.manager.lastShownTime >= HintManager.dismissTimeoutMs) ? false : true;
            if (hint != null && hint.isEnabled() && !isCooldown) {
                // Type and time are updated only when a hint is really shown, so a held-back event
                // does not restart the cooldown.
                this.manager.lastShownType = hintShownEvent.type;
                this.manager.lastShownTime = System.currentTimeMillis();
                hint.show(this.manager.activity);
            }
        }
    }

    @Subscribe
    public final void onHideAllHints(OptionalTask optionalTask) {
        // Hides every registered hint but leaves the entries in the map.
        for (Map.Entry entry : (Set<Map.Entry>) this.manager.hints.entrySet()) {
            ((Hint) entry.getValue()).hide();
        }
    }

    @Subscribe
    public final void onHintMessage(HintedMessage hintedMessage) {
        // Matches the message index against HintType codes. An unknown code gives null and the
        // message is ignored.
        HintType fromCode = HintType.fromCode(hintedMessage.index);
        if (fromCode != null && this.manager.canShow(fromCode)) {
            // The existing hint is taken out, or a new one created, and then put back wrapped. The
            // map keeps one entry per type. If createHint returns null, nothing is put back.
            Hint hint = (Hint) this.manager.hints.remove(fromCode);
            if (hint == null) {
                hint = this.manager.createHint(fromCode);
            }
            if (hint != null) {
                InAppMessageHint messageHint = new InAppMessageHint(hint, hintedMessage.message);
                this.manager.hints.put(fromCode, messageHint);
            }
        }
    }

    @Subscribe
    public final void onHintTimeout(HintTimeoutEvent hintTimeoutEvent) {
        // Saves the time and current session count for the type, logs level 3 with the type's
        // history tag, and unregisters the type's subscriber if one is stored.
        HintManager.saveShownTime(hintTimeoutEvent.hint.getType(), System.currentTimeMillis());
        HintManager.saveSessionCount(hintTimeoutEvent.hint.getType(), AppServices.getSession().getSessionCount());
        this.manager.logger.log(LogSource.HINTS, 3, hintTimeoutEvent.hint.getType().getHistoryTag());
        Object remove = this.manager.subscribers.remove(hintTimeoutEvent.hint.getType());
        if (remove != null) {
            EventBus.unregister(remove);
        }
    }

    @Subscribe
    public final void onHintRemoved(HintRemoveEvent hintRemoveEvent) {
        // Drops and unsubscribes the hint before logging level 4.
        removeHint(hintRemoveEvent.hint.getType());
        this.manager.logger.log(LogSource.HINTS, 4, hintRemoveEvent.hint.getType().getHistoryTag());
    }

    @Subscribe
    public final void onHintHidden(HintHideEvent hintHideEvent) {
        // Same removal as onHintRemoved, but with no log entry.
        removeHint(hintHideEvent.hint.getType());
    }

    @Subscribe
    public final void onHintsToggled(HintsToggleEvent hintsToggleEvent) {
        // The event flag is stored as hintsBlocked, so true stops onHintShown from showing
        // anything.
        this.manager.hintsBlocked = hintsToggleEvent.enabled;
    }

    private void removeHint(HintType hintType) {
        // A type with no entry is ignored. Otherwise the hint is unsubscribed after it leaves the
        // map.
        Hint hint = (Hint) this.manager.hints.remove(hintType);
        if (hint != null) {
            hint.unsubscribe();
        }
    }
}
