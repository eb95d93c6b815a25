/*
 * Empty marker type; ProgressDialogController dispatches an instance when its dialog opens.
 */
package unnamed;

public class ConstructorMarker
{

    private ConstructorMarker()
    {
    }

    ConstructorMarker(byte byte0)
    {
        this();
    }
}
