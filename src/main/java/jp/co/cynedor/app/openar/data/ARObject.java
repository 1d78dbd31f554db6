/*
 * Plain data holder for one AR point: identity and owner fields, the geometry Calculate writes
 * (distance, X/Y legs, azimuth, distance level, pitch coefficient), display resources such as the
 * adapter and name bitmap, and the PoiObject whose coordinates feed that geometry.
 */
package jp.co.cynedor.app.openar.data;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.Date;

/**
 * ARで使用する項目クラス.
 */
public class ARObject extends ScreenItem {

	public String mUid = null;
	public String mOwnerId = null;
	public String mOwnerName = null;
	public String mName = null;
	public ARObject mParent = null;
	public Date mCreatedDateTime = null;
	
	/**
	 * Hides ScreenItem.mDistance, so code holding an ARObject reference, such as Calculate and the
	 * DataView sort, reads and writes this field.
	 */
	public double mDistance = 0;			//point & macroobject時：ユーザーとの距離
	public double mDistanceX = 0;
	public double mDistanceY = 0;
	public double mAzimuth = 0;
	public int mDistanceLevel = 0;
	public int mCoefficient = 0;

	public Uri mUri = null;
	public String mSummary = null;
	public Uri mIconUri = null;
	public int mIconId = -1;
	
	public ApiAdapter mApiAdapter = null;
	public Bitmap mNameBitmap = null;

	public int mType;

	/** 種別一時区分. */
	public int mKindType = 0;	//種別一時区分

	public float mWorldX = 0;		//中心点からのX距離(m)
	public float mWorldY = 0;		//中心点からのY距離(m)
	public PoiObject mObj = null;
	
	/**
	 * コンストラクタ.
	 */
	public ARObject() {
	}

	/**
	 * コンストラクタ.
	 * @param uid セットUID
	 */
	public ARObject(String uid) {
		mUid = uid;
	};
	
}
