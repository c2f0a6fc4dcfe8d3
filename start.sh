#!/usr/bin/env bash
# Builds the tool and starts it from the repo root, with the device stand-in (stubs/java/stub/UpsDevice)
# behind two ptys that socat links: /dev/ttyUPS0 for the serial port, /tmp/ttyUPS-usb for the
# USBDevice stand-in (stubs/native), which finds it through the USB_DEVICES setting. The rundll32
# stand-in (stubs/bin) is put on PATH for About > Version and About > Help.
cd "$(dirname "$0")" || exit 1
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath || exit 1
for link in /dev/ttyUPS0 /tmp/ttyUPS-usb; do
	socat pty,link=$link,raw,echo=0 EXEC:"java -cp target/classes stub.UpsDevice" &
done
trap 'kill $(jobs -p)' EXIT
PATH="$PWD/stubs/bin:$PATH" USB_DEVICES=/tmp/ttyUPS-usb java -Djava.library.path=target/native \
	-cp "target/classes:$(cat target/classpath)" cn.com.selberel.tool.view.MainFrame
