package jp.co.cynedor.app.openar.data;

import android.graphics.Bitmap;

/**
 * データ提供元アダプタ.
 * The library's caller hands one in per data source, through ARObject.mApiAdapter.
 */
public interface ApiAdapter {

	/**
	 * 距離レベルに応じたアイコンの取得.
	 * @param type 種別
	 * @param level 距離レベル(0:近い〜5:遠い)
	 * @return アイコン
	 */
	public Bitmap getScaledIcon(int type, int level);
}
