#!/usr/bin/env bash
# Builds the tool and starts it from the repo root, with the device stand-in (stubs/java/stub/UpsDevice)
# behind the pty that socat links at /dev/ttyUPS0.
cd "$(dirname "$0")" || exit 1
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath || exit 1
socat pty,link=/dev/ttyUPS0,raw,echo=0 EXEC:"java -cp target/classes stub.UpsDevice" &
trap 'kill $!' EXIT
java -cp "target/classes:$(cat target/classpath)" cn.com.selberel.tool.view.MainFrame
