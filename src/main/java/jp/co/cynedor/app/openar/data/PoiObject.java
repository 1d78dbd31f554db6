/*
 * Holds a point of interest's source data: latitude and longitude in degrees, which Calculate
 * reads through ARObject.mObj, plus summary, MIME type, content, parent UID and language, all set
 * by the one constructor.
 */
package jp.co.cynedor.app.openar.data;

/**
 * P3Dクラス.
 */
public class PoiObject {
	public String mLanguage = null;
	public String mParentUid = null;
	public String mSummary = null;
	
	public double mLatitude = 0;
	public double mLongitude = 0;
	public String mMimeType = null;
	public String mContent = null;
	
	/**
	 * コンストラクタ.
	 */
	public PoiObject(double latitude, 
			double longitude, String summary, 
			String mime, String content, 
			String parent, 
			String language){
		mLatitude = latitude;
		mLongitude = longitude;
		mSummary = summary;
		mMimeType = mime;
		mContent = content;
		mParentUid = parent;
		mLanguage = language;
	};
	
}
