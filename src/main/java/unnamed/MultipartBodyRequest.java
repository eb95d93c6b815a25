/*
 * Sends a GraphRequest's parameters as a multipart/form-data POST body. addHeaders first lets
 * PostRequest add its headers and then chooses a boundary that none of the values clash with. It
 * writes one part per parameter, sets the Content-Type header with that boundary and writes the
 * body text.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class MultipartBodyRequest extends PostRequest {

	final GraphRequest graphRequest;

	private final MapParams params;

	MultipartBodyRequest(GraphRequest graphRequest, String url,
			MapParams params, JsonResponseParser dispatcher) {
		super(graphRequest, url, HttpMethod.POST, dispatcher);
		this.graphRequest = graphRequest;
		this.params = params;
	}

	@Override
	protected final void addHeaders(RequestWriter request) {
		super.addHeaders(request);
		MapParams params = this.params;
		Collection values = params.values.values();
		// chars holds the boundary bytes; lastIndex is the current length (1 to 72), and
		// currentIndex is the slot stepped once that cap is reached.
		byte chars[] = new byte[72];
		chars[0] = 65;
		Iterator valueIterator = values.iterator();
		String boundary = "A";
		int lastIndex = 1;
		int currentIndex = 0;
		// Lengthen or vary the boundary whenever a value contains it, then
		// check all values again
		while (valueIterator.hasNext()) {
			String parameter = (String) valueIterator.next();
			// A clash is a value that starts with the delimiter or contains it right after a CRLF.
			// Below 72 bytes the boundary grows by one byte of value 65, the same as its first
			// byte, and every value is checked again from the start. For example, a value that
			// begins with "--A" turns the boundary "A" into "AA".
			if (parameter.startsWith("--" + boundary)
					|| parameter.indexOf("\r\n--" + boundary) >= 0) {
				int length;
				if (lastIndex < 72) {
					length = lastIndex + 1;
					chars[lastIndex] = 65;
				} else {
					if (currentIndex == lastIndex)
						currentIndex = 0;
					if (chars[currentIndex] == 90) {
						chars[currentIndex] = 97;
					} else if (chars[currentIndex] == 122) {
						currentIndex++;
					} else {
						chars[currentIndex]++;
					}
					length = lastIndex;
				}
				boundary = new String(chars, 0, length);
				valueIterator = values.iterator();
				lastIndex = length;
			}
		}
		StringBuilder builder = new StringBuilder();
		Iterator<Map.Entry> iterator = params.values.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = iterator.next();
			builder.append("--").append(boundary).append("\r\n");
			builder.append("Content-Disposition: form-data");
			// Backslashes are escaped before quotes, so the backslashes added for quotes are not
			// doubled.
			builder.append("; name=\"")
					.append(((String) entry.getKey()).replace("\\", "\\\\")
							.replace("\"", "\\\"")).append('"')
					.append("\r\n");
			// Only values with non-ASCII characters get a charset line.
			if (!IoUtils.isAscii((String) entry.getValue()))
				builder.append("Content-Type: text/plain; charset=UTF-8\r\n");
			builder.append("\r\n");
			builder.append((String) entry.getValue());
			builder.append("\r\n");
		}
		// The closing delimiter ends the body; with no parameters it is the whole body.
		builder.append("--").append(boundary).append("--");
		request.setHeader("Content-Type",
				"multipart/form-data; boundary=" + boundary);
		request.writeText(builder.toString());
	}

}
