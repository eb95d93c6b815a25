/*
 * Keeps the home page card layout in step with the shared CardList and pushes it out after
 * changes. The constructor attaches an observer to the visible card list and a listener to each
 * card, loads built-in defaults when the list is empty, and reads the stored ad provider. Every
 * add, remove, move, update or enable change funnels into scheduleSync, which debounces them into
 * one SyncRunnable that serializes the layout. Incoming layout and card data are decoded by
 * loadFromBytes and restoreFromBytes, and a changed ad provider is stored and announced to every
 * AdVisibilityListener.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 同步管理器
 * 管理启动卡片同步状态
 * 负责卡片数据的序列化、反序列化和持久化
 */
public final class DialSyncManager implements LegacyInterface {

    /**
     * Listeners told through notifyListener each time setAdProvider sees a new value.
     */
    public final List<AdVisibilityListener> listeners = new ArrayList<>();
    /**
     * Lazily created singleton; getInstance creates it on the first call.
     */
    private static DialSyncManager instance;
    /**
     * Built-in layout that resetToDefaults feeds to loadFromBytes.
     */
    private static final byte[] DEFAULT_LAYOUT = new byte[]{ 0, 2, 0, 0, 0, 1, 0, 1 };
    /**
     * Built-in card records that resetToDefaults feeds to restoreFromBytes.
     */
    private static final byte[] DEFAULT_CARDS = new byte[]{ 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 2, 0, 0 };
    /**
     * One shared listener; ItemChangeListener attaches it to each card added and detaches it from
     * each card removed.
     */
    final CardListener cardListener = new DataChangeListener(this);
    /**
     * Null while no sync is pending; SyncRunnable sets it back to null when it runs, so the next
     * scheduleSync creates a new task.
     */
    Runnable syncTask;
    /**
     * Selects which callback notifyListener fires; stored under "ad_provider", read with default
     * 1.
     */
    private int adProvider;
    private final VisibleCardList visibleCards;
    private final CardObserver cardObserver = new ItemChangeListener(this);
    /**
     * The no-argument Handler binds to the Looper of the thread that first constructs the manager,
     * so syncs run on that thread.
     */
    private final Handler handler = new Handler();

    public static void initialize() {
        getInstance();
    }

    /**
     * MainThread.init() runs before the instance check, on every call.
     */
    public static DialSyncManager getInstance() {
        MainThread.init();
        if (instance == null) {
            instance = new DialSyncManager();
        }
        return instance;
    }

    private DialSyncManager() {
        CardList ds = AppServices.getCardList();
        // The visible list lives on the shared CardList and is created only once, so later
        // managers reuse it.
        if (ds.visibleCards == null) {
            ds.visibleCards = new VisibleCardList(ds);
        }
        this.visibleCards = ds.visibleCards;
        this.visibleCards.addObserver(this.cardObserver);
        int count = this.visibleCards.size();

        // Cards already in the list get the listener here; later arrivals get it through
        // cardObserver.
        for (int index = 0; index < count; ++index) {
            this.visibleCards.get(index).addListener(this.cardListener);
        }

        // An empty list is filled from the built-in defaults before the first sync is scheduled.
        if (this.visibleCards.size() == 0) {
            this.resetToDefaults();
        }

        this.scheduleSync();
        this.adProvider = AppServices.getPreferences(PrefKey.HOME_PAGE_CARDS).getInt("ad_provider", 1);
    }

