/*
 * Main screen: a ViewPager with one page per category from the ControlManager, a drop-down menu of
 * categories and the RecorderFragment. The category listener is added in onCreate and removed in
 * onDestroy; the recorder listener is added in onStart and removed in onStop, so recording events
 * reach the activity only while it is visible. A finished recording opens a name dialog: onConfirm
 * stores an AudioFile in the category of the page on screen, while onCancel deletes the output
 * file. Import opens the file browser with request code 1000, and the returned path goes to
 * ImportAudioTask.
 */
package com.galrerix.recmix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrerix.recmix.MainApplication;
import com.galrerix.recmix.R;
import com.galrerix.recmix.dialog.FirstRunDialogFragment;
import com.galrerix.recmix.dialog.InputDialogFragment;
import com.galrerix.recmix.fragment.RecorderCallbacks;
import com.galrerix.recmix.fragment.RecorderFragment;
import com.galrerix.recmix.listener.FragmentListener;
import com.galrerix.recmix.listener.ModelListener;
import com.galrerix.recmix.listener.ProgressListener;
import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.model.Category;
import com.galrerix.recmix.recording.Recorder;
import com.galrerix.recmix.ui.ColorThemeHelper;
import com.galrerix.recmix.ui.ThemeHelper;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Home activity: the recordings of each category on a page, the category drop-down and the record
 * control
 * 
 */
public class HomeActivity extends FragmentActivity implements RecorderCallbacks, ActionMode.Callback, FragmentListener {
	static final String TAG = HomeActivity.class.getSimpleName();

	// Categories, one page each
	List categories;
	HomePagerAdapter pagerAdapter;
	ViewPager pager;
	TextView categoryTitle;
	ImageView menuToggleIcon;
	ListView categoryMenu;
	/**
	 * The drop-down starts closed.
	 */
	boolean menuVisible = false;
	CategoryMenuAdapter menuAdapter;
	/**
	 * timeUpdater is posted on this handler; onDestroy removes it so it can't run after the views
	 * are gone.
	 */
	Handler handler = new Handler();
	TimeUpdater timeUpdater = new TimeUpdater(this);
	// Action mode while recording
	ActionMode actionMode;
	RecorderFragment recordControl;
	TextView timerLabel;
	android.support.v4.b.AudioFileStore itemStore;

