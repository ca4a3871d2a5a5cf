package com.pelmebex.sanguo.view.local;

/**
 * The city shown by the local screen, shared between its controller and its page views.
 */
public class LocalTaype {
	public static int cityId;
}
