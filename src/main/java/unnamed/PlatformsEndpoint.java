/*
 * Answers the analytics/platforms route with a JSON array of the reporter's logger names, in the
 * order the reporter added them.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;

final class PlatformsEndpoint
{
	final AnalyticsReporter owner;

	private PlatformsEndpoint(AnalyticsReporter analyticsReporter)
	{
		owner = analyticsReporter;
	}

	/**
	 * Ignores its byte argument.
	 */
	PlatformsEndpoint(AnalyticsReporter analyticsReporter, byte b)
	{
		this(analyticsReporter);
	}

	@Route(path = "analytics/platforms")
	public final Response getPlatforms(Request request)
	{
		JSONArray json = new JSONArray();
		for (BaseLogger logger : (List<BaseLogger>)owner.observers)
		{
			json.put(logger.name);
		}
		return Response.ofJson(json.toString());
	}
}
