package jp.co.cynedor.utility;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * SDカードへのログ出力クラス.
 */
public class SdLog {

	/** ログファイル名. */
	private static final String FILE_NAME = "openar.log";

	/**
	 * ログ出力.
	 * Appends the line to FILE_NAME on the external storage; a failure to write is only logged.
	 * @param text 出力文字列
	 */
	public static synchronized void put(String text) {
		File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(text + "\n");
		} catch (IOException e) {
			Log.e("SdLog", e.toString());
		}
	}
}
