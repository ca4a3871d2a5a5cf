package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class Celebrity extends ModelDataSimple {

	@SerializedName("cn")
	private String celebrityName; // 名字
	@SerializedName("kid")
	private byte kindomId = -1; // 势力id

	public String getCelebrityName() {
		return celebrityName;
	}

	public void setCelebrityName(String celebrityName) {
		this.celebrityName = celebrityName;
	}
	public byte getKindomId() {
		return kindomId;
	}

	public void setKindomId(byte kindomId) {
		this.kindomId = kindomId;
	}

	/**
	 * hashCode is not overridden, so equal instances may land in different hash buckets; a null
	 * celebrityName equals only another null celebrityName.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (this == obj) {
			result = true;
		} else if (null != obj && this.getClass() == obj.getClass()) {
			Celebrity o = (Celebrity) obj;
			if ((celebrityName == null ? o.getCelebrityName() == null : celebrityName.equals(o.getCelebrityName()))
					&& kindomId == o.getKindomId()) {
				result = true;
			}
		}
		return result;
	}
}
