/*
 * Writes some state to a data stream.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public interface StateWriter
{
	void writeTo(DataOutputStream out) throws IOException;
}
