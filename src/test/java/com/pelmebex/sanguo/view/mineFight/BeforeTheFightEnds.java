package com.pelmebex.sanguo.view.mineFight;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.stubs.StandIn;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.rules.ExternalResource;

/**
 * The stand-in's clock reads 20:00 of today, China time, during a test: the mine scene closes
 * itself after 21:10 of the server's day, so a test run in the evening would meet that dialog.
 */
class BeforeTheFightEnds extends ExternalResource {
	private StandIn standIn;

	@Override
	protected void before() throws Exception {
		ZoneId server = ZoneId.of("Asia/Shanghai");
		standIn = Game.standIn();
		standIn.clockOffsetMillis = LocalDate.now(server).atTime(20, 0).atZone(server).toInstant().toEpochMilli() - System.currentTimeMillis();
	}

	@Override
	protected void after() {
		standIn.clockOffsetMillis = 0;
	}
}
