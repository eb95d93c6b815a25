/*
 * Persists the CardList to the private file cards_settings.dat. loadCards reads it at startup. As
 * a CardObserver, this class hears every add, remove and move and debounces them into a
 * DelayedCardSave posted on its Handler. That runnable serializes the list and passes the bytes to
 * a background SaveTask, which calls saveCards. pendingSave and saveTask are shared with
 * DelayedCardSave, SaveTask and CardList.onPause to coordinate the queued save with the running
 * write.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CardStorage implements CardObserver {
    public final Handler handler;
    public final ObservableCardList cardList;
    public DelayedCardSave pendingSave;
    SaveTask saveTask;
    private final Context context;

    public CardStorage(Context ctx, ObservableCardList cardList) {
        // new Handler() binds to the Looper of the constructing thread, so delayed saves run on
        // that thread.
        handler = new Handler();
        context = ctx;
        this.cardList = cardList;
        this.cardList.addObserver(this);
    }

    /**
     * Returns an empty list when the file is missing or any read fails, so a partly read file is
     * discarded rather than half loaded.
     */
    public final List loadCards() {
    	DataInputStream inputStream = null;
    	List cards = null;
		try {
	        try {
	        	inputStream = new DataInputStream(new BufferedInputStream(context.openFileInput("cards_settings.dat")));
	        } catch (IOException ioexception) {
	            return Collections.emptyList();
	        }
	        try {
		        // Version 1 records lack the card version and data fields; version 2, the format
		        // serializeCards writes, includes them.
		        int version = inputStream.readInt();
		        int count = inputStream.readInt();
		        cards = new ArrayList(count);
		        for (int i = 0; i < count; i++) {
		           Card card = null;
			            int type = inputStream.readInt();
			            boolean enabled = inputStream.readBoolean();
			            boolean visible = inputStream.readBoolean();
			            int id = inputStream.readInt();
			            if (version == 1) {
			            	card = new Card(CardType.fromId(type), enabled, visible, id);
			            } else if (version == 2){
			            	int cardVersion = inputStream.readInt();
				            int dataLen = inputStream.readInt();
				            byte data[] = new byte[dataLen];
				            inputStream.readFully(data);
				            card = new Card(CardType.fromId(type), enabled, visible, id);
				            // update fires card listeners, but a card just constructed has none
				            // yet.
				            card.update(CardType.fromId(type), cardVersion, data);
			           }
			        cards.add(card);
		        }
	        } catch(IOException e) {
	        	cards = Collections.emptyList();
	        } finally {
	        	IoUtils.closeQuietly(inputStream);
	        }
		} finally {
			IoUtils.closeQuietly(inputStream);
		}
        return cards;
    }

    /**
     * Writes to a temporary file, flushes it and syncs it to disk, then renames it over
     * cards_settings.dat, so an interrupted write leaves the previous file in place. If the
     * temporary file cannot be opened, nothing happens; on any other write error the temporary
     * file is deleted.
     */
    public final void saveCards(byte data[]) {
    	boolean exception = false;
    	FileOutputStream fos = null;
    	DataOutputStream dos = null;
    	
    	try {
    		// Mode 0 is Context.MODE_PRIVATE.
    		fos = context.openFileOutput("cards_settings.dat.tmp", 0);
    		dos = new DataOutputStream(new BufferedOutputStream(fos));
    		dos.write(data);
    		dos.flush();
    		fos.getFD().sync();
    		dos.close();
    	} catch(FileNotFoundException e) {
    		return;
    	}catch(IOException e) {
    		exception = true;
    	} finally {
    		IoUtils.closeQuietly(dos);
    	}
    	if(exception) {
    		context.getFileStreamPath("cards_settings.dat.tmp").delete();
    		return;
    	}
        context.getFileStreamPath("cards_settings.dat.tmp").renameTo(context.getFileStreamPath("cards_settings.dat"));
    }

    /**
     * Output is an int format version 2 and an int card count, then for each card its type id,
     * enabled, visible, id, card version, data length and data. Each card takes 18 bytes plus its
     * data, so one card with 3 data bytes gives 8 + 21 = 29 bytes. Returns null on an IOException.
     */
    public static byte[] serializeCards(List list) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        byte result[] = null;
        boolean flag = false;
        try {
            dataOutputStream.writeInt(2);
            dataOutputStream.writeInt(list.size());
            for (int i = 0; i < list.size(); i++) {
                Card card = (Card) list.get(i);
                dataOutputStream.writeInt(card.cardType.id);
                dataOutputStream.writeBoolean(card.enabled);
                dataOutputStream.writeBoolean(card.visible);
                dataOutputStream.writeInt(card.id);
                dataOutputStream.writeInt(card.version);
                dataOutputStream.writeInt(card.data.length);
                dataOutputStream.write(card.data);
            }

            dataOutputStream.close();
        } catch (IOException e) {
            flag = true;
        }
        
        if(flag) {
        	return result;
        }else {
        	result = byteArrayOutputStream.toByteArray();
        	return result;
        }
    }

    /**
     * Each change cancels the queued save and posts a new one, so a burst of changes produces a
     * single save 5000 ms after the last change.
     */
    private void scheduleSave() {
        if(pendingSave != null) {
            handler.removeCallbacks(pendingSave);
            pendingSave = null;
        }
        pendingSave = new DelayedCardSave(this);
        handler.postDelayed(pendingSave, 5000L);
    }

    @Override
    public final void onCardRemoved(Card card) {
        scheduleSave();
    }

    @Override
    public final void onCardAdded(Card card) {
        scheduleSave();
    }

    @Override
    public final void onCardMoved(Card card) {
        scheduleSave();
    }
}
