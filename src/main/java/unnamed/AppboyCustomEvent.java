/*
 * Custom-event metric built on the counter attribute with initial value 0 and threshold 0. Its
 * commit ignores flush and pending and logs the named event with any attached properties whenever
 * Appboy is set. report writes the count and the properties to the log as quoted key=value pairs.
 */
package unnamed;

import android.text.TextUtils;

import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class AppboyCustomEvent extends AppboyCounterAttribute {
	AppboyProperties properties;

	AppboyCustomEvent(AttributeManager manager, Metric metric)
	{
		super(manager, metric, 0, 0);
	}

	@Override
	public final boolean commit(boolean flush)
	{
		if (owner.appboy == null) {
			return false;
		} else {
			owner.appboy.logCustomEvent(attributeKey, properties);
			return true;
		}
	}

	@Override
	protected final String getKeyPrefix()
	{
		return "abe";
	}

	public final void report()
	{
		if (properties == null) {
			owner.log(3, getName(), value);
		} else {
			ArrayList<String> propStrings = new ArrayList<>(properties.size());
			JSONObject propMap = properties.forJsonPut();
			Iterator keys = propMap.keys();

			while (keys.hasNext()) {
				String key = (String) keys.next();

				try {
					// A property whose value cannot be read from the JSON map is skipped silently.
					propStrings.add("\"" + key + "\"" + "=" + "\"" + propMap.get(key) + "\"");
				} catch (JSONException ignored) {
				}
			}

			owner.logInternal(12, InfoLogger.highlight(getName()), value, TextUtils.join(",", propStrings));
		}
	}
}
