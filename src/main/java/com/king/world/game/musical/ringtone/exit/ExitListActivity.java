/*
 * At create it shows AdData's shared exit list in a two-line list. If that list is empty and the
 * device is online, GetExitListTask fetches the JSON list in the background. The task's result
 * replaces the shared list, and the adapter is rebuilt over it. The static list in AdData is the
 * only state shared across visits and with other screens.
 */
package com.king.world.game.musical.ringtone.exit;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.king.world.game.musical.ringtone.linkclass.AdData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The exit list: the promoted apps of AdData.arrAdDataExit, each by name and description. The list
 * is fetched from the promo server only while it is empty, so a later visit reuses it. A pick opens
 * that app's store page; Back finishes, and with Home already finished that leaves the app.
 */
public class ExitListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is set first so a cached list shows at once. Offline with an empty list, the
		// screen stays empty and nothing is fetched.
		showList();
		if (AdData.getArrAdDataExit().isEmpty() && AppClass.isOnline(this)) {
			new GetExitListTask().execute();
		}
	}

	void showList() {
		// ArrayAdapter fills text1 from toString, and getView then overwrites text1 with the name
		// and text2 with the description. The adapter wraps the shared list itself, so a position
		// here is a position in AdData.getArrAdDataExit().
		setListAdapter(new ArrayAdapter<AdData>(this, android.R.layout.simple_list_item_2, android.R.id.text1, AdData.getArrAdDataExit()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getApp_name());
				((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getApp_desc());
				return row;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Indexes the same shared list the adapter shows.
		AppClass.openStorePage(this, AdData.getArrAdDataExit().get(position).getPackage_name());
	}

	class GetExitListTask extends AsyncTask<Void, Void, ArrayList<AdData>> {
		/**
		 * Read on the main thread when the task is built, for the self filter in doInBackground.
		 */
		String app_pakage_name = getPackageName();

		@Override
		protected ArrayList<AdData> doInBackground(Void... args) {
			ArrayList<AdData> list = new ArrayList<AdData>();
			try {
				RestClient client = new RestClient(AppHelper.exit_list_url);
				client.execute(0);
				// The body must be an object with a "data" array. optString gives an empty string
				// for a missing key, so an entry without a package name is still kept.
				JSONArray json_arr = new JSONObject(client.getResponse()).getJSONArray("data");
				for (int i = 0; i < json_arr.length(); i++) {
					JSONObject json_obj = json_arr.getJSONObject(i);
					// skip this app itself
					if (app_pakage_name.equals(json_obj.optString("package_name"))) {
						continue;
					}
					AdData ad_data = new AdData();
					ad_data.setApp_name(json_obj.optString("app_name"));
					ad_data.setApp_desc(json_obj.optString("app_desc"));
					ad_data.setApp_icon(json_obj.optString("app_icon"));
					ad_data.setPackage_name(json_obj.optString("package_name"));
					list.add(ad_data);
				}
			} catch (Exception e) {
				// Any failure, such as a network error or a body that is not JSON, is only logged,
				// and the entries parsed so far are returned, often none.
				Log.e("ExitList", e.toString());
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<AdData> list) {
			// Runs on the main thread. It swaps in the new list object even when it is empty, and
			// an empty result lets the next visit fetch again. For example, three entries where
			// one is this app give two rows.
			AdData.setArrAdDataExit(list);
			showList();
		}
	}
}
