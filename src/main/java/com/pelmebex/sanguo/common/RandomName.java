/*
 * Loads surname, given-name and sensitive-word lists from asset JSON into static arrays shared by
 * every instance. loadData fills only the arrays that are still null. load returns an empty array
 * when reading or parsing fails, so after loadData none of the three is null. Before loadData, or
 * after clear, the getters return null; the next loadData reads the files again.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 随机角色名：姓与名的列表及名字敏感词，从资源 common/randomName/ 读取
 */
public class RandomName {
	private static final String FORMS_NAME_FILE = "common/randomName/forms_name.json";
	private static final String M_NAME_FILE = "common/randomName/m_name.json";
	private static final String NAME_SENSITIVE_FILE = "common/randomName/name_sensitive.json";

	/** 姓 */
	private static String[] _formsName = null;
	/** 名 */
	private static String[] _mName = null;
	/** 名字敏感词(正则) */
	private static String[] _nameSensitiv = null;

	/**
	 * 读取姓、名与敏感词列表，已读取过的不再读取
	 */
	public void loadData() {
		if (_formsName == null) {
			_formsName = load(FORMS_NAME_FILE);
		}
		if (_mName == null) {
			_mName = load(M_NAME_FILE);
		}
		if (_nameSensitiv == null) {
			_nameSensitiv = load(NAME_SENSITIVE_FILE);
		}
	}

	private static String[] load(String path) {
		String[] ret = null;
		try {
			String json = AssetsFileLoader.getInstance().loadFileToString(path);
			ret = AssetsFileLoader.getInstance().getGson().fromJson(json, String[].class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null parse result also maps to an empty array.
		return ret != null ? ret : new String[0];
	}

	public static String[] getFormsName() {
		return _formsName;
	}

	public static String[] getMname() {
		return _mName;
	}

	public String[] getNameSensitiv() {
		return _nameSensitiv;
	}

	/**
	 * 释放已读取的列表(进入游戏后不再需要)
	 */
	public static void clear() {
		_formsName = null;
		_mName = null;
		_nameSensitiv = null;
	}
}
