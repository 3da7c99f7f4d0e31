package com.cydevia.app.pho.ui.activity.ReadUtils;

import java.io.File;

public class FileUtil {

	/** Makes the folder dirPath where it is missing, and gives dirPath back. */
	public static String checkDirPath(String dirPath) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dirPath;
	}
}
