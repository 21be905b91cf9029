/*
 * A save-dialog filter that lists folders, so the user can navigate, and files ending in ".jpg" in
 * any letter case.
 */
package com.mirorio.analysis;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 保存图表时只显示文件夹与 jpg 文件
 */
public class SaveFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".jpg");
	}

	@Override
	public String getDescription() {
		return "JPG 图片 (*.jpg)";
	}
}
