#!/usr/bin/env bash
# Starts the app: builds, starts the stand-in server from stubs/ on loopback, then runs the app
# under Robolectric from its manifest (the application, then the launcher MainActivity), printing
# the texts on its screen and writing target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8090}
mvn -q -B test-compile
java -cp "target/classes:$(cat target/classpath.txt)" stubserver.StubServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -q -B surefire:test -Dtest=AppStart -DtrimStackTrace=false \
    -DargLine="-Drobolectric.usePreinstrumentedJars=false -Dlistening.server=http://127.0.0.1:$PORT/"
