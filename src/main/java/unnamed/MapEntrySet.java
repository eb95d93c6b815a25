/*
 * Live Set view of the entries of an ArrayMapStorage: size, contains, clear and addAll go straight
 * to the map, and iteration uses MapEntryIterator. Entries are found through indexOfKey and
 * getEntry(index, slot), where slot 0 holds the key and slot 1 the value. add, the remove methods
 * and toArray throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class MapEntrySet implements Set {

	final ArrayMapStorage map;

	MapEntrySet(ArrayMapStorage map) {
		this.map = map;
	}

	@Override
	public final boolean add(Object object) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Puts each entry's key and value into the map and reports a change only when the size grew,
	 * so overwriting the value of an existing key returns false. An element that is not a
	 * Map.Entry causes a ClassCastException.
	 */
	@Override
	public final boolean addAll(Collection collection) {
		int oldSize = map.size();
		for (Map.Entry entry : (Collection<Map.Entry>) collection)
			map.put(entry.getKey(), entry.getValue());
		return oldSize != map.size();
	}

	@Override
	public final void clear() {
		map.clear();
	}

	/**
	 * True only for a Map.Entry whose key is present and whose value matches by ArrayUtils.equal;
	 * any other object gives false.
	 */
	@Override
	public final boolean contains(Object object) {
		if (object instanceof Map.Entry) {
			Map.Entry entry = (Map.Entry) object;
			int index = map.indexOfKey(entry.getKey());
			return index >= 0
					&& ArrayUtils.equal(map.getEntry(index, 1), entry.getValue());
		}
		return false;
	}

	@Override
	public final boolean containsAll(Collection collection) {
		for (Object object : collection)
			if (!contains(object))
				return false;
		return true;
	}

	@Override
	public final boolean isEmpty() {
		return map.size() == 0;
	}

	@Override
	public final Iterator iterator() {
		return new MapEntryIterator(map);
	}

	@Override
	public final boolean remove(Object object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean removeAll(Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean retainAll(Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final int size() {
		return map.size();
	}

	@Override
	public final Object[] toArray() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object[] toArray(Object[] array) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean equals(Object object) {
		return ArrayMapStorage.equalsSet(this, object);
	}

	/**
	 * Adds keyHash XOR valueHash over all entries, with null counting as 0, so entry order does
	 * not change the result. A single entry whose key hashes to 3 and value to 5 gives 6.
	 */
	@Override
	public final int hashCode() {
		int result = 0;
		for (int i = map.size() - 1; i >= 0; i--) {
			Object key = map.getEntry(i, 0);
			Object value = map.getEntry(i, 1);
			int hash1 = 0;
			if (key != null)
				hash1 = key.hashCode();
			int hash2 = 0;
			if (value != null)
				hash2 = value.hashCode();
			result += hash1 ^ hash2;
		}
		return result;
	}

}
