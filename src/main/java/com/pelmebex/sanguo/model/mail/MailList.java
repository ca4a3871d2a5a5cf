/*
 * Keeps the player's mails as a keyed collection that the model framework patches through
 * IModelData. getData looks a mail up by id with a linear scan. update, given an id and a JSON
 * string, removes that mail, swaps in a newly parsed Mail at the same index, or appends the new
 * mail. It records the before and after mails in the result.
 */
package com.pelmebex.sanguo.model.mail;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class MailList extends ArrayList<Mail> implements IModelData {

	private static final long serialVersionUID = -3627920018017498492L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object keyValue) {
		int id = (Integer)keyValue;
		for (Mail mail : this) {
			if (mail.getId() == id) {
				return mail;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object keyValue, String jsonStrValue, ModelDataUpdateResult result) {
		int id = (Integer)keyValue;
		// The empty-string check is the only removal signal; any other string goes to Gson.
		boolean isRemove = "".equals(jsonStrValue);
		Mail oldValue = (Mail)getData(id);
		result.oldValue = oldValue;
		result.newValue = null;
		
		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			// Each non-empty value becomes a fresh Mail, so fields absent from the JSON take
			// Mail's defaults, not the old mail's values.
			Mail newValue = ModelBase.getGson().fromJson(jsonStrValue, Mail.class);
			result.newValue = newValue;
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}
		}
		return true;
	}

}
