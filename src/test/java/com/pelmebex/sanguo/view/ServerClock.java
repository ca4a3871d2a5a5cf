package com.pelmebex.sanguo.view;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.rules.ExternalResource;

/**
 * The stand-in's clock, and so the game's server time from the login on, reads this time of
 * today in UnionSet.TIMEZONE during a test: what the test expects of the game's year, season or
 * day then holds at whatever hour the test runs, and no midnight (a new season, every fourth a
 * new year) falls within it.
 */
public class ServerClock extends ExternalResource {
	private final int hour, minute;
	private long at;

	public ServerClock(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	protected void before() throws Exception {
		at = set(hour, minute);
	}

	/** Sets the stand-in's clock to this time of today in UnionSet.TIMEZONE, which it returns in milliseconds. */
	public static long set(int hour, int minute) throws java.io.IOException {
		ZoneId server = ZoneId.of(UnionSet.TIMEZONE);
		long at = LocalDate.now(server).atTime(hour, minute).atZone(server).toInstant().toEpochMilli();
		Game.standIn().clockOffsetMillis = at - System.currentTimeMillis();
		return at;
	}

	@Override
	protected void after() {
		try {
			Game.standIn().clockOffsetMillis = 0;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The server's time as the test starts, in milliseconds. */
	public long millis() {
		return at;
	}
}
