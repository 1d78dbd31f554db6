/*
 * Holds one orientation sample as three doubles, azimuth, pitch and roll, all set by the
 * constructor.
 */
package jp.co.cynedor.app.openar.data;

/**
 * 3次元姿勢情報.
 */
public class Orient {

	public double mAzimuth = 0;				//方位
	public double mPitch = 0;				//ピッチ	
	public double mRoll = 0;				//ロール
	
	/**
	 * コンストラクタ.
	 */
	public Orient(double azimuth, double pitch, double roll) {
		mAzimuth = azimuth;
		mPitch = pitch;
		mRoll = roll;
	};
}
