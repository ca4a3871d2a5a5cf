/*
 * Decides whether text contains banned words loaded from a JSON asset. When the server setting's
 * isBsFilt flag is on, the words are found by plain substring search. Otherwise a case-insensitive
 * alternation regex is built from the words plus escaped punctuation, newline and carriage return,
 * and any match counts. Both branches share the static word list, so whichever branch runs first
 * decides which asset fills it.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 敏感词判断
 */
public class Sensitive {
	// 敏感词数组
	public static String[] SensitiveWords = null;
	// 敏感符号数组
	public static String[] SensitiveSymbol = null;
	// 正则转换标识
	public static final String REGULAR_CONV_SYMBOL = "\\\"|-_,.+/{}[]<>()^!=*&?:$";

	public static boolean isSensitive(String str) {
		if (ServerInfo.setting.other.isBsFilt()) {
			if (SensitiveWords == null) {
				String name_sensitive = AssetsFileLoader.getInstance()
						.loadFileToString(
								"common/randomName/name_sensitive_bs.json");
				SensitiveWords = AssetsFileLoader.getInstance().getGson()
						.fromJson(name_sensitive, String[].class);
			}
			// indexOf is case-sensitive and takes each word literally, unlike the regex branch.
			for (String word : SensitiveWords) {
				if (str.indexOf(word) >= 0) {
					if (Log.enable)
						Log.i("isSensitive", "str ：" + word);
					return true;
				}
			}
		} else {
			if (SensitiveWords == null) {
				String name_sensitive = AssetsFileLoader.getInstance()
						.loadFileToString(
								"common/randomName/name_sensitive.json");
				SensitiveWords = AssetsFileLoader.getInstance().getGson()
						.fromJson(name_sensitive, String[].class);
			}
			if (SensitiveSymbol == null) {
				// One entry per character: the REGULAR_CONV_SYMBOL characters plus newline and
				// carriage return.
				String R = "\\\"|-_,.+/{}[]<>()^!=*&?:$" + "\n\r";
				SensitiveSymbol = new String[R.length()];
				for (int i = 0; i < R.length(); i++) {
					SensitiveSymbol[i] = R.substring(i, i + 1);
				}
			}
			String wordPattern = "";
			String symbolPattern = "";
			String sTemp = "";
			if (SensitiveWords == null && SensitiveSymbol == null) {
				// 敏感词表不存在
				return false;
			} else {
				// 存在敏感词，生成验证正则表达式
				// 敏感词
				if (SensitiveWords != null) {
					for (String word : SensitiveWords) {
						// Words are joined without escaping, so any regex characters inside a word
						// act as regex syntax.
						wordPattern += "|" + word;
					}
					// Throws if the word list is empty, since wordPattern is then "".
					wordPattern = wordPattern.substring(1);
					sTemp = wordPattern;
				}
				// 敏感符号
				if (SensitiveSymbol != null) {
					for (String symbol : SensitiveSymbol) {
						symbolPattern += "X" + symbol;
					}
					symbolPattern = getSymbolRegular(symbolPattern);
					// X is used as a temporary separator so that escaping does not touch the
					// alternation bars; e.g. "X-X." is escaped to "X\-X\.", which becomes
					// "|\-|\.".
					symbolPattern = symbolPattern.replace("X", "|");
					// When words are present, the symbol pattern keeps its leading "|" to extend
					// the word alternation; otherwise that bar is stripped.
					if (!sTemp.equals(""))
						sTemp += symbolPattern;
					else {
						symbolPattern = symbolPattern.substring(1);
						sTemp = symbolPattern;
					}

				}
				sTemp = "(?:" + sTemp + ")";
				if (Log.enable)
					Log.i("TIGER", "正则表达式：" + sTemp + "E");
				// chkStr uses find, so a match anywhere in str is enough.
				return chkStr(str, sTemp);
			}
		}
		return false;
	}

	/**
	 * 获得符号的正则表达式
	 */
	public static String getSymbolRegular(String str) {
		// The backslash is the first character handled, so backslashes added for later characters
		// are not escaped again.
		for (int i = 0; i < REGULAR_CONV_SYMBOL.length(); i++) {
			str = str.replace(REGULAR_CONV_SYMBOL.substring(i, i + 1), "\\"
					+ REGULAR_CONV_SYMBOL.substring(i, i + 1));
		}
		str = str.replace(" ", "\\s");
		str = str.replace("\n", "\\n");
		str = str.replace("\r", "\\r");
		return str;
	}
	
	/**
	 * 验证字符串的正确性
	 * 
	 * @param checkStr
	 *            待检查字符串
	 * @param expStr
	 *            正则表达式
	 * @return
	 */
	public static boolean chkStr(String checkStr, String expStr) {

		// A null input is checked as empty text, and a pattern that fails to compile counts as no
		// match.
		if (checkStr == null) {
			checkStr = "";
		}

		boolean bln = false;

		try {
			Pattern p = null;
			// 不区分大小写
			p = Pattern.compile(expStr, Pattern.CASE_INSENSITIVE); 
			Matcher m = p.matcher(checkStr);
			bln = m.find();

		} catch (PatternSyntaxException pse) {
			pse.printStackTrace();
			bln = false;
		} catch (Exception ex) {
			ex.printStackTrace();
			bln = false;
		}
		return bln;
	}

}
