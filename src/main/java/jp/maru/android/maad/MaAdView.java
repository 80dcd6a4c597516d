/*
 * A FrameLayout that wraps one MaAdCoreView, built by init from every constructor; media ID,
 * loading and shutdown calls pass straight to the inner view.
 */
package jp.maru.android.maad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * MaAd Viewクラス
 */
public class MaAdView extends FrameLayout {

	private MaAdCoreView _coreView;
	private MaAdListener _listener;
	
	// コンストラクタ
	/**
	 * @param context
	 */
	public MaAdView(Context context) {
		super(context);
		init();
	}

	// コンストラクタ
	/**
	 * @param context
	 * @param attrs
	 */
	public MaAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	// コンストラクタ
	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MaAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from every constructor, so _coreView is set before any public method can be called.
	 */
	private void init() {
		_coreView = new MaAdCoreView(getContext());
		_coreView.setMaAdListener(new MaAdListener() {
			// Forwards core events with this outer view as the argument, so callers never see the
			// inner view; with no listener set, events are dropped.
			public void onReceiveMaAd(MaAdView adView) {
				if(_listener != null) {
					_listener.onReceiveMaAd(MaAdView.this);
				}
			}

			public void onFailedToReceiveMaAd(MaAdView adView) {
				if(_listener != null) {
					_listener.onFailedToReceiveMaAd(MaAdView.this);
				}
			}
		});
		addView(_coreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * メディアIDを設定します。
	 * 
	 * @param mid
	 */
	public void setMid(String mid) {
		_coreView.setMid(mid);
	}

	
	/**
	 * リスナーを設定します。
	 * 
	 * @param listener
	 */
	public void setMaAdListener(MaAdListener listener) {
		_listener = listener;
	}

	public void loadRequest() {
		_coreView.loadRequest();
	}
	
	public void shutdown() {
		_coreView.shutdown();
	}
}
