/*
 * Carries a replaceable AnchoredPopup reference; cancelable is always true.
 */
package unnamed;

public class PopupHolder
{
	public AnchoredPopup popup;
	public final boolean cancelable;
	
	public PopupHolder(AnchoredPopup anchoredpopup)
	{
		popup = anchoredpopup;
		cancelable = true;
	}
}
