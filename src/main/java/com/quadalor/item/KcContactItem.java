/*
 * Plain data holder for one contact: name, id, phone numbers, the pinyin fields in the same
 * four-part form ConverToPingying returns, and the alpha sort letter.
 */
package com.quadalor.item;

import java.util.ArrayList;

/** 一个联系人及其全部号码和拼音检索键 */
public class KcContactItem {
	public String contactName;
	public String contactId;
	public String phoneNumber;
	public ArrayList<String> phoneNumbers = new ArrayList<String>();
	public String pinyin;
	public String pinyinNumber;
	public String fullPinyin;
	public String fullPinyinNumber;
	public String alpha;
}
