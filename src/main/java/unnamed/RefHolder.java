/*
 * Carries a replaceable reference to an AppDialogFragment.
 */
package unnamed;

public class RefHolder
{
	public AppDialogFragment target;
	
	public RefHolder(AppDialogFragment appdialogfragment)
	{
		target = appdialogfragment;
	}
}
