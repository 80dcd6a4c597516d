/*
 * Stand-in for the ScoreCenter ranking service, which can't be had here: a small working
 * replacement that keeps each board's scores in memory and shows them, highest first, in a Toast.
 */
package jp.maru.scorecenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ScoreCenter {

	private static final String TAG = "ScoreCenter";
	private static final ScoreCenter INSTANCE = new ScoreCenter();

	private final Map<String, List<Long>> boards = new TreeMap<String, List<Long>>();
	private Context context;
	private boolean logEnable;

	public static ScoreCenter getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		this.context = context;
	}

	public void setLogEnable(boolean enable) {
		logEnable = enable;
	}

	/** The boards are shown as text, so there is no view to cache. */
	public void setKeepViewCacheEnable(boolean enable) {
	}

	public void postScore(String boardId, String score) {
		List<Long> scores = boards.get(boardId);
		if (scores == null) {
			scores = new ArrayList<Long>();
			boards.put(boardId, scores);
		}
		scores.add(Long.valueOf(score));
		if (logEnable) {
			Log.d(TAG, "postScore " + boardId + " " + score);
		}
	}

	/** Shows one line a board: its id, then its scores, highest first. */
	public void show() {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, List<Long>> board : boards.entrySet()) {
			List<Long> scores = new ArrayList<Long>(board.getValue());
			Collections.sort(scores, Collections.<Long>reverseOrder());
			text.append(board.getKey()).append(": ").append(scores).append('\n');
		}
		Toast.makeText(context, text.toString().trim(), Toast.LENGTH_LONG).show();
	}
}
