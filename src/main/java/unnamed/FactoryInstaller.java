/*
 * Wraps a support LayoutInflaterFactory in InflaterFactoryBase and installs it on the inflater; a
 * null factory installs null.
 */
package unnamed;

import android.support.v4.view.LayoutInflaterFactory;
import android.view.LayoutInflater;

class FactoryInstaller
{
    public void setFactory(LayoutInflater inflater, LayoutInflaterFactory factory)
    {
        LayoutInflater.Factory lfactory = null;
        if (factory != null)
            lfactory = new InflaterFactoryBase(factory);
        inflater.setFactory(lfactory);
    }
}
