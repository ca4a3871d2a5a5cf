#!/bin/bash
# The program's start: builds, then runs SanGuoActivity under Robolectric (standing in for the
# phone) against the stand-in servers on this machine's loopback (web 18080, game socket 18090).
# Steps are read from standard input (see src/test/java/com/pelmebex/sanguo/testing/Session.java);
# after each step the screen is written to target/screens/NNN.png and its texts are printed.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile < /dev/null
exec java --add-opens java.base/java.io=ALL-UNNAMED -Dsanguo.basedir="$PWD" -Dstandin.web.port=18080 -Dstandin.socket.port=18090 \
  -cp "target/test-classes:target/classes:$(cat target/play.classpath):target/monitor/classes.jar:target/androidx-core/classes.jar" \
  com.pelmebex.sanguo.testing.Play
