/*
 * Decodes an RSS card's data bytes into an RssCard, or null when they are malformed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class CardParser {

    public final static RssCard parseRssContent(Card card) {
        DataReader dataReader;
        // Layout: one signed version byte, one unsigned count byte (0 to 255), then count
        // big-endian ints. Example: bytes 01 02 followed by eight more give version 1 and two ids.
        // Data cut short raises an IOException, and null is returned.
        byte bData[] = card.data;
        dataReader = new DataReader(new DataInputStream(new ByteArrayInputStream(bData)));
        
        // 读取数据
        try {
			byte version = dataReader.input.readByte();
			int count = dataReader.input.readUnsignedByte();
			int ids[] = new int[count];
			for(int i = 0; i < count; i++)
			     ids[i] = dataReader.input.readInt();
			
			return new RssCard(ids, version);
		} catch (IOException e) {
			return null;
		} finally {
			IoUtils.closeQuietly(dataReader);
		}
    }
}