	private ThemeHelper themeHelper = new ThemeHelper();
	private ColorThemeHelper colorHelper = new ColorThemeHelper();
	/**
	 * Kept as fields so the same instances can be removed later.
	 */
	private ModelListener categoryListener = new CategoryListListener(this);
	private ProgressListener recorderListener = new RecordingStateListener(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		themeHelper.apply(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		colorHelper.apply(this);

		MainApplication application = (MainApplication) getApplication();
		itemStore = application.getItemStore();
		categories = application.getCategoryManager().getItems();
		application.getCategoryManager().addListener(categoryListener);

		categoryTitle = (TextView) findViewById(R.id.txtCategory);
		menuToggleIcon = (ImageView) findViewById(R.id.icMenuToggle);
		timerLabel = (TextView) findViewById(R.id.txtTimer);
		findViewById(R.id.layoutCategory).setOnClickListener(new MenuToggleClickListener(this));

		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageTitleListener(this));

		menuAdapter = new CategoryMenuAdapter(this);
		categoryMenu = (ListView) findViewById(R.id.listCategories);
		categoryMenu.setAdapter(menuAdapter);
		categoryMenu.setOnItemClickListener(new CategoryMenuClickListener(this));

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and it is found by container id instead, so no second copy appears.
		if (savedInstanceState == null) {
			recordControl = new RecorderFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.layoutRecorder, recordControl).commit();
			// The first-run dialog appears while pref_first_run is unset or true, and only on a
			// fresh start, not after rotation.
			if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pref_first_run", true)) {
				FirstRunDialogFragment.newInstance().show(getSupportFragmentManager(), "first_run");
			}
		} else {
			recordControl = (RecorderFragment) getSupportFragmentManager().findFragmentById(R.id.layoutRecorder);
		}
		// Called last because it needs both menuAdapter and pager.
		onCategoriesChanged();
	}

	/**
	 * The recorder is fetched again here rather than cached, because onAudioEncoderChanged may
	 * have replaced it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		((MainApplication) getApplication()).getRecorder().addListener(recorderListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the theme check has already finished the activity, the colour check is skipped.
		themeHelper.restartIfChanged(this);
		if (!isFinishing()) {
			colorHelper.restartIfChanged(this);
		}
	}

	@Override
	protected void onStop() {
		((MainApplication) getApplication()).getRecorder().removeListener(recorderListener);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		((MainApplication) getApplication()).getCategoryManager().removeListener(categoryListener);
		handler.removeCallbacks(timeUpdater);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.activity_home_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Import starts the browser in mode 1 with request code 1000, which onActivityResult
		// matches.
		switch (item.getItemId()) {
			case R.id.action_categories:
				startActivity(new Intent(this, PreferenceCategoryActivity.class));
				return true;
			case R.id.action_import:
				Intent intent = new Intent(this, FileBrowserActivity.class);
				intent.putExtra("extra.PICK_ACTION", 1);
				startActivityForResult(intent, 1000);
				return true;
			case R.id.action_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is the request code the import action starts the file picker with
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			// Both the title and the message of the progress dialog come from string resources;
			// the path is the file the browser returned.
			new ImportAudioTask(this, this, getString(R.string.dialog_progress_import_title),
					getString(R.string.dialog_progress_import_message), data.getData().getPath()).execute();
		}
	}

	/**
	 * Refresh the drop-down and the title after the categories changed
	 */
	void onCategoriesChanged() {
		menuAdapter.notifyDataSetChanged();
		// Takes the category at the current page index; with an empty list get throws, so at least
		// one category must exist. Id 1 shows its translated name.
		categoryTitle.setText(android.support.v4.app.Utils.getCategoryName(getApplicationContext(), (Category) categories.get(pager.getCurrentItem())));
	}

	/**
	 * Ask for the name of the finished recording
	 */
	void onRecordingFinished() {
		Recorder recorder = ((MainApplication) getApplication()).getRecorder();
		// The suggested name is the recording's start time in the locale's date-time format.
		String name = DateFormat.getDateTimeInstance().format(new Date(recorder.getCreatedAt()));
		InputDialogFragment.newInstance(getString(R.string.dialog_save_recording_title), name, "")
				.show(getSupportFragmentManager(), "dialog_save_recording");
	}

	/**
	 * The recording is saved under the entered name in the category on screen
	 */
	@Override
	public void onConfirm(final DialogFragment fragment) {
		Recorder recorder = ((MainApplication) getApplication()).getRecorder();
		AudioFile audioFile = new AudioFile();
		// The path comes from the recorder's output file, so this must run before another
		// recording reuses the recorder.
		audioFile.setPath(recorder.getOutputFile().getPath());
		audioFile.setName(((InputDialogFragment) fragment).getInputText());
		audioFile.setLength(recorder.getDuration());
		audioFile.setLooping(false);
		audioFile.setTimestamp(recorder.getCreatedAt());
		// The category is the page on screen when the name is confirmed, not when recording began.
		audioFile.setCategoryId(((Category) categories.get(pager.getCurrentItem())).getId());
		itemStore.addAudioFile(audioFile);
	}

	/**
	 * The recording is discarded
	 */
	@Override
	public void onCancel(final DialogFragment fragment) {
		// Cancelling the name dialog discards the recording by deleting its output file through
		// DeleteFileTask.
		new DeleteFileTask(this, ((MainApplication) getApplication()).getRecorder().getOutputFile()).execute();
	}

	// The record control gives way to the contextual actions on recordings
	@Override
	public void onStarted() {
		recordControl.getView().setVisibility(View.GONE);
	}

	@Override
	public void onStopped() {
		recordControl.getView().setVisibility(View.VISIBLE);
	}

	// Action mode while recording
	@Override
	public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
		mode.setTitle(R.string.text_recording);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
		// false: the menu needs no change.
		return false;
	}

	@Override
	public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
		// false: the click is not handled here.
		return false;
	}

	@Override
	public void onDestroyActionMode(final ActionMode mode) {
		// Cleared so a finished mode isn't reused.
		actionMode = null;
	}
}
