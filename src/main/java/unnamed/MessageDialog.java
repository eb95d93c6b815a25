/*
 * Message dialog built entirely by the base configure, with no changes.
 */
package unnamed;

public final class MessageDialog extends MessageDialogFactory
{
	public MessageDialog(TabListener callback, String title, String message)
	{
		super(callback, title, message, (byte)0);
	}
}
