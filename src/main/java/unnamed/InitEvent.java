/*
 * Payload-free event dispatched when LanguageManager marks itself initialized.
 */
package unnamed;

public class InitEvent {
}
