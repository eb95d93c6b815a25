/*
 * Immutable int value that defaults to DisplayMode.modeOne, which is 1.
 */
package unnamed;

public class IntSetting {
    public final int value;
    
    public IntSetting()
    {
    	this(DisplayMode.modeOne);
    }
    
    public IntSetting(int newValue)
    {
        this.value = newValue;
    }
}