    /**
     * Layout format: short count, count shorts of card ids, a byte content-reset counter, then a
     * byte ad provider. Truncated input throws EOFException from the DataInputStream and nothing
     * is applied; a negative count fails when the array is allocated.
     */
    public final void loadFromBytes(byte []layoutData) throws IOException {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(layoutData)));
        short cardCount;
        int[] cardIds;
        byte contentReset;
        byte adProviderType;

        try {
            // 读取卡片顺序信息
            cardCount = reader.input.readShort();
            cardIds = new int[cardCount];

            for (int index = 0; index < cardCount; ++index) {
                cardIds[index] = reader.input.readShort();
            }

            contentReset = reader.input.readByte();
            adProviderType = reader.input.readByte();
        } finally {
            // The reader is closed on both success and failure.
            IoUtils.closeQuietly(reader);
        }

        // With zero cards the card list and counter stay as they are, but the ad provider below is
        // still applied.
        if (cardCount > 0) {
            AppServices.getCardList().updateCards(cardIds);
            AppServices.getCardList().reorderCards(cardIds);
            AppServices.getCardList().moveSpeedDialToTop();
            // 更新内容版本
            if (contentReset > AppServices.getPreferences(PrefKey.HOME_PAGE_CARDS).getInt("home_page_cards_dynamic_content_reset", -1)) {
                // Reached only when the new counter exceeds the stored one (default -1), so the
                // stored value only moves up; a signed byte such as 0x80 reads as -128 and never
                // passes.
                AppServices.getPreferences(PrefKey.HOME_PAGE_CARDS).edit().putInt("home_page_cards_dynamic_content_reset", contentReset).apply();
            }
        }

        this.setAdProvider(adProviderType);
    }

    /**
     * Layout first, then card records; an IOException from either step is ignored, leaving
     * whatever the first step applied in place.
     */
    public final void resetToDefaults() {
        try {
            this.loadFromBytes(DEFAULT_LAYOUT);
            restoreFromBytes(DEFAULT_CARDS);
        } catch (IOException e) {
            ;
        }

    }

    /**
     * Returns null instead of throwing; SyncRunnable passes the result on as is.
     */
    final byte[] serializeSafe() {
        try {
            return this.serialize();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes a short count, then for each visible card in list order its id, its version, a byte
     * 1, and a byte 0 when visible or 1 when hidden.
     */
    private byte[] serialize() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(new DataOutputStream(stream));

        try {
            int count = this.visibleCards.size();
            writer.writeShort(count);

            for (int index = 0; index < count; ++index) {
                Card cVal = this.visibleCards.get(index);
                writer.writeShort(cVal.id);
                writer.writeInt(cVal.version);
                writer.writeByte(1);
                writer.writeByte(cVal.visible ? 0 : 1);
            }
        } finally {
            IoUtils.closeQuietly(writer);
        }

        // A ByteArrayOutputStream stays readable after its wrapping writer is closed.
        return stream.toByteArray();
    }

    /**
     * Writes an int with bit n set for each of four card types whose id is n, followed by an int
     * 0.
     */
    private static byte[] serializeDefaultFlags() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(new DataOutputStream(stream));
        int flags = 1 << CardType.SPEED_DIAL.id | 1 << CardType.NEWS.id | 1 << CardType.SPORT.id | 1 << CardType.RSS.id;

        try {
            writer.writeInt(flags);
            writer.writeInt(0);
        } finally {
            IoUtils.closeQuietly(writer);
        }

        return stream.toByteArray();
    }

    /**
     * Returns null on failure so SyncRunnable can still call the platform.
     */
    static byte[] serializeDefaultFlagsSafe() {
        try {
            return serializeDefaultFlags();
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Static because it works on AppServices' CardList directly. Each record is a short card id, a
     * byte type, an int version, a 3-byte big-endian payload length and the payload; a record is
     * applied before the next is read, so a truncated record leaves the earlier ones applied.
     */
    public static void restoreFromBytes(byte []cardsData) throws IOException {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(cardsData)));

        try {
            short count = reader.input.readShort();

            for (int index = 0; index < count; ++index) {
                short cardId = reader.input.readShort();
                byte type = reader.input.readByte();
                int version = reader.input.readInt();
                byte[] lengthBytes = new byte[3];
                reader.input.readFully(lengthBytes);
                int length = 0;
                // Masking with 255 stops sign extension; e.g. bytes 0x00 0x01 0x02 give 0 + 256 +
                // 2 = 258, while unmasked 0x80 would add a negative value.
                length += ((lengthBytes[0] & 255) << 16);
                length += ((lengthBytes[1] & 255) << 8);
                length += ((lengthBytes[2] & 255) << 0);
                byte[] payload = reader.readBytes(length);
                // An unknown id gets a new card, so a record can add cards as well as update them.
                Card card = AppServices.getCardList().getOrCreateCard(cardId);
                card.update(CardType.fromId(type), version, payload);
                // Runs after every record, so the speed dial card is back on top whatever each
                // update did.
                AppServices.getCardList().moveSpeedDialToTop();
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }

    }


    /**
     * Acts only on a change, so repeating the current value neither notifies nor writes. apply()
     * stores the value asynchronously.
     */
    private void setAdProvider(int adProviderType) {
        if (this.adProvider != adProviderType) {
            this.adProvider = adProviderType;

            for (AdVisibilityListener listener : listeners) {
                notifyListener(listener);
            }
            SharedPreferences.Editor ed = AppServices.getPreferences(PrefKey.HOME_PAGE_CARDS).edit();
            ed.putInt("ad_provider", this.adProvider);
            ed.apply();

        }
    }


    public final void notifyListener(AdVisibilityListener listener) {
        // Values 0..4 map to one callback each; any other value notifies nothing.
        switch(this.adProvider) {
            case 0:
                listener.onShow();
                break;
            case 1:
                listener.onVisibilityChanged(true);
                break;
            case 2:
                listener.onEnabledChanged(true);
                break;
            case 3:
                listener.onVisibilityChanged(false);
                break;
            case 4:
                listener.onEnabledChanged(false);
        }
    }

    /**
     * Debounces: a pending task is removed and posted again, so a burst of calls gives one run 500
     * ms after the last; e.g. calls at 0 and 300 ms run once at 800 ms.
     */
    final void scheduleSync() {
        if (this.syncTask == null) {
            this.syncTask = new SyncRunnable(this);
        }
        else {
            this.handler.removeCallbacks(this.syncTask);
        }

        this.handler.postDelayed(this.syncTask, 500L);
    }
}
