package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public final class ItemPickerFragment extends ManagedFragment {
	AdapterView.OnItemSelectedListener selectionListener;

	public static ItemPickerFragment newInstance(AdapterView.OnItemSelectedListener selectListener, ArrayList entries) {
		ItemPickerFragment newFragment = new ItemPickerFragment();
		Bundle args = new Bundle();
		// Layout of a single list item
		args.putInt("item layout id", 2130903053);
		args.putStringArrayList("entries", entries);
		newFragment.setArguments(args);
		// The listener is held only in this field and is not stored in the arguments bundle.
		newFragment.selectionListener = selectListener;
		return newFragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.attachHost();
		View result = inflater.inflate(2130903172, container, false);

		// Saved state replaces the arguments only when it carries the same two keys.
		Bundle actualArgs = savedInstanceState;
		if (actualArgs == null || !actualArgs.containsKey("item layout id") || !actualArgs.containsKey("entries")) {
			actualArgs = getArguments();
		}

		// This fragment holds a list of items that we are choosing from
		int itemLayoutId = actualArgs.getInt("item layout id");
		ArrayList entryRequest = actualArgs.getStringArrayList("entries");

		ListView resultList = (ListView) result.findViewById(R.id.list);
		resultList.setAdapter(new PickerAdapter(this, this.getActivity(), itemLayoutId, entryRequest));

		resultList.setOnItemClickListener(new ItemClickHandler(this));

		return result;
	}
}
