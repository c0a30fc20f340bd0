/*
 * Wraps java.io.File operations so each reports success as a boolean, and adds a copy routine:
 * copyFile opens the source and hands the stream to writeStreamToFile, which replaces the target,
 * copies 4 KB chunks, then flushes, syncs and closes.
 */
package com.obtatec.gameservice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

	public static boolean deleteFile(File file) {

		return file.delete();
	}

	public static boolean setFileLastModified(File file, long time) {

		return file.setLastModified(time);
	}

	public static boolean renameFile(File oldFile, File newFile) {

		return oldFile.renameTo(newFile);
	}

	public static boolean makeDirs(File file) {

		return file.mkdirs();
	}

	public static boolean createNewFile(File file) throws IOException {

		return file.createNewFile();
	}

	public static boolean copyFile(File sourceFile, File targetFile) {

		try {
			InputStream is = new FileInputStream(sourceFile);
			try {
				// The input is closed whatever writeStreamToFile returns; a missing source throws
				// FileNotFoundException, which the catch turns into false.
				return writeStreamToFile(is, targetFile);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean writeStreamToFile(InputStream inputStream,
			File targetFile) {

		try {
			if (targetFile.exists()) {
				// The result of the delete is ignored; FileOutputStream truncates an existing file
				// anyway.
				deleteFile(targetFile);
			}
			FileOutputStream outputStream = new FileOutputStream(targetFile);
			try {
				// try to write file
				byte[] buffer = new byte[4096];
				int n;
				while ((n = inputStream.read(buffer)) >= 0) {
					outputStream.write(buffer, 0, n);
				}
			} finally {
				// close up
				try {
					outputStream.flush();
				} catch (IOException e) {
				}
				try {
					// sync forces the written bytes to the storage device before close; errors
					// from flush, sync and close are swallowed, so true can still be returned.
					outputStream.getFD().sync();
				} catch (IOException e) {
				}
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

}
