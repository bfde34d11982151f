#!/usr/bin/env bash
# Builds the app and starts it on Robolectric with the stand-in server; remote keys come from
# standard input (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
    -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote "$@" \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.example.administrator.game.Launcher
