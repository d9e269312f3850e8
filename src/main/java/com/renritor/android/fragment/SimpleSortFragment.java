/*
 * Hosts a SortGridFragment as a child in frameLayout1 and gives the container a SortClickListener
 * bound to this fragment. If the child fragment manager already holds a fragment in that slot, it
 * is reused, so there is never more than one grid.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;

public class SimpleSortFragment extends BaseFragment{

	private Activity activity;
	
	public static SimpleSortFragment newInstance() {
		SimpleSortFragment fragment = new SimpleSortFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Captured before super.onCreate runs.
		activity = getActivity();
		super.onCreate(savedInstanceState);
	}

	private SortGridFragment gridFragment;
	private LinearLayout container;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sort, container, false);
		this.container = (LinearLayout) view.findViewById(R.id.sort_fragment_container);
		this.container.setOnClickListener(new SortClickListener(SimpleSortFragment.this));
		
		// Looks in the child manager first, since a restored fragment may already have its grid.
		gridFragment = (SortGridFragment) getChildFragmentManager()
				.findFragmentById(R.id.frameLayout1);
		if (gridFragment == null) {
			FragmentTransaction fragmentTransaction = getChildFragmentManager()
					.beginTransaction();
			gridFragment = SortGridFragment.newInstance();
			fragmentTransaction.add(R.id.frameLayout1, gridFragment);
			// Commit is asynchronous, so the grid's own view appears after this method returns.
			fragmentTransaction.commit();
		}
		return view;
	}
	
}
